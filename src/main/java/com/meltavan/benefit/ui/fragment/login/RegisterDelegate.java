/*
 * Handles sign-up. One button requests an SMS code for a number that passes isPhoneNumber and
 * starts a countdown on the code text. Another clears the code field. The submit button sends
 * code, phone, password and uuid, with an MD5 sign, to the validation endpoint. Status 1 replaces
 * this screen with CompleteRegisterDelegate for the same phone, and any other status shows the
 * server's message.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.utils.DeviceUtil;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.SmsCodeTimer;
import com.meltavan.benefit.utils.SmsSender;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class RegisterDelegate extends LatteDelegate {
    @BindView(R.id.phone_edt)
    EditText phoneEdt;
    @BindView(R.id.code_edt)
    EditText codeEdt;
    @BindView(R.id.pwd_edt)
    EditText pwdEdt;
    @BindView(R.id.code_tv)
    AppCompatTextView codeTv;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    /**
     * A new timer is created on each accepted code request and overwrites this reference.
     */
    private SmsCodeTimer countDownTimer;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_register;
    }

    @OnClick({R.id.code_tv, R.id.login_btn, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_iv:
                codeEdt.setText("");
                break;
            case R.id.code_tv:
                // The number is trimmed before both the check and the send, so spaces around it
                // are ignored.
                if (RegisterDelegate.isPhoneNumber(phoneEdt.getText().toString().trim())){
                    SmsSender.sendSms(phoneEdt.getText().toString().trim(), "sms_reg");
                    // 60000 ms in total with 1000 ms ticks, so the timer ticks sixty times, once
                    // per second, and receives codeTv.
                    countDownTimer = new SmsCodeTimer(60000L, 1000L, codeTv);
                    countDownTimer.start();
                } else {
                    Toast.makeText(_mActivity, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_btn:
                String phone = phoneEdt.getText().toString().trim();
                String code = codeEdt.getText().toString().trim();
                String password = pwdEdt.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
                    Toast.makeText(_mActivity, "请将信息填写完整后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // HashMap has no defined iteration order, unlike the LinkedHashMap on the
                    // login screens. The order of the signed content therefore rests on HashMap's
                    // ordering or on buildSignContent.
                    Map<String, String> params = new HashMap<>();
                    params.put("code", code);
                    params.put("phone", phone);
                    params.put("password",password);
                    params.put("uuid", DeviceUtil.getUuid(getHostActivity()));
                    String rawSign = RsaSignUtil.buildSignContent(params);
                    String sign = SignUtils.md5(rawSign).toUpperCase();
                    RestClientBuilder.builder()
                            .url("regist/validateCode")
                            .param("code", code)
                            .param("phone",phone)
                            .param("uuid", DeviceUtil.getUuid(getHostActivity()))
                            .param("password", password)
                            .param("sign",sign)
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.d("RESPONSE:", "获取结果" + response);
                                    JSONObject jsonObject = JSON.parseObject(response);
                                    int status = jsonObject.getIntValue("status");
                                    String msg= jsonObject.getString("msg");
                                    if (status==1) {
                                        // phone is effectively final, so the callback can capture
                                        // it. startWithPop removes this screen as the next one
                                        // starts, so back does not return to code entry.
                                        CompleteRegisterDelegate completeRegisterDelegate = CompleteRegisterDelegate.newInstance(phone);
                                        getSupportDelegate().startWithPop(completeRegisterDelegate);
                                    } else {
                                        Toast.makeText(_mActivity, msg + "", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            })
                            .build().post();
                }
                break;
        }
    }

    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine more digits.
     * matches() must cover the whole string. For example, 13000000000 passes, 12000000000 fails on
     * the second digit, and a ten-digit string fails on length. Empty or null input returns false
     * before the regex runs.
     */
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String regex = "[1][345789]\\d{9}";
        return phone.matches(regex);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }
}
