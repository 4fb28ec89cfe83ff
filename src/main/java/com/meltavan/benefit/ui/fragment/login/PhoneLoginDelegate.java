/*
 * Runs phone-and-password login. The login button reads both fields, rejects empty input, signs
 * username, password and uuid, and posts them to the backend. On status 1 the token and phone are
 * stored, the login flag is set, analytics and the event bus are told, the keyboard is hidden, and
 * two back presses go to the host activity to unwind two levels at once. The other button opens
 * password recovery.
 */
package com.meltavan.benefit.ui.fragment.login;

import com.umeng.analytics.MobclickAgent;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.DelegateBean;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.utils.DeviceUtil;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.google.gson.Gson;
import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.FailureCallback;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.prefs.PrefsStore;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginDelegate extends LatteDelegate {
    String tag = "Login";
    /**
     * Both EditText fields are assigned by PhoneLoginDelegate_ViewBinding and are null again after
     * it unbinds.
     */
    @BindView(R.id.phone_edt)
    EditText phoneEdt;
    @BindView(R.id.pwd_edt)
    EditText pwdEdt;


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_phone_login;
    }



    /**
     * Handles the recovery link and the login button; any other id falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.pwd_tv, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pwd_tv:
                getSupportDelegate().start(new ForgotPasswordDelegate());
                break;
            case R.id.login_btn:
                // The values are not trimmed here, so a field holding only spaces passes the empty
                // check below and is sent exactly as typed.
                String username = phoneEdt.getText().toString();
                String pwd = pwdEdt.getText().toString();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
                    Toast.makeText(_mActivity, "请将手机号或验证码填写完整", Toast.LENGTH_SHORT).show();
                } else {
                    // LinkedHashMap keeps the order username, password, uuid for the signed
                    // content. The sign is the upper-cased MD5 of what buildSignContent returns.
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("username",username);
                    params.put("password",pwd);
                    // getUuid is called twice, once for the signed map and once for the request.
                    // The signed value and the sent value match only if it returns the same string
                    // each time.
                    params.put("uuid", DeviceUtil.getUuid(getHostActivity()));
                    String rawSign = RsaSignUtil.buildSignContent(params);
                    String sign = SignUtils.md5(rawSign).toUpperCase();
                    RestClientBuilder.builder()
                            .url("login")
                            .param("username", username)
                            .param("password", pwd)
                            .param("uuid", DeviceUtil.getUuid(getHostActivity()))
                            .param("sign", sign)
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    // the response carries the session token, so its body is not logged
                                    Log.d("RESPONSE:", "获取结果");
                                    LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                                    // On status 1 the reply's data object is read several times,
                                    // for the token, the phone and the tip.
                                    if (loginBean.getStatus()==1) {
                                        Toast.makeText(_mActivity, "登录成功", Toast.LENGTH_SHORT).show();

                                        // The session token also serves as the analytics sign-in
                                        // id.
                                        MobclickAgent.onProfileSignIn(loginBean.getData().getToken());

                                        PrefsStore.setToken( loginBean.getData().getToken());
                                        PrefsStore.setPhone(loginBean.getData().getPhone());
                                        LoginManager.setLoggedIn(true);
                                        if (!loginBean.getData().getTip().equals("")){
                                            Toast.makeText(_mActivity, loginBean.getData().getTip() + "", Toast.LENGTH_SHORT).show();
                                        }
                                        EventBus.getDefault().post(new DelegateBean(true)); //传递消息
                                        // The keyboard is hidden before the back presses, while
                                        // this screen's focused view still exists for
                                        // getCurrentFocus.
                                        hideKeyboard();
                                        // Each call pops one level, so together they leave this
                                        // screen and the one beneath it.
                                        getSupportDelegate().getActivity().onBackPressed();
                                        getSupportDelegate().getActivity().onBackPressed();

                                    } else {
                                        Toast.makeText(_mActivity, loginBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            })
                            .failure(new FailureCallback() {
                                @Override
                                public void onFailure() {
                                    // A network failure clears the login flag. A reply whose
                                    // status is not 1 only shows msg and leaves the flag as it
                                    // was.
                                    LoginManager.setLoggedIn(false);
                                }
                            })
                            .build().post();

                }
                break;
        }
    }
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }

    //隐藏键盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Does nothing unless the input method is active and the activity has a focused view with
        // a window token. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        if (imm.isActive() && getHostActivity().getCurrentFocus() != null) {
            if (getHostActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getHostActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
