/*
 * Wraps a single boolean locked flag in a public, mutable field.
 */
package com.meltavan.benefit.event;

public class FlagHolder {


    public boolean locked;

    public FlagHolder(boolean locked) {
        this.locked = locked;
    }
}
