/*
 * Flies an image from a touched view to a cart view. Both views are measured in window
 * coordinates, the image is put on a new overlay layer at the start point, and FlyAnimUtil moves
 * it through a bend point and calls back when the flight is done.
 */
package com.allara.latte.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.util.DimenUtil;

public final class CartFlyHelper {

    public static void fly(LatteDelegate delegate, View touch, View cart, ImageView flyImage, FlyAnimUtil.Callback callback) {
        int[] startLocation = new int[2];
        touch.getLocationInWindow(startLocation);
        // The start point is the horizontal centre of the touched view, at its top edge.
        startLocation[0] += touch.getWidth() / 2;
        final int startX = startLocation[0];
        final int startY = startLocation[1];
        ViewGroup animLayer = FlyAnimUtil.createAnimLayer(delegate.getHostActivity());
        animLayer.addView(flyImage);
        View flyView = FlyAnimUtil.createFlyView(delegate.getContext(), flyImage, startLocation, true);
        if (flyView == null) {
            return;
        }
        int[] endLocation = new int[2];
        cart.getLocationInWindow(endLocation);
        // The end point is the cart's centre shifted 48 px left, so a cart at x 600 that is 96 px
        // wide gives 600.
        final int endX = endLocation[0] + cart.getWidth() / 2 - 48;
        final int endY = endLocation[1] + cart.getHeight() / 2;
        final int offsetX = (startX + endX) / 2;
        final int offsetY = DimenUtil.getScreenHeight(delegate.getContext()) / 10;
        FlyAnimUtil.animateFly(flyView, 0, 0, startX, startY, offsetX, offsetY, endX, endY, callback);
    }
}
