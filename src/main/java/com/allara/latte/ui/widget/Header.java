/*
 * Builds a three-slot title bar by inflating the header layout into this LinearLayout and keeping
 * references to its root view and to left, center and right FrameLayout slots. Each slot setter
 * builds a child (text, icon or a caller's view), clears the slot with removeAllViews, adds that
 * one child, and in most cases puts the click listener on the slot container rather than on the
 * child, so the whole slot area responds to taps. The clear methods only remove children, and the
 * getters hand out the live containers for direct changes. initView must run before any setter,
 * and both constructors call it first.
 */
package com.allara.latte.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.allara.latte.ui.R;

/**
 * 标题栏，包含左、中、右三个容器
 */
public class Header extends LinearLayout {

    /**
     * Looked up by the header_root id; nothing in this class changes it, and it is only handed out
     * by getHeaderRoot.
     */
    private View rootView;
    private FrameLayout leftContainer;
    private FrameLayout centerContainer;
    private FrameLayout rightContainer;

    public Header(Context context) {
        super(context);
        initView(context);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this Header and
     * returns this Header itself, so the lookups below search the inflated tree.
     */
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.header, this, true);
        rootView = view.findViewById(R.id.header_root);
        // The three containers must be FrameLayouts in the header layout, or these lookups throw
        // ClassCastException.
        leftContainer = view.findViewById(R.id.header_left);
        centerContainer = view.findViewById(R.id.header_center);
        rightContainer = view.findViewById(R.id.header_right);
    }

    /**
     * Removes the children but keeps the slot's click listener, so a tap on the empty area still
     * reaches the last listener set.
     */
    public void clearLeft() {
        leftContainer.removeAllViews();
    }

    public void setLeftText(@StringRes int leftRes, OnClickListener listener) {
        // Resolves the string resource, then delegates with white as the default left text color.
        setLeftText(getResources().getString(leftRes), R.color.white, listener);
    }

    public void setLeftText(String text, OnClickListener listener) {
        setLeftText(text, R.color.white, listener);
    }

    public void setLeftText(String text, @ColorRes int color, OnClickListener listener) {
        AutoScaleTextView textView = new AutoScaleTextView(getContext());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(color));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // A transparent background lets the header's own background show behind the text.
        textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        leftContainer.removeAllViews();
        leftContainer.addView(textView);
        leftContainer.setOnClickListener(listener);
    }

    public void setLeftIcon(int drawableId, OnClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setBackground(getContext().getResources().getDrawable(drawableId));
        // The icon is drawn as a background stretched to a fixed 16dp by 10dp box. On a density of
        // 3.0, for example, that is 48 by 30 pixels.
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(10.0F));
        lps.gravity = Gravity.CENTER;
        leftContainer.removeAllViews();
        leftContainer.addView(imageView, lps);
        leftContainer.setOnClickListener(listener);
    }

    public void setLeftView(View v, OnClickListener listener) {
        leftContainer.removeAllViews();
        // Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams. The cast
        // holds only while the container's parent in the header layout is a LinearLayout.
        LayoutParams params = (LayoutParams) leftContainer.getLayoutParams();
        // The slot then sizes itself to the view. The new width stays on the container and also
        // applies to later left setters.
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        leftContainer.setLayoutParams(params);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.CENTER;
        leftContainer.addView(v, lps);
        leftContainer.setOnClickListener(listener);
    }

    /**
     * width is a raw pixel value, or a LayoutParams constant such as WRAP_CONTENT. Unlike the
     * other overload, the view is pinned to the left edge and centered vertically.
     */
    public void setLeftView(View v, int width, OnClickListener listener) {
        leftContainer.removeAllViews();
        LayoutParams params = (LayoutParams) leftContainer.getLayoutParams();
        params.width = width;
        leftContainer.setLayoutParams(params);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        leftContainer.addView(v, lps);
        leftContainer.setOnClickListener(listener);
    }

    public void clearRight() {
        rightContainer.removeAllViews();
    }

    public void setRightText(int rightRes, OnClickListener listener) {
        // Right text defaults to main_color_active, while left text defaults to white.
        this.setRightText(getResources().getString(rightRes), R.color.main_color_active, listener);
    }

    public void setRightText(String text, OnClickListener listener) {
        setRightText(text, R.color.main_color_active, listener);
    }

    /**
     * Same as setRightText(String, int) with the default active color. No listener is given.
     */
    public void setRightText(String text) {
        setRightText(text, R.color.main_color_active);
    }

    /**
     * Neither a listener nor a transparent background is set here, so whatever listener an earlier
     * right setter installed stays on the container.
     */
    public void setRightText(String text, @ColorRes int color) {
        AutoScaleTextView textView = new AutoScaleTextView(getContext());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(color));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        rightContainer.removeAllViews();
        rightContainer.addView(textView);
    }

    public void setRightText(@StringRes int rightRes, @ColorRes int color, OnClickListener listener) {
        setRightText(getResources().getString(rightRes), color, listener);
    }

    public void setRightText(String text, @ColorRes int color, OnClickListener listener) {
        AutoScaleTextView textView = new AutoScaleTextView(getContext());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(color));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        rightContainer.removeAllViews();
        rightContainer.addView(textView);
        rightContainer.setOnClickListener(listener);
    }

    public void setRightText(String text, @ColorRes int color, int textSize, OnClickListener listener) {
        AutoScaleTextView textView = new AutoScaleTextView(getContext());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(color));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // textSize is read as dp, converted to pixels and applied in pixels. A value of 14 becomes
        // 14dp, so it does not follow the user's font scale the way sp would.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(textSize));
        textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        rightContainer.removeAllViews();
        rightContainer.addView(textView);
        rightContainer.setOnClickListener(listener);
    }

    public void setRightIcon(int drawableId, OnClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        // The drawable is used as a background in a fixed 14dp by 16dp box, so it is stretched to
        // that size.
        imageView.setBackground(getContext().getResources().getDrawable(drawableId));
        rightContainer.removeAllViews();
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(SizeUtils.dp2px(14.0F), SizeUtils.dp2px(16.0F));
        lps.gravity = Gravity.CENTER;
        rightContainer.addView(imageView, lps);
        rightContainer.setOnClickListener(listener);
    }

    /**
     * This overload leaves the right container's width as it was; only the three-argument version
     * below changes it.
     */
    public void setRightView(View v, OnClickListener listener) {
        rightContainer.removeAllViews();
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.CENTER;
        rightContainer.addView(v, lps);
        rightContainer.setOnClickListener(listener);
    }

    public void setRightView(View v, int width, OnClickListener listener) {
        rightContainer.removeAllViews();
        // The same LinearLayout.LayoutParams cast as on the left side applies here. The width is
        // in pixels, and the view is pinned to the right edge.
        LayoutParams params = (LayoutParams) rightContainer.getLayoutParams();
        params.width = width;
        rightContainer.setLayoutParams(params);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        rightContainer.addView(v, lps);
        rightContainer.setOnClickListener(listener);
    }

    public void clearCenter() {
        centerContainer.removeAllViews();
    }

    public void setCenterText(@StringRes int centerRes, OnClickListener listener) {
        setCenterText(getResources().getString(centerRes), R.color.main_color_active, listener);
    }

    public void setCenterText(String text, OnClickListener listener) {
        setCenterText(text, R.color.main_color_active, listener);
    }

    public void setCenterText(@StringRes int centerRes, @ColorRes int color, OnClickListener listener) {
        setCenterText(getResources().getString(centerRes), color, listener);
    }

    public void setCenterText(String text, @ColorRes int color, OnClickListener listener) {
        // Titles use a plain TextView rather than AutoScaleTextView, with a fixed 17sp bold-drawn
        // font that scales with the user's font setting.
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.getPaint().setFakeBoldText(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setTextColor(getResources().getColor(color));
        textView.setGravity(Gravity.CENTER);
        // The shadow has radius 1 and offset 1,1 but a transparent color, so no shadow is visible.
        textView.setShadowLayer(1,1,1, Color.TRANSPARENT);
        textView.setText(text);
        // Single-line mode is what lets the ellipsis apply. A long title keeps its start and end
        // and is shortened in the middle.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        centerContainer.removeAllViews();
        centerContainer.addView(textView);
        centerContainer.setOnClickListener(listener);
    }

    public void setCenterIcon(int drawableId, OnClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        // Unlike the left and right icons, this sets the image source. CENTER_CROP then fills the
        // 50dp by 16dp box and crops whatever overflows it.
        imageView.setImageResource(drawableId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        centerContainer.removeAllViews();
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(SizeUtils.dp2px(50.0F), SizeUtils.dp2px(16.0F));
        lps.gravity = Gravity.CENTER;
        centerContainer.addView(imageView, lps);
        centerContainer.setOnClickListener(listener);
    }

    public void setCenterView(@LayoutRes int resId, OnClickListener listener) {
        // Inflating with a null parent drops the layout root's own layout parameters.
        // setCenterView then supplies its own parameters.
        View tabView = inflate(getContext(), resId, null);
        setCenterView(tabView, listener);
    }

    public void setCenterView(View v, OnClickListener listener) {
        centerContainer.removeAllViews();
        // Full width of the center slot, with height taken from the view's content.
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.CENTER;
        centerContainer.addView(v, lps);
        centerContainer.setOnClickListener(listener);
    }

    /**
     * The view returned by this and the container getters are the live views. Changes made through
     * them skip the clear-then-add step that the setters perform.
     */
    public View getHeaderRoot() {
        return rootView;
    }

    public FrameLayout getLeftContainer() {
        return leftContainer;
    }

    public FrameLayout getCenterContainer() {
        return centerContainer;
    }

    public FrameLayout getRightContainer() {
        return rightContainer;
    }
}
