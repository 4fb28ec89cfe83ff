/*
 * Lets a member attach a phone number to an account. The member id arrives in the fragment
 * arguments, the user requests an SMS code, then the phone and code are submitted to the server.
 * newInstance stores the id under "memberid" and onBindView reads it back, so the id is in place
 * before bindPhone runs. A successful reply stores the returned token, marks the account logged
 * in, posts a DelegateBean on EventBus and pops two delegates off the stack.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.DelegateBean;
import com.meltavan.benefit.model.LoginsBean;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.SmsCodeTimer;
import com.meltavan.benefit.utils.SmsSender;
import com.google.gson.Gson;
import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.prefs.PrefsStore;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneDelegate extends LatteDelegate {

    @BindView(R.id.phone_edt)
    EditText phoneEdt;
    @BindView(R.id.code_edt)
    EditText codeEdt;
    @BindView(R.id.code_tv)
    AppCompatTextView codeTv;

    /**
     * Read from the arguments in onBindView. It stays null when the fragment was created without
     * arguments.
     */
    private String memberId;

    /**
     * A new timer replaces this one on every valid code request.
     */
    private SmsCodeTimer countDownTimer;//验证码计时器

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_bind_phone;
    }

    /**
     * Use this rather than the constructor. The key "memberid" must match the one read in
     * onBindView.
     */
    public static BindPhoneDelegate newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("memberid", id);
        BindPhoneDelegate fragment = new BindPhoneDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        if (getArguments() != null) {
            memberId = getArguments().getString("memberid");
        }
    }

    @OnClick({R.id.clear_iv, R.id.code_tv, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_iv:
                // Only the code field is cleared; the phone number stays.
                codeEdt.setText("");
                break;
            case R.id.code_tv:
                // The number is validated and sent trimmed.
                if (RegisterDelegate.isPhoneNumber(phoneEdt.getText().toString().trim())) {
                    // "sms_reg" is the SMS type handed to SmsSender. The countdown below starts as
                    // soon as sendSms returns.
                    SmsSender.sendSms(phoneEdt.getText().toString().trim(), "sms_reg");
                    // 60000 ms in total at 1000 ms ticks, so codeTv is updated 60 times, once a
                    // second.
                    countDownTimer = new SmsCodeTimer(60000, 1000, codeTv);
                    countDownTimer.start();
                } else {
                    Toast.makeText(_mActivity, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_btn:
                bindPhone();
                break;
        }
    }

    private void bindPhone() {
        String sign;
        // LinkedHashMap keeps insertion order (memberid, phone, code), and buildSignContent
        // receives the entries in that order. The signed values must match the request params
        // below, so any param added to the request must also go into this map.
        Map<String, String> param = new LinkedHashMap<>();
        param.put("memberid", memberId);
        param.put("phone", phoneEdt.getText().toString());
        param.put("code", codeEdt.getText().toString());
        String content = RsaSignUtil.buildSignContent(param);
        // The digest of the sign content is uppercased and sent as the "sign" param next to the
        // values it covers.
        sign = SignUtils.digest(content).toUpperCase();
        // Sent as a GET carrying the three signed values plus the sign.
        RestClientBuilder.create()
                .url("regist/bindPhone")
                .param("memberid", memberId)
                .param("phone", phoneEdt.getText().toString())
                .param("code", codeEdt.getText().toString())
                .param("sign", sign)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d("RESPONSE6:", "获取结果" + response);

                        LoginsBean loginsBean = new Gson().fromJson(response, LoginsBean.class);

                        // Status 1 means the binding succeeded; any other status shows the
                        // server's msg instead.
                        if (loginsBean.getStatus() == 1) {
                            Toast.makeText(_mActivity, "登录成功", Toast.LENGTH_SHORT).show();
                            PrefsStore.setToken(loginsBean.getData().getToken());
                            LoginManager.setLoggedIn(true);
                            // The tip toast appears only when the returned tip is non-empty.
                            if (!loginsBean.getData().getTip().equals("")) {
                                Toast.makeText(_mActivity, "" + loginsBean.getData().getTip(), Toast.LENGTH_SHORT).show();
                            }
                            // The login is posted to subscribers before this screen is popped.
                            EventBus.getDefault().post(new DelegateBean(true));
                            // The two pops remove this delegate and the one beneath it in the
                            // support stack.
                            getSupportDelegate().pop();
                            getSupportDelegate().pop();
                        } else {
                            Toast.makeText(_mActivity, "" + loginsBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .build()
                .get();
    }

}
