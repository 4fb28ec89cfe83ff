/*
 * Wraps a single int number in a public, mutable field.
 */
package com.meltavan.benefit.event;

public class NumberHolder {


    public int number;

    public NumberHolder(int number) {
        this.number = number;
    }
}
