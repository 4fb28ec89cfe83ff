/*
 * Shows the orders of one tab and handles actions on them. newInstance stores the tab index in the
 * arguments. onCreate reads it back and registers with EventBus, and onBindView loads orders for
 * the state code of that tab. loadOrders signs its request and, on success, keeps the parsed
 * response in orderRecord and rebuilds the list adapter. Each row tap records selectedIndex and,
 * depending on the tab and the order's state, opens details or attaches pay, track, confirm or
 * evaluate actions. openOrderDetail, confirmReceipt and the pay handler read orderRecord at
 * selectedIndex, so they need a successful load first. An OrderChangedEvent reloads the list, and
 * a TextHolder event pays.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.OrderPaymentAdapter;
import com.meltavan.benefit.converter.OrderRecordConverter;
import com.meltavan.benefit.event.OrderChangedEvent;
import com.meltavan.benefit.event.TextHolder;
import com.meltavan.benefit.model.Goods;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.model.OrderRecordBean;
import com.meltavan.benefit.ui.dialog.PayChooseDialog;
import com.meltavan.benefit.ui.fragment.login.LoginSelectionDelegate;
import com.meltavan.benefit.ui.fragment.mall.EvaluateDelegate;
import com.meltavan.benefit.ui.fragment.mall.ExpressInfoDelegate;
import com.meltavan.benefit.ui.fragment.mall.OrderDetailDelegate;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.SpacingDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 各种订单记录
 */

public class OrderRecordPageCollectionDelegate extends LatteDelegate {
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;

    /**
     * Tab index 0 to 4, read from the arguments in onCreate. It stays 0 (all orders) when no
     * arguments are set.
     */
    private int position;
    private OrderRecordConverter dataConverter;
    private OrderPaymentAdapter adapter;
    private List<MultipleItemEntity> items;
    /**
     * Null until the first successful load. Tap handlers dereference it, and its list indexes must
     * line up with the adapter's rows.
     */
    private OrderRecordBean orderRecord;
    /**
     * Row index of the last tapped item. openOrderDetail, confirmReceipt and the TextHolder pay
     * handler read it.
     */
    private int selectedIndex;
    /**
     * Created in onBindView. Its showing state also decides which page responds to a TextHolder
     * event.
     */
    private PayChooseDialog payDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one newInstance writes, including its spelling.
            position = getArguments().getInt("MESSAGE_POSTION");
        }
        dataConverter = new OrderRecordConverter();
        // Paired with the unregister in onDestroy. Without that unregister, the bus would keep
        // calling a destroyed page.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public static OrderRecordPageCollectionDelegate newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("MESSAGE_POSTION", position);
        final OrderRecordPageCollectionDelegate fragment = new OrderRecordPageCollectionDelegate();
        // Arguments survive fragment re-creation, unlike constructor parameters, so the tab index
        // is passed this way.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_order_viewpage;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        rvMessage.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        payDialog = new PayChooseDialog(getHostActivity());
        // Tab to state filter: 0 lists every state (empty string), and 1 to 4 map to "10", "20",
        // "30" and "40". For example, tab 2 requests orderState "20". Any other index loads
        // nothing.
        switch (position) {
            case 0:
                loadOrders("order/getOrderList", "");
                break;
            case 1:
               loadOrders("order/getOrderList", "10");
                break;
            case 2:
                loadOrders("order/getOrderList", "20");
                break;
            case 3:
                loadOrders("order/getOrderList", "30");
                break;
            case 4:
                loadOrders("order/getOrderList", "40");
                break;
        }
        rvMessage.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // Adds 20 units of spacing between rows, through the library's SpacingDecoration.
        rvMessage.addItemDecoration(new SpacingDecoration(20));
        rvMessage.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The action views are looked up inside the tapped row, and their listeners are
                // set during this tap. Each new tap replaces the listeners those views held
                // before.
                RelativeLayout rl = view.findViewById(R.id.rl);
                TextView btn_tv = view.findViewById(R.id.btn_tv);
                TextView btns_tv = view.findViewById(R.id.btns_tv);
                // position here is the adapter row, used later as an index into orderRecord's
                // order list.
                selectedIndex = position;
                // Qualified with the class name because the callback's own position parameter
                // shadows the tab index field.
                switch (OrderRecordPageCollectionDelegate.this.position) {
                    case 0:
                    case 4:
                        rl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrderDetail();
                            }
                        });
                        // On tabs 0 and 4 the buttons depend on each order's state. States other
                        // than 10, 30 and 40 get no button listener.
                        switch (orderRecord.getData().getList().get(position).getOrderState()) {
                            // 待付款
                            case 10:
                                // State 10: btns_tv only shows the pay dialog. The payment itself
                                // is sent by the TextHolder handler once a pay type is chosen.
                                btns_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        payDialog.showDialog();
                                    }
                                });
                                break;
                            // 待收货
                            case 30:
                                // State 30: btn_tv opens the express tracking page for this
                                // order's infoId.
                                btn_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getSupportDelegate().start(ExpressInfoDelegate.newInstance(orderRecord.getData().getList().get(position).getInfoId()));
                                    }
                                });
                                // btns_tv asks to confirm receipt. Its positive button repeats
                                // confirmReceipt's request inline, using the row position captured
                                // here instead of selectedIndex.
                                btns_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
                                        builder.setTitle("要确认收货吗？");
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {
                                                // position is the final row index captured from this
                                                // tap, so the request uses the tapped row even if
                                                // selectedIndex changes later.
                                                String order_id = orderRecord.getData().getList().get(position).getInfoId();
                                                Map<String, String> map = new LinkedHashMap<>();
                                                map.put("order_id", order_id);
                                                String buildSignContent = RsaSignUtil.buildSignContent(map);
                                                // Same signing steps as loadOrders: the ordered map
                                                // is turned into sign content, digested and
                                                // uppercased. The result is sent with the same
                                                // order_id.
                                                final String sign = SignUtils.digest(buildSignContent).toUpperCase();
                                                RestClientBuilder.create().url("order/confirmOrder")
                                                        .params("order_id", order_id)
                                                        .params("sign", sign)
                                                        .context(getContext())
                                                        .success(new SuccessCallback() {
                                                            @Override
                                                            public void onSuccess(String response) {
                                                                Gson gson = new Gson();
                                                                LoginBean resultBean = gson.fromJson(response, LoginBean.class);
                                                                // Both branches show the server's msg. The list is
                                                                // not reloaded here.
                                                                if (resultBean.getStatus() == 1) {
                                                                    Toast.makeText(_mActivity, "" + resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    Toast.makeText(_mActivity, "" + resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        })
                                                        .build()
                                                        .send();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                        // AlertDialog returns its buttons only after show(), so
                                        // the button colours are set after the dialog is shown.
                                        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                        positiveButton.setTextColor(getResources().getColor(R.color.primary_blue));
                                        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                        negativeButton.setTextColor(getResources().getColor(R.color.primary_blue));
                                    }
                                });
                                break;
                            // 待评价
                            case 40:
                                // State 40: btns_tv opens the evaluation page with the order's
                                // goods.
                                btns_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<OrderRecordBean.DataBean.ListBean.GoodsListBean> goodsList = orderRecord.getData().getList().get(position).getGoodsList();
                                        ArrayList<Goods> goodsToEvaluate = new ArrayList<>();
                                        // Each goods entry copies only the goods id and picture
                                        // URL. An order with no goods gives an empty list.
                                        for (OrderRecordBean.DataBean.ListBean.GoodsListBean good : goodsList) {
                                            Goods evaluationGoods = new Goods();
                                            evaluationGoods.goodsId = good.getGoodsId();
                                            evaluationGoods.picurl = good.getPicurl();
                                            goodsToEvaluate.add(evaluationGoods);
                                        }
                                        // The order's infoId is passed too, so the evaluation is
                                        // tied to this order.
                                        getSupportDelegate().start(EvaluateDelegate.newInstance(goodsToEvaluate,orderRecord.getData().getList().get(position).getInfoId()));
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                        break;
                    // Tabs 1 and 2 attach no listeners. Any tap on the row opens the order details
                    // at once.
                    case 1:
                        openOrderDetail();
                        break;
                    case 2:
                        openOrderDetail();
                        break;
                    case 3:
                        // On tab 3, the row opens the order details and btns_tv asks to confirm
                        // receipt.
                        rl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrderDetail();
                            }
                        });
                        btns_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
                                builder.setTitle("要确认收货吗？");
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        // Uses selectedIndex, which this tap just set to the row.
                                        confirmReceipt();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.primary_blue));
                                Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                negativeButton.setTextColor(getResources().getColor(R.color.primary_blue));
                            }
                        });
                        break;
                }
            }

            // Long clicks and child clicks are ignored. Only onItemClick acts.
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    //获取订单列表
    public void loadOrders(String url, String orderState) {
        // LinkedHashMap keeps insertion order, so the sign content is built from orderState,
        // pageNo and pageSize in that order. The sent parameters carry the same values, so only
        // the first page of 15 orders is requested.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("orderState", orderState);
        map.put("pageNo", "1");
        map.put("pageSize", "15");
        String buildSignContent = RsaSignUtil.buildSignContent(map);
        // The uppercase digest of the sign content goes with the request as "sign".
        final String sign = SignUtils.digest(buildSignContent).toUpperCase();
        RestClientBuilder.create()
                .url(url)
                .params("orderState", orderState)
                .params("pageNo",1)
                .params("pageSize", 15)
                .params("sign", sign)
                .context(getContext())
                .delegate(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // One Gson instance parses the same response twice: once for status and
                        // once in full.
                        Gson gson = new Gson();
                        // The JSON is parsed first only to read status and msg.
                        LoginBean resultBean = gson.fromJson(response, LoginBean.class);
                        // Status 1 is success. Any other status shows the message, marks the user
                        // as logged out and opens the login page, and the shown list keeps its
                        // orderRecord.
                        if (resultBean.getStatus() == 1){
                            orderRecord = gson.fromJson(response, OrderRecordBean.class);
                            // The converter turns the same JSON into list items. A new adapter
                            // replaces the old one on each successful load, so a reload shows
                            // fresh rows.
                            items = dataConverter
                                    .setJsonData(response)
                                    .convert();
                            adapter = new OrderPaymentAdapter(items);
                            rvMessage.setAdapter(adapter);
                        }else {
                            Toast.makeText(_mActivity, "" + resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                            //退出登录
                            LoginManager.setLoggedIn(false);
                            // Started through the proxy activity, so the login page opens on the
                            // activity's stack and not inside this pager page.
                            getProxyActivity().getSupportDelegate().start(new LoginSelectionDelegate());
                        }

                    }
                })
                .build()
                .send();
    }
    //确认收货
    private void confirmReceipt() {
        // Reads the order at selectedIndex. orderRecord must be loaded and the index must be in
        // range, or this throws.
        String order_id = orderRecord.getData().getList().get(selectedIndex).getInfoId();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("order_id", order_id);
        String buildSignContent = RsaSignUtil.buildSignContent(map);
        final String sign = SignUtils.digest(buildSignContent).toUpperCase();
        RestClientBuilder.create()
                .url("order/confirmOrder")
                .params("order_id", order_id)
                .params("sign", sign)
                .context(getContext())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        LoginBean resultBean = gson.fromJson(response, LoginBean.class);
                        // Both outcomes only show the server's msg. No reload follows.
                        if (resultBean.getStatus() == 1) {
                            Toast.makeText(_mActivity, "" + resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(_mActivity, "" + resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .build()
                .send();
    }


    /**
     * Reloads this page with the same tab to state mapping as onBindView, so every registered tab
     * page refreshes when the event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderChangedEvent message) {
        switch (position) {
            case 0:
                loadOrders("order/getOrderList", "");
                break;
            case 1:
                loadOrders("order/getOrderList", "10");
                break;
            case 2:
                loadOrders("order/getOrderList", "20");
                break;
            case 3:
                loadOrders("order/getOrderList", "30");
                break;
            case 4:
                loadOrders("order/getOrderList", "40");
                break;
        }
    }

    private void openOrderDetail() {
        // Opens details for the order at selectedIndex, looked up by its infoId.
        OrderDetailDelegate delegate = OrderDetailDelegate.newInstance(orderRecord.getData().getList().get(selectedIndex).getInfoId());
        getProxyActivity().getSupportDelegate().start(delegate);
    }

    /**
     * Pays the order at selectedIndex with the chosen pay type, as the order detail does. The other
     * tab pages and an open order detail hear the same event, so only the page whose dialog is
     * still showing (it is dismissed after the post) pays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextHolder message) {
        // Ignored unless this page's own pay dialog is open.
        if (!payDialog.isShowing()) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        // trade_no comes from the selected order, and pay_type is the text carried by the event.
        params.put("trade_no", orderRecord.getData().getList().get(selectedIndex).getTradeNo());
        params.put("pay_type", message.text);
        // This request is signed with buildSign and encrypt over the map that holds trade_no and
        // pay_type. The sign is then added to the same map, so all three are sent together.
        params.put("sign", SignUtils.encrypt(SignUtils.buildSign(params)).toUpperCase());
        RestClientBuilder.create()
                .url("payment/excute")
                .params(params)
                .context(getContext())
                .delegate(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoginBean resultBean = new Gson().fromJson(response, LoginBean.class);
                        // The server's msg is shown whatever the status. The list is not reloaded.
                        Toast.makeText(_mActivity, "" + resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                })
                .build()
                .send();
    }
}
