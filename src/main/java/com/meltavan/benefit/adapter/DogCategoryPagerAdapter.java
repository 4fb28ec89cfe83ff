/*
 * Supplies a ViewPager with one DogCenterDelegate page per dog category, built from the category's
 * info id, and titles each tab with the breed. FragmentStatePagerAdapter asks getItem for a page
 * only when it needs one.
 */
package com.meltavan.benefit.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meltavan.benefit.model.DogClassityModel;
import com.meltavan.benefit.ui.fragment.home.DogCenterDelegate;

import java.util.ArrayList;

public class DogCategoryPagerAdapter extends FragmentStatePagerAdapter {
    protected Context context;
    private String title;
    private ArrayList<DogClassityModel.DataBean> dataList = new ArrayList<>();

    public DogCategoryPagerAdapter(Context context, FragmentManager fm, ArrayList<DogClassityModel.DataBean> data) {
        super(fm);
        this.context = context;
        // The caller's list is held directly rather than copied, and getCount, getItem and
        // getPageTitle read it on each call.
        this.dataList = data;
    }

    @Override
    public Fragment getItem(int position) {
        return DogCenterDelegate.newInstance(dataList.get(position).getInfoId());
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).getBreed();
    }
}
