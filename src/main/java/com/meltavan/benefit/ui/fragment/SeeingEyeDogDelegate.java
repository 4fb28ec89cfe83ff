/*
 * Shows guide-dog breeds as tabs over a pager. onBindView sets up the header and then requests the
 * breed list. On a successful reply, the tab mode is chosen from the number of breeds, an adapter
 * with the breed data is attached to the pager, and the tabs are linked to it. A failed reply only
 * shows its message as a toast.
 */
package com.meltavan.benefit.ui.fragment;

import android.os.Bundle;
import com.blankj.utilcode.util.ToastUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.DogCategoryPagerAdapter;
import com.meltavan.benefit.model.DogClassityModel;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.widget.Header;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 使用tablayout viewpager + fragment 展示不同狗的种类
 */

public class SeeingEyeDogDelegate extends LatteDelegate {
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private ArrayList<String> titles = new ArrayList<>();
    private HashMap<String, String> extraParams = new HashMap<>();
    Unbinder unbinder;
    private DogCategoryPagerAdapter pagerAdapter;

    public static SeeingEyeDogDelegate newInstance() {
        return new SeeingEyeDogDelegate();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_seeing_dog;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The header is set up before the request is sent, so its back and message buttons work
        // while the list loads.
        initHeader(mHeader);
        loadBreeds();
    }

    /**
     * 加载需要的狗类数据
     */
    private void loadBreeds() {
        RestClientBuilder.create()
                .url("guide/breed")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DogClassityModel model = new Gson().fromJson(response, DogClassityModel.class);
                        // 页面已关闭时不再更新
                        if (mTablayout == null) {
                            // unbind in the generated binding sets mTablayout to null, which is
                            // how this check recognises a closed page.
                            return;
                        }
                        if (model.isSuccess()) {//如果tab过多 tabLayout的导航效果不好，所以 模式应该改变
                            // For example, two or three breeds get fixed tabs that split the
                            // width, while four or more switch to scrollable tabs.
                            if (model.getData().size() <= 3) {//根据 模式分割tab宽度
                                mTablayout.setTabMode(TabLayout.MODE_FIXED);
                            } else {
                                mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            }

                            setupPager(model.getData());
                        } else {
                            ToastUtils.showShort( model.msg);
                        }
                    }
                })
                .build()
                .get();

    }

    private void setupPager(ArrayList<DogClassityModel.DataBean> data) {

        // The child fragment manager ties the breed pages to this delegate's lifecycle rather than
        // to the activity's.
        pagerAdapter = new DogCategoryPagerAdapter(this.getHostActivity(), getChildFragmentManager(), data);
        mViewpager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so with three breeds every
        // page stays created.
        mViewpager.setOffscreenPageLimit(2);
        // Called after setAdapter so the tabs are built from the adapter's pages and follow page
        // swipes.
        mTablayout.setupWithViewPager(mViewpager);
    }

    private void initHeader(Header header) {
        header.setCenterText("导盲犬申领", R.color.header_center, null);
        header.setLeftIcon(R.drawable.ic_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//返回
                // Back goes through the activity, so its normal back handling removes this page.
                getHostActivity().onBackPressed();
            }
        });
        header.setRightIcon(R.drawable.ic_home_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到消息中心页面
                MessageCenterDelegate delegate = MessageCenterDelegate.newInstance();
                // Opens the same message center page that MainTabDelegate opens for a NumberHolder
                // event whose number is 1.
                getSupportDelegate().start(delegate);
            }
        });

    }

}
