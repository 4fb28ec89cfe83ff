/*
 * Wraps one int code, held privately and set only by the constructor.
 */
package com.meltavan.benefit.event;

public class CodeHolder {


    private int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
