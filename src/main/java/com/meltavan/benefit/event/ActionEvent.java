/*
 * Carries no data; only the type of an instance serves as the signal.
 */
package com.meltavan.benefit.event;

public class ActionEvent {

    public ActionEvent() {

    }
}
