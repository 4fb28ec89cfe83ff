/*
 * Hosts the saved-items screen: a title, a sliding tab strip and a pager of
 * MessagePageCollectionDelegate pages. The pager adapter creates each page from its index, and the
 * tab strip reads titles from the adapter. The back button delegates to the activity's back
 * handling, and the message button opens the message center.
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
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.flyco.tablayout.SlidingTabLayout;
import com.allara.latte.delegates.LatteDelegate;

public class MyCollectionDelegate extends LatteDelegate {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tblayout_s)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;
    /**
     * Only entries 0 and 1 are filled in, one title per page the pager shows.
     */
    private String[] titles = new String[4];
    /**
     * This array's length sets the page count, so the pager shows two pages, indices 0 and 1. The
     * fragment slots themselves are never filled.
     */
    private Fragment[] fragments = new Fragment[2];


    @Override
    public Object getLayoutId() {

        return R.layout.delegate_my_collection;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {

        commonTitleText.setText("收藏");

        titles[0]="视频";
        titles[1]="文章";

        // The adapter is built on the child fragment manager, so the page fragments belong to this
        // delegate.
        TitlePagerAdapter adapter = new TitlePagerAdapter(getChildFragmentManager(), titles);

        viewPager.setAdapter(adapter);


        // The tab strip is attached after the adapter is set, so it can read the page titles.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);


    }

    @OnClick({R.id.common_back_btn, R.id.common_message_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn:

                getSupportDelegate().getActivity().onBackPressed();

                break;
            case R.id.common_message_btn:
                MessageCenterDelegate delegate = MessageCenterDelegate.newInstance();
                getSupportDelegate().start(delegate);

                break;
        }
    }
    public class TitlePagerAdapter extends FragmentStatePagerAdapter {

        public TitlePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            // Writes the passed array back into the outer titles field. Here it is the same array,
            // so getPageTitle sees the titles set in onBindView.
            MyCollectionDelegate.this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh page is created per request and handed its index, which it treats as the
            // page kind.
            return  MessagePageCollectionDelegate.newInstance(position);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return MyCollectionDelegate.this.titles[position];
        }
    }
}
