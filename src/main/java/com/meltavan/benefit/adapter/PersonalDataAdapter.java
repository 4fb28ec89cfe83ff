package com.meltavan.benefit.adapter;

import android.widget.RelativeLayout;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.ListBean;

import java.util.List;

public class PersonalDataAdapter extends com.c.a.a.a.b_2<ListBean, com.c.a.a.a.e_2> {
    /**
     * Shared by all instances and built once.
     */
    private static final com.bumptech.glide.h.f_2 requestOptions = new com.bumptech.glide.h.f_2()
            .b(com.bumptech.glide.d.b.h.a).u().m();

    public PersonalDataAdapter(List<ListBean> data) {
        super(data);
        // Types 1 and 2 each get their own layout. Only type 1 is bound below; type 2 falls to
        // default.
        a(1, R.layout.item_personal_data);
        a(2, R.layout.item_personal_datas);

    }

    @Override
    protected void a(com.c.a.a.a.e_2 helper, ListBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.a(R.id.title_tv, item.getText());

                helper.a(R.id.content_tv, item.getValue());
                if (item.ismFlag()) {
                    RelativeLayout rl = helper.e(R.id.rl_one);
                    RelativeLayout.LayoutParams tvTitleParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                    // Flagged rows get a top margin of 30. Layout margins are raw pixels and are
                    // not scaled by density.
                    tvTitleParams.topMargin = 30;
                    rl.setLayoutParams(tvTitleParams);
                }
                break;
            default:
                break;

        }
    }
}
