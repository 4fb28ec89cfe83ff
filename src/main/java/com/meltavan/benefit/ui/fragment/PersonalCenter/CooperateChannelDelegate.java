/*
 * Shows the cooperation page by reusing the volunteer-application layout and its data model. When
 * the views are bound, it sets the title, hides the message button, relabels the action button and
 * fetches info/getCooper. A successful reply fills the content text and loads the header image
 * with rounded corners; a failed one shows the server's message in a toast. The relabelled button
 * opens CooperateChannelMessageDelegate, and the back button leaves through the host activity.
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
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.config.AppConfig;

/**
 * @describe 合作通道
 */
public class CooperateChannelDelegate extends LatteDelegate {

    Unbinder unbinder;
    @BindView(R.id.common_back_btn)
    Button commonBackBtn;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.img_title)
    AppCompatImageView imgTitle;
    @BindView(R.id.imgbtn_ok)
    TextView imgbtnOk;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_volunteer_application;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        commonTitleText.setText("合作通道");
        commonMessageBtn.setVisibility(View.GONE);
        // The shared layout's button gets this page's own label here.
        imgbtnOk.setText("联系我们");
        this.loadCooperateInfo();
    }

    /**
     * 获取合作通道信息
     */
    private void loadCooperateInfo() {
        RestClientBuilder.create().url("info/getCooper").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                VolunteerApplicationBean volunteerBean = new Gson().fromJson(response, VolunteerApplicationBean.class);
                // The reply's success flag decides between showing the content and showing the
                // error message.
                if (volunteerBean.isSuccess()) {
                    // The shared layout's title line is hidden, leaving only the image and the
                    // content.
                    tvTitle.setVisibility(View.GONE);
                    tvContent.setText(volunteerBean.getData().getContent());
                    // The image URL is AppConfig.fileUrl plus the returned path, and the
                    // recommendation drawable is passed as the default image. dp2px(5.0F) turns 5
                    // dp into pixels for all four corners, for example 15 px on a screen of
                    // density 3.
                    UiUtils.loadImage(CooperateChannelDelegate.this.getActivity(),
                            imgTitle, AppConfig.fileUrl + volunteerBean.getData().getPicPath(), R.drawable.img_home_course_recommendation_default, SizeUtils.dp2px(5.0F), CornerTransform.CornerType.ALL);
                } else {
                    // On failure no image is loaded, and the server's msg field is shown briefly.
                    ToastUtils.showShort(volunteerBean.msg);
                }
            }
        }).build().execute();
    }

    @OnClick({R.id.common_back_btn, R.id.imgbtn_ok})
    public void onViewClicked(View view) {
        // Both ids are handled in this one method; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.common_back_btn:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.imgbtn_ok:
                getSupportDelegate().start(new CooperateChannelMessageDelegate());
                break;
        }
    }
}
