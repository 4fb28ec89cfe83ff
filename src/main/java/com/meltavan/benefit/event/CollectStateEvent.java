/*
 * Wraps one int, collectState, set by the constructor and read as a public field.
 */
package com.meltavan.benefit.event;

public class CollectStateEvent {


    public int collectState;

    public CollectStateEvent(int collectState) {
        this.collectState = collectState;
    }
}
