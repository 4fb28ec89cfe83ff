/*
 * Shows the settings page with the bound phone number, which arrives through newInstance's
 * arguments, plus rows that open the change-phone and about pages. One click handler tells the
 * back button and the two rows apart by view id.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.allara.latte.delegates.LatteDelegate;

/**
 * @describe 设置：更改手机号、关于我们
 */
public class SettingDelegate extends LatteDelegate {

    private static final String ARG_USER_PHONE = "userPhone";

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.phone_tv)
    TextView phoneTv;

    /**
     * Use this factory instead of the constructor so the phone number sits in the arguments
     * Bundle, which Android keeps when it recreates the fragment.
     */
    public static SettingDelegate newInstance(String userPhone) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_USER_PHONE, userPhone);
        SettingDelegate fragment = new SettingDelegate();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_setting;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        commonTitleText.setText("设置");
        commonMessageBtn.setVisibility(View.GONE);
        // 当前绑定的手机号
        if (getArguments() != null) {
            // A null phone shows as empty text; with no arguments at all, the view keeps the text
            // from its layout.
            phoneTv.setText(getArguments().getString(ARG_USER_PHONE));
        }
    }

    @OnClick({R.id.common_back_btn, R.id.change_phone_rl, R.id.about_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.change_phone_rl:
                // Each click starts a new page instance on the delegate stack, so this settings
                // page stays underneath and back returns to it.
                getSupportDelegate().start(new ChangeMobilePhoneDelegate());
                break;
            case R.id.about_rl:
                getSupportDelegate().start(new AboutDelegate());
                break;
        }
    }
}
