/*
 * Wraps a single String in a public, mutable field; null is accepted.
 */
package com.meltavan.benefit.event;

public class TextHolder {


    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
