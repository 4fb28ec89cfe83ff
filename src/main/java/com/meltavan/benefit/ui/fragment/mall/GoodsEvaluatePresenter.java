/*
 * Builds the evaluation page for one goods item as a paged list. createView inflates the layout,
 * binds the list view and starts the first request, and each further page is requested when the
 * list scrolls near its end. Responses append rows and tell the adapter whether more pages remain,
 * while pageNo holds the next page to fetch. The hosting delegate is passed to every request.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.Evaluate;
import com.meltavan.benefit.model.EvaluateModel;
import com.meltavan.benefit.utils.DateUtils;
import com.meltavan.benefit.utils.GsonUtils;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

//商品评价
public class GoodsEvaluatePresenter extends AbstractViewFactory {
    private String goodsId;
    /**
     * This is the 1-based page to request next, and it advances only after a successful, non-empty
     * page.
     */
    private int pageNo = 1;
    private Toast toast;
    private EvaluateModel evaluateModel;
    private EvaluateAdapter adapter;
    private LatteDelegate delegate;

    @BindView(R.id.goods_evaluate_rv)
    RecyclerView mGoodsEvaluateRv;

    public GoodsEvaluatePresenter(Context context, String goodsId, LatteDelegate delegate) {
        super(context);
        this.goodsId = goodsId;
        this.delegate = delegate;
    }

    @Override
    public View createView(ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.delegate_goods_evaluate, container, false);
        // The binder goes into the inherited field. Binding has to come before initList, because
        // initList uses mGoodsEvaluateRv.
        binder = ButterKnife.bind(this, view);
        initList();
        return view;
    }

    private void initList() {
        // The adapter starts with no rows, and every row comes from onEvaluateResponse.
        adapter = new EvaluateAdapter(null);
        mGoodsEvaluateRv.setAdapter(adapter);
        mGoodsEvaluateRv.setLayoutManager(new LinearLayoutManager(context));
        // Load more fires as the list nears its end, and the pre-load number of 3 starts the
        // request three rows early.
        adapter.setOnLoadMoreListener(() -> loadEvaluates(), mGoodsEvaluateRv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setPreLoadNumber(3);
        // The first page is requested right away, while pageNo is still 1.
        loadEvaluates();
    }

    private void loadEvaluates() {
        HashMap params = new HashMap<>();
        params.put("goods_id", this.goodsId);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(AppConfig.PAGE_SIZE));
        // The sign covers goods_id, pageNo and pageSize, because it is computed before it is
        // added.
        params.put("sign", SignUtils.digest(SignUtils.joinParams(params)).toUpperCase());
        RestClientBuilder
                .builder()
                .url("goods/getGoodsEvaluateList")
                .params(params)
                .context(context)
                .success(response -> onEvaluateResponse(response))
                .delegate(delegate)
                .build()
                .execute();
    }

    private void onEvaluateResponse(String response) {
        evaluateModel = GsonUtils.fromJsonClass(response, EvaluateModel.class);
        if (evaluateModel.status == 1) {
            // A successful reply with a missing or empty list changes nothing: not the rows, not
            // the adapter's load state and not pageNo.
            if (evaluateModel.data != null && evaluateModel.data.list != null && evaluateModel.data.list.size() > 0) {
                adapter.addData(evaluateModel.data.list);
                // With countPage 3, pages 1 and 2 end with loadMoreComplete and raise pageNo to 2
                // and then 3. Page 3 meets 3 >= 3, so loading ends for good.
                if (pageNo >= evaluateModel.data.countPage) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                pageNo++;
            }
        } else {
            // On failure pageNo stays the same, so a retry asks for the same page, and the
            // server's msg is shown.
            adapter.loadMoreFail();
            toast = UiUtils.showToast(evaluateModel.msg, toast, context);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    private static class EvaluateAdapter extends BaseQuickAdapter<Evaluate, BaseViewHolder> {
        private EvaluateAdapter(@Nullable List<Evaluate> data) {
            super(R.layout.item_goods_evaluate_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Evaluate item) {
            // The avatar URL is AppConfig.fileUrl followed by memberPhoto, and icon_default is the
            // drawable passed along with it.
            UiUtils.loadImage(mContext, helper.getView(R.id.header_iv), AppConfig.fileUrl + item.memberPhoto, R.drawable.icon_default);
            // gevalTime is a decimal millisecond string, shown as yyyy-MM-dd HH:mm; a missing or
            // empty one is passed as 0, which the helper shows as "".
            String gevalTime = DateUtils.formatMillisIfSet(TextUtils.isEmpty(item.gevalTime) ? 0 : Long.parseLong(item.gevalTime), "yyyy-MM-dd HH:mm");
            // A non-numeric gevalTime makes parseLong on the line above throw
            // NumberFormatException before any text is set.
            helper.setText(R.id.name_tv, item.memberName)
                    .setText(R.id.date_tv, gevalTime)
                    .setText(R.id.content_tv, item.content);
        }
    }
}
