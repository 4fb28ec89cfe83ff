/*
 * Shows one shop order fetched by its id and drives its actions. newInstance stores the id in the
 * arguments, onCreate reads it back and registers on the EventBus, and onBindView starts the
 * signed detail request whose callback stores the result in order and calls bindOrderData. The two
 * bottom buttons dispatch on order.orderState: cancel, confirm and delete post signed requests
 * whose callbacks change orderState locally, re-render and post OrderChangedEvent, while paying
 * goes through PayChooseDialog, a TextHolder event and a request whose success triggers a new
 * fetch. Each server reply counts as a success only with status 1; any other status shows msg in a
 * reused toast.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.event.OrderChangedEvent;
import com.meltavan.benefit.event.OrderEvaluatedEvent;
import com.meltavan.benefit.event.TextHolder;
import com.meltavan.benefit.model.Goods;
import com.meltavan.benefit.model.GsonBase;
import com.meltavan.benefit.model.OrderDetail;
import com.meltavan.benefit.model.OrderDetailModel;
import com.meltavan.benefit.ui.dialog.PayChooseDialog;
import com.meltavan.benefit.utils.CommonUtils;
import com.meltavan.benefit.utils.DateUtils;
import com.meltavan.benefit.utils.GsonUtils;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.banner.CornerTransform.CornerType;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情Delegate
 */
public class OrderDetailDelegate extends LatteDelegate {
    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.common_message_btn)
    Button mCommonMessageBtn;
    @BindView(R.id.order_no_tv)
    TextView mOrderNoTv;
    @BindView(R.id.order_time_tv)
    TextView mOrderTimeTv;
    @BindView(R.id.client_name_tv)
    TextView mClientNameTv;
    @BindView(R.id.client_phone_tv)
    TextView mClientPhoneTv;
    @BindView(R.id.addr_tv)
    TextView mAddrTv;
    @BindView(R.id.goods_list_ll)
    LinearLayoutCompat mGoodsListLl;
    @BindView(R.id.bottom_btn_ll)
    LinearLayoutCompat mBottomBtnLl;
    @BindView(R.id.goods_total_tv)
    TextView mGoodsTotalTv;
    @BindView(R.id.total_tv)
    TextView mTotalTv;
    @BindView(R.id.invalid_time_tv)
    TextView mInvalidTimeTv;
    @BindView(R.id.left_btn)
    TextView mLeftBtn;
    @BindView(R.id.right_btn)
    TextView mRightBtn;

    /**
     * Taken from the "order_id" argument in onCreate and null if the fragment has no arguments;
     * sent as order_id by the detail, cancel, confirm and delete requests and passed to
     * ExpressInfoDelegate and EvaluateDelegate.
     */
    public String orderId;
    /**
     * Null until the first detail response with status 1 arrives. The cancel, confirm and delete
     * callbacks change orderState here directly and re-render; the pay callback fetches again.
     */
    private OrderDetail order;
    /**
     * Created in onBindView; onPayEvent checks isShowing() to tell whether a TextHolder belongs to
     * this page.
     */
    private PayChooseDialog payDialog;
    /**
     * Holds the last toast so that UiUtils.showToast receives it again with the next error
     * message.
     */
    private Toast toast;

    /**
     * The "order_id" key must match the key read in onCreate.
     */
    public static OrderDetailDelegate newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        OrderDetailDelegate fragment = new OrderDetailDelegate();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            orderId = args.getString("order_id");
        }
        // Registered for the fragment's whole life, from onCreate to onDestroy rather than per
        // view, so TextHolder and OrderEvaluatedEvent posts reach it whenever this instance exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_order_detail;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        mCommonMessageBtn.setVisibility(View.INVISIBLE);
        mCommonTitleText.setText(R.string.order_detail_title);
        // The detail is fetched again each time the view is bound, and bindOrderData runs only
        // when the reply arrives.
        requestOrderDetail();
        payDialog = new PayChooseDialog(getContext());
    }

    /**
     * One handler serves the back button and both bottom buttons; what a bottom button means
     * depends on the order state, so that is resolved in onBottomButtonClicked.
     */
    @OnClick({R.id.common_back_btn, R.id.left_btn, R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.left_btn:
                onBottomButtonClicked(true);
                break;
            case R.id.right_btn:
                onBottomButtonClicked(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that the bus stops delivering to this
        // instance once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the same orderState branches that bindOrderData uses to label the buttons, so the two
     * must be changed together. Example: with orderState 30, left opens ExpressInfoDelegate and
     * right calls confirmOrder.
     */
    private void onBottomButtonClicked(boolean isLeft) {
        if (order == null) {//订单详情尚未加载
            return;
        }
        if (order.orderState == 10) {//待付款
            if (isLeft) {
                cancelOrder();
            } else {
                payDialog.showDialog();
            }
        } else if (order.orderState == 20 || order.orderState == 90) {//不显示订单操作按钮
            // A press in these states only hides the button row, which is the same result
            // bindOrderData already gives.
            mBottomBtnLl.setVisibility(View.GONE);
        } else if (order.orderState == 30) {//待收货
            if (isLeft) {
                getSupportDelegate().start(ExpressInfoDelegate.newInstance(orderId));
            } else {
                confirmOrder();
            }
        } else if (order.orderState == 40) {//待评价
            if (isLeft) {
                getSupportDelegate().start(ExpressInfoDelegate.newInstance(orderId));
            } else {
                getSupportDelegate().start(EvaluateDelegate.newInstance(order.goodsList, orderId));
            }
        } else if (order.orderState == 0 || order.orderState == 50) {
            if (isLeft) {
                deleteOrder();
            }
        }
    }

    /**
     * A TextHolder from this page's own dialog (still showing while it posts) starts a payment for
     * this order, with its text as pay_type.
     */
    @Subscribe
    public void onPayEvent(TextHolder event) {
        // A TextHolder that arrives while the dialog is closed is ignored.
        if (payDialog.isShowing()) {
            pay(event.text);
        }
    }

    /**
     * Any OrderEvaluatedEvent refetches the detail and rebinds every view.
     */
    @Subscribe
    public void updateEvent(OrderEvaluatedEvent event) {
        requestOrderDetail();
    }

    /**
     * Fills every view from order and sets up the bottom buttons for orderState; it runs after
     * each detail reply and after the cancel, confirm and delete callbacks change orderState. A
     * field whose new value is empty keeps its previous text.
     */
    private void bindOrderData() {
        if (order != null) {
            if (!TextUtils.isEmpty(order.code)) {//订单号
                mOrderNoTv.setText(order.code);
            }
            if (!TextUtils.isEmpty(order.createDate)) {//下单时间
                // createDate must be a decimal count of milliseconds, since Long.parseLong throws
                // NumberFormatException on anything else.
                mOrderTimeTv.setText(DateUtils.formatMillisIfSet(Long.parseLong(order.createDate), "yyyy-MM-dd HH:mm:ss"));
            }
            if (!TextUtils.isEmpty(order.reciverMobPhone)) {//收货人电话
                mClientPhoneTv.setText(order.reciverMobPhone);
            }
            mClientNameTv.setText(String.format(getString(R.string.order_detail_name), TextUtils.isEmpty(order.reciverName) ? "" : order.reciverName));//客户姓名
            StringBuilder builder = new StringBuilder();//收货地址
            // Province, city, district and street address are appended directly, with no separator
            // between them.
            builder.append(order.reciverProvince).append(order.reciverCity).append(order.reciverDistrict).append(order.reciverAddress);
            mAddrTv.setText(String.format(getString(R.string.order_detail_name), TextUtils.isEmpty(builder) ? "" : builder));
            bindGoods();//商品列表
            if (!TextUtils.isEmpty(order.goodsAmount)) {
                mGoodsTotalTv.setText(String.format(getString(R.string.goods_price_prefix), order.goodsAmount));//价格总计
            }
            if (!TextUtils.isEmpty(order.orderAmount)) {
                mTotalTv.setText(UiUtils.formatYuan(order.orderAmount, 13));//总计
            }
            // These branches set texts and hide views, but none makes mBottomBtnLl or mRightBtn
            // visible again, so once hidden they stay hidden for this view even if a later state
            // labels them.
            if (order.orderState == 10) {//待付款
                mLeftBtn.setText(R.string.order_cancel);
                mRightBtn.setText(R.string.order_go_pay);
                mInvalidTimeTv.setText(String.format(getString(R.string.order_invalid_time), order.invalidDate));//失效时间
            } else if (order.orderState == 20 || order.orderState == 90) {//不显示订单操作按钮
                mBottomBtnLl.setVisibility(View.GONE);
            } else if (order.orderState == 30) {//待收货
                mLeftBtn.setText(R.string.order_check_express);
                mRightBtn.setText(R.string.order_comfirm_receive);
            } else if (order.orderState == 40) {//待评价
                mLeftBtn.setText(R.string.order_check_express);
                mRightBtn.setText(R.string.order_go_evaluate);
            } else if (order.orderState == 0 || order.orderState == 50) {
                mLeftBtn.setText(R.string.order_del);
                mRightBtn.setVisibility(View.GONE);
            }
            // The expiry line shows only for state 10, so it disappears once cancel moves the
            // state to 0.
            mInvalidTimeTv.setVisibility(order.orderState == 10 ? View.VISIBLE : View.GONE);
        }
    }

    private void bindGoods() {
        // Clearing first stops repeated binds, such as the one after a refetch, from stacking
        // duplicate rows.
        mGoodsListLl.removeAllViews();
        if (order.goodsList != null && order.goodsList.size() > 0) {
            for (int i = 0; i < order.goodsList.size(); i++) {
                // Inflating against the container with attachToRoot false gives the row the
                // container's layout params; addView below then attaches it.
                View item = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_shopping_list, mGoodsListLl, false);
                ImageView goodsImgIv = item.findViewById(R.id.goods_img_iv);
                TextView goodsNameTv = item.findViewById(R.id.goods_name_tv);
                TextView goodsSpecTv = item.findViewById(R.id.goods_spec_tv);
                TextView goodsPriceTv = item.findViewById(R.id.goods_price_tv);
                TextView goodsCountTv = item.findViewById(R.id.goods_count_tv);
                View divider = item.findViewById(R.id.divider);
                // Example: with three goods, only the row at index 2 loses its divider.
                if (i == order.goodsList.size() - 1) {
                    divider.setVisibility(View.GONE);//最后一个去掉分隔线
                }
                final Goods goods = order.goodsList.get(i);
                // The image URL is goods.picurl appended to AppConfig.fileUrl, so picurl is a path
                // under that base.
                CommonUtils.loadImage(getContext(), goodsImgIv, AppConfig.fileUrl + goods.picurl, 0, CommonUtils.dipToPx(getContext(), 8.0F), CornerType.ALL);
                if (!TextUtils.isEmpty(goods.name)) {
                    goodsNameTv.setText(goods.name);
                }
                if (!TextUtils.isEmpty(goods.brandName)) {
                    goodsSpecTv.setText(goods.brandName);
                }
                if (!TextUtils.isEmpty(goods.price)) {
                    goodsPriceTv.setText(UiUtils.formatYuan(goods.price, 10));
                }
                // goodsNum is shown unchecked after a multiplication sign, e.g. "×2".
                goodsCountTv.setText("×" + goods.goodsNum);
                mGoodsListLl.addView(item);
            }
        }
    }

    /**
     * The sign is built from params before the sign entry is added, so it covers only order_id;
     * the result is then encrypted and upper-cased. The cancel, confirm, delete and pay requests
     * repeat the same steps.
     */
    private void requestOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        String sign = SignUtils.buildSign(params);
        sign = SignUtils.encrypt(sign);
        params.put("sign", sign.toUpperCase());
        RestClientBuilder.builder()
                .url("order/getOrderDetail")
                .params(params)
                .context(getContext())
                .success(this::onDetailLoaded)
                .loader(this)
                .build()
                .post();
    }

    /**
     * With status 1 the reply's data replaces order and is rendered; any other status only shows
     * msg and leaves order as it was.
     */
    private void onDetailLoaded(String response) {
        OrderDetailModel model = GsonUtils.fromJsonClass(response, OrderDetailModel.class);
        if (model.status == 1) {
            order = model.data;
            bindOrderData();
        } else {
            toast = UiUtils.showToast(model.msg, toast, getContext());
        }
    }

    private void cancelOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        String sign = SignUtils.buildSign(params);
        sign = SignUtils.encrypt(sign);
        params.put("sign", sign.toUpperCase());
        RestClientBuilder.builder()
                .url("order/cancelOrder")
                .params(params)
                .context(getContext())
                .success(this::onCancelResult)
                .loader(this)
                .build()
                .post();
    }

    /**
     * On success the state is set to 0 locally instead of refetching, so the re-render labels the
     * left button order_del and hides the right one; OrderChangedEvent tells other subscribers
     * that the order changed.
     */
    private void onCancelResult(String response) {
        GsonBase base = GsonUtils.fromJsonClass(response, GsonBase.class);
        if (base.status == 1) {
            order.orderState = 0;
            bindOrderData();
            EventBus.getDefault().post(new OrderChangedEvent());
        } else {
            toast = UiUtils.showToast(base.msg, toast, getContext());
        }
    }

    private void confirmOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        String sign = SignUtils.buildSign(params);
        sign = SignUtils.encrypt(sign);
        params.put("sign", sign.toUpperCase());
        RestClientBuilder.builder()
                .url("order/confirmOrder")
                .params(params)
                .context(getContext())
                .success(this::onConfirmResult)
                .loader(this)
                .build()
                .post();
    }

    /**
     * Success moves orderState to 40, so the re-render labels the right button order_go_evaluate
     * and its next press opens EvaluateDelegate.
     */
    private void onConfirmResult(String response) {
        GsonBase base = GsonUtils.fromJsonClass(response, GsonBase.class);
        if (base.status == 1) {
            order.orderState = 40;
            bindOrderData();
            EventBus.getDefault().post(new OrderChangedEvent());
        } else {
            toast = UiUtils.showToast(base.msg, toast, getContext());
        }
    }

    private void deleteOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        String sign = SignUtils.buildSign(params);
        sign = SignUtils.encrypt(sign);
        params.put("sign", sign.toUpperCase());
        RestClientBuilder.builder()
                .url("order/deleteOrder")
                .params(params)
                .context(getContext())
                .success(this::onDeleteResult)
                .loader(this)
                .build()
                .post();
    }

    /**
     * The rebind and the OrderChangedEvent post come before the back press, so subscribers see the
     * change before this page leaves.
     */
    private void onDeleteResult(String response) {
        GsonBase base = GsonUtils.fromJsonClass(response, GsonBase.class);
        if (base.status == 1) {
            order.orderState = 0;
            bindOrderData();
            EventBus.getDefault().post(new OrderChangedEvent());
            getSupportDelegate().getActivity().onBackPressed();
        } else {
            toast = UiUtils.showToast(base.msg, toast, getContext());
        }
    }

    /**
     * Pays by order.tradeNo rather than orderId, with the TextHolder text as pay_type; the dialog
     * is opened only from onBottomButtonClicked after order has loaded.
     */
    private void pay(String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("trade_no", order.tradeNo);
        params.put("pay_type", payType);
        String sign = SignUtils.buildSign(params);
        sign = SignUtils.encrypt(sign);
        params.put("sign", sign.toUpperCase());
        RestClientBuilder.builder()
                .url("payment/excute")
                .params(params)
                .context(getContext())
                .success(this::onPayResult)
                .loader(this)
                .build()
                .post();
    }

    private void onPayResult(String response) {
        GsonBase base = GsonUtils.fromJsonClass(response, GsonBase.class);
        if (base.status == 1) {
            // 是否付款以后台为准，重新取订单
            requestOrderDetail();
        } else {
            toast = UiUtils.showToast(base.msg, toast, getContext());
        }
    }
}
