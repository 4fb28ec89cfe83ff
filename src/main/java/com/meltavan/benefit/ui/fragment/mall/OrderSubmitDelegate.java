/*
 * Shows the order confirmation screen for the goods passed in its arguments and submits the order.
 * onCreate reads the goods list, pay amount and origin tag from the Bundle that newInstance
 * builds, then registers on the default EventBus. onBindView fills the address, price and goods
 * views and starts two requests: one for the default address and one for the payment
 * configuration. Those responses, and AddressHolder events, fill address and payWayModel. Both
 * fields must be set before a submit click reaches submitOrder, which builds signed parameters
 * from goods, address and payIndex. A successful submit posts OrderSubmittedEvent and replaces
 * this screen with PaySuccessDelegate.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.event.AddressHolder;
import com.meltavan.benefit.event.OrderSubmittedEvent;
import com.meltavan.benefit.model.AddrModel;
import com.meltavan.benefit.model.AddressBean;
import com.meltavan.benefit.model.Goods;
import com.meltavan.benefit.model.OrderPay;
import com.meltavan.benefit.model.OrderPayModel;
import com.meltavan.benefit.model.PayWay;
import com.meltavan.benefit.model.PayWayModel;
import com.meltavan.benefit.ui.fragment.PersonalCenter.AddressDelegate;
import com.meltavan.benefit.utils.CommonUtils;
import com.meltavan.benefit.utils.GsonUtils;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.ui.banner.CornerTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubmitDelegate extends LatteDelegate {

    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.common_message_btn)
    Button mCommonMessageBtn;
    @BindView(R.id.name_phone_tv)
    TextView mNamePhoneTv;
    @BindView(R.id.addr_tv)
    TextView mAddrTv;
    @BindView(R.id.goods_list_ll)
    LinearLayoutCompat mGoodsListLl;
    @BindView(R.id.count_tv)
    TextView mGoodsCountTv;
    @BindView(R.id.goods_list_skip_iv)
    AppCompatImageView mGoodsListSkipIv;
    @BindView(R.id.goods_item)
    View mGoodsItem;
    @BindView(R.id.total_price_tv)
    TextView mTotalPriceTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindViews({R.id.wechat_check_iv, R.id.alipay_check_iv})
    ImageView[] mPayCheckIvs;
    @BindViews({R.id.wechat_iv, R.id.alipay_iv})
    ImageView[] mPayIvs;
    /**
     * Set only when the submit response has status 1; its orderNo and orderId are handed to
     * PaySuccessDelegate.
     */
    private OrderPay orderPay;
    /**
     * Index into both mPayCheckIvs and payWayModel.data. It starts at 0, so the first check view
     * is selected before any click, and it changes only through selectPayMethod.
     */
    private int payIndex;
    /**
     * Null until the default-address response or an AddressHolder event supplies one. While it is
     * null, refreshAddress shows the prompt and a submit click is refused with a toast.
     */
    private AddressBean.DataBean.AddresssBean address;
    /**
     * Its size chooses between the single-item row and the thumbnail strip, and each element
     * becomes one entry of goods_list on submit.
     */
    private ArrayList<Goods> goods;
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constant.
     */
    public static final String GOODS_LIST_KEY = "goods_list";
    public static final String PAY_NUM_KEY = "pay_num";
    public static final String WHERE_FROM_KEY = "where_from";
    /**
     * Amount string shown in both price views and passed on to PaySuccessDelegate. For the total
     * text only, a null or empty value is replaced by an empty string.
     */
    private String payNum;
    /**
     * Compared with ShoppingCartDelegate's simple class name in submitOrder to decide which id
     * goes into goods_id and whether cart_ids gets filled.
     */
    private String whereFrom;
    /**
     * Last parsed payment configuration; a submit click is ignored until it is non-null and has a
     * non-empty data list.
     */
    private PayWayModel payWayModel;
    /**
     * Passed to each UiUtils.showToast call; the response handlers store the returned value back
     * here.
     */
    private Toast toast;

    /**
     * Packs the three inputs under the key constants as fragment arguments, so onCreate can read
     * them back.
     */
    public static OrderSubmitDelegate newInstance(ArrayList<Goods> goods, String payNum, String whereFrom) {
        final OrderSubmitDelegate orderSubmitDelegate = new OrderSubmitDelegate();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GOODS_LIST_KEY, goods);
        bundle.putString(PAY_NUM_KEY, payNum);
        bundle.putString(WHERE_FROM_KEY, whereFrom);
        orderSubmitDelegate.setArguments(bundle);
        return orderSubmitDelegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; registration must happen before addrEvent can
        // receive an AddressHolder.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // Without arguments, goods, payNum and whereFrom all stay null, and onBindView then draws
        // no goods rows.
        if (bundle != null) {
            goods = (ArrayList<Goods>) bundle.getSerializable(GOODS_LIST_KEY);
            payNum = bundle.getString(PAY_NUM_KEY);
            whereFrom = bundle.getString(WHERE_FROM_KEY);
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_submit_order;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        mCommonMessageBtn.setVisibility(View.INVISIBLE);
        mCommonTitleText.setText(R.string.order_submit_title);
        // address is normally still null at this point, so this shows the prompt until the
        // default-address response arrives.
        refreshAddress();

        // Example: with payNum "99.00" the goods_price_prefix format gets "99.00" as its argument;
        // with null or "" it gets an empty string.
        final String priceTotal = String.format(getString(R.string.goods_price_prefix), TextUtils.isEmpty(payNum) ? "" : payNum);
        mTotalPriceTv.setText(priceTotal);
        mPriceTv.setText(UiUtils.formatYuan(payNum, 13));

        // A null or empty list leaves both the single-item row and the thumbnail strip in their
        // layout default state.
        if (goods != null && goods.size() > 0) {
            if (goods.size() == 1) {  // 只有一件商品
                mGoodsItem.setVisibility(View.VISIBLE);
                // The single row gets 15 dp of right padding, converted to pixels, and its divider
                // is hidden because no row follows it.
                mGoodsItem.setPadding(0, 0, CommonUtils.dipToPx(getContext(), 15), 0);
                ImageView goodsImgIv = mGoodsItem.findViewById(R.id.goods_img_iv);
                TextView goodsNameTv = mGoodsItem.findViewById(R.id.goods_name_tv);
                TextView goodsSpecTv = mGoodsItem.findViewById(R.id.goods_spec_tv);
                TextView goodsPriceTv = mGoodsItem.findViewById(R.id.goods_price_tv);
                TextView goodsCountTv = mGoodsItem.findViewById(R.id.goods_count_tv);
                View divider = mGoodsItem.findViewById(R.id.divider);
                divider.setVisibility(View.GONE);

                Goods item = goods.get(0);
                // The URL is fileUrl followed by picurl, as in the cart and order detail rows.
                CommonUtils.loadImage(getContext(), goodsImgIv, AppConfig.fileUrl + item.picurl,
                        R.drawable.ic_cart_placeholder, CommonUtils.dipToPx(getContext(), 8), CornerTransform.CornerType.ALL);
                // Each text view is overwritten only when its field is non-empty, so an empty
                // field keeps the layout's text.
                if (!TextUtils.isEmpty(item.name)) {
                    goodsNameTv.setText(item.name);
                }
                if (!TextUtils.isEmpty(item.brandName)) {
                    goodsSpecTv.setText(item.brandName);
                }
                if (!TextUtils.isEmpty(item.price)) {
                    goodsPriceTv.setText(UiUtils.formatYuan(item.price, 10));
                }
                // goodsNum is concatenated as is, so a value of 2 shows as ×2.
                goodsCountTv.setText("×" + item.goodsNum);
            } else {
                mGoodsItem.setVisibility(View.GONE);
                // The count text uses the full list size while at most three thumbnails are drawn;
                // for example, 5 goods show the count 5 and the first three images.
                mGoodsCountTv.setText(String.format(getString(R.string.order_submit_goods_count), goods.size()));

                // Caps the strip at three images: a size of 2 gives 2 thumbnails, a size of 7
                // gives 3.
                int thumbnailCount = goods.size() > 3 ? 3 : goods.size();
                for (int i = 0; i < thumbnailCount; i++) {
                    addGoodsThumbnail(goods.get(i).picurl);
                }
            }
        }

        // Applies the check state for the current payIndex (0 on first bind) before the pay
        // configuration arrives.
        selectPayMethod(payIndex);
        // Both requests run asynchronously. Their success handlers fill address and payWayModel,
        // which the submit branch of onViewClicked checks.
        requestDefaultAddress();
        requestPayConfig();
    }

    /**
     * 刷新地址显示
     */
    private void refreshAddress() {
        // Runs on bind and each time a new address arrives, so it handles both states. With city
        // "X" and address "Y" the line reads "XY"; an empty city leaves just the address.
        if (address != null) {
            mNamePhoneTv.setText(String.format(getString(R.string.order_submit_addr_name_phone), address.getAcceptName(), address.getLinkPhone()));
            mAddrTv.setVisibility(View.VISIBLE);
            mAddrTv.setText((!TextUtils.isEmpty(address.getAcceptCity()) ? address.getAcceptCity() : "") + address.getAcceptAddr());
        } else {
            mNamePhoneTv.setText(R.string.order_submit_addr_prompt);
            mAddrTv.setVisibility(View.GONE);
        }
    }

    /**
     * 添加商品缩略图
     */
    private void addGoodsThumbnail(String logo) {
        // Each call appends one 60 dp square image with a 15 dp right margin to mGoodsListLl. The
        // view is added to the strip before its image load starts.
        ImageView goodsIv = new ImageView(getContext());
        int thumbWidth = CommonUtils.dipToPx(getContext(), 60);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(thumbWidth, thumbWidth);
        layoutParams.rightMargin = CommonUtils.dipToPx(getContext(), 15);
        goodsIv.setLayoutParams(layoutParams);
        mGoodsListLl.addView(goodsIv);
        CommonUtils.loadImage(getContext(), goodsIv, AppConfig.fileUrl + logo,
                R.drawable.ic_cart_placeholder, CommonUtils.dipToPx(getContext(), 8), CornerTransform.CornerType.ALL);
    }

    /**
     * 选择支付方式
     *
     * @param index 支付方式
     */
    private void selectPayMethod(int index) {
        // Stores the index for submitOrder and marks the check view at that index as selected. An
        // index outside 0..1 leaves both check views unselected.
        this.payIndex = index;
        for (int i = 0; i < mPayCheckIvs.length; i++) {
            mPayCheckIvs[i].setSelected(i == index);
        }
    }

    @OnClick({R.id.common_back_btn, R.id.addr_cl, R.id.goods_list_cl, R.id.submit_btn, R.id.wechat_check_iv, R.id.alipay_check_iv})
    public void onViewClicked(View view) {
        // All six ids listed in @OnClick arrive here; the switch picks the action by view id.
        switch (view.getId()) {
            case R.id.common_back_btn:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            // The address screen is told where it was opened from: this class's simple name goes
            // in under AddressDelegate's simple name as the key.
            case R.id.addr_cl:
                AddressDelegate addressDelegate = new AddressDelegate();
                Bundle bundle = new Bundle();
                bundle.putString(AddressDelegate.class.getSimpleName(), OrderSubmitDelegate.class.getSimpleName());
                addressDelegate.setArguments(bundle);
                getSupportDelegate().start(addressDelegate);
                break;
            case R.id.goods_list_cl:
                // The full list screen opens only for two or more goods, because a single item is
                // already shown in full.
                if (goods.size() > 1)
                    getSupportDelegate().start(GoodsShoppingListDelegate.newInstance(goods));
                break;
            // Indexes 0 and 1 match the order of mPayCheckIvs and of payWayModel.data.
            case R.id.wechat_check_iv:
                selectPayMethod(0);
                break;
            case R.id.alipay_check_iv:
                selectPayMethod(1);
                break;
            case R.id.submit_btn:
                // The address check comes first, so if neither address nor pay configuration is
                // present the user sees the address toast.
                if (address == null) {
                    UiUtils.showToast(R.string.order_addr_prompt, toast, getContext());
                    return;
                }
                // 付款方式还没取到（或一个也没有）时不提交
                if (payWayModel == null || payWayModel.data == null || payWayModel.data.isEmpty()) {
                    return;
                }
                submitOrder();
                break;
        }
    }

    @Subscribe
    public void addrEvent(AddressHolder addressHolder) {
        // An event with a null address is ignored and the current address stays.
        if (addressHolder.address != null) {
            address = addressHolder.address;
            refreshAddress();
        }
    }

    /**
     * 请求默认收货地址
     */
    private void requestDefaultAddress() {

        // Shows a loader tied to the context and binds the request to this delegate. Only a
        // success callback is set, so address changes only through onDefaultAddressLoaded.
        RestClientBuilder.builder()
                .url("member/getDefAddr")
                .loader(getContext())
                .success(response -> {
                    onDefaultAddressLoaded(response);
                })
                .delegate(this)
                .build()
                .execute();
    }

    /**
     * 成功获取默认收货地址
     */
    private void onDefaultAddressLoaded(String response) {
        final AddrModel addrModel = GsonUtils.fromJsonClass(response, AddrModel.class);
        // Only status 1 takes the address; the server message is toasted in every case, success
        // included.
        if (addrModel.status == 1) {
            address = addrModel.data;
            refreshAddress();
        }
        toast = UiUtils.showToast(addrModel.msg, toast, getContext());
    }

    /**
     * 请求支付配置
     */
    private void requestPayConfig() {

        // Unlike the address request, this one sets no loader; payWayModel is assigned only in the
        // success path.
        RestClientBuilder.builder()
                .url("payment/getPayCfg")
                .success(response -> {
                    onPayConfigLoaded(response);
                })
                .delegate(this)
                .build()
                .execute();
    }

    /**
     * 成功获取支付配置
     */
    private void onPayConfigLoaded(String response) {
        // Stored before the status check, so a non-1 status still leaves a non-null model and the
        // submit guard then looks only at its data list.
        payWayModel = GsonUtils.fromJsonClass(response, PayWayModel.class);
        if (payWayModel.status == 1) {
            // Walks both slots. With no methods, both check and icon views are hidden. With one,
            // only slot 0 stays and shows ic_wechat when its payType is "1", ic_alipay otherwise.
            // With two or more, slot i shows the icon for data[i].
            for (int i = 0; i < mPayCheckIvs.length; i++) {
                if (payWayModel.data == null || payWayModel.data.size() == 0) {
                    mPayCheckIvs[i].setVisibility(View.GONE);
                    mPayIvs[i].setVisibility(View.GONE);
                } else if (payWayModel.data.size() == 1) {
                    mPayCheckIvs[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    mPayIvs[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    if (i == 0) {
                        PayWay payWay = payWayModel.data.get(0);
                        mPayIvs[i].setImageResource("1".equals(payWay.payType) ? R.drawable.ic_wechat : R.drawable.ic_alipay);
                    }
                } else {
                    PayWay payWay = payWayModel.data.get(i);
                    mPayIvs[i].setImageResource("1".equals(payWay.payType) ? R.drawable.ic_wechat : R.drawable.ic_alipay);
                }
            }
        }
        toast = UiUtils.showToast(payWayModel.msg, toast, getContext());
    }

    /**
     * 提交订单
     */
    private void submitOrder() {

        JSONArray goodsArray = new JSONArray();
        StringBuilder cartIdSb = new StringBuilder();
        // Builds one JSON object per goods item, each carrying goods_id, num and price.
        for (int i = 0; i < goods.size(); i++) {
            Goods item = goods.get(i);
            JSONObject object = new JSONObject();
            try {
                // From the cart, goods_id is goodsId and infoId is collected for cart_ids; from
                // anywhere else, goods_id is infoId and cart_ids stays empty.
                if (whereFrom.equals(ShoppingCartDelegate.class.getSimpleName())) {
                    cartIdSb.append(item.infoId).append(",");
                    object.put("goods_id", item.goodsId);
                } else {
                    object.put("goods_id", item.infoId);
                }
                object.put("num", item.goodsNum);
                object.put("price", item.price);
                goodsArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing comma: infoIds 11 and 12 give "11,12," and then "11,12".
        if (!TextUtils.isEmpty(cartIdSb)) {
            cartIdSb.deleteCharAt(cartIdSb.length() - 1);
        }
        // An empty array is sent as an empty string instead of "[]".
        String goodsJson = goodsArray.length() > 0 ? goodsArray.toString() : "";

        final Map<String, String> params = new HashMap<>();
        params.put("goods_list", goodsJson);
        params.put("cart_ids", TextUtils.isEmpty(cartIdSb) ? "" : cartIdSb.toString());
        if (address != null)
            params.put("address_id", address.getInfoId());
        // With a single method, its payType is sent whatever payIndex is; with several, the entry
        // at payIndex is used.
        params.put("pay_type", String.valueOf(payWayModel.data.size() == 1 ? payWayModel.data.get(0).payType : payWayModel.data.get(payIndex).payType));

        //签名
        String sign = SignUtils.sign(SignUtils.buildSignContent(params)).toUpperCase();
        // The sign is computed over params before "sign" is added, so the key itself is not in the
        // signed content; the sign is uppercased before sending.
        params.put("sign", sign);

        // Sends the signed params and shows a loader while the request runs.
        RestClientBuilder.builder()
                .url("order/submitOrder")
                .params(params)
                .loader(getContext())
                .success(response -> {
                    onOrderSubmitted(response);
                })
                .delegate(this)
                .build()
                .execute();
    }

    /**
     * 成功提交订单
     */
    private void onOrderSubmitted(String response) {
        final OrderPayModel orderPayModel = GsonUtils.fromJsonClass(response, OrderPayModel.class);
        // On status 1, the event is posted and the button disabled before startWithPop replaces
        // this screen, passing the order number, the order id and the original payNum. Any other
        // status only toasts the server message and leaves the button enabled.
        if (orderPayModel.status == 1) {
            orderPay = orderPayModel.data;
            EventBus.getDefault().post(new OrderSubmittedEvent());
            mSubmitBtn.setEnabled(false);
            getSupportDelegate().startWithPop(PaySuccessDelegate.newInstance(orderPay.orderNo, orderPay.orderId, payNum));
        } else {
            toast = UiUtils.showToast(orderPayModel.msg, toast, getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
