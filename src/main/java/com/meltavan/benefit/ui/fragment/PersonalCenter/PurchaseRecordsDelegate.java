/*
 * Shows the Xing coin purchase records. On view binding it sets the title, hides the message
 * button and requests the log list once. A reply with status 1 is converted twice, first for
 * spending records and then for recharge records, and the two lists are joined in that order into
 * one RecordAdapter, which formats each row by its item type.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.model.convert.XbLogListConverter;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 星币购买记录：消费记录在前，充值记录在后
 */
public class PurchaseRecordsDelegate extends LatteDelegate {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.rv_records)
    RecyclerView rvRecords;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_purchase_records;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        commonTitleText.setText("购买记录");
        commonMessageBtn.setVisibility(View.GONE);
        rvRecords.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        loadRecords();
    }

    /**
     * 获取星币记录
     */
    private void loadRecords() {
        // Only a success callback is set here, so nothing in this class reacts to a failed
        // request, and the list then stays without an adapter.
        RestClientBuilder.create()
                .url("xinb/findLogList")
                .loader(getContext())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // LoginBean is used here only to read status; the full reply string is
                        // what goes on to the converter.
                        LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                        if (bean.getStatus() == 1) {
                            XbLogListConverter converter = new XbLogListConverter();
                            // 0 消费记录，1 充值记录
                            List<MultipleItemEntity> records = new ArrayList<>(converter.getEntity(response, 0));
                            records.addAll(converter.getEntity(response, 1));
                            // Each load sets a new adapter instead of updating an existing one.
                            rvRecords.setAdapter(new RecordAdapter(records));
                        }
                    }
                })
                .build()
                .execute();
    }

    @OnClick(R.id.common_back_btn)
    public void onViewClicked() {
        getSupportDelegate().getActivity().onBackPressed();
    }

    /**
     * 类型 1 消费：TITLE 说明，MONEY 星币；类型 2 充值：TITLE 星币，MONEY 金额
     */
    static class RecordAdapter extends MultipleRecyclerAdapter {

        /**
         * Both item types share one row layout; only the text written into it differs.
         */
        RecordAdapter(List<MultipleItemEntity> data) {
            super(data);
            addItemType(1, R.layout.item_purchase_record);
            addItemType(2, R.layout.item_purchase_record);
        }

        @Override
        protected void convert(MultipleViewHolder helper, MultipleItemEntity item) {
            // The item type comes from the entity. For example, a type 2 entity with TITLE 100 and
            // MONEY 10 reads 充值100星币 and ￥10, and a type 1 entity with MONEY 5 shows -5星币.
            switch (helper.getItemViewType()) {
                case 1:
                    // TITLE is cast to CharSequence, so the converter must store it as text; in
                    // the other branches the fields are joined into strings and need no cast.
                    helper.setText(R.id.title_tv, (CharSequence) item.getField(MultipleFields.TITLE));
                    helper.setText(R.id.money_tv, "-" + item.getField(MultipleFields.MONEY) + "星币");
                    break;
                case 2:
                    helper.setText(R.id.title_tv, "充值" + item.getField(MultipleFields.TITLE) + "星币");
                    helper.setText(R.id.money_tv, "￥" + item.getField(MultipleFields.MONEY));
                    break;
                default:
                    break;
            }
            // The time is written on every row, whatever its type.
            helper.setText(R.id.time_tv, (CharSequence) item.getField(MultipleFields.TIME));
        }
    }
}
