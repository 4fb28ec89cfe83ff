/*
 * Final registration step: the user picks and crops an avatar and enters a nickname, and these are
 * posted to the server along with the phone passed in through newInstance. Picking goes through
 * CallbackManager: a crop callback is registered, the image picker is started, and the callback
 * stores the chosen image's file path in headerPath. submitRegister will not send anything until
 * headerPath is set. It signs phone and nickname and uploads the avatar file with them. On success
 * the token is saved, the login is posted on EventBus, the keyboard is hidden and two back presses
 * leave the flow.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.net.Uri;
import com.blankj.utilcode.util.ToastUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.DelegateBean;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.utils.SignUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.util.callback.CallbackManager;
import com.allara.latte.util.callback.CallbackType;
import com.allara.latte.util.callback.ResultCallback;
import com.allara.latte.util.file.FileNameUtil;
import com.allara.latte.prefs.PrefsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class CompleteRegisterDelegate extends LatteDelegate {

    @BindView(R.id.header_iv)
    ImageView headerIv;
    @BindView(R.id.name_edt)
    EditText nameEdt;
    @BindView(R.id.login_btn)
    Button loginBtn;

    private Uri imageUri;

    /**
     * Read in onCreate, before any view exists. It stays null if no arguments were given.
     */
    private String phone;

    Unbinder unbinder;

    /**
     * Reused on every submit and cleared first, so repeated taps never upload an older avatar next
     * to the new one.
     */
    private ArrayList<File> files = new ArrayList<>();
    /**
     * Holds phone, nickname and sign for one request, and is cleared at the start of each submit.
     */
    private WeakHashMap<String, String> params = new WeakHashMap<>();
    private String headerPath;

    public static CompleteRegisterDelegate newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        CompleteRegisterDelegate fragment = new CompleteRegisterDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_complete_register;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
    }


    @OnClick({R.id.header_iv, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_iv:
                // The callback is registered before startImagePicker, so it is already in place
                // when the crop result comes back.
                CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new ResultCallback<Uri>() {
                    @Override
                    public void onResult(Uri uri) {
                        Glide.with(getContext()).load(uri).into(headerIv);
                        imageUri = uri;
                        // submitRegister checks and uploads headerPath; the Uri itself is only
                        // used for display.
                        headerPath = FileNameUtil.getRealFilePath(getHostActivity(), uri);
                    }
                });
                startImagePicker();
                break;
            case R.id.login_btn:
                // isEmpty only checks length, so a nickname made of spaces passes.
                if (!TextUtils.isEmpty(nameEdt.getText().toString())) {
                    submitRegister();
                } else {
                    Toast.makeText(_mActivity, "请输入昵称", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void submitRegister() {
        // With no avatar chosen yet, only a toast is shown and no request is sent.
        if (headerPath == null) {
            ToastUtils.showShort("请上传头像");
            return;
        }
        params.clear();
        files.clear();
        File file = new File(headerPath);
        files.add(file);

        params.put("phone", phone);
        params.put("nickname", nameEdt.getText().toString());
        // The sign covers phone and nickname only. It is put into params afterwards so it is not
        // part of its own input.
        String rawSign = SignUtils.sign(params);
        String sign = SignUtils.digest(rawSign).toUpperCase();
        params.put("sign", sign);
        // POSTed with the single avatar file and the three params.
        RestClientBuilder.create()
                .url("regist/complete")
                .files(files)
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // the response carries the session token, so its body is not logged
                        Log.d("RESPONSE:", "获取结果");

                        LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);

                        // Status 1 is success; any other status shows the server's msg.
                        if (loginBean.getStatus() == 1) {
                            Toast.makeText(_mActivity, "登录成功", Toast.LENGTH_SHORT).show();
                            PrefsStore.setToken(loginBean.getData().getToken());
                            LoginManager.setLoggedIn(true);
                            if (!loginBean.getData().getTip().equals("")) {
                                Toast.makeText(_mActivity, "" + loginBean.getData().getTip(), Toast.LENGTH_SHORT).show();
                            }
                            EventBus.getDefault().post(new DelegateBean(true));
                            // Hidden first, while the focused view still belongs to this screen,
                            // so the soft keyboard does not linger after leaving.
                            hideKeyboard();
                            // The two back presses leave this delegate and the one beneath it.
                            getSupportDelegate().getActivity().onBackPressed();
                            getSupportDelegate().getActivity().onBackPressed();
                        } else {
                            Toast.makeText(_mActivity, "" + loginBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .build()
                .post();
    }

    /**
     * Hides the soft keyboard for whichever view in the host activity has focus. It does nothing
     * when the input method is inactive, when no view has focus, or when the focused view has no
     * window token. HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(getHostActivity().INPUT_METHOD_SERVICE);
        if (imm.isActive() && getHostActivity().getCurrentFocus() != null) {
            if (getHostActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getHostActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Tapping user_tv opens the user terms on top of this screen; the registration inputs stay as
     * they are underneath.
     */
    @OnClick(R.id.user_tv)
    public void onViewClicked() {
        getSupportDelegate().start(new UserTermsDelegate());
    }
}
