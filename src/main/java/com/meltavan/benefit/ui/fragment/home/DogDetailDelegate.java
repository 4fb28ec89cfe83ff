/*
 * Shows one dog's details and lets the signed-in member apply to adopt it. onBindView starts a
 * chain: loadDetail fetches the dog, its success starts loadMemberInfo, and only when that
 * succeeds does bindDetail fill the views. This order means both results are present when the
 * dog's owner is compared with the member. applyState is set by bindDetail and loadApplyState, and
 * it decides what submitApply does after the server confirms the member may still apply. The
 * delegate subscribes to EventBus from onCreate to onDestroy, and each CodeHolder event refreshes
 * the application status.
 */
package com.meltavan.benefit.ui.fragment.home;

import com.blankj.utilcode.util.ToastUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.event.CodeHolder;
import com.meltavan.benefit.model.ApplyDogStatusModel;
import com.meltavan.benefit.model.CheckIsApplyModel;
import com.meltavan.benefit.model.DogDetailModel;
import com.meltavan.benefit.model.UserProfileBean;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.banner.BannerHelper;
import com.allara.latte.ui.widget.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DogDetailDelegate extends LatteDelegate {

    /**
     * This field and the other view fields are filled and nulled by DogDetailDelegate_ViewBinding.
     */
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.banner)
    ConvenientBanner<String> mBanner;
    @BindView(R.id.dog_detail_title)
    TextView mDogDetailTitle;
    @BindView(R.id.dog_detail_breed)
    TextView mDogDetailBreed;
    @BindView(R.id.dog_detail_code)
    TextView mDogDetailCode;
    @BindView(R.id.dog_detail_info)
    TextView mDogDetailInfo;
    @BindView(R.id.treaty_isreaded_button)
    RadioButton mTreatyIsreadedButton;
    @BindView(R.id.treaty_content)
    TextView mTreatyContent;
    @BindView(R.id.apply_dog)
    LinearLayoutCompat mApplyDog;
    @BindView(R.id.apply_status_text)
    TextView mApplyStatusText;
    /**
     * Dog id from the arguments, sent as dogId by loadDetail and loadApplyState and handed to
     * ApplyDogSubmit.
     */
    private String detailId = "";
    /**
     * Kept so that loadMemberInfo's callback can bind it once the member id is known.
     */
    private DogDetailModel detailModel;
    /**
     * loadApplyState clears this before use; loadDetail adds to whatever it already holds.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Compared with the dog's member id to tell an adoption by this member apart from one by
     * someone else.
     */
    private String memberInfoId = "";
    /**
     * Toggled by the radio button; apply requests go out only while this is true.
     */
    private boolean treatyRead = false;
    // 0 none, 1 applying, 2 agreed, 3 refused, 4 taken by someone else
    private int applyState = 0;

    /**
     * Stores the id under "dog_detail_id", the key onCreate reads back.
     */
    public static DogDetailDelegate newInstance(String detailId) {
        Bundle bundle = new Bundle();
        bundle.putString("dog_detail_id", detailId);
        DogDetailDelegate delegate = new DogDetailDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            detailId = getArguments().getString("dog_detail_id");
        }
        // Events can arrive while no view is bound; loadApplyState's null check on the status text
        // covers that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_dog_detail;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        initHeader(mHeader);
        // Pushes the field back to the button, so a rebuilt view shows the state kept in
        // treatyRead.
        mTreatyIsreadedButton.setChecked(treatyRead);
        loadDetail();
    }

    /**
     * Called from bindDetail when the dog is unadopted and on every CodeHolder event. It clears
     * params first, so only dogId is signed.
     */
    private void loadApplyState() {
        params.clear();
        params.put("dogId", detailId);
        String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.digest(signContent).toUpperCase());
        RestClient.builder()
                .url("guide/applyState")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ApplyDogStatusModel model = new Gson().fromJson(response, ApplyDogStatusModel.class);
                        // Only the first record counts. An empty list or an unlisted adoptState
                        // leaves applyState and the status text unchanged.
                        // 页面已关闭时不再更新
                        if (model.isSuccess() && model.getData().size() > 0 && mApplyStatusText != null) {
                            List<ApplyDogStatusModel.DataBean> data = model.getData();
                            String adoptState = data.get(0).getAdoptState();
                            switch (adoptState) {
                                case "0":
                                    applyState = 1;
                                    mApplyStatusText.setText("申领中");
                                    break;
                                case "1":
                                    applyState = 2;
                                    mApplyStatusText.setText("已同意");
                                    break;
                                case "2":
                                    applyState = 3;
                                    mApplyStatusText.setText("已拒绝");
                                    break;
                            }
                        }
                    }
                }).build().get();
    }

    /**
     * The back icon calls the host activity's onBackPressed, and the right icon opens
     * MessageCenterDelegate.
     */
    private void initHeader(Header header) {
        header.setCenterText("导盲犬详情",null);
        header.setLeftIcon(R.drawable.ic_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().onBackPressed();
            }
        });
        header.setRightIcon(R.drawable.ic_home_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageCenterDelegate delegate = MessageCenterDelegate.newInstance();
                getSupportDelegate().start(delegate);
            }
        });
    }

    /**
     * On success only the model is stored and the member lookup is started, so no view changes
     * until loadMemberInfo returns.
     */
    private void loadDetail() {
        params.put("dogId", detailId);
        String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.digest(signContent).toUpperCase());
        RestClient.builder()
                .url("guide/detail")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        detailModel = new Gson().fromJson(response, DogDetailModel.class);
                        if (detailModel.isSuccess()) {
                            loadMemberInfo();
                        }
                    }
                }).build().get();
    }

    /**
     * Sends no params; a status of 1 counts as success, and only then are memberInfoId and the
     * views filled.
     */
    private void loadMemberInfo() {
        RestClient.builder()
                .url("member/getInfo")
                .context(getHostActivity())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        UserProfileBean bean = new Gson().fromJson(response, UserProfileBean.class);
                        // 页面已关闭时不再绑定
                        if (bean.getStatus() == 1 && mBanner != null) {
                            memberInfoId = bean.getData().getInfoId();
                            // Reads the detail stored by loadDetail, which is why this request is
                            // started only from loadDetail's success.
                            bindDetail(detailModel.getData());
                        }
                    }
                }).build().get();
    }

    /**
     * Asks guide/isAdopted whether the member may apply before acting on applyState; a failed call
     * shows the server's msg.
     */
    private void submitApply() {
        RestClient.builder()
                .url("guide/isAdopted")
                .context(getHostActivity())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CheckIsApplyModel model = new Gson().fromJson(response, CheckIsApplyModel.class);
                        if (model.isSuccess()) {
                            // A true data flag leads to the state switch below; false shows a
                            // fixed message whatever applyState is.
                            if (model.isData()) {
                                // Only state 0 opens ApplyDogSubmit, and states 1 to 4 only show a
                                // toast. For example, after loadApplyState reads adoptState "0",
                                // applyState is 1 and a tap shows only the pending message.
                                switch (applyState) {
                                    case 0:
                                        ApplyDogSubmit submitDelegate = ApplyDogSubmit.newInstance(detailId);
                                        getSupportDelegate().start(submitDelegate);
                                        break;
                                    case 1:
                                        ToastUtils.showShort("审核中...");
                                        break;
                                    case 2:
                                        ToastUtils.showShort("申领成功");
                                        break;
                                    case 3:
                                        ToastUtils.showShort("申领失败");
                                        break;
                                    case 4:
                                        ToastUtils.showShort("已被申领");
                                        break;
                                }
                            }else{
                                ToastUtils.showShort("您已经申领过导盲犬");
                            }
                        }else{
                            ToastUtils.showShort(model.msg);
                        }
                    }
                }).build().get();
    }

    private void bindDetail(DogDetailModel.DataBean bean) {
        // morepicurl is comma-separated, so "a,b" becomes two images. An empty string still yields
        // one empty entry. 图片路径相对于文件服务器
        ArrayList<String> imageUrls = new ArrayList<>();
        for (String picurl : bean.getMorepicurl().split(",")) {
            // Each name is prefixed with AppConfig.fileUrl; the empty entry from an empty string
            // becomes the bare prefix.
            imageUrls.add(AppConfig.fileUrl + picurl);
        }
        BannerHelper.setupBanner(mBanner, imageUrls, null);
        mDogDetailTitle.setText(bean.getTitle());
        mDogDetailBreed.setText(String.format("犬种 : %s", bean.getBreed().getBreed()));
        mDogDetailCode.setText(String.format("编号 : %s", bean.getCode()));
        mDogDetailInfo.setText(bean.getText());
        // "0" means the dog is free, so this member's own application is fetched. With "1", a
        // matching member id gives 2 and any other id gives 4. Any other value leaves applyState
        // and the status text unchanged.
        if ("0".equals(bean.getAdoptedState())) {
            applyState = 0;
            loadApplyState();
        } else if ("1".equals(bean.getAdoptedState()) && bean.getMember().getInfoId().equals(memberInfoId)) {
            applyState = 2;
            mApplyStatusText.setText("已同意");
        } else if ("1".equals(bean.getAdoptedState()) && !bean.getMember().getInfoId().equals(memberInfoId)) {
            applyState = 4;
            mApplyStatusText.setText("已被领取");
        }
    }

    @OnClick({R.id.treaty_isreaded_button, R.id.treaty_content, R.id.apply_dog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.treaty_isreaded_button:
                // A RadioButton does not uncheck itself when tapped again, so the field is flipped
                // and set back on the button to make it toggle.
                treatyRead = !treatyRead;
                mTreatyIsreadedButton.setChecked(treatyRead);
                break;
            case R.id.treaty_content:
                TreatyDogDelegate delegate = TreatyDogDelegate.newInstance();
                getSupportDelegate().start(delegate);
                break;
            case R.id.apply_dog:
                if (treatyRead) {
                    submitApply();
                } else {
                    ToastUtils.showShort("请阅读免责条款");
                }
                break;
        }
    }

    /**
     * Runs on the main thread and reloads the status whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeHolder event) {
        loadApplyState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
