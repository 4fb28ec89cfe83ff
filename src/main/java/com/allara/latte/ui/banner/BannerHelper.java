/*
 * Sets up both banner widgets the same way. Each page is an ImageBannerHolder bound to one URL,
 * with normal and focused indicator drawables centred horizontally, a scale page transformer, the
 * caller's click listener, and automatic turning every 3000 ms. setupBanner always loops, while
 * setupBannerView leaves looping to its caller.
 */
package com.allara.latte.ui.banner;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.allara.latte.ui.R;
import com.allara.latte.ui.transform.ScalePageTransformer;
import com.allara.latte.ui.widget.ConvenientBannerView;

import java.util.ArrayList;

public class BannerHelper {

    public static void setupBanner(final ConvenientBanner<String> banner,
                                   final ArrayList<String> urls,
                                   final com.bigkoo.convenientbanner.listener.OnItemClickListener listener) {
        // The creator makes a new ImageBannerHolder for each page, because each holder keeps its
        // own ImageView.
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {

            @Override
            public ImageBannerHolder createHolder() {
                return new ImageBannerHolder();
            }
        }, urls)
                .setPageIndicator(new int[]{R.drawable.ic_index_banner_normal, R.drawable.ic_index_banner_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(listener)
                .setPageTransformer(new ScalePageTransformer())
                .startTurning(3000L)
                .setCanLoop(true);
    }

    /**
     * Unlike setupBanner, this version also passes 0 along with the indicator drawables and lets
     * the caller decide whether the banner loops.
     */
    public static void setupBannerView(final ConvenientBannerView<String> bannerView,
                                       final ArrayList<String> urls,
                                       final com.bigkoo.convenientbanner.listener.OnItemClickListener listener,
                                       Boolean isCanLoop) {
        // isCanLoop is applied with the pages and again by the setCanLoop call at the end of the
        // chain, which runs last.
        bannerView.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {

            @Override
            public ImageBannerHolder createHolder() {
                return new ImageBannerHolder();
            }
        }, urls,isCanLoop)
                .setPageIndicator(new int[]{R.drawable.ic_index_banner_normal, R.drawable.ic_index_banner_focus},0)
                .setPageIndicatorAlign(ConvenientBannerView.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(listener)
                .setPageTransformer(new ScalePageTransformer())
                .startTurning(3000L)
                .setCanLoop(isCanLoop);
    }
}
