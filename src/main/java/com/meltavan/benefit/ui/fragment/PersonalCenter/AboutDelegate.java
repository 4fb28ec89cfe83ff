/*
 * Shows an "about us" screen. Once the views are bound, it sets the title, hides the title bar's
 * message button and requests a picture path and a text from info/getAboutUs. The success callback
 * parses the reply into AboutBean, loads the picture into imgIv through Glide using the shared
 * request options, and fills contentTv. The back button leaves through the host activity's back
 * handling.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.AboutBean;
import com.meltavan.benefit.utils.RectangleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.config.AppConfig;

public class AboutDelegate extends LatteDelegate {
    @BindView(R.id.img_iv)
    RectangleView imgIv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;

    /**
     * One options object serves every load: the disk cache keeps both source and transformed
     * images, no animation is played, and the image is center-cropped to the view's bounds.
     */
    private static final RequestOptions requestOptions =
            new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .centerCrop();

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_about;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        commonTitleText.setText("关于我们");
        commonMessageBtn.setVisibility(View.GONE);
        this.loadAboutUs();
    }

    /**
     * 关于我们
     */
    private void loadAboutUs() {
        RestClientBuilder.create().url("info/getAboutUs").success(new SuccessCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String response) {
                Log.d("RESPONSE:", "获取结果" + response);
                try {
                    // Any exception while parsing or reading getData() lands in the empty catch,
                    // so the image and text stay as they were.
                    AboutBean aboutBean = new Gson().fromJson(response, AboutBean.class);
                    // The picture path from the reply is appended directly to AppConfig.fileUrl,
                    // so it has to be relative to that base.
                    Glide.with(getContext()).load(AppConfig.fileUrl + aboutBean.getData().getPicPath()).apply(requestOptions).into(imgIv);
                    // The eight leading spaces indent the first line of the paragraph.
                    contentTv.setText("        " + aboutBean.getData().getContent());
                } catch (Exception ignored) {

                }
            }
        }).build().execute();
    }

    @OnClick(R.id.common_back_btn)
    public void onViewClicked() {
        getSupportDelegate().getActivity().onBackPressed();
    }
}
