/*
 * Subclass of ConvenientBanner whose setters return ConvenientBannerView for chaining. It adds a
 * setPages that also takes a loop flag, indicator spacing, and its own alignment enum mapped by
 * name onto the library's enum.
 */
package com.allara.latte.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * 轮播图，链式调用都返回 ConvenientBannerView
 */
public class ConvenientBannerView<T> extends ConvenientBanner<T> {

    /**
     * Constant names must match ConvenientBanner.PageIndicatorAlign exactly, since valueOf
     * converts by name and throws IllegalArgumentException otherwise.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    public ConvenientBannerView(Context context) {
        super(context);
    }

    public ConvenientBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 是否循环随页面一起设置
    public ConvenientBannerView<T> setPages(CBViewHolderCreator holderCreator, List<T> datas, Boolean canLoop) {
        // canLoop is applied before setPages; passing null throws NullPointerException on
        // unboxing.
        setCanLoop(canLoop);
        setPages(holderCreator, datas);
        return this;
    }

    /**
     * @param spacing 指示点之间的间距（px）
     */
    public ConvenientBannerView<T> setPageIndicator(int[] page_indicatorId, int spacing) {
        // Padding is applied to loPageTurningPoint's children after setPageIndicator has filled
        // them.
        setPageIndicator(page_indicatorId);
        for (int i = 0; i < loPageTurningPoint.getChildCount(); i++) {
            // Spacing is split between the two sides, with any odd pixel on the right. Example: 7
            // gives 3 left and 4 right, so neighboring dots end up 7 apart.
            loPageTurningPoint.getChildAt(i).setPadding(spacing / 2, 0, spacing - spacing / 2, 0);
        }
        return this;
    }

    public ConvenientBannerView<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.valueOf(align.name()));
        return this;
    }

    @Override
    public ConvenientBannerView<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
        return this;
    }

    @Override
    public ConvenientBannerView<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        super.setPageTransformer(transformer);
        return this;
    }

    @Override
    public ConvenientBannerView<T> startTurning(long autoTurningTime) {
        super.startTurning(autoTurningTime);
        return this;
    }

    @Override
    public ConvenientBannerView<T> setCanLoop(boolean canLoop) {
        super.setCanLoop(canLoop);
        return this;
    }
}
