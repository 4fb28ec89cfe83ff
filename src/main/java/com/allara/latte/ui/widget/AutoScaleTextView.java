/*
 * Remembers the requested text size and, whenever the width or the text changes, measures the text
 * at that size, then steps down 1px at a time until it fits between the paddings. setTextSize
 * updates the remembered size, and refitText applies its result through the superclass so the
 * remembered size is kept.
 */
package com.allara.latte.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;

/**
 * 单行文字放不下时缩小字号
 */
public class AutoScaleTextView extends AppCompatTextView {

    private float preferredTextSize;

    public AutoScaleTextView(Context context) {
        super(context);
        // getTextSize returns pixels, so preferredTextSize is always in px.
        preferredTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        preferredTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth is 0 before layout, so text set early is fitted later by onSizeChanged.
        refitText(getWidth());
    }

    private void refitText(int width) {
        final int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || preferredTextSize <= 0) {
            return;
        }
        // A copy of the paint is measured so that trial sizes never touch the view's own paint.
        final Paint paint = new Paint(getPaint());
        float size = preferredTextSize;
        paint.setTextSize(size);
        // Example: preferred 40px, text 300px wide at 40px and 250px available; the size steps
        // down to the first value that measures at most 250, about 33px if width scales linearly,
        // and stops at 1px if the text never fits.
        while (size > 1 && paint.measureText(getText().toString()) > available) {
            size--;
            paint.setTextSize(size);
        }
        // super is called so this override does not reset preferredTextSize to the shrunk value.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
