/*
 * Runs the personal-center tab: it shows the user's avatar and nickname and routes row taps to the
 * matching pages. On bind, refreshUserState loads member/getInfo, fills the header, stores the
 * phone and installs a logout listener. Taps go to the login page when logged out. Some rows open
 * directly; the others first validate the token in openSection and open their page only on status
 * 1. The delegate is registered on EventBus from onCreate to onDestroy: DelegateBean(true), posted
 * when PersonalDataDelegate is destroyed, reloads the header, and DelegateBean(false) resets it to
 * the logged-out state.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.content.Intent;
import com.blankj.utilcode.util.LogUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.DelegateBean;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.model.UserProfileBean;
import com.meltavan.benefit.ui.fragment.course.CourseDownDelegate;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.allara.latte.account.LoginManager;
import com.allara.latte.account.LoginStateListener;
import com.allara.latte.delegates.bottom.BottomDelegate;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.config.AppConfig;
import com.allara.latte.prefs.PrefsStore;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalDelegate extends BottomDelegate {

    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.header_iv)
    CircleImageView headerIv;
    @BindView(R.id.cooperate_rl)
    RelativeLayout cooperateRl;
    Unbinder unbinder;
    /**
     * Same image settings as the profile page: full disk caching, no fade-in, and center crop.
     */
    private static final RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .centerCrop();
    private UserProfileBean profile;
    /**
     * Outcome of the last token/validate call in openSection: true on status 1, false otherwise.
     */
    boolean loggedIn = false;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_personal;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // Loads the header and nickname and installs the logout listener each time the view is
        // bound.
        refreshUserState();


    }

    @OnClick({R.id.history_rl, R.id.download_rl, R.id.order_rl, R.id.header_v, R.id.setting_rl, R.id.mycount_rl,
            R.id.cooperate_rl, R.id.mymessage_rl, R.id.mypost_rl,
            R.id.mysubscribe_rl, R.id.mycollection_rl, R.id.address_rl})

    public void onViewClicked(View view) {

        // A logged-out user is sent to LoginSelectionDelegate whatever was tapped.
        if (LoginManager.isLoggedIn()) {
            switch (view.getId()) {
                // Download, account, settings and orders open without a token check; every other
                // row goes through openSection.
                case R.id.download_rl:
                    startActivity(new Intent(getContext(), CourseDownDelegate.class));
                    break;
                case R.id.mycount_rl:
                    getParentDelegate().getSupportDelegate().start(MyCountDelegate.newInstance());
                    break;
                case R.id.history_rl:
                    openSection(8);
                    break;
                case R.id.setting_rl:
                    // The phone stored at login and by each loaded profile: profile has no data
                    // until loadProfile has succeeded.
                    SettingDelegate delegate = SettingDelegate.newInstance(PrefsStore.getPhone());
                    getParentDelegate().getSupportDelegate().start(delegate);
                    break;
                case R.id.order_rl:
                    getParentDelegate().getSupportDelegate().start(new OrderRecordDelegate());
                    break;

                case R.id.mysubscribe_rl:
                    openSection(4);
                    break;
                case R.id.mymessage_rl:
                    openSection(2);
                    break;
                case R.id.mycollection_rl:
                    openSection(3);
                    break;
                case R.id.mypost_rl:
                    openSection(5);
                    break;
                case R.id.address_rl:
                    openSection(6);
                    break;
                case R.id.cooperate_rl:
                    openSection(7);
                    break;
                // The header opens PersonalDataDelegate through code 1; that page's onDestroy
                // later triggers onMessageEvent here.
                case R.id.header_v:
                    openSection(1);
                    break;
            }
        } else {
            getParentDelegate().getSupportDelegate().start(new LoginSelectionDelegate());
        }


    }

    /*
       获取个人信息
     */
    private void loadProfile() {

        String token = PrefsStore.getToken();

        // Without a token no request is made and the header keeps its current content.
        if (token != null) {

            RestClient client = RestClientBuilder.builder()
                    .url("member/getInfo")
                    .params("token", token)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d("RESPONSE:", "获取结果" + response);

                            // Parsed before the status check, but only the status 1 branch reads
                            // data from it.
                            profile = new Gson().fromJson(response, UserProfileBean.class);
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                            int status = jsonObject.getIntValue("status");

                            if (status == 1) {
                                LogUtils.d("登录成功了" + AppConfig.fileUrl + profile.getData().getUserPhoto());
                                PrefsStore.setPhone(profile.getData().getUserPhone());
                                // Relative photo paths get AppConfig.fileUrl prepended; full URLs
                                // and null go to Glide unchanged.
                                if (profile.getData().getUserPhoto() != null && profile.getData().getUserPhoto().indexOf("http") == -1) {
                                    Glide.with(getContext())
                                            .load(AppConfig.fileUrl + profile.getData().getUserPhoto())
                                            .apply(requestOptions)
                                            .into(headerIv);
                                } else {
                                    Glide.with(getContext())
                                            .load(profile.getData().getUserPhoto())
                                            .apply(requestOptions)
                                            .into(headerIv);
                                }
                                PrefsStore.setPhone(profile.getData().getUserPhone());
                                usernameTv.setText(profile.getData().getNickName());

                            } else {
                                // A status other than 1 resets the name text but leaves the avatar
                                // as it was.
                                usernameTv.setText("请登录");
                                //重新登陆
                                LoginManager.setLoggedIn(false);
                            }


                        }
                    }).build();
            client.post();
        }
    }

    /**
     * 校验token
     */
    private void openSection(int section) {
        // With a null token the tap does nothing.
        String token = PrefsStore.getToken();
        if (token != null) {

            // Only the token is signed; the sign is the uppercased result of SignUtils.sign over
            // the built sign content.
            Map<String, String> params = new HashMap<>();
            params.put("token", token);

            String signContent = RsaSignUtil.buildSignContent(params);
            String sign = SignUtils.sign(signContent).toUpperCase();
            RestClient client = RestClientBuilder.builder()
                    .url("token/validate")
                    .loader(getContext())
                    .params("token", token)
                    .params("sign", sign)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                            // The section codes come from onViewClicked. For example, tapping
                            // mycollection_rl passes 3, and status 1 here then starts
                            // MyCollectionDelegate. A failed validation opens nothing.
                            if (bean.getStatus() == 1) {
                                loggedIn = true;
                                switch (section) {
                                    case 1:
                                        getParentDelegate().getSupportDelegate().start(new PersonalDataDelegate());
                                        break;
                                    case 2:
                                        getParentDelegate().getSupportDelegate().start(new MyLeaveMessageDelegate());
                                        break;
                                    case 3:
                                        getParentDelegate().getSupportDelegate().start(new MyCollectionDelegate());
                                        break;
                                    case 4:
                                        getParentDelegate().getSupportDelegate().start(new CourseSubscriptionDelegate());
                                        break;
                                    case 5:
                                        getParentDelegate().getSupportDelegate().start(new MyPostDelegate());
                                        break;
                                    case 6:
                                        getParentDelegate().getSupportDelegate().start(new VolunteerApplicationDelegate());
                                        break;
                                    case 7:
                                        getParentDelegate().getSupportDelegate().start(new CooperateChannelDelegate());
                                        break;
                                    case 8:
                                        getParentDelegate().getSupportDelegate().start(new CurriculumRecordDelegate());
                                        break;
                                }

                            } else {
                                loggedIn = false;
                            }
                        }
                    }).build();
            client.post();
        }

    }


    private void refreshUserState() {
        // Reloads the profile, then sets a LoginManager listener whose onLogout resets the avatar
        // to icon_default and the name to 请登录.
        loadProfile();
        /**
         * 登录状态监听
         */
        LoginManager.setLoginStateListener(new LoginStateListener() {
            @Override
            public void onLogin() {

            }

            @Override
            public void onLogout() {
                headerIv.setImageResource(R.drawable.icon_default);
                usernameTv.setText("请登录");
            }
        });


    }

    /**
     * Runs on the main thread for DelegateBean(true), which PersonalDataDelegate posts when it is
     * destroyed, and reloads the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelegateBean delegateBean) {
        if (delegateBean.isFlag()) {
            refreshUserState();
        }

    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread. Both subscribers receive
     * every DelegateBean; this one acts on false by showing the logged-out header.
     */
    @Subscribe
    public void onDelegateBean(DelegateBean delegateBean) {
        if (!delegateBean.flag) {
            headerIv.setImageResource(R.drawable.icon_default);
            usernameTv.setText("请登录");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both DelegateBean subscribers once the delegate is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Tells the host activity whether this tab is hidden; onSupportVisible below sets it back
        // to false.
        getHostActivity().setPersonalHidden(true);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        getHostActivity().setPersonalHidden(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every activity result on to UMShareAPI for the host activity.
        UMShareAPI.get(getHostActivity()).onActivityResult(requestCode, resultCode, data);
    }

}
