/*
 * Banner page holder, made by BannerHelper for each page, that loads each URL into a
 * center-cropped image view with all four corners rounded.
 */
package com.allara.latte.ui.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.blankj.utilcode.util.SizeUtils;
import com.allara.latte.ui.R;

public class ImageBannerHolder implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        // SizeUtils turns 5 dp into pixels, and that value is passed as the radius argument.
        CommonUtils.loadRoundedImage(context,
                imageView,
                url,
                R.drawable.banner_placeholder,
                SizeUtils.dp2px(5.0F),
                CornerTransform.CornerType.ALL);
    }

}
