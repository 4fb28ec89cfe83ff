/*
 * Collects tab items and pages in insertion order; build returns the builder's own map, and
 * re-adding a key replaces its page but keeps its position.
 */
package com.allara.latte.delegates.bottom;

import java.util.LinkedHashMap;

public final class BottomBarBuilder {

    private final LinkedHashMap<BottomTabItem, BottomDelegate> ITEMS = new LinkedHashMap<>();

    public BottomBarBuilder addItems(LinkedHashMap<BottomTabItem, BottomDelegate> items) {
        ITEMS.putAll(items);
        return this;
    }

    public LinkedHashMap<BottomTabItem, BottomDelegate> build() {
        return ITEMS;
    }
}
