/*
 * Shopping cart screen that keeps the cart in a CartAdapter and sends every change to the server
 * before applying it locally. onBindView wires the swipe refresh, item clicks and a delete dialog,
 * then calls loadCartList. Quantity, check and delete requests change the adapter's Goods only in
 * their success callbacks, then recompute the checked total through updatePriceText.
 * selectedPosition is shared state: a long click stores it, and both the confirmed delete request
 * and its response read it. Settling passes the checked items and the last computed total to
 * OrderSubmitDelegate.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.event.OrderSubmittedEvent;
import com.meltavan.benefit.model.CartListModel;
import com.meltavan.benefit.model.Goods;
import com.meltavan.benefit.model.GsonBase;
import com.meltavan.benefit.utils.GsonUtils;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.ui.loader.LoaderStyle;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.banner.CornerTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShoppingCartDelegate extends LatteDelegate {

    @BindView(R.id.cart_rv)
    RecyclerView mCartRv;
    @BindView(R.id.check_all_btn)
    TextView mCheckAllBtn;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.cart_no_data_iv)
    ImageView mCartNoDataIv;
    @BindView(R.id.bottom_bar_cl)
    ConstraintLayout mBottomBar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Holds the Goods list that every calculation and request reads; it is created in onBindView,
     * so nothing that uses it may run before the view is bound.
     */
    private CartAdapter mCartAdapter;
    /**
     * Decimal string of the checked items' sum, reset to 0.00 and rebuilt by calculateTotal each
     * time updatePriceText runs.
     */
    private String totalPrice;
    /**
     * Last Toast returned by UiUtils.showToast, handed back into the next call.
     */
    private Toast toast;
    /**
     * Set by a long click; deleteCartItem and onDeleteResponse both read it.
     */
    private int selectedPosition;
    /**
     * Built once in initDeleteDialog and shown again for each long click.
     */
    private AlertDialog deleteDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. An OrderSubmittedEvent reloads the list for as long as
        // this delegate is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_shopping_cart;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        mCartNoDataIv.setVisibility(View.GONE);
        mRefreshLayout.setColorSchemeResources(R.color.primary_blue);
        // Pull distance, in pixels, needed to start a refresh.
        mRefreshLayout.setDistanceToTriggerSync(450);
        mRefreshLayout.setOnRefreshListener(this::loadCartList);
        // Starts with no data; loadCartList supplies the list.
        mCartAdapter = new CartAdapter(null);
        mCartRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mCartRv.setAdapter(mCartAdapter);
        mCartAdapter.setOnItemClickListener(this::onItemClick);
        mCartAdapter.setOnItemChildClickListener(this::onItemChildClick);
        mCartAdapter.setOnItemLongClickListener(this::onItemLongClick);
        initDeleteDialog();
        // Shows 0.00 at once, as the adapter is still empty.
        updatePriceText();
        loadCartList();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int state = mCartAdapter.getData().get(position).state;
    }

    /**
     * Child clicks come from the three views registered in convert: minus, plus and check_iv; any
     * id other than minus or plus is handled as a check toggle.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        Goods data = (Goods) adapter.getData().get(position);
        if (viewId == R.id.cart_minus) {
            // The count cannot go below 1 from here: at 1 a minus tap sends no request.
            if (data.goodsNum > 1) {
                updateGoodsNum(false, position);
            }
        } else if (viewId == R.id.cart_plus) {
            updateGoodsNum(true, position);
        } else {
            updateCheckState(position);
        }
    }

    /**
     * Returning true consumes the long click.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        deleteDialog.show();
        return true;
    }

    private void initDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.cart_del_prompt);
        // Only the positive button deletes; the negative button has a null listener and just
        // dismisses the dialog.
        builder.setPositiveButton(R.string.cart_del_sure, this::onDeleteConfirmed);
        builder.setNegativeButton(R.string.cart_del_cancel, null);
        deleteDialog = builder.create();
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
        deleteCartItem();
    }

    @OnClick({R.id.cart_back, R.id.check_all_btn, R.id.settle_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cart_back:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.settle_btn:
                submitOrder();
                break;
            case R.id.check_all_btn:
                // -1 tells updateCheckState to toggle every item instead of one position.
                updateCheckState(-1);
                break;
        }
    }

    /**
     * Collects items whose isChecked is 1, so nothing checked passes an empty list; the total sent
     * along is the one last computed by updatePriceText, not recomputed here.
     */
    private void submitOrder() {
        ArrayList<Goods> list = new ArrayList<>();
        for (Goods goods : mCartAdapter.getData()) {
            if (goods.isChecked == 1) {
                list.add(goods);
            }
        }
        getSupportDelegate().start(OrderSubmitDelegate.newInstance(list, totalPrice, ShoppingCartDelegate.class.getSimpleName()));
    }

    private void updatePriceText() {
        calculateTotal();
        // Only the first character of the formatted text, from index 0 to 1, is sized to 13dp; the
        // rest keeps the TextView's own size.
        String text = String.format(getString(R.string.goods_price_prefix), totalPrice);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPriceTv.setText(spannable);
    }

    private void calculateTotal() {
        // Example: with a checked item of 2 at 10.50, a checked item of 1 at 3.00 and an unchecked
        // one, the result is 0.00 plus multiplyDecimal("2","10.50") plus
        // multiplyDecimal("1","3.00"), and the unchecked item is skipped.
        totalPrice = "0.00";
        if (mCartAdapter.getData().size() > 0) {
            for (Goods goods : mCartAdapter.getData()) {
                if (goods.isChecked == 1) {
                    totalPrice = UiUtils.addDecimal(totalPrice, UiUtils.multiplyDecimal(String.valueOf(goods.goodsNum), goods.price));
                }
            }
        }
    }

    /**
     * Changes only local flags and the button; the caller's request has already updated the
     * server.
     */
    private void setAllChecked(boolean allChecked) {
        updateCheckAllButton(allChecked);
        for (Goods cartItem : mCartAdapter.getData()) {
            cartItem.isChecked = allChecked ? 1 : 0;
        }
        mCartAdapter.notifyDataSetChanged();
    }

    private void updateCheckAllButton(boolean allChecked) {
        mCheckAllBtn.setSelected(allChecked);
        int resId = allChecked ? R.drawable.ic_shopping_selected : R.drawable.ic_shopping_normal;
        mCheckAllBtn.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Selects check-all only when no item has isChecked 0: the loop stops at the first 0, and
     * reaching the last index without one selects the button. An empty list deselects it.
     */
    private void refreshCheckAllState() {
        if (mCartAdapter.getData().size() > 0) {
            for (int i = 0; i < mCartAdapter.getData().size(); i++) {
                if (mCartAdapter.getData().get(i).isChecked  == 0) {
                    updateCheckAllButton(false);
                    break;
                }
                if (i == mCartAdapter.getData().size() - 1) {
                    updateCheckAllButton(true);
                }
            }
        } else {
            updateCheckAllButton(false);
        }
    }

    /**
     * Sends the infoId at selectedPosition as cart_ids; the sign is computed over the params
     * before the sign entry itself is added, then upper-cased.
     */
    private void deleteCartItem() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cart_ids", mCartAdapter.getData().get(selectedPosition).infoId);
        params.put("sign", SignUtils.sign(SignUtils.concatParams(params)).toUpperCase());
        RestClientBuilder.create()
                .url("goods/deleteCart")
                .params(params)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(this::onDeleteResponse)
                .delegate(this)
                .build().post();
    }

    private void onDeleteResponse(String response) {
        GsonBase gsonBase = GsonUtils.fromJsonClass(response, GsonBase.class);
        if (gsonBase.status == 1) {
            // The item is removed at the same stored position only after the server agrees; if it
            // was the last one, the empty image shows and the bottom bar hides.
            mCartAdapter.remove(selectedPosition);
            if (mCartAdapter.getData().size() == 0) {
                mCartNoDataIv.setVisibility(View.VISIBLE);
                mBottomBar.setVisibility(View.GONE);
            }
            updatePriceText();
        } else {
            toast = UiUtils.showToast(gsonBase.msg, toast, getContext());
        }
    }

    /**
     * Sends the target count, the current goodsNum plus or minus one (3 becomes 4 on plus); the
     * local count changes only in onUpdateNumResponse.
     */
    private void updateGoodsNum(boolean isIncrease, int position) {
        HashMap<String, String> params = new HashMap<>();
        Goods item = mCartAdapter.getData().get(position);
        params.put("cart_id", item.infoId);
        params.put("goodsNum", String.valueOf(item.goodsNum + (isIncrease ? 1 : -1)));
        params.put("sign", SignUtils.sign(SignUtils.concatParams(params)).toUpperCase());
        RestClientBuilder.create()
                .url("goods/updateNumOfCart")
                .params(params)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(response -> onUpdateNumResponse(item, isIncrease, position, response))
                .delegate(this)
                .build().post();
    }

    private void onUpdateNumResponse(Goods item, boolean isIncrease,
                                     int position, String response) {
        GsonBase gsonBase = GsonUtils.fromJsonClass(response, GsonBase.class);
        if (gsonBase.status == 1) {
            // Applies the same +1 or -1 the request sent, to the captured Goods object.
            item.goodsNum += isIncrease ? 1 : -1;
            mCartAdapter.notifyItemChanged(position);
            updatePriceText();
        } else {
            toast = UiUtils.showToast(gsonBase.msg, toast, getContext());
        }
    }

    private void updateCheckState(int position) {
        HashMap<String, String> params = new HashMap<>();
        boolean isSingleItem = (position != -1);
        Goods item = isSingleItem ? mCartAdapter.getData().get(position) : null;
        params.put("cart_id", isSingleItem ? item.infoId : "all");
        // For one item, item.isChecked ^ 1 << 0 evaluates as isChecked ^ 1 because shift binds
        // tighter, turning 1 into 0 and 0 into 1. For all items (cart_id "all") it sends 0 when
        // check-all is selected and 1 when it is not.
        int check = isSingleItem ? (item.isChecked ^ 1 << 0) : (mCheckAllBtn.isSelected() ? 0 : 1);
        params.put("isChecked", String.valueOf(check));
        params.put("sign", SignUtils.sign(SignUtils.concatParams(params)).toUpperCase());
        RestClientBuilder.create()
                .url("goods/updateIsChecked")
                .params(params)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(response -> onUpdateCheckResponse(isSingleItem, position, response))
                .delegate(this)
                .build().post();
    }

    private void onUpdateCheckResponse(boolean isSingleItem, int position, String response) {
        GsonBase gsonBase = GsonUtils.fromJsonClass(response, GsonBase.class);
        if (gsonBase.status == 1) {
            if (isSingleItem) {
                Goods item = mCartAdapter.getData().get(position);
                // Flips the flag the same way the request did, then checks again whether every
                // item is now checked.
                item.isChecked ^= 1 << 0;
                mCartAdapter.notifyItemChanged(position);
                refreshCheckAllState();
            } else {
                // Inverts the button's selected state to match the value sent: a selected button
                // sent 0, so every item is now unchecked.
                setAllChecked(!mCheckAllBtn.isSelected());
            }
            updatePriceText();
        } else {
            toast = UiUtils.showToast(gsonBase.msg, toast, getContext());
        }
    }

    private void loadCartList() {
        // The list is cleared before the request, with its total and bottom bar. A failed or
        // non-1 response therefore leaves the cart empty on screen, with nothing to settle.
        mRefreshLayout.setRefreshing(true);
        mCartAdapter.setNewData(new ArrayList<>());
        mBottomBar.setVisibility(View.GONE);
        updatePriceText();
        HashMap<String, String> params = new HashMap<>();
        // No other params are set, so the sign covers only the empty map.
        params.put("sign", SignUtils.sign(SignUtils.concatParams(params)).toUpperCase());
        RestClientBuilder.create()
                .url("goods/getCartList")
                .params(params)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(this::onCartListResponse)
                .error(this::onLoadFailed)
                .failure(this::onRequestFailed)
                .delegate(this).build().post();
    }

    private void onCartListResponse(String response) {
        mRefreshLayout.setRefreshing(false);
        CartListModel cartListModel = GsonUtils.fromJsonClass(response, CartListModel.class);
        // With status 1, a non-empty data list replaces the adapter contents and shows the bottom
        // bar; an empty one shows the no-data image instead.
        if (cartListModel.status == 1) {
            if (cartListModel.data.size() > 0) {
                mCartAdapter.setNewData(cartListModel.data);
                mCartNoDataIv.setVisibility(View.GONE);
                mBottomBar.setVisibility(View.VISIBLE);
            } else {
                mCartNoDataIv.setVisibility(View.VISIBLE);
                mBottomBar.setVisibility(View.GONE);
            }
            refreshCheckAllState();
        } else {
            toast = UiUtils.showToast(cartListModel.msg, toast, getContext());
        }
        // Runs on both branches so the price always matches what the adapter now holds.
        updatePriceText();
    }

    /**
     * Only stops the spinner; code and msg are not shown to the user.
     */
    private void onLoadFailed(int code, String msg) {
        mRefreshLayout.setRefreshing(false);
    }

    private void onRequestFailed() {
        mRefreshLayout.setRefreshing(false);
    }

    @Subscribe
    public void onRefreshCartEvent(OrderSubmittedEvent event) {
        loadCartList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds each Goods to item_cart_rv (image, name, brand, count, price, check and mask states),
     * and routes taps on minus, plus and check_iv to onItemChildClick.
     */
    public class CartAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

        private CartAdapter(@Nullable List<Goods> data) {
            super(R.layout.item_cart_rv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Goods item) {
            // The image URL is AppConfig.fileUrl followed by picurl, drawn with 8dp corners on all
            // sides and a placeholder.
            UiUtils.loadImage(mContext,
                    helper.getView(R.id.goods_iv),
                    AppConfig.fileUrl + item.picurl,
                    R.drawable.ic_cart_placeholder,
                    UiUtils.dipToPx(mContext, 8),
                    CornerTransform.CornerType.ALL);
            // A null or empty price formats as an empty string, so "null" never appears.
            String text = String.format(mContext.getString(R.string.goods_price_prefix), TextUtils.isEmpty(item.price) ? "" : item.price);
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // setGone's flag means visible, so both masks show when state is 0 and are gone
            // otherwise.
            helper.setText(R.id.goods_name_tv, item.name)
                    .setText(R.id.brand_tv, item.brandName)
                    .setText(R.id.goods_num_tv, String.valueOf(item.goodsNum))
                    .setText(R.id.goods_price_tv, spannable)
                    .addOnClickListener(R.id.cart_minus)
                    .addOnClickListener(R.id.cart_plus)
                    .addOnClickListener(R.id.check_iv)
                    .setGone(R.id.mask_iv, item.state == 0)
                    .setGone(R.id.mask_tv, item.state == 0);
            // The check icon is selected exactly when isChecked is 1.
            helper.getView(R.id.check_iv).setSelected(item.isChecked == 1);
        }
    }
}
