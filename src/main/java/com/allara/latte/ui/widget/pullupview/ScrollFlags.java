/*
 * Global switch checked before a downward drag back to page 0.
 */
package com.allara.latte.ui.widget.pullupview;

public class ScrollFlags {

	/**
	 * 是否允许拖拽
	 */
	public static boolean enabled;
}
