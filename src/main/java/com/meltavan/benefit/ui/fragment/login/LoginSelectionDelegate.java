/*
 * Shows the sign-in choice screen: the phone and register buttons open further screens, while the
 * WeChat, QQ and Sina buttons get the user's profile through the UMeng social SDK and then sign in
 * against the app's backend. A third-party login runs this way: onViewClicked picks a SHARE_MEDIA,
 * loginByPlatform asks UMShareAPI for the platform info, and the listener's onComplete maps the
 * platform to a short code and calls loginByOther, which signs the values and posts them.
 * onActivityResult must pass results on to UMShareAPI, or the platform's reply never reaches the
 * listener. A successful backend reply either stores the token and pops this screen, or opens
 * phone binding.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.DelegateBean;
import com.meltavan.benefit.model.LoginsBean;
import com.meltavan.benefit.utils.DeviceUtil;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.google.gson.Gson;
import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.prefs.PrefsStore;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginSelectionDelegate extends LatteDelegate {
    /**
     * Log tag used by the authorization listener's messages.
     */
    String tag = "Login";


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_login_selection;
    }



    /**
     * Bound to five views. The two account buttons push new delegates onto the fragment stack, and
     * the other three start third-party authorization with the matching platform constant.
     */
    @OnClick({R.id.login_phone, R.id.login_register, R.id.wechat_iv, R.id.qq_iv, R.id.miroblog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_phone:
                getSupportDelegate().start(new PhoneLoginDelegate());
                break;
            case R.id.login_register:
                getSupportDelegate().start(new RegisterDelegate());
                break;
            case R.id.wechat_iv:
                loginByPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_iv:
                loginByPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.miroblog:
                loginByPlatform(SHARE_MEDIA.SINA);
                break;
        }
    }


    /**
     * getPlatformInfo runs asynchronously: this method returns at once, and the result comes later
     * through one of the four listener callbacks.
     */
    private void loginByPlatform(SHARE_MEDIA platform) {
        //获取资料
        UMShareAPI.get(getHostActivity()).getPlatformInfo(getHostActivity(), platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(tag, "onStart 授权开始" + share_media);
                Log.d(tag, "onStart 授权开始sss" + share_media.toString());
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {//用户信息
                Log.d("uiduiduid","1"+platform);
                Log.d(tag, "onComplete 授权完成");



                    // Reads the profile fields out of the SDK's map. A missing key gives null, and
                    // for uid, name and iconurl that null is passed to loginByOther unchanged.
                    String uid = data.get("uid");
                    String openid = data.get("openid");
                    String unionid = data.get("unionid");
                    String accessToken = data.get("access_token");
                    String refreshToken = data.get("refresh_token");
                    String expiration = data.get("expires_in");
                    String name = data.get("name");
                    String gender = data.get("gender");
                    String iconUrl = data.get("iconurl");

                // The platform is matched by its enum name: WEIXIN becomes WX, SINA becomes WB,
                // and anything else, in practice QQ from the third button, becomes QQ.
                if("WEIXIN".equals(platform.toString())){
                    loginByOther("WX", uid, name, iconUrl);
                }else if("SINA".equals(platform.toString())){
                    loginByOther("WB", uid, name, iconUrl);
                }else{
                    loginByOther("QQ", uid, name, iconUrl);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // The Throwable is not inspected, so every authorization error shows the same
                // install hint.
                Toast.makeText(_mActivity,"请检查是否已安装该应用",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(tag, "onCancel 授权取消");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both calls are needed: super keeps the normal fragment result handling, and UMShareAPI
        // must see the result to finish the authorization started in loginByPlatform.
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(getHostActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }


    /**
     * Signs the same five values that are sent. The map is turned into a string by
     * buildSignContent, the MD5 of that string is upper-cased, and the result is sent as the sign
     * parameter. A parameter added to the request but not to the map is left out of the signed
     * content.
     */
    private void loginByOther(String regType, String regtypeid, String nickname, String photo){
        // LinkedHashMap iterates in insertion order, here regtype, regtypeid, uuid, nickname,
        // photo.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("regtype",regType);
        params.put("regtypeid",regtypeid);
        params.put("uuid", DeviceUtil.getUuid(getHostActivity()));
        params.put("nickname", nickname);
        params.put("photo", photo);
        String rawSign = RsaSignUtil.buildSignContent(params);
        String sign = SignUtils.md5(rawSign).toUpperCase();
        RestClientBuilder.builder()
                .url("loginByOther")
                .param("regtype", regType)
                .param("regtypeid", regtypeid)
                .param("uuid", DeviceUtil.getUuid(getHostActivity()))
                .param("nickname", nickname)
                .param("photo", photo)
                .param("sign", sign)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // the response carries the session token, so its body is not logged
                        Log.d("RESPONSE:", "获取结果");
                        // Status 1 means the backend accepted the login. A bind_state of "1" then
                        // saves the token, sets the login flag, notifies the event bus and pops
                        // this screen. Any other bind_state, null included, because "1".equals
                        // tolerates null, opens BindPhoneDelegate with the member id.
                        LoginsBean loginBean = new Gson().fromJson(response, LoginsBean.class);
                        if (loginBean.getStatus()==1) {
                            if ("1".equals(loginBean.getData().getBind_state())){
                                Toast.makeText(_mActivity, "登录成功", Toast.LENGTH_SHORT).show();
                                PrefsStore.setToken( loginBean.getData().getToken());
                                LoginManager.setLoggedIn(true);
                                if (!loginBean.getData().getTip().equals("")){
                                    Toast.makeText(_mActivity, loginBean.getData().getTip() + "", Toast.LENGTH_SHORT).show();
                                }
                                // Subscribers to DelegateBean receive true and can react to the
                                // new login state.
                                EventBus.getDefault().post(new DelegateBean(true)); //传递消息

                                getSupportDelegate().pop();
                            }else{
                                BindPhoneDelegate bindPhoneDelegate = BindPhoneDelegate.newInstance(loginBean.getData().getMemberid());
                                getSupportDelegate().start(bindPhoneDelegate);
                            }
                        } else {
                            // When status is not 1 the server's msg is shown. Appending "" turns a
                            // null msg into the text "null" instead of throwing.
                            Toast.makeText(_mActivity, loginBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .build().post();
    }

}
