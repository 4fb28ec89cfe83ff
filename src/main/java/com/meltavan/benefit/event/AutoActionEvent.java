/*
 * Data-free marker object; only its type sets it apart from other signals.
 */
package com.meltavan.benefit.event;

public class AutoActionEvent {

    public AutoActionEvent() {

    }
}
