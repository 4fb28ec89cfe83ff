/*
 * Shows a static terms screen from its layout, with a header title and a back icon that hands the
 * tap to the host activity's back handling; no data is loaded.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.meltavan.benefit.R;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ui.widget.Header;

public class TreatyDogDelegate extends LatteDelegate {


    @BindView(R.id.header)
    Header mHeader;

    public static TreatyDogDelegate newInstance() {
        return new TreatyDogDelegate();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_dog_treaty;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Only the header needs setup; the body comes entirely from the layout.
        initHeader(mHeader);
    }

    private void initHeader(Header header) {
        header.setCenterText("条款", null);
        header.setLeftIcon(R.drawable.ic_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().onBackPressed();
            }
        });
    }

}
