/*
 * An ImageView that draws its picture only inside a rectangle inset from each edge by pixel
 * offsets. All offsets start at 0, which shows the whole view.
 */
package com.meltavan.benefit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 只在矩形区域内绘制图片的ImageView，矩形由四边的偏移决定
 */
public class RectangleView extends AppCompatImageView {

    private int leftOffset;
    private int topOffset;
    private int rightOffset;
    private int bottomOffset;

    public RectangleView(Context context) {
        super(context);
    }

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置矩形距四边的偏移（像素）
     */
    public void setRectOffsets(int left, int top, int right, int bottom) {
        leftOffset = left;
        topOffset = top;
        rightOffset = right;
        bottomOffset = bottom;
        // invalidate forces onDraw to run again with the new clip.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The clip rectangle is measured from the current view size. For example, a 100 by 80 view
        // with offsets 10, 5, 10, 5 draws only in (10,5) to (90,75). If the offsets meet or cross,
        // nothing is drawn.
        canvas.clipRect(leftOffset, topOffset, getWidth() - rightOffset, getHeight() - bottomOffset);
        super.onDraw(canvas);
        // restore undoes the clip so it does not carry over into later drawing on the same canvas.
        canvas.restore();
    }
}
