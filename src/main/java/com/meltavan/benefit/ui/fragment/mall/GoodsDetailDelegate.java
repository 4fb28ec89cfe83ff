/*
 * Shows one goods item as a two-page pager, a detail page and an evaluation page, each built by an
 * AbstractViewFactory presenter, with two tab labels kept in step with the current page. The goods
 * id comes in through the fragment arguments in onCreate and goes to both presenters and to every
 * request. Buy now reads the detail that the content presenter has already loaded and opens order
 * submission. Add to cart and collect post signed requests, and their responses drive toasts and
 * the collect icon. Collect state also arrives over EventBus, so the delegate registers in
 * onCreate and unregisters in onDestroy, where both presenters are released.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.event.CollectStateEvent;
import com.meltavan.benefit.model.Goods;
import com.meltavan.benefit.model.GsonBase;
import com.meltavan.benefit.ui.view.GoodsDetailVp;
import com.meltavan.benefit.utils.GsonUtils;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailDelegate extends LatteDelegate {
    public static final String ARG_GOODS_ID = "goods_id";
    private String goodsId;//商品id
    private int collectState;//0 未收藏 1 已被收藏
    private Toast toast;
    /**
     * Index 0 is the content page and index 1 the evaluation page. Pager positions, tab indices
     * and the cast in submitOrder all rely on this order.
     */
    private AbstractViewFactory[] presenters;

    @BindView(R.id.collect_iv)
    ImageView mCollectIv;
    @BindView(R.id.container_vp)
    GoodsDetailVp mContainerVp;
    /**
     * The array is in detail, then evaluate order, so an array index equals both a tab index and a
     * pager position.
     */
    @BindViews({R.id.tab_detail_tv, R.id.tab_evaluate_tv})
    TextView[] mTabTvs;

    /**
     * The id travels in the arguments bundle, which the framework keeps when the fragment is
     * recreated, and onCreate reads it back. A delegate built without newInstance leaves goodsId
     * null.
     */
    public static GoodsDetailDelegate newInstance(String goodsId) {
        GoodsDetailDelegate delegate = new GoodsDetailDelegate();
        Bundle args = new Bundle();
        args.putString(ARG_GOODS_ID, goodsId);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            goodsId = args.getString(ARG_GOODS_ID);
        }
        // This registration pairs with the unregister in onDestroy, and updateCollectState can be
        // called from here on.
        EventBus.getDefault().register(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_goods_detail;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        selectTab(0);//默认进来显示详情。
        // The presenters are built before the adapter is set, because the adapter reads
        // presenters.length and presenters[position] as soon as the pager asks for pages.
        presenters = new AbstractViewFactory[2];
        presenters[0] = new GoodsContentPresenter(getContext(), goodsId, this);
        presenters[1] = new GoodsEvaluatePresenter(getContext(), goodsId, this);

        PagerAdapter pagerAdapter = new ContentPagerAdapter();
        mContainerVp.setAdapter(pagerAdapter);
        // A swipe changes the page without any tab click, so onPageSelected moves the tab
        // highlight to match.
        mContainerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Selects and whitens only the tab at tabIndex and gives every other tab the mall tab color.
     * An index outside 0..1 leaves every tab unselected.
     */
    private void selectTab(int tabIndex) {
        for (int i = 0; i < mTabTvs.length; i++) {
            TextView tabTv = mTabTvs[i];
            tabTv.setSelected(tabIndex == i);
            tabTv.setTextColor(tabTv.isSelected() ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.mall_goods_detail_tab));
        }
    }

    @OnClick({R.id.back_btn, R.id.cart_iv, R.id.tab_detail_tv, R.id.tab_evaluate_tv, R.id.buy_now_btn, R.id.add_cart_btn, R.id.collect_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.cart_iv:
                getSupportDelegate().start(new ShoppingCartDelegate());
                break;
            case R.id.tab_detail_tv:
                selectTab(0);
                // selectTab gives the same result when called twice, so the repeat call from
                // onPageSelected after a page change does no harm.
                mContainerVp.setCurrentItem(0);
                break;
            case R.id.tab_evaluate_tv:
                selectTab(1);
                mContainerVp.setCurrentItem(1);
                break;
            case R.id.buy_now_btn://立即购买
                submitOrder();
                break;
            case R.id.add_cart_btn://加入购物车
                addToCart();
                break;
            case R.id.collect_iv://收藏
                toggleCollect();
                break;
            default:
                break;
        }
    }

    //去提交订单
    private void submitOrder() {
        // Buy now always orders one unit of this goods, so its price is passed as the total. If
        // the detail has not loaded yet or has no data, the click does nothing.
        ArrayList<Goods> goodsList = new ArrayList<>();
        // This cast holds because onBindView put the content presenter at index 0.
        GoodsContentPresenter presenter = (GoodsContentPresenter) presenters[0];
        Goods goods = presenter.detail == null ? null : presenter.detail.data;
        if (goods != null) {
            // The id and a quantity of 1 are written onto the loaded Goods object itself, which
            // the order page then receives in a one-item list.
            goods.goodsId = goodsId;
            goods.goodsNum = 1;
            goodsList.add(goods);
            getSupportDelegate().start(OrderSubmitDelegate.newInstance(goodsList, goods.price, GoodsDetailDelegate.class.getSimpleName()));
        }
    }

    //加入购物车
    public void addToCart() {
        // The sign is an uppercased digest of the joined parameters, computed before it is put in
        // the map. It therefore covers goods_id and goodsNum, and any parameter added after this
        // line is left out of it.
        HashMap params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("goodsNum", "1");
        params.put("sign", SignUtils.digest(SignUtils.joinParams(params)).toUpperCase());
        RestClientBuilder
                .builder()
                .url("goods/addCart")
                .params(params)
                .context(getContext())
                .success(response -> onAddCartResponse(response))
                .delegate(this)
                .build()
                .execute();
    }

    private void onAddCartResponse(String response) {
        GsonBase addCartResponse = GsonUtils.fromJsonClass(response, GsonBase.class);
        // Status 1 shows the fixed added-to-cart string, and any other status shows the server's
        // msg.
        if (addCartResponse.status == 1) {
            toast = UiUtils.showToast(R.string.add_cart_goods_prompt, toast, getContext());
        } else {
            toast = UiUtils.showToast(addCartResponse.msg, toast, getContext());
        }
    }

    //收藏商品
    public void toggleCollect() {
        HashMap params = new HashMap<>();
        params.put("goods_id", goodsId);
        // The sign is computed from the map as it stands, so it covers goods_id only.
        params.put("sign", SignUtils.digest(SignUtils.joinParams(params)).toUpperCase());
        RestClientBuilder
                .builder()
                .url("goods/updateCollection")
                .params(params)
                .context(getContext())
                .success(response -> onCollectResponse(response))
                .delegate(this)
                .build()
                .execute();
    }

    private void onCollectResponse(String response) {
        GsonBase collectResponse = GsonUtils.fromJsonClass(response, GsonBase.class);
        if (collectResponse.status == 1) {
            // XOR with 1 flips the state, so 0 becomes 1 and 1 becomes 0. The state changes only
            // after the server reports status 1, while the message toast shows in both cases.
            collectState = collectState ^ 0x01;
            refreshCollectIcon();
        }
        toast = UiUtils.showToast(collectResponse.msg, toast, getContext());
    }

    /**
     * Collect state arriving over EventBus in holder.collectState; 1 means collected and any other value
     * shows the default icon.
     */
    @Subscribe
    public void updateCollectState(CollectStateEvent holder) {
        // A null event is ignored, which leaves the state and the icon as they were.
        if (holder != null) {
            collectState = holder.collectState;
            refreshCollectIcon();
        }
    }

    private void refreshCollectIcon() {
        this.mCollectIv.setImageResource(this.collectState == 1 ? R.drawable.ic_collected : R.drawable.ic_collect_default);
    }

    /**
     * Hands out one page per presenter. Each page's key object is the view itself, so
     * isViewFromObject only compares identity.
     */
    private class ContentPagerAdapter extends PagerAdapter {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AbstractViewFactory presenter = presenters[position];
            // The presenter inflates the page, and the adapter adds it to the container before
            // returning it as the key, as the pager requires.
            View view = presenter.createView(container);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return presenters.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return object == view;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops collect events from reaching a delegate that is being torn
        // down. presenters is still null if onBindView never ran, so the check skips the release.
        EventBus.getDefault().unregister(this);
        if (presenters != null) {
            presenters[0].release();
            presenters[1].release();
        }
        super.onDestroy();
    }
}
