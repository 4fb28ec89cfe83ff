/*
 * Shows a splash screen that counts down from three seconds and then opens MainActivity. One
 * Runnable, posted on a Handler created with the activity, redraws the remaining seconds and
 * reposts itself each second. onDestroy removes it, so a splash closed early never launches the
 * main page.
 */
package com.meltavan.benefit.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;

import com.meltavan.benefit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 启动页：倒计时结束后进入主页面
 */
public class SplashActivity extends AppCompatActivity {

    // 倒计时秒数
    private static final int COUNT_DOWN = 3;

    @BindView(R.id.time_tv)
    AppCompatTextView splashtimeTv;

    private final Handler handler = new Handler();
    private Unbinder unbinder;
    private int count = COUNT_DOWN;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With COUNT_DOWN at 3, the label reads 3s, 2s and 1s one second apart, and the fourth
            // run opens MainActivity about three seconds after onCreate.
            if (count > 0) {
                splashtimeTv.setText(count + "s");
                count--;
                handler.postDelayed(this, 1000);
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        unbinder = ButterKnife.bind(this);
        handler.post(tick);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback before unbinding keeps a pending tick from writing to the unbound
        // label or starting MainActivity after the screen is gone.
        handler.removeCallbacks(tick);
        unbinder.unbind();
        super.onDestroy();
    }
}
