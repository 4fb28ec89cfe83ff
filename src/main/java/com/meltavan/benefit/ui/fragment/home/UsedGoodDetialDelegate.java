/*
 * Shows one second-hand good, fetched from goods/getGoodsDetail by the id passed in the arguments,
 * in a banner plus text fields, and keeps a Goods copy of it for ordering. onViewClicked routes
 * back, collect, add-to-cart and buy taps: collecting needs a login and sets the checkbox from the
 * server's return code, adding to the cart posts the id with quantity 1, and buying waits until
 * the detail reply has filled the Goods copy. Every request signs its parameters through the
 * shared params map before sending.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.os.Bundle;
import com.blankj.utilcode.util.ToastUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.BaseModel;
import com.meltavan.benefit.model.GoodCollectModel;
import com.meltavan.benefit.model.Goods;
import com.meltavan.benefit.model.UsedGoodDetailModel;
import com.meltavan.benefit.ui.fragment.mall.OrderSubmitDelegate;
import com.meltavan.benefit.utils.GsonUtils;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.allara.latte.account.LoginManager;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.banner.BannerHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description：二手交易商品详情页
 */
public class UsedGoodDetialDelegate extends LatteDelegate{

    /**
     * Stays empty if the delegate was created without arguments.
     */
    private String goodId = "";
    /**
     * Set from the detail reply and then from each collect reply; the checkbox state is always
     * taken from it.
     */
    private boolean collected = false;
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Filled by the detail callback; its infoId stays unset until then, which the buy branch
     * checks before opening the order page.
     */
    private Goods goods = new Goods();
    private ArrayList<Goods> goodsList = new ArrayList<>();

    @BindView(R.id.used_good_back)
    TextView mUsedGoodBack;
    @BindView(R.id.used_good_collect)
    CheckedTextView mUsedGoodCollect;
    @BindView(R.id.header)
    RelativeLayout mHeader;
    @BindView(R.id.banner)
    ConvenientBanner mBanner;
    @BindView(R.id.used_good_detail_name)
    TextView mUsedGoodDetailName;
    @BindView(R.id.used_good_detail_brand)
    TextView mUsedGoodDetailBrand;
    @BindView(R.id.used_good_detail_texture)
    TextView mUsedGoodDetailTexture;
    @BindView(R.id.good_used_detail_info)
    TextView mGoodUsedDetailInfo;
    @BindView(R.id.used_good_buy)
    LinearLayoutCompat mUsedGoodBuy;
    @BindView(R.id.used_good_add_cart)
    LinearLayoutCompat mUsedGoodAddCart;
    @BindView(R.id.used_good_price)
    TextView mUsedGoodPrice;

    /**
     * The argument key must match the one read in onCreate.
     */
    public static UsedGoodDetialDelegate newInstance(String goodId) {
        Bundle args = new Bundle();
        args.putString("used_good_id",goodId);
        UsedGoodDetialDelegate delegate = new UsedGoodDetialDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            goodId = getArguments().getString("used_good_id","");
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_used_good_detail;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        loadDetail();
    }

    private void loadDetail() {
        // The map is not cleared here, so the sign content covers whatever it holds at this point
        // plus goods_id.
        params.put("goods_id",goodId);

        String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.digest(signContent).toUpperCase());

        RestClientBuilder.builder()
                .url("goods/getGoodsDetail")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        UsedGoodDetailModel usedGoodDetailModel = new Gson().fromJson(response, UsedGoodDetailModel.class);
                        // 页面已关闭时不再绑定
                        if (usedGoodDetailModel.isSuccess() && mBanner != null){
                            // Quantity is fixed at 1 and the price is turned into a string, the
                            // form the order page receives.
                            goods.infoId = usedGoodDetailModel.getData().getInfoId();
                            goods.name = usedGoodDetailModel.getData().getName();
                            goods.goodsNum = 1;
                            goods.brandName = usedGoodDetailModel.getData().getBrandName();
                            goods.picurl = usedGoodDetailModel.getData().getPicurl();
                            goods.price = String.valueOf(usedGoodDetailModel.getData().getPrice());
                            // Only an isCollection value of 1 counts as collected; any other value
                            // leaves the checkbox unchecked.
                            collected = usedGoodDetailModel.getData().getIsCollection() == 1;
                            showDetail(usedGoodDetailModel.getData());
                        }
                    }
                })
                .build()
                .execute();
    }

    private void showDetail( UsedGoodDetailModel.DataBean data) {
        // The banner gets one full URL per entry of the comma-separated morepicurl.
        BannerHelper.setupBanner(mBanner,splitImages(data.getMorepicurl()),null);
        mUsedGoodDetailName.setText(data.getName());
        mUsedGoodDetailBrand.setText("品牌 : " + data.getBrandName());
        mUsedGoodDetailTexture.setText("材质 : " + data.getTexture());
        mUsedGoodPrice.setText(String.valueOf(data.getPrice()));
        mGoodUsedDetailInfo.setText(data.getContent());
        mUsedGoodCollect.setChecked(collected);
    }

    /**
     * Splits on commas and prefixes each path with AppConfig.fileUrl, so "a.jpg,b.jpg" gives two
     * URLs. String.split drops trailing empty pieces, so "a.jpg," gives one, and an empty string
     * gives a single entry that is the prefix alone.
     */
    private ArrayList<String> splitImages(String images){
        ArrayList<String> picurls = new ArrayList<String>();
        String[] paths = images.split(",");
        for(int i = 0;i < paths.length;i++){
            // 图片路径相对于文件服务器
            picurls.add(AppConfig.fileUrl + paths[i]);
        }
        return picurls;
    }

    @OnClick({R.id.used_good_back, R.id.used_good_collect, R.id.used_good_buy, R.id.used_good_add_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.used_good_back:
                getProxyActivity().onBackPressed();
                break;
            case R.id.used_good_collect:
                // Collecting needs a login; otherwise only a toast is shown and no request is
                // sent.
                if (LoginManager.isLoggedIn()) {
                    collectGoods();
                } else {
                    ToastUtils.showShort("请先登录");
                }
                break;
            case R.id.used_good_add_cart:
                // Uses the id from the arguments, so adding to the cart works even before the
                // detail has loaded.
                addToCart(goodId,1);
                break;
            case R.id.used_good_buy:
                // Buying is allowed only after the detail reply has filled goods; before that a
                // wait toast is shown.
                if (!TextUtils.isEmpty(goods.infoId)){
                    // 确认订单页只认列表里的商品
                    goodsList.clear();
                    goodsList.add(goods);
                    OrderSubmitDelegate orderSubmitDelegate = OrderSubmitDelegate.newInstance(goodsList, goods.price,UsedGoodDetialDelegate.class.getSimpleName());
                    getSupportDelegate().start(orderSubmitDelegate);
                }else {
                    ToastUtils.showShort("请稍后");
                }
                break;
        }
    }

    private void collectGoods() {
        params.clear();
        params.put("goods_id", goodId);
        // This signs with SignUtils.buildSign, then digests and upper-cases the result like the
        // other requests.
        String sign = SignUtils.buildSign(params);
        sign = SignUtils.digest(sign).toUpperCase();
        params.put("sign", sign);

        RestClientBuilder.builder()
                .url("goods/updateCollection")
                .params(params)
                .loader(this.getContext())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        GoodCollectModel model = new Gson().fromJson(response,GoodCollectModel.class);
                        if (model.isSuccess()){
                            // Return code 0 marks the good collected and 1 uncollected; any other
                            // code keeps the previous flag, and the checkbox is reset to the flag
                            // either way.
                            switch (model.getData().getReturn_code()){
                                case 0:
                                    collected = true;
                                    break;
                                case 1:
                                    collected = false;
                                    break;
                            }
                            mUsedGoodCollect.setChecked(collected);
                        }else {
                            ToastUtils.showShort(model.msg);
                        }
                    }
                })
                .build()
                .execute();
    }
    /**
     * Clears the shared map first so entries left by an earlier request are not included in the
     * signature.
     */
    public void addToCart(String goodsId,int goodsNum){
        params.clear();
        params.put("goods_id", goodsId);
        params.put("goodsNum",String.valueOf(goodsNum));
        String sign = SignUtils.buildSign(params);
        sign = SignUtils.digest(sign).toUpperCase();
        params.put("sign", sign);

        RestClientBuilder.builder()
                .url("goods/addCart")
                .params(params)
                .loader(this.getContext())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Only a success toast or the server's msg follows; nothing else on this
                        // page changes.
                        BaseModel baseModel = GsonUtils.fromJsonClass(response,BaseModel.class);
                        if (baseModel.isSuccess()){
                            ToastUtils.showShort(R.string.add_cart_goods_prompt);
                        }else {
                            ToastUtils.showShort(baseModel.msg);
                        }
                    }
                })
                .build()
                .execute();
    }
}
