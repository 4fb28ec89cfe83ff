package com.allara.latte.ui.banner;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.b.b_2;
import com.bumptech.glide.c_2;
import com.bumptech.glide.d.b.h;
import com.bumptech.glide.h.f_2;
import com.allara.latte.ui.R;

public class GlideBannerHolder implements b_2<String> {

    /**
     * Static, so every holder shares one options object, built when the class loads.
     */
    private static final f_2 requestOptions = new f_2()
            .b(h.a)
            .u()
            .e(R.drawable.banner_placeholder)
            .m();

    private AppCompatImageView imageView = null;

    @Override
    public View a(Context context) {
        imageView = new AppCompatImageView(context);
        // FIT_XY stretches the image to the page without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void a(Context context, int position, String url) {
        // imageView is null until the view-creating method has run for this holder.
        c_2.c(context)
                .a(url)
                .a(requestOptions)
                .a(imageView);
    }
}
