/*
 * Connects EditorsAddress to its layout. The constructor looks up the views under source, assigns
 * eight fields of the target, and attaches click listeners to seven views. Six of these listeners
 * route to onViewClicked(View), which switches on the id; the save button goes to the no-argument
 * onViewClicked. Each view that gets a listener is kept in its own field, so that unbind, which
 * may run only once, can detach the listeners and null every reference it set.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class EditorsAddress_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value marks the bindings as cleared.
     */
    private EditorsAddress target;

    /**
     * The view fields keep each view that got a listener, because unbind still needs them after
     * the target's fields are nulled. Only switchIv is also a target field.
     */
    private View viewSwitchIv;

    private View viewRl5;

    private View viewNameRl;

    private View viewRl4;

    private View viewPhoneRl;

    private View viewRl3;

    private View viewSaveBtn;

    @UiThread
    public EditorsAddress_ViewBinding(final EditorsAddress target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is absent or the view has
        // the wrong type.
        target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
        target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
        target.detailedTv = Utils.findRequiredViewAsType(source, R.id.detailed_tv, "field 'detailedTv'", TextView.class);
        // switch_iv is fetched once and serves both as the switchIv field and as a click source,
        // so the listener and the field refer to the same view.
        view = Utils.findRequiredView(source, R.id.switch_iv, "field 'switchIv' and method 'onViewClicked'");
        target.switchIv = Utils.castView(view, R.id.switch_iv, "field 'switchIv'", ImageView.class);
        viewSwitchIv = view;
        // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.name_rl, "method 'onViewClicked'");
        viewNameRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_rl, "method 'onViewClicked'");
        viewPhoneRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_3, "method 'onViewClicked'");
        viewRl3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_4, "method 'onViewClicked'");
        viewRl4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_5, "method 'onViewClicked'");
        viewRl5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The save button calls the no-argument overload, which validates and submits, rather than
        // the id switch.
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
        viewSaveBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditorsAddress target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind fails at once.
        this.target = null;

        // Nulling the fragment's view fields lets the fragment outlive its views without holding
        // them.
        target.commonTitleText = null;
        target.commonMessageBtn = null;
        target.nameTv = null;
        target.phone = null;
        target.addressTv = null;
        target.codeTv = null;
        target.detailedTv = null;
        target.switchIv = null;

        // Removing each listener drops that listener's reference to target, so the views no longer
        // keep the fragment reachable.
        viewSwitchIv.setOnClickListener(null);
        viewSwitchIv = null;
        viewNameRl.setOnClickListener(null);
        viewNameRl = null;
        viewPhoneRl.setOnClickListener(null);
        viewPhoneRl = null;
        viewRl3.setOnClickListener(null);
        viewRl3 = null;
        viewRl4.setOnClickListener(null);
        viewRl4 = null;
        viewRl5.setOnClickListener(null);
        viewRl5 = null;
        viewSaveBtn.setOnClickListener(null);
        viewSaveBtn = null;
    }
}
