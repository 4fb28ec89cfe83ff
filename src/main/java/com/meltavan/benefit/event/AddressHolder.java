/*
 * Wraps one address entry in a public field so it travels as a single object.
 */
package com.meltavan.benefit.event;

import com.meltavan.benefit.model.AddressBean;

public class AddressHolder {
    public AddressBean.DataBean.AddresssBean address;

    public AddressHolder(AddressBean.DataBean.AddresssBean address) {
        this.address = address;
    }
}
