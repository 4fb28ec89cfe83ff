/*
 * Builds a modal loading dialog. Taps outside the dialog do not close it, but it stays cancelable
 * by the back key since setCancelable is left as is.
 */
package com.meltavan.benefit.utils;

import android.app.Activity;
import android.support.v7.app.AppCompatDialog;

import com.meltavan.benefit.R;

/**
 * 加载框
 */
public class LoadingDialogUtils {

    /**
     * 创建（不显示）一个"加载中"对话框，由调用方show/dismiss
     */
    public static AppCompatDialog createLoadingDialog(Activity activity) {
        // R.style.CommomDialog is used under that exact name.
        AppCompatDialog dialog = new AppCompatDialog(activity, R.style.CommomDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
