/*
 * Immutable pair of a drawable resource id and the label shown under it in the share grid.
 */
package com.meltavan.benefit.share;

public class ShareItem {

    private int iconRes;
    private String label;

    public ShareItem(int iconRes, String label) {

        this.iconRes = iconRes;
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }
}
