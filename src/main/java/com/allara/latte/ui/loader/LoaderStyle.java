/*
 * Single-constant enum passed to RestClientBuilder.loader, which never reads it.
 */
package com.allara.latte.ui.loader;

/**
 * 加载框样式名称（各样式显示同一个加载框）
 */
public enum LoaderStyle {
    BallBeatIndicator
}
