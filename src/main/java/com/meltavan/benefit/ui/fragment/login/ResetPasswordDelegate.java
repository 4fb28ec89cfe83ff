/*
 * Sets a new password for the phone passed in through newInstance. onBindView reads the phone back
 * from the arguments. The submit button compares the two entries, signs password, password1 and
 * phone, and posts them. On status 1 the login flag is cleared and this screen is replaced by
 * PhoneLoginDelegate, so the user signs in again.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;

import java.util.Map;
import java.util.TreeMap;

/**
 * 修改密码
 */

public class ResetPasswordDelegate extends LatteDelegate {
    /**
     * Set only in onBindView from the PHONE argument, and null when the delegate was created
     * without newInstance.
     */
    private String phone;
    @BindView(R.id.pwd_edt)
    EditText pwdEdt;
    @BindView(R.id.again_edt)
    EditText againEdt;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_reset_password;
    }

    /**
     * Stores the phone under the key PHONE, which onBindView reads back. A delegate created any
     * other way leaves phone null.
     */
    public static ResetPasswordDelegate newInstance(String phone){
        Bundle bundle = new Bundle();
        bundle.putString("PHONE", phone);
        ResetPasswordDelegate resetPasswordDelegate = new ResetPasswordDelegate();
        resetPasswordDelegate.setArguments(bundle);
        return resetPasswordDelegate;
    }


    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        String pwd = pwdEdt.getText().toString().trim();
        String again = againEdt.getText().toString().trim();
        // This branch runs only when both fields are empty. If just one is empty, the equality
        // test below catches it, because an empty string never equals a non-empty one.
        if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(again)) {
            Toast.makeText(_mActivity, "请将信息填写完整后再试", Toast.LENGTH_SHORT).show();
        } else if (!pwd.equals(again)){
            Toast.makeText(_mActivity, "俩次密码输入不一致", Toast.LENGTH_SHORT).show();
        }else {
            // TreeMap iterates keys in sorted order, here password, password1, phone, so the
            // signed content keeps that order whatever order the puts use.
            Map<String, String> params = new TreeMap<>();
            params.put("password", pwd);
            params.put("password1", again);
            params.put("phone", phone);
            String rawSign = RsaSignUtil.buildSignContent(params);
            String sign = SignUtils.md5(rawSign).toUpperCase();
            RestClientBuilder.builder()
                    .url("member/updatePassByPgone")
                    .param("password", pwd)
                    .param("password1",again)
                    .param("phone", phone)
                    .param("sign",sign)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d("RESPONSE:", "获取结果" + response);
                            JSONObject jsonObject = JSON.parseObject(response);
                            int status = jsonObject.getIntValue("status");
                            String msg= jsonObject.getString("msg");
                            if (status==1) {
                                Toast.makeText(_mActivity, "修改成功", Toast.LENGTH_SHORT).show();
                                // Clearing the flag forces a fresh sign-in. startWithPop drops
                                // this screen, so back does not return to it.
                                LoginManager.setLoggedIn(false);
                                getSupportDelegate().startWithPop(new PhoneLoginDelegate());

                            } else {
                                Toast.makeText(_mActivity, msg + "", Toast.LENGTH_SHORT).show();
                            }

                        }
                    })
                    .build().post();
        }
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // getArguments is null when no bundle was set, and phone then stays null.
        if (getArguments() != null) {
            phone = getArguments().getString("PHONE");
        }
    }
}
