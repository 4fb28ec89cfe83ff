/*
 * Banner page holder that shows each URL in a plain image view, loaded by Glide with a shared
 * placeholder, a center crop and full disk caching.
 */
package com.allara.latte.ui.banner;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allara.latte.ui.R;

public class GlideBannerHolder implements Holder<String> {

    /**
     * Static, so one options object serves every holder; dontAnimate turns off Glide's fade-in.
     */
    private static final RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .placeholder(R.drawable.banner_placeholder)
            .centerCrop();

    private AppCompatImageView imageView = null;

    @Override
    public View createView(Context context) {
        imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Relies on createView having run first for this holder, because it loads into the view stored
     * there.
     */
    @Override
    public void UpdateUI(Context context, int position, String url) {
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
}
