/*
 * Countdown for the verification code button. On each tick it disables the button and shows the
 * remaining whole seconds. When the countdown finishes, the button is enabled again. start must be
 * called to begin, and cancel does not run onFinish, so the button stays disabled after a cancel.
 */
package com.meltavan.benefit.utils;

import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;

/**
 * 验证码倒计时：计时中按钮不可点，显示剩余秒数，结束后恢复
 */
public class SmsCodeTimer extends CountDownTimer {

    private final AppCompatTextView codeTv;

    public SmsCodeTimer(long millisInFuture, long countDownInterval, AppCompatTextView codeTv) {
        super(millisInFuture, countDownInterval);
        this.codeTv = codeTv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeTv.setEnabled(false);
        // Integer division rounds down. For example, 59,400 ms left shows "59秒后重新获取".
        codeTv.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        codeTv.setEnabled(true);
        codeTv.setText("重新获取验证码");
    }
}
