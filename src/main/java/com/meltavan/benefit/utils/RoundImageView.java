/*
 * An ImageView that clips its picture to a rounded rectangle with a fixed 5dp corner radius. The
 * radius is turned into pixels once, at construction. The path is rebuilt on every draw to match
 * the current size.
 */
package com.meltavan.benefit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 圆角ImageView
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * 圆角半径 5dp
     */
    private final float radius;

    /**
     * Reused on every draw so onDraw creates no new objects.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, at a display density of 2.0, 5dp becomes 10 pixels.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view size is read on each draw, so the rounding follows any resize.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        // The clip is set on a saved canvas, and restore removes it after the image is drawn.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
