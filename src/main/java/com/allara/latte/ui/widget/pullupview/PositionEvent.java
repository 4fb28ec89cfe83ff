/*
 * Mutable holder for the page index posted during scroll animation.
 */
package com.allara.latte.ui.widget.pullupview;

public class PositionEvent {
	public int position;

	public PositionEvent(int position) {
		this.position = position;
	}
}
