/*
 * First step of password recovery: the user requests an SMS code for a phone number, and the
 * server then checks the phone and code. A successful check returns a data string, which becomes
 * the argument of a new ResetPasswordDelegate started on top of this one. Each request is sent
 * only after its inputs pass their checks. The countdown on the code button runs for sixty seconds
 * after each valid code request.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.SmsCodeTimer;
import com.meltavan.benefit.utils.SmsSender;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;

import java.util.Map;
import java.util.TreeMap;

public class ForgotPasswordDelegate extends LatteDelegate {

    @BindView(R.id.phone_edt)
    EditText phoneEdt;
    @BindView(R.id.code_edt)
    EditText codeEdt;
    @BindView(R.id.code_tv)
    AppCompatTextView codeTv;

    /**
     * A new timer replaces this one on each valid code request.
     */
    private SmsCodeTimer countDownTimer;//验证码计时器

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_forgot_password;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }

    @OnClick({R.id.code_tv, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_tv:
                Log.i("获取验证码","66666666666666");
                // The phone number is trimmed before both validation and sending.
                if (RegisterDelegate.isPhoneNumber(phoneEdt.getText().toString().trim())){
                    // "sms_findp" is the SMS type used for this flow, in place of the "sms_reg"
                    // used when binding a phone.
                    SmsSender.sendSms(phoneEdt.getText().toString().trim(), "sms_findp");
                    countDownTimer = new SmsCodeTimer(60000, 1000, codeTv);
                    countDownTimer.start();
                }else {
                    Toast.makeText(_mActivity, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_btn:
                String sign;
                String phone = phoneEdt.getText().toString().trim();
                String code = codeEdt.getText().toString().trim();
                // The request is sent only when both fields are filled; otherwise the prompt
                // appears.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                    // TreeMap iterates keys in natural order, so "code" comes before "phone" in
                    // the content passed to buildSignContent, whatever order they are put in.
                    Map<String, String> param = new TreeMap<>();
                    param.put("code", code);
                    param.put("phone", phone);
                    String rawSign = RsaSignUtil.buildSignContent(param);
                    sign = SignUtils.digest(rawSign).toUpperCase();
                    // The same trimmed values that were signed are sent, plus the uppercased
                    // digest as "sign".
                    RestClientBuilder.create()
                            .url("member/validateCode")
                            .param("code", code)
                            .param("phone", phone)
                            .param("sign",sign)
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.d("RESPONSE:", "获取结果" + response);
                                    // getIntValue returns 0 when status is missing, which falls
                                    // into the failure branch.
                                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(response);
                                    int status = object.getIntValue("status");
                                    String msg = object.getString("msg");
                                    String data = object.getString("data");
                                    Log.i("Phonelllll", "" + data);
                                    // data must be non-null as well, because it is handed to the
                                    // reset screen.
                                    if (status == 1 && data != null) {
                                        Toast.makeText(_mActivity, "验证成功", Toast.LENGTH_SHORT).show();
                                        // The reset screen is started on top, so this delegate
                                        // stays beneath it.
                                        ResetPasswordDelegate delegate = ResetPasswordDelegate.newInstance(data);
                                        getSupportDelegate().start(delegate);
                                    } else {
                                        // Concatenating with "" turns a missing msg into the text
                                        // "null".
                                        Toast.makeText(_mActivity, "" + msg, Toast.LENGTH_SHORT).show();
                                    }

                                }
                            })
                            .build()
                            .get();
                } else {
                    Toast.makeText(_mActivity, "请将信息填写完整后再试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
