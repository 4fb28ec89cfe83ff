/*
 * Collects a rating and a text review for each goods item in one order and submits them.
 * newInstance puts the goods list and order id into the arguments, onCreate reads them back, and
 * onBindView inflates one row per item into mContainer in list order. On submit, each row is read
 * by matching the child index to the list index, and the results are packed into a JSON array sent
 * with the order id and a signature. The reply's message is always toasted. Only status 1 posts an
 * OrderEvaluatedEvent and leaves the screen.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.event.OrderEvaluatedEvent;
import com.meltavan.benefit.model.Goods;
import com.meltavan.benefit.model.GsonBase;
import com.meltavan.benefit.utils.GsonUtils;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.ui.banner.CornerTransform;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateDelegate extends LatteDelegate {

    /**
     * The argument keys shared by newInstance when writing and onCreate when reading.
     */
    public static final String KEY_GOODS_LIST = "goods_list";
    public static final String KEY_ORDER_ID = "order_id";

    @BindView(R.id.container)
    LinearLayoutCompat mContainer;

    /**
     * Set only from the arguments in onCreate. onBindView loops over it directly, so the delegate
     * must be built through newInstance.
     */
    private ArrayList<Goods> goodsList;
    private String orderId;
    /**
     * Holds the Toast last returned by showToast so the next call can pass it back in.
     */
    private Toast toast;

    public static EvaluateDelegate newInstance(ArrayList<Goods> data, String orderId) {
        EvaluateDelegate delegate = new EvaluateDelegate();
        Bundle args = new Bundle();
        // ArrayList is Serializable, so the list goes in whole. The cast back in onCreate is
        // unchecked.
        args.putSerializable(KEY_GOODS_LIST, data);
        args.putString(KEY_ORDER_ID, orderId);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            goodsList = (ArrayList<Goods>) args.getSerializable(KEY_GOODS_LIST);
            orderId = args.getString(KEY_ORDER_ID);
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_evaluate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Rows are added in list order, and submitEvaluation relies on this, since it reads row i
        // as the review for goodsList item i.
        for (final Goods item : goodsList) {
            addGoodsItem(item);
        }
    }

    private void addGoodsItem(Goods item) {
        // Full-width rows with wrapped height and a 10 dp gap below each, converted to pixels by
        // dipToPx.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = UiUtils.dipToPx(getContext(), 10);

        // The row is inflated against mContainer without attaching it, so it can take the margin
        // params before addView.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_evaluate_list, mContainer, false);
        ImageView goodsImgIv = itemView.findViewById(R.id.goods_img_iv);
        // The image URL is AppConfig.fileUrl followed by item.picurl. It is drawn with 6 dp
        // rounding on all corners and a placeholder until it loads.
        UiUtils.loadImage(getContext(), goodsImgIv, AppConfig.fileUrl + item.picurl, R.drawable.ic_evaluate_placeholder, UiUtils.dipToPx(getContext(), 6), CornerTransform.CornerType.ALL);
        itemView.setLayoutParams(params);

        mContainer.addView(itemView);
    }

    @OnClick({R.id.back_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.back_btn:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.submit_btn:
                submitEvaluation();
                break;
        }
    }

    private void submitEvaluation() {
        JSONArray evaluateArray = new JSONArray();
        try {
            // one entry per goods item, read from the child view at the same index
            for (int i = 0; i < goodsList.size(); i++) {
                Goods goods = goodsList.get(i);
                JSONObject item = new JSONObject();
                item.put("goods_id", goods.goodsId);

                // Assumes mContainer holds only the rows added by addGoodsItem, in the same order
                // as goodsList.
                View itemView = mContainer.getChildAt(i);
                RatingBar ratingBar = itemView.findViewById(R.id.rating_bar);
                EditText contentEdt = itemView.findViewById(R.id.content_edt);

                // The rating is cast to int, which truncates: 3.5 stars is sent as "3".
                item.put("score", String.valueOf((int) ratingBar.getRating()));
                item.put("content", contentEdt.getText().toString());
                evaluateArray.put(item);
            }
        } catch (JSONException e) {
            Log.e(EvaluateDelegate.class.getSimpleName(), Log.getStackTraceString(e));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("evaluate_list", evaluateArray.toString());
        // The signature is built over order_id and evaluate_list before "sign" itself is added,
        // then upper-cased.
        String sign = SignUtils.sign(SignUtils.joinParams(params)).toUpperCase();
        params.put("sign", sign);

        // Sent as a GET with a BallBeat loading indicator. The request is tied to this delegate
        // through delegate(this).
        RestClientBuilder.builder()
                .url("order/evaluateOrder")
                .params(params)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(this::onEvaluateResult)
                .delegate(this)
                .build()
                .get();
    }

    private void onEvaluateResult(String response) {
        GsonBase result = GsonUtils.fromJsonClass(response, GsonBase.class);
        // The server message is shown whatever the status, before leaving: once back is pressed
        // getContext() is null. The toast field keeps what showToast returns for the next call.
        toast = UiUtils.showToast(result.msg, toast, getContext());
        // On any other status the user stays on the screen with the server message shown, so they
        // can submit again.
        if (result.status == 1) {
            EventBus.getDefault().post(new OrderEvaluatedEvent());
            getSupportDelegate().getActivity().onBackPressed();
        }
    }
}
