/*
 * Shows the volunteer information page and is the entry point to the application form. onBindView
 * sets the title bar text, hides the message button and sends one request to "info/getVolunteer".
 * On a reply whose success flag is set, it fills the title, content and a rounded header image;
 * otherwise it toasts the server's message. A failed request toasts an error and disables the OK
 * view. Back clicks leave the screen, and OK opens VolunteerPersonDelegate. The @BindView fields
 * are assigned by VolunteerApplicationDelegate_ViewBinding, and onBindView and the callbacks
 * depend on them being set.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.os.Bundle;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.VolunteerApplicationBean;
import com.allara.latte.ui.banner.CornerTransform;
import com.meltavan.benefit.utils.UiUtils;
import com.google.gson.Gson;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.FailureCallback;
import com.allara.latte.net.callback.SuccessCallback;

public class VolunteerApplicationDelegate extends LatteDelegate {
    Unbinder unbinder;
    @BindView(R.id.common_back_btn)
    Button commonBackBtn;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.img_title)
    AppCompatImageView imgTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.imgbtn_ok)
    TextView imgbtnOk;
    Unbinder unbinder2;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_volunteer_application;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        commonTitleText.setText("志愿者申请");
        commonMessageBtn.setVisibility(View.GONE);
        loadVolunteerInfo();
    }

    /**
     * 通过服务器获取志愿者信息
     */
    private void loadVolunteerInfo() {

        // The request carries no parameters, and its result reaches the screen only through the
        // two callbacks below.
        RestClientBuilder.create()
                .url("info/getVolunteer")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        // Gson maps the whole reply into VolunteerApplicationBean, so field names
                        // in the server JSON must match that model.
                        VolunteerApplicationBean beanData = gson.fromJson(response, VolunteerApplicationBean.class);
                        // When the success flag is false the text and image views stay as the
                        // layout defines them, and only the message is toasted.
                        if (beanData.isSuccess()){
                            tvTitle.setText(beanData.getData().getTitle());
                            tvContent.setText(beanData.getData().getContent());
                            // The image URL is AppConfig.fileUrl with the returned picPath
                            // appended. The default course drawable and a 5 dp corner radius are
                            // also passed; the radius is converted to pixels by SizeUtils.dp2px
                            // and applied to all corners.
                            UiUtils.loadImage(getActivity(), imgTitle, AppConfig.fileUrl + beanData.getData().getPicPath(),
                                    R.drawable.img_home_course_recommendation_default, SizeUtils.dp2px(5.0F),
                                    CornerTransform.CornerType.ALL);
                        }else {
                            ToastUtils.showShort(beanData.msg);

                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort("服务器异常");
                        // Disabling the OK view stops the user from reaching the form after a
                        // failed load, and nothing in this class turns it back on.
                        imgbtnOk.setEnabled(false);
                    }
                })
                .build()
                .execute();
    }

    /**
     * The ids in the switch must match the two views given click listeners by
     * VolunteerApplicationDelegate_ViewBinding, or a click falls through with no action.
     */
    @OnClick({R.id.common_back_btn, R.id.imgbtn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.imgbtn_ok:
                // Opens the application form on top of this delegate, so going back from the form
                // returns here.
                getSupportDelegate().start(new VolunteerPersonDelegate());//申请
                break;
        }
    }
}
