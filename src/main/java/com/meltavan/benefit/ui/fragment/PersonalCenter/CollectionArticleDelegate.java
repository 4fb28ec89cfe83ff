/*
 * Returns the item_collction_article layout id from getLayoutId and leaves onBindView empty, so no
 * views are looked up, filled or given listeners once the layout is in place.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meltavan.benefit.R;
import com.allara.latte.delegates.LatteDelegate;

public class CollectionArticleDelegate extends LatteDelegate {



    @Override
    public Object getLayoutId() {
        return R.layout.item_collction_article;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {


    }
}
