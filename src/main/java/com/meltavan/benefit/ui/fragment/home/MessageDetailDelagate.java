/*
 * Loads one message by its id from message/getMessageDetail and shows its title, content and
 * update date. newInstance puts the id into the fragment arguments, onCreate reads it back, and
 * onBindView sets up the header and sends the signed request. The reply either fills the three
 * text views or shows its message as a toast.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.os.Bundle;
import com.blankj.utilcode.util.ToastUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.MessageDetailModel;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.widget.Header;

import java.util.HashMap;

public class MessageDetailDelagate extends LatteDelegate {


    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.message_detail_title)
    TextView mMessageDetailTitle;
    @BindView(R.id.message_detail_time)
    TextView mMessageDetailTime;
    @BindView(R.id.message_detail_content)
    TextView mMessageDetailContent;
    Unbinder unbinder;

    private HashMap<String, String> params = new HashMap<>();
    /**
     * Stays empty unless arguments are present; whatever it holds is sent as infoId.
     */
    private String infoId = "";


    /**
     * The id travels in the arguments Bundle under info_id, which onCreate reads back.
     */
    public static MessageDetailDelagate newInstance(String infoId) {
        Bundle args = new Bundle();
        args.putString("info_id", infoId);
        MessageDetailDelagate fragment = new MessageDetailDelagate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            infoId = getArguments().getString("info_id");
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_message_detail;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Called once the views are bound, so the header and text views exist before the request
        // is sent.
        initHeader(mHeader);
        requestDetail();
    }

    private void requestDetail() {
        // The sign entry is put after the content is built, so the signature is computed over the
        // map as it stands without sign.
        params.put("infoId", infoId);
        String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.sign(signContent).toUpperCase());
        RestClientBuilder.builder()
                .url("message/getMessageDetail")
                .params(params)
                // a reply that lands after the screen is closed is dropped: its views are unbound
                .delegate(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        MessageDetailModel model = new Gson().fromJson(response, MessageDetailModel.class);
                        // Only a successful response fills the text views. Otherwise model.msg is
                        // passed to ToastUtils.showShort.
                        if (model.isSuccess()) {
                            showDetail(model.getData());
                        }else {
                            ToastUtils.showShort(model.msg);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Expects the text views to be bound; it is reached only from the success reply.
     */
    private void showDetail(MessageDetailModel.DataBean data) {
        mMessageDetailTitle.setText(data.getTitle());
        mMessageDetailContent.setText(data.getContent());
        mMessageDetailTime.setText(data.getUpdateDate());
    }

    private void initHeader(Header header) {
        // Header with a title and a back icon that hands the tap to the host activity's back
        // handling.
        header.setCenterText("消息详情", null);
        header.setLeftIcon(R.drawable.ic_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().onBackPressed();
            }
        });
    }
}
