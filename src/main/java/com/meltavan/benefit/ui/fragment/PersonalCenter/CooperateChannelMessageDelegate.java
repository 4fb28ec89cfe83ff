/*
 * Shows a cooperation enrollment form with contact name, phone, company and intention inputs, and
 * posts the entries to the info/enrollCooper endpoint. Its view fields are set by the matching
 * _ViewBinding class, which also routes clicks on the back button and on tv_ok to onViewClicked.
 * On a tap of tv_ok the four inputs are trimmed and passed to submitEnroll, which signs them and
 * sends them with the signature. When the reply parses as a success the page is closed and a
 * confirmation toast is shown; otherwise a failure toast is shown.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.os.Bundle;
import com.blankj.utilcode.util.ToastUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.BaseModel;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 合作通道：提交报名信息。
 */
public class CooperateChannelMessageDelegate extends LatteDelegate {
    Unbinder unbinder;

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.common_title_id)
    RelativeLayout commonTitleId;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.til_username)
    TextInputEditText tilUsername;
    @BindView(R.id.til_phone)
    TextInputEditText tilPhone;
    @BindView(R.id.til_info)
    TextInputEditText tilInfo;
    @BindView(R.id.til_professional)
    TextInputEditText tilProfessional;
    @BindView(R.id.common_back_btn)
    Button commonBackBtn;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_cooperate_channel_message;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Only the title changes and the message button is hidden; the form starts empty.
        commonTitleText.setText("合作通道");
        commonMessageBtn.setVisibility(View.GONE);

    }

    @OnClick({R.id.common_back_btn, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn:
                // Back leaves the form without sending anything.
                getSupportDelegate().getActivity().onBackPressed();
                break;

            case R.id.tv_ok://确定
                // The inputs are only trimmed, so an empty field is submitted as an empty string,
                // because nothing here checks for content.
                submitEnroll(tilUsername.getText().toString().trim(), tilPhone.getText().toString().trim(),
                        tilInfo.getText().toString().trim(), tilProfessional.getText().toString().trim());
                break;

        }
    }

    /**
     * @param linkName       联系人
     * @param linkPhone      联系人电话
     * @param company        单位/公司
     * @param cooperIntention 合作意向
     */
    public void submitEnroll(String linkName, String linkPhone, String company, String cooperIntention) {
        // LinkedHashMap keeps insertion order (linkName, linkPhone, company, cooperIntention), and
        // the same four keys and values are sent as request parameters below, so the signed
        // content and the sent data stay in step. A parameter added to the request must be added
        // here too.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("linkName", linkName);
        params.put("linkPhone", linkPhone);
        params.put("company", company);
        params.put("cooperIntention", cooperIntention);

        //签名后的字符串
        String sign = RsaSignUtil.buildSignContent(params);
        // The content string from buildSignContent is digested by SignUtils and upper-cased, and
        // the result is sent as the sign parameter.
        sign = SignUtils.digest(sign).toUpperCase();

        RestClientBuilder.builder()
                .url("info/enrollCooper")
                .context(getContext())
                .param("linkName", linkName)
                .param("linkPhone", linkPhone)
                .param("company", company)
                .param("cooperIntention", cooperIntention)
                .param("sign", sign)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is parsed into BaseModel only so that isSuccess can be
                        // checked.
                        BaseModel baseModel = new Gson().fromJson(response, BaseModel.class);
                        if (baseModel.isSuccess()){
                            // The form is closed first and the toast comes after, so the
                            // confirmation shows over the previous screen.
                            getSupportDelegate().getActivity().onBackPressed();
                            ToastUtils.showShort("提交成功");

                        }else {
                            ToastUtils.showShort("提交失败");
                        }
                    }
                })
                .build()
                .execute();
    }

}
