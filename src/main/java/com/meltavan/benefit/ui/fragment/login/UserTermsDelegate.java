/*
 * Shows the user terms text. onBindView titles the page, hides the message button and sends a GET
 * to info/getAgreeMent. On success the same response is parsed twice: the terms content comes from
 * a UserTermsBean and the status from a LoginBean. The content and the formatted update date are
 * written only when that status is 1. The back button pops this delegate off the support stack.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.model.UserTermsBean;
import com.meltavan.benefit.utils.DateUtils;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;

public class UserTermsDelegate extends LatteDelegate {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.time)
    TextView time;
    Unbinder unbinder;

    /**
     * Bound to common_back_btn by the generated view binding, which debounces the clicks.
     */
    @OnClick(R.id.common_back_btn)
    public void onViewClicked() {
        getSupportDelegate().pop();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_user_terms;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        commonTitleText.setText("用户条款");
        commonMessageBtn.setVisibility(View.GONE);
        RestClientBuilder.builder()
                .url("info/getAgreeMent")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The content and the status come from two parses of one JSON string, so
                        // both bean types must match the same response shape.
                        UserTermsBean userTermsBean=new Gson().fromJson(response,UserTermsBean.class);
                        LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                        // Any status other than 1 leaves contentTv and time as they were and shows
                        // no message.
                        if (bean.getStatus()==1) {
                            contentTv.setText(userTermsBean.getData().getContent());
                            // The update date from the response is passed to
                            // DateUtils.formatEpochString, and the result is shown as is.
                            time.setText(DateUtils.formatEpochString(userTermsBean.getData().getUpdateDate()));
                        }
                    }
                })
                .build()
                .get();

    }
}
