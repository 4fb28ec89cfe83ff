/*
 * Builds the order record screen: a title, a sliding tab strip and a ViewPager of five order list
 * pages. onBindView fills the five tab titles, builds the pager adapter on the child fragment
 * manager, links the tab strip to the pager and selects the first page. The inner adapter makes a
 * new page for each position, takes its page count from the fragments array and its titles from
 * the shared titles array. The back button hands control to the host activity's back handling.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.allara.latte.delegates.LatteDelegate;

/**
 * 订单记录
 */

public class OrderRecordDelegate extends LatteDelegate {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tblayout_s)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;

    /**
     * Five tab titles, filled in onBindView and read by the adapter's getPageTitle; the adapter
     * constructor writes the array it is given back into this field.
     */
    private String[] titles = new String[5];
    /**
     * Only its length is read: getCount returns it, so the pager shows five pages.
     */
    private Fragment[] fragments = new Fragment[5];

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_order_record;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Each title is padded with spaces, giving the tabs roughly equal width.
        commonTitleText.setText("订单记录");
        titles[0] = "  全部  ";
        titles[1] = " 待付款 ";
        titles[2] = " 待发货 ";
        titles[3] = " 待收货 ";
        titles[4] = " 待评价 ";
        // Child fragment manager, because the pages are nested inside this delegate rather than in
        // the activity.
        OrderRecordPagerAdapter pagerAdapter = new OrderRecordPagerAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        // SlidingTabLayout reads the page count and titles from the pager's adapter, so the
        // adapter must be set before this call.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }


    @OnClick(R.id.common_back_btn)
    public void onViewClicked() {
        getSupportDelegate().getActivity().onBackPressed();
    }

    public class OrderRecordPagerAdapter extends FragmentStatePagerAdapter {

        public OrderRecordPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            OrderRecordDelegate.this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // A new page is created for each request, and the position is passed on as the tab
            // index. The page uses that index to choose which order state it lists.
            return OrderRecordPageCollectionDelegate.newInstance(position);
        }

        @Override
        public int getCount() {
            // Fixed at 5. The titles array must have at least this many entries, or getPageTitle
            // would throw for the last positions.
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
