/*
 * Data-free marker object; only its type identifies the signal it carries.
 */
package com.meltavan.benefit.event;

public class SimpleEvent {

    public SimpleEvent() {

    }
}
