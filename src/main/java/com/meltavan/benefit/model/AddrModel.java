/*
 * Response wrapper whose data holds one nested address entry.
 */
package com.meltavan.benefit.model;

/**
 * 提交地址
 */
 
public class AddrModel extends GsonBase {

    public AddressBean.DataBean.AddresssBean data;

}
