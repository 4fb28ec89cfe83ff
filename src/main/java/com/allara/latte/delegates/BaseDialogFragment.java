/*
 * Base dialog whose content view is inflated ahead of time by setContentLayout and returned from
 * onCreateView, then sized and placed in onStart from the overridable getGravity and
 * getDialogLayoutParams.
 */
package com.allara.latte.delegates;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：子类在onCreate里设置内容布局，位置与大小由getGravity和getDialogLayoutParams决定
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private View contentView = null;

    // 立即加载内容布局，之后即可findView
    protected void setContentLayout(int layoutRes) {
        // Inflated with no parent, so the root's own width and height attributes are ignored and
        // the size comes from getDialogLayoutParams.
        contentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
    }

    protected void initView() {
    }

    /**
     * Needs setContentLayout to have run first; before that, contentView is null.
     */
    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public ViewGroup.LayoutParams getDialogLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title bar is removed before the content view is attached to the dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // The default is centered with WRAP_CONTENT width and height; e.g. overriding
            // getDialogLayoutParams with a MATCH_PARENT width gives a full-width dialog.
            final ViewGroup.LayoutParams size = getDialogLayoutParams();
            final WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();
            params.width = size.width;
            params.height = size.height;
            window.setAttributes(params);
        }
    }
}
