/*
 * Changes the member's phone number. Tapping code_tv checks the number, requests an SMS code and
 * starts a countdown on that view. Tapping ok_btn sends the number and code, with a signature, to
 * member/updatePhone. On status 1 the member is marked logged out and this screen is replaced by
 * phone login; on any other status the server's message is shown. All three clickable views share
 * one handler, which branches on the view id.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.ui.fragment.login.PhoneLoginDelegate;
import com.meltavan.benefit.ui.fragment.login.RegisterDelegate;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.SmsCodeTimer;
import com.meltavan.benefit.utils.SmsSender;
import com.google.gson.Gson;
import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 更改手机号
 */
public class ChangeMobilePhoneDelegate extends LatteDelegate {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.phone_edt)
    EditText phoneEdt;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.code_edt)
    EditText codeEdt;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.ok_btn)
    Button okBtn;

    /**
     * Countdown shown on the code button; a new one is created for each accepted code request.
     */
    private SmsCodeTimer countDownTimer;

    @Override
    public Object getLayoutId() {
        return R.layout.deldegate_change_mobile_phone;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        commonTitleText.setText("更改手机号");
        commonMessageBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.code_tv, R.id.common_back_btn, R.id.ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_tv:
                // The check runs on the trimmed input; if the number fails, a toast is shown and
                // no SMS is sent.
                if (RegisterDelegate.isPhoneNumber(phoneEdt.getText().toString().trim())) {
                    SmsSender.sendSms(phoneEdt.getText().toString(), "sms_bindp");
                    // 60000 ms in steps of 1000 ms gives a 60-second countdown with one update per
                    // second. codeTv is cast to AppCompatTextView, so the layout's view must be of
                    // that type or a ClassCastException follows.
                    countDownTimer = new SmsCodeTimer(60000L, 1000L, (AppCompatTextView) codeTv);
                    countDownTimer.start();
                } else Toast.makeText(_mActivity, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                break;
            case R.id.common_back_btn:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.ok_btn:
                String mobile = phoneEdt.getText().toString();
                String code = codeEdt.getText().toString();

                // Only emptiness is checked here; the number is not validated again and the code's
                // length is not checked.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                    Toast.makeText(_mActivity, "请将信息填写完整后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("phone", mobile);
                    params.put("code", code);
                    // The signature covers phone and code, and those same values are then sent as
                    // plain params beside it.
                    String content = RsaSignUtil.buildSignContent(params);
                    String sign = SignUtils.sign(content).toUpperCase();

                    RestClientBuilder.create()
                            .url("member/updatePhone")
                            .params("phone", mobile)
                            .params("code", code)
                            .params("sign", sign)
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                                    if (bean.getStatus() == 1) {
                                        Toast.makeText(_mActivity, "手机号更改成功,请重新登录", Toast.LENGTH_SHORT).show();

                                        // The session is dropped locally before navigating, so the
                                        // next screen starts logged out.
                                        LoginManager.setLoggedIn(false);
                                        // startWithPop removes this screen while it opens login,
                                        // so pressing back does not return here.
                                        getSupportDelegate().startWithPop(new PhoneLoginDelegate());
                                    } else {
                                        // Appending "" turns a null message into the text "null"
                                        // instead of passing null to the toast.
                                        Toast.makeText(_mActivity, bean.getMsg() + "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).build()
                            .execute();
                }
                break;
        }
    }
}
