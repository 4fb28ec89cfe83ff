/*
 * Shows a checkout screen for one course and takes the user from order creation to a WeChat
 * payment call. The course id, image path, title and price come from the arguments and fill the
 * header views. The balance and the server's payment methods are then fetched, and the method
 * reply reveals the WeChat and Alipay rows. Taps toggle balance use and pick at most one method,
 * and those choices drive the price text. Submit sends a signed order request; a returned trade
 * number leads to a second signed request whose reply is passed to WXPayEntryActivity.pay. The
 * outcome comes back as a PayResultEvent over EventBus and is acted on when the screen becomes
 * visible again.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.os.Bundle;
import com.blankj.utilcode.util.SizeUtils;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.event.PayResultEvent;
import com.meltavan.benefit.model.BalanceModel;
import com.meltavan.benefit.model.PayWayModel;
import com.meltavan.benefit.model.SubscribeModel;
import com.meltavan.benefit.utils.GsonUtils;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.meltavan.benefit.wxapi.WXPayEntryActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.widget.Header;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.banner.CornerTransform;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDelegate extends LatteDelegate {

    private static final String TAG = "PaymentDelegate";
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.couser_url)
    ImageView mCouserUrl;
    @BindView(R.id.couser_title)
    TextView mCouserTitle;
    @BindView(R.id.course_price)
    TextView mCoursePrice;
    @BindView(R.id.chose_balance)
    RadioButton mChoseBalance;
    @BindView(R.id.layout_blance)
    LinearLayoutCompat mLayoutBlance;
    @BindView(R.id.chose_wechat)
    RadioButton mChoseWechat;
    @BindView(R.id.layout_wechat)
    LinearLayoutCompat mLayoutWechat;
    @BindView(R.id.chose_aliay)
    RadioButton mChoseAliay;
    @BindView(R.id.layout_aliay)
    LinearLayoutCompat mLayoutAliay;
    @BindView(R.id.submit_pay)
    LinearLayoutCompat mSubmitPay;
    @BindView(R.id.balance_text)
    TextView mBalanceText;
    @BindView(R.id.wechat_text)
    TextView mWechatText;
    @BindView(R.id.aliay_text)
    TextView mAliayText;
    /**
     * Set by handlePayConfig and null until that reply arrives. The isChecked flags of its entries
     * are the selection state that selectPayType toggles and checkPayTypeSelected reads.
     */
    private PayWayModel payWayModel;
    private String couserUrl;
    private String couserTitle;
    private String coursePrice;
    private String courseId;
    /**
     * -1 means no payment result has arrived yet. onPayResult sets 0 for success and 1 for
     * anything else, and onSupportVisible acts on that value.
     */
    private int payResult = -1;//支付结果

    /**
     * Starts true. Each tap on the balance button flips it, and submitOrder sends it as useXinb
     * "1" or "0".
     */
    private boolean useBalance = true;
    /**
     * "0" until the balance reply arrives, and if it fails: an unknown balance takes nothing off
     * the price.
     */
    private String userBalance = "0";
    /**
     * Holds "1" (the WeChat row) or "2" (the Alipay row) for the picked method, or "" when none is
     * picked. updatePriceText reads it to decide which row shows the price, and submitOrder needs
     * it non-empty before it requests payment.
     */
    private String payType = "";
    /**
     * The order number from the addCourserSubscribe reply, sent as trade_no by requestPayment.
     */
    private String tradeNo = "";

    /**
     * The bundle should carry the keys that onCreate reads; a missing key leaves that value as "".
     */
    public static PaymentDelegate newInstance(Bundle bundle) {
        PaymentDelegate delegate = new PaymentDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId", "");
            couserUrl = getArguments().getString("course_url", "");
            couserTitle = getArguments().getString("couse_title", "");
            coursePrice = getArguments().getString("course_price", "");

        }
        // Registration lets onPayResult receive PayResultEvent posts. It is paired with the
        // unregister call in onDestroy, so it lasts for the fragment's whole life.
        EventBus.getDefault().register(this);
    }


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_payment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The header is filled from fields set in onCreate. The two requests are started one after
        // the other, and each success callback fills only its own views.
        initHeader(mHeader);
        requestBalance();
        requestPayConfig();
    }

    private void initHeader(Header header) {
        header.setCenterText("结算台", R.color.header_center, null);
        header.setLeftIcon(R.drawable.ic_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().onBackPressed();
            }
        });
        // The full image address is AppConfig.fileUrl followed by the stored path. It is drawn
        // with 2dp rounded corners on all sides and a default course image as placeholder.
        UiUtils.loadImage(getHostActivity(), mCouserUrl, AppConfig.fileUrl + couserUrl, R.drawable.img_home_course_recommendation_default, SizeUtils.dp2px(2f), CornerTransform.CornerType.ALL);
        mCouserTitle.setText(couserTitle);
        // A price argument of "99" is shown as "99元".
        mCoursePrice.setText(String.format("%s元", coursePrice));

    }


    //请求账户信息
    private void requestBalance() {
        RestClientBuilder.create().url("xinb/usersum").loader(getContext()).success(new SuccessCallback() {
            @Override
            public void onSuccess(final String response) {
                parseBalance(response);
            }
        }).delegate(this).build().execute();
    }

    private void parseBalance(String response) {
        // On success the raw balance string is kept as it is, because updatePriceText parses it
        // with Double.valueOf. A balance of "12.5" is shown as "12.5星币".
        BalanceModel balanceModel = new Gson().fromJson(response, BalanceModel.class);
        if (balanceModel.isSuccess()) {
            userBalance = balanceModel.getData().getUserSum();
            mBalanceText.setText(String.format("%s星币", balanceModel.getData().getUserSum()));
        } else {
            ToastUtils.showShort("获取余额失败");
        }

    }

    //获取支持的支付方式
    private void requestPayConfig() {
        RestClientBuilder.create().url("payment/getPayCfg").success(new SuccessCallback() {
            @Override
            public void onSuccess(final String response) {
                handlePayConfig(response);
            }
        }).delegate(this).build().execute();
    }

    private void handlePayConfig(String response) {
        payWayModel = GsonUtils.fromJsonClass(response, PayWayModel.class);
        // Status 1 means the list is usable. Entries with payType "1" reveal the WeChat row and
        // "2" the Alipay row; other values are skipped, and rows with no entry keep their layout
        // visibility.
        if (payWayModel.status == 1) {
            for (int i = 0; i < payWayModel.data.size(); i++) {
                switch (payWayModel.data.get(i).payType) {
                    case "1":
                        mLayoutWechat.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        mLayoutAliay.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        } else {
            ToastUtils.showShort("获取支付方式失败");
        }

    }


    //提交订单
    private void submitOrder() {
        String useXinb = "";
        if (useBalance) {
            useXinb = "1";
        } else {
            useXinb = "0";
        }
        // LinkedHashMap iterates in insertion order, so any walk over params meets courseId,
        // useXinb and appType in that order.
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("courseId", courseId);
        params.put("useXinb", useXinb);
        params.put("appType", "0");
        //用map集合把参数全部存好并签名
        String signData = SignUtils.hash(SignUtils.joinParams(params)).toUpperCase();
        RestClientBuilder.create().url("course/addCourserSubscribe").params("sign", signData).params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                SubscribeModel subscribeModel = new Gson().fromJson(response, SubscribeModel.class);
                if (subscribeModel.isSuccess()) {
                    // An empty trade number means the order needs no further payment, so success
                    // is broadcast as PayResultEvent(0) and the screen closes. A non-empty one is
                    // kept for requestPayment.
                    if (TextUtils.isEmpty(subscribeModel.getData().getTradeNo())) {
                        ToastUtils.showShort("支付成功");
                        EventBus.getDefault().post(new PayResultEvent(0));
                        getHostActivity().onBackPressed();
                    } else {
                        tradeNo = subscribeModel.getData().getTradeNo();
                        // With no method picked, the trade number is stored but no payment is
                        // requested; tapping submit again repeats the whole order request.
                        if (TextUtils.isEmpty(payType)){
                            ToastUtils.showShort("请选择支付方式");
                        }else {
                            requestPayment();
                        }
                    }
                } else {
                    // The server's own message is shown when the order is refused.
                    ToastUtils.showShort(subscribeModel.msg);
                }
            }
        }).build().execute();
    }

    //请求支付提交获得第三方信息

    private void requestPayment() {
        //用map集合把参数全部存好并签名
        HashMap<String, String> params = new LinkedHashMap<>();
        // These are signed the same way as in submitOrder, from trade_no and pay_type in that
        // insertion order.
        params.put("trade_no", tradeNo);
        params.put("pay_type", payType);
        String signData = SignUtils.hash(SignUtils.joinParams(params)).toUpperCase();
        RestClientBuilder.create()
                .url("payment/excute")
                .loader(getContext())
                .params("sign", signData)
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        invokeWxPay(response);
                    }
                }).build().execute();
    }

    //调用微信支付
    private static void invokeWxPay(String response) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            if ("1".equals(jsonObject.optString("status"))) {
                final JSONObject object = jsonObject.getJSONObject("data").getJSONObject("results");
                final String[] payParams = new String[]
                        {object.optString("appid"), object.optString("partnerid"), object.optString("prepayid"), object.optString("package"), object.optString("noncestr"), object.optString("timestamp"), object.optString("sign")};
                WXPayEntryActivity.pay(payParams);
            } else {
                ToastUtils.showShort("支付失败,请重新支付");
            }
        } catch (JSONException e) {
            ToastUtils.showShort(e.getMessage());
        }
    }


    @OnClick({R.id.chose_balance, R.id.chose_wechat, R.id.chose_aliay, R.id.submit_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chose_balance:
                // A RadioButton cannot uncheck itself on a tap, so after each toggle its state is
                // set from the flag. The price is recalculated first, so it follows the new
                // choice.
                useBalance = !useBalance;
                updatePriceText();
                mChoseBalance.setChecked(useBalance);
                break;
            case R.id.chose_wechat:
                // selectPayType toggles the WeChat entry and clears the Alipay one in the model;
                // the Alipay button is unchecked here so that the screen matches the model.
                selectPayType("1");
                mChoseAliay.setChecked(false);
                break;
            case R.id.chose_aliay:
                selectPayType("2");
                mChoseWechat.setChecked(false);
                break;
            case R.id.submit_pay:
                // When the check fails it has already shown its toast, and no order is sent.
                if (checkPayTypeSelected()) {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * With balance on, the price is course price minus balance, floored at zero. Price "100" with
     * balance "30" gives 70.0, and balance "120" gives 0.0. Balance "100" takes the else branch
     * and also gives 0.0. String.valueOf on a double keeps the ".0", so the first case reads
     * "70.0元".
     */
    private void updatePriceText() {
        double realPrice = 0.00;
        if (useBalance) {
            if (Double.valueOf(userBalance) > Double.valueOf(coursePrice)) {
                realPrice = 0.00;
            } else {
                realPrice = Double.valueOf(coursePrice) - Double.valueOf(userBalance);
            }
        } else {
            realPrice = Double.valueOf(coursePrice);
        }

        // Only the row of the picked method shows the amount; with no method picked, both rows are
        // blank.
        switch (payType) {
            //微信
            case "1":
                mWechatText.setText(String.format("%s元", String.valueOf(realPrice)));
                mAliayText.setText("");
                break;
            case "2":
                mWechatText.setText("");
                mAliayText.setText(String.format("%s元", String.valueOf(realPrice)));
                break;
            default:
                mWechatText.setText("");
                mAliayText.setText("");
                break;
        }
    }

    /**
     * With balance on, nothing is required and payType is left as it is. With balance off, a model
     * entry must be checked; without the server's payment methods none is. payType takes the last
     * checked entry, which is the only one because selectPayType keeps at most one checked.
     */
    private boolean checkPayTypeSelected() {
        if (!useBalance) {
            boolean isSelected = false;
            for (int i = 0; payWayModel != null && payWayModel.data != null && i < payWayModel.data.size(); i++) {
                if (payWayModel.data.get(i).isChecked) {
                    isSelected = true;
                    payType = payWayModel.data.get(i).payType;
                }
            }
            if (isSelected) {
                return true;
            } else {
                ToastUtils.showShort("请选择一种支付方式");
                return false;
            }
        }
        return true;

    }

    /**
     * The entry matching type has its isChecked flipped and every other entry is cleared, so at
     * most one stays checked. If WeChat is checked and Alipay is tapped, WeChat becomes false,
     * Alipay true and payType "2"; tapping Alipay again gives false and payType "". The other
     * method's button is unchecked by onViewClicked, not here.
     */
    private void selectPayType(String type) {
        for (int i = 0; i < payWayModel.data.size(); i++) {
            if (payWayModel.data.get(i).payType.equals(type)) {
                //选中设置状态为选中
                switch (type) {
                    case "1":
                        payWayModel.data.get(i).isChecked = !payWayModel.data.get(i).isChecked;
                        if (payWayModel.data.get(i).isChecked) {
                            payType = type;
                        } else {
                            payType = "";
                        }
                        mChoseWechat.setChecked(payWayModel.data.get(i).isChecked);
                        break;
                    case "2":
                        payWayModel.data.get(i).isChecked = !payWayModel.data.get(i).isChecked;
                        if (payWayModel.data.get(i).isChecked) {
                            payType = type;
                        } else {
                            payType = "";
                        }
                        mChoseAliay.setChecked(payWayModel.data.get(i).isChecked);
                        break;
                    default:
                        break;
                }

            } else {
                payWayModel.data.get(i).isChecked = false;
            }
        }
        updatePriceText();
    }


    @Override
    public void onSupportVisible() {
        // This runs on each return to the screen. Result 0 posts the back press through a Handler,
        // so it runs after this visibility callback has returned rather than inside it.
        switch (payResult) {
            case 0:
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        getHostActivity().onBackPressed();
                    }
                });
                break;

            case 1:
                ToastUtils.showShort("支付失败请重新支付");
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onPayResult(PayResultEvent event) {
        // Any code other than 0 counts as failure. The PayResultEvent(0) that submitOrder posts
        // itself also arrives here, because the fragment stays registered until onDestroy.
        if (event.code == 0) {
            payResult = 0;
        } else {
            payResult = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
