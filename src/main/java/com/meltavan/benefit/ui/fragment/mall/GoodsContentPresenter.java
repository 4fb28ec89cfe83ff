/*
 * Builds the goods detail view for a parent container. createView inflates the layout, binds the
 * fields with ButterKnife, starts a signed GET of goods/getGoodsDetail and sets up an image pager.
 * A status-1 reply splits the comma-separated picture list for the pager and, for more than one
 * picture, builds dot indicators that follow page changes. It then fills the text fields and posts
 * the collection flag on EventBus. Any other status only toasts the server message. detail is
 * public and stays null until a reply arrives.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.benefit.R;
import com.meltavan.benefit.event.CollectStateEvent;
import com.meltavan.benefit.model.GoodsDetailModel;
import com.meltavan.benefit.utils.GsonUtils;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.ui.banner.CornerTransform;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GoodsContentPresenter extends AbstractViewFactory {

    @BindView(R.id.goods_img_vp)
    ViewPager mGoodsImgVp;
    @BindView(R.id.goods_name_tv)
    TextView mGoodsNameTv;
    @BindView(R.id.brand_tv)
    TextView mBrandTv;
    @BindView(R.id.spec_tv)
    TextView mSpecTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.desc_tv)
    TextView mDescTv;
    @BindView(R.id.indcator_ll)
    LinearLayoutCompat mIndicatorLl;

    /**
     * The only request parameter besides the signature.
     */
    private String goodsId;
    /**
     * Replaced on each reply and read by bindGoodsInfo. It is null before the first reply.
     */
    public GoodsDetailModel detail;
    /**
     * Passed to the request builder so the request is tied to this delegate.
     */
    private LatteDelegate delegate;
    /**
     * Null before a reply. The pager's getCount reports 0 pages until then.
     */
    private String[] morePics;

    /**
     * Created only when there is more than one picture, one dot per picture.
     */
    private ImageView[] indicators;
    private Toast toast;

    private ImagePagerAdapter imageAdapter;

    /**
     * Stores the id and delegate only. No view or network work happens until createView.
     */
    public GoodsContentPresenter(Context context, String goodsId, LatteDelegate delegate) {
        super(context);
        this.goodsId = goodsId;
        this.delegate = delegate;
    }

    @Override
    public View createView(ViewGroup parent) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.presenter_goods_detail, parent, false);
        // The returned Unbinder is kept in the inherited binder field.
        binder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        requestGoodsDetail();

        imageAdapter = new ImagePagerAdapter();
        mGoodsImgVp.setAdapter(imageAdapter);
        // Only page selection does any work: it moves the highlighted dot to the new page.
        mGoodsImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void bindGoodsInfo() {
        // Name and description are written only when non-empty. Brand, spec and price are always
        // written, with an empty string in place of a null or empty value.
        if (!TextUtils.isEmpty(detail.data.name)) {
            mGoodsNameTv.setText(detail.data.name);
        }
        // The resource string is used as a format string, with the brand, or an empty string, as
        // its argument.
        String brand = String.format(context.getString(R.string.goods_detail_brand), TextUtils.isEmpty(detail.data.brandName) ? "" : detail.data.brandName);
        mBrandTv.setText(brand);
        String spec = String.format(context.getString(R.string.goods_detail_spec), TextUtils.isEmpty(detail.data.texture) ? "" : detail.data.texture);
        mSpecTv.setText(spec);
        String priceStr = String.format(context.getString(R.string.goods_price_prefix), TextUtils.isEmpty(detail.data.price) ? "" : detail.data.price);
        // smaller size for the leading price symbol
        SpannableString spannableString = new SpannableString(priceStr);
        // 13 is in dip because the second argument is true. The range is start 0 to end 1,
        // exclusive, so it covers only the first character.
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPriceTv.setText(spannableString);
        if (!TextUtils.isEmpty(detail.data.content)) {
            mDescTv.setText(detail.data.content);
        }
    }

    private void requestGoodsDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", goodsId);
        String sign = SignUtils.sign(SignUtils.joinParams(params)).toUpperCase();
        params.put("sign", sign);

        RestClientBuilder.builder()
                .url("goods/getGoodsDetail")
                .params(params)
                .loader(context)
                .success(this::onDetailLoaded)
                .delegate(delegate)
                .build()
                .get();
    }

    private void onDetailLoaded(String response) {
        detail = GsonUtils.fromJsonClass(response, GoodsDetailModel.class);
        if (detail.status == 1) {
            // "a.jpg,b.jpg" gives two entries. An empty morepicurl gives one empty entry, so no
            // indicators are built.
            morePics = detail.data.morepicurl.split(",");
            // indicators are only shown for more than one picture
            if (morePics.length > 1) {
                // The array is sized to the picture count before createIndicators fills it, and
                // dot 0 starts highlighted.
                indicators = new ImageView[morePics.length];
                createIndicators();
                selectIndicator(0);
            }
            // Since getItemPosition returns POSITION_NONE, this rebuilds every page from the new
            // morePics.
            imageAdapter.notifyDataSetChanged();

            bindGoodsInfo();

            // The isCollection flag of the goods is wrapped in a CollectStateEvent for EventBus.
            EventBus.getDefault().post(new CollectStateEvent(detail.data.isCollection));
        } else {
            // Reuses the previous Toast through the toast field.
            toast = UiUtils.showToast(detail.msg, toast, context);
        }
    }

    private void createIndicators() {
        // 5 dp square dots with 3 dp on each side, so neighbouring dots sit 6 dp apart.
        int indicatorSize = UiUtils.dipToPx(context, 5);
        int indicatorMargin = UiUtils.dipToPx(context, 3);

        // One LayoutParams instance is set on every dot, and each pass assigns it the same
        // margins.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(indicatorSize, indicatorSize);
        for (int i = 0; i < morePics.length; i++) {
            ImageView indicator = new ImageView(context);
            params.rightMargin = indicatorMargin;
            params.leftMargin = indicatorMargin;
            indicator.setLayoutParams(params);
            indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mIndicatorLl.addView(indicator);
            indicators[i] = indicator;
        }
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicators.length; i++) {
            // Only the dot at the selected index gets the selected image. For example, position 2
            // of 4 highlights only the third dot.
            indicators[i].setImageResource(i == position ? R.drawable.ic_indicator_selected : R.drawable.ic_indicator);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Serves one full-size ImageView page per entry in morePics.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return morePics == null ? 0 : morePics.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the view itself, so identity comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView img = new ImageView(context);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The URL is AppConfig.fileUrl followed by the picture entry, drawn with 10 dp corners
            // and a placeholder.
            UiUtils.loadImage(context, img, AppConfig.fileUrl + morePics[position], R.drawable.ic_placeholder_goods_detail, UiUtils.dipToPx(context, 10), CornerTransform.CornerType.ALL);
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes only ImageViews, which are the only objects instantiateItem returns.
            if (object instanceof ImageView) {
                container.removeView((ImageView) object);
            }
        }

        // forces the pages to be recreated on notifyDataSetChanged
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
