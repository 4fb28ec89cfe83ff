/*
 * Adapts banner pages like its library base class, but reports every page as taking the full width
 * of the pager, a ratio of 1.
 */
package com.allara.latte.ui.banner;

import java.util.List;

public class BannerPagerAdapter<T> extends com.bigkoo.convenientbanner.adapter.CBPageAdapter<T> {

    public BannerPagerAdapter(com.bigkoo.convenientbanner.holder.CBViewHolderCreator holderCreator, List<T> datas) {
        super(holderCreator, datas);
    }

    @Override
    public float getPageWidth(int position) {
        //设置宽度比例
        return 1f;
    }
}
