/*
 * Holds one address for editing, reusing the nested address type from AddressBean.
 */
package com.meltavan.benefit.model;

/**
 * 编辑时取回的一条收货地址
 */
public class EditorsAddressBean {

    private AddressBean.DataBean.AddresssBean data;

    public AddressBean.DataBean.AddresssBean getData() {
        return data;
    }
}
