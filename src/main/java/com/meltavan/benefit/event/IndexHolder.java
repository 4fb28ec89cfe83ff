/*
 * Wraps a single int index in a public, mutable field.
 */
package com.meltavan.benefit.event;

public class IndexHolder {


    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
