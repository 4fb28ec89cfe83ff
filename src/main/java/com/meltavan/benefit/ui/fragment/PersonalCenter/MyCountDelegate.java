/*
 * Shows the user's coin balance and a grid of recharge options, then carries a purchase through to
 * payment. onBindView fetches the balance and the option list. Tapping an option records
 * selectedPosition and redraws the check marks, and the pay button sends a signed recharge request
 * whose reply stores tradeNo and opens PayChooseDialog. A TextHolder posted on EventBus sends
 * tradeNo and a pay type to a signed payment request, whose reply is handed to
 * WXPayEntryActivity.pay. A PayResultEvent sets payResult, which onSupportVisible reads to close
 * the screen after success or to show one toast after failure.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.os.Bundle;
import com.blankj.utilcode.util.ToastUtils;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.CoinListAdapter;
import com.meltavan.benefit.event.TextHolder;
import com.meltavan.benefit.event.PayResultEvent;
import com.meltavan.benefit.model.BalanceModel;
import com.meltavan.benefit.model.XingCoinListModel;
import com.meltavan.benefit.model.XingRechargeModel;
import com.meltavan.benefit.ui.dialog.PayChooseDialog;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.wxapi.WXPayEntryActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.ui.widget.Header;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户
 */
public class MyCountDelegate extends LatteDelegate {
    private static final String TAG = "MyCountDelegate";
    /**
     * MyCountDelegate_ViewBinding fills this field and the other bound views from the layout, and
     * its unbind sets them back to null.
     */
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.recyclew)
    RecyclerView mRecyclew;
    @BindView(R.id.commit_pay)
    LinearLayoutCompat mCommitPay;
    /**
     * The adapter gets this same list in initRecyclerView. onCoinListResponse appends to it, and
     * requestRecharge and updateCheckedState index it by grid position, so list order must match
     * the grid.
     */
    private List<XingCoinListModel.DataBean> coinList = new ArrayList<>();
    private CoinListAdapter adapter;
    /**
     * This starts at 0 to match the first option, which is pre-checked when the list loads.
     * requestRecharge reads it only when the list is non-empty.
     */
    private int selectedPosition = 0;
    /**
     * onRechargeResponse sets this and onPayEvent reads it. Until a recharge succeeds it is null,
     * and onPayEvent sends it unchanged.
     */
    private String tradeNo;
    /**
     * The values are -1 for no result yet (or a failure already shown), 0 for paid and 1 for
     * failed. onPayResult sets it and onSupportVisible acts on it.
     */
    private int payResult = -1;

    public static MyCountDelegate newInstance() {
        return new MyCountDelegate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate stays registered until onDestroy, so the two @Subscribe methods still
        // receive events while another screen covers this one.
        EventBus.getDefault().register(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_my_count;
    }


    /**
     * The recycler view is set up before the coin list is requested, so the adapter exists by the
     * time onCoinListResponse calls setNewData.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initHeader(mHeader);
        initRecyclerView();
        requestBalance();
        requestCoinList();
    }

    private void initHeader(Header header) {
        header.setCenterText("我的账户", R.color.header_center, null);
        header.setLeftIcon(R.drawable.ic_header_back, this::onBackClick);
        header.setRightText("购买记录", view -> onRecordsClick(view));
    }

    private void onBackClick(View v) {
        getProxyActivity().onBackPressed();
    }

    private void onRecordsClick(View v) {
        getSupportDelegate().start(new PurchaseRecordsDelegate());
    }

    private void initRecyclerView() {
        adapter = new CoinListAdapter(coinList);
        mRecyclew.setAdapter(adapter);
        // The grid has three columns, so six options fill two rows. Vertical scrolling is switched
        // off in this layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(getProxyActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclew.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * selectedPosition is stored before the redraw, so a later pay click uses the option that was
     * just tapped.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        updateCheckedState(position);
    }

    /**
     * The reply goes to onBalanceResponse. Unlike the list and recharge requests, no loader is
     * passed here.
     */
    private void requestBalance() {
        RestClientBuilder.create()
                .url("xinb/usersum")
                .success(this::onBalanceResponse)
                .delegate(this)
                .build()
                .execute();
    }

    /**
     * On success the balance is shown with the coin suffix, so a userSum of 120 displays as
     * "120星币". On failure the label keeps its previous text and a toast appears.
     */
    private void onBalanceResponse(String response) {
        BalanceModel balanceModel = new Gson().fromJson(response, BalanceModel.class);
        if (balanceModel.isSuccess()) {
            mBalance.setText(String.format("%s星币", balanceModel.getData().getUserSum()));
        } else {
            ToastUtils.showShort("获取余额失败");
        }
    }

    private void requestCoinList() {
        RestClientBuilder.create()
                .url("xinb/findList")
                .loader(getProxyActivity())
                .success(this::onCoinListResponse)
                .delegate(this)
                .build()
                .execute();
    }

    /**
     * A parse error, a null model or a missing data list ends in the catch. The catch shows the
     * exception's message as a toast and leaves coinList unchanged.
     */
    private void onCoinListResponse(String response) {
        try {
            XingCoinListModel model = new Gson().fromJson(response, XingCoinListModel.class);
            if (model.isSuccess()) {
                // The first option is checked to agree with selectedPosition 0. An empty data list
                // throws here, and the catch below passes the message to ToastUtils.showShort.
                model.getData().get(0).setChecked(true);
                // setNewData receives the same list that was just appended to and refreshes the
                // grid from it.
                coinList.addAll(model.getData());
                adapter.setNewData(coinList);
            } else {
                ToastUtils.showShort("获取充值列表失败");
            }
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * The view binding routes only commit_pay clicks here, through a debouncing listener.
     */
    @OnClick(R.id.commit_pay)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.commit_pay:
                requestRecharge();
                break;
            default: break;
        }
    }

    private void requestRecharge() {
        // With no option loaded (the list failed or came back empty) there is nothing to recharge.
        if (coinList.isEmpty()) {
            ToastUtils.showShort("获取充值列表失败");
            return;
        }
        // A LinkedHashMap keeps xinbid before apptype when joinParams walks the map. The same two
        // entries are signed and then sent as parameters.
        Map<String, String> signMap = new LinkedHashMap<>();
        // The empty check above makes the index valid once a list has loaded. selectedPosition
        // comes only from 0 or a tapped grid position.
        signMap.put("xinbid", coinList.get(selectedPosition).getInfoId());
        signMap.put("apptype", "0");
        // The signature is computed over the joined parameters, upper-cased, and sent as "sign"
        // next to the values it covers.
        String mySign = SignUtils.sign(SignUtils.joinParams(signMap)).toUpperCase();
        RestClientBuilder.create()
                .url("xinb/recharge")
                .loader(getProxyActivity())
                .params("sign", mySign)
                .params(signMap)
                .success(this::onRechargeResponse)
                .delegate(this)
                .build()
                .execute();
    }

    private void onRechargeResponse(String response) {
        XingRechargeModel model = new Gson().fromJson(response, XingRechargeModel.class);
        if (model.isSuccess()) {
            // tradeNo is stored before the dialog opens, so the payment request that follows the
            // dialog's TextHolder event can find it.
            tradeNo = model.getData().getTradeNo();
            PayChooseDialog payDialog = new PayChooseDialog(getProxyActivity());
            payDialog.showDialog();
        } else {
            ToastUtils.showShort("生成交易记录失败");
        }
    }

    /**
     * Child index i stands for both the grid position and the coinList index, which assumes child
     * order matches adapter order. Tapping position 2 of six checks child 2 and clears children 0,
     * 1, 3, 4 and 5. Each child must be a LinearLayoutCompat containing the xing_coin_text and
     * rmb_text CheckedTextViews.
     */
    private void updateCheckedState(int position) {
        for (int i = 0; i < mRecyclew.getLayoutManager().getChildCount(); i++) {
            if (i == position) {
                LinearLayoutCompat item = (LinearLayoutCompat) mRecyclew.getLayoutManager().getChildAt(i);
                CheckedTextView xingBiText, rmbText;
                xingBiText = item.findViewById(R.id.xing_coin_text);
                rmbText = item.findViewById(R.id.rmb_text);

                // The model's checked flag is changed together with the views, so it stays in step
                // with what is drawn.
                coinList.get(i).setChecked(true);
                item.setSelected(true);
                xingBiText.setChecked(true);
                rmbText.setChecked(true);
            } else {
                LinearLayoutCompat item = (LinearLayoutCompat) mRecyclew.getLayoutManager().getChildAt(i);
                CheckedTextView xingBiText, rmbText;
                xingBiText = item.findViewById(R.id.xing_coin_text);
                rmbText = item.findViewById(R.id.rmb_text);

                coinList.get(i).setChecked(false);
                item.setSelected(false);
                xingBiText.setChecked(false);
                rmbText.setChecked(false);
            }
        }
    }

    /**
     * The event's text is used as the pay type and paired with the stored tradeNo.
     */
    @Subscribe
    public void onPayEvent(TextHolder textHolder) {
        requestPayment(tradeNo, textHolder.text);
    }

    /**
     * Signing works as in requestRecharge, with trade_no signed before pay_type.
     */
    private void requestPayment(String tradeNo, String payType) {
        Map<String, String> signMap = new LinkedHashMap<>();
        signMap.put("trade_no", tradeNo);
        signMap.put("pay_type", payType);
        String mySign = SignUtils.sign(SignUtils.joinParams(signMap)).toUpperCase();
        RestClientBuilder.create()
                .url("payment/excute")
                .loader(getProxyActivity())
                .params("sign", mySign)
                .params(signMap)
                .success(MyCountDelegate::launchWxPay)
                .delegate(this)
                .build()
                .execute();
    }

    /**
     * A status other than the string "1" shows a failure toast. A missing "data" or "results"
     * object makes getJSONObject throw, and the exception's message is shown instead. optString
     * gives an empty string for any missing field, so the array always holds seven entries.
     */
    private static void launchWxPay(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if ("1".equals(status)) {
                JSONObject results = jsonObject.getJSONObject("data").getJSONObject("results");
                String appId = results.optString("appid");
                String partnerid = results.optString("partnerid");
                String prepayId = results.optString("prepayid");
                String packageValue = results.optString("package");
                String noncestr = results.optString("noncestr");
                String timestamp = results.optString("timestamp");
                String signVal = results.optString("sign");
                // The array order is appid, partnerid, prepayid, package, noncestr, timestamp,
                // sign. pay reads the fields by position.
                WXPayEntryActivity.pay(new String[]{appId, partnerid, prepayId, packageValue, noncestr, timestamp, signVal});
            } else {
                ToastUtils.showShort("支付失败");
            }
        } catch (JSONException e) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * This runs each time the delegate becomes visible again, for example after the payment screen
     * closes. A success recorded in the meantime is acted on here rather than in onPayResult.
     */
    @Override
    public void onSupportVisible() {
        switch (payResult) {
            case 0:
                // The pop is posted to the current thread's looper, so it runs after this
                // visibility callback returns instead of during it.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getSupportDelegate().pop();
                    }
                });
                break;
            case 1:
                ToastUtils.showShort("支付失败请重新支付");
                // Shown once per failed payment, not on every later visibility.
                payResult = -1;
                break;
            default:
                break;
        }
    }

    /**
     * This only records the outcome. The screen reacts when onSupportVisible next runs.
     */
    @Subscribe
    public void onPayResult(PayResultEvent event) {
        // A code of 0 marks the payment as succeeded. Any other value marks it as failed.
        if (event.code == 0) {
            payResult = 0;
        } else {
            payResult = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so events stop arriving once
        // the delegate is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
