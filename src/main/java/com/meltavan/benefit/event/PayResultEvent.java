/*
 * Wraps one int result code in a public field set by the constructor.
 */
package com.meltavan.benefit.event;

public class PayResultEvent {


    public int code;

    public PayResultEvent(int code) {
        this.code = code;
    }
}
