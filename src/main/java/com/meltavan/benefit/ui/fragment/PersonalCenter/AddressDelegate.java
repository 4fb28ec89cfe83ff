/*
 * Manages the delivery-address list. It fetches member/getAddrList, shows the rows through
 * AddressListAdapter, and lets the user set a default, edit, delete or add an address. Setting a
 * default and deleting both send the address id with a signature built from that id, then reload
 * the list on success. Editing and adding open EditorsAddress, and a DelegateBean event of type 1
 * also triggers a reload. When the screen is opened with the OrderSubmitDelegate tag, tapping a
 * row instead posts that address as an AddressHolder and pops this screen.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.AddressListAdapter;
import com.meltavan.benefit.event.AddressHolder;
import com.meltavan.benefit.model.AddressBean;
import com.meltavan.benefit.model.DelegateBean;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.model.convert.AddressConverter;
import com.meltavan.benefit.ui.fragment.mall.OrderSubmitDelegate;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 管理配送地址页面
 */

public class AddressDelegate extends LatteDelegate {
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    Unbinder unbinder;
    /**
     * Parsed copy of the last list reply that had status 1; the row handlers index its address
     * list by adapter position.
     */
    private AddressBean addressBean;
    private AddressListAdapter adapter;
    private List<MultipleItemEntity> addressList;
    /**
     * Simple name of the class that opened this screen, read from the arguments under this class's
     * simple name; only OrderSubmitDelegate changes what a row tap does.
     */
    private String sourceTag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceTag = this.getArguments().getString(AddressDelegate.class.getSimpleName());
        // Registration here is paired with unregister in onDestroy, so reload events arrive at any
        // time from onCreate to onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_address;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        commonTitleText.setText("收货地址管理");
        commonMessageBtn.setVisibility(View.GONE);
        rvAddress.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        // The request is asynchronous, so the touch listener below is attached before any rows
        // exist.
        this.loadAddressList();

        // Each call to onItemClick() looks up the touched row's child views and replaces their click
        // listeners, capturing that row's position.
        rvAddress.addOnItemTouchListener(new SimpleClickListener() {
            private TextView addressTv;
            private RelativeLayout editLayout;
            private RelativeLayout deleteLayout;
            private ImageView selectIconIv;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The lookups run on the tapped row's view, so these four fields are overwritten
                // on each tap and refer to the latest row tapped.
                addressTv = view.findViewById(R.id.address_tvs);
                selectIconIv = view.findViewById(R.id.rb_iv);
                deleteLayout = view.findViewById(R.id.rl_2);
                editLayout = view.findViewById(R.id.rl_1);

                addressTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The colour and icon change right away, before the server answers; the
                        // reload after success rebuilds the rows from the reply.
                        addressTv.setTextColor(Color.parseColor("#84B7FA"));
                        selectIconIv.setImageResource(R.drawable.ich_elivery_address_management_selected);
                        // The position is used as an index into addressBean's address list, so
                        // that list is taken to be in the same order as the adapter rows.
                        setDefaultAddress(addressBean.getData().getAddresss().get(position).getInfoId());
                    }
                });

                editLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String addressId = addressBean.getData().getAddresss().get(position).getInfoId();
                        // Mode 1 with an existing id opens the editor on that address; the add
                        // button uses mode 0 with an empty id.
                        EditorsAddress editorsAddress = EditorsAddress.newInstance(addressId, 1);
                        getSupportDelegate().start(editorsAddress);
                    }
                });

                deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAddress(addressBean.getData().getAddresss().get(position).getInfoId());
                    }
                });
            }

            // Long presses and child-view clicks are left unhandled.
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

    public void loadAddressList() {
        RestClientBuilder.create().url("member/getAddrList")
                .loader(getContext())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is parsed first only to read its status field.
                        LoginBean statusBean = new Gson().fromJson(response, LoginBean.class);
                        // Only status 1 replaces addressBean, which the row click handlers read,
                        // and rebuilds the adapter; on any other status the previous list and
                        // addressBean stay.
                        if (statusBean.getStatus() == 1) {
                            addressBean = new Gson().fromJson(response, AddressBean.class);
                            // The rows come from the raw reply through AddressConverter,
                            // separately from addressBean.
                            adapter = new AddressListAdapter(new AddressConverter().setJsonData(response).convert());
                            rvAddress.setAdapter(adapter);

                            //添加item监听
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Outside the order flow, the adapter's item click does
                                    // nothing; selection and editing go through the touch listener
                                    // above.
                                    if (OrderSubmitDelegate.class.getSimpleName().equals(sourceTag)) {
                                        // If the row entity is null, an empty address is still
                                        // posted, so the receiver always gets an event.
                                        AddressBean.DataBean.AddresssBean selectAddress = new AddressBean.DataBean.AddresssBean();
                                        // AddressDelegate.this is needed because the callback's
                                        // own parameter is also named adapter.
                                        MultipleItemEntity addressItem = AddressDelegate.this.adapter.getData().get(position);
                                        if(addressItem!=null){
                                            selectAddress.setInfoId((String) addressItem.getField(MultipleFields.ID));
                                            selectAddress.setAcceptName((String)addressItem.getField(MultipleFields.NAME));
                                            selectAddress.setLinkPhone((String)addressItem.getField(MultipleFields.PHONE));
                                            selectAddress.setAcceptAddr((String)addressItem.getField(MultipleFields.ADDRESS));
                                        }

                                        EventBus.getDefault().post(new AddressHolder(selectAddress));
                                        getSupportDelegate().pop();
                                    }
                                }
                            });
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Sends the id and a signature over it to member/setDefault; the reply body is not checked,
     * and any success callback reloads the full list.
     */
    public void setDefaultAddress(String addressId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", addressId);
        // The sign content is built from the one-entry map, and SignUtils' result is upper-cased
        // before it is sent.
        String content = RsaSignUtil.buildSignContent(params);
        String sign = SignUtils.sign(content).toUpperCase();

        RestClientBuilder.create().url("member/setDefault").params("id", addressId).params("sign", sign).loader(getContext()).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // 后台改完再刷新列表
                loadAddressList();
            }
        }).build().execute();
    }

    /**
     * Makes the same signed-id request as setDefaultAddress, but to member/delAddr; the delete is
     * sent as soon as it is tapped, with no confirmation step.
     */
    public void deleteAddress(String addressId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", addressId);
        String content = RsaSignUtil.buildSignContent(params);
        String sign = SignUtils.sign(content).toUpperCase();

        RestClientBuilder.create().url("member/delAddr").params("id", addressId).params("sign", sign).loader(getContext()).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                loadAddressList();
            }
        }).build().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 增加收货地址
     */
    @OnClick(R.id.btn)
    public void onViewClicked() {
        // An empty id with mode 0 opens the editor for a new address.
        EditorsAddress editorsAddress = EditorsAddress.newInstance("", 0);
        getSupportDelegate().start(editorsAddress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelegateBean message) {
        // Only type 1 triggers a reload; events of other types are ignored.
        if (message.getType() == 1) {
            loadAddressList();
        }
    }

    @OnClick(R.id.common_back_btn)
    public void onBackClicked() {
        getSupportDelegate().getActivity().onBackPressed();
    }
}
