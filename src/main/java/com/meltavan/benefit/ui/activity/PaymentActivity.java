/*
 * Hosts a PaymentDelegate built from the extras of the launching intent.
 */
package com.meltavan.benefit.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meltavan.benefit.ui.fragment.course.PaymentDelegate;
import com.allara.latte.activities.BaseActivity;
import com.allara.latte.delegates.LatteDelegate;

/**
 * Desc: Payment Activity
 */
public class PaymentActivity extends BaseActivity {

    private Bundle paymentArgs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are captured before super.onCreate, so paymentArgs is already set if the base
        // class asks for the root delegate during its own onCreate; without extras it stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            paymentArgs = getIntent().getExtras();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public LatteDelegate getRootDelegate() {
        return PaymentDelegate.newInstance(paymentArgs);
    }
}
