/*
 * Binds the views of ApplyDogSubmit by resource id and wires its submit button, then clears them
 * again on unbind. The constructor assigns each required view straight into the target's fields
 * and fails at once if a view is missing or of the wrong type. It keeps the button so that unbind
 * can detach the listener it set.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.allara.latte.ui.widget.Header;

public class ApplyDogSubmit_ViewBinding implements Unbinder {
    private ApplyDogSubmit target;

    /**
     * Held only so unbind can remove the click listener set in the constructor.
     */
    private View applyDogSubmitView;

    @UiThread
    public ApplyDogSubmit_ViewBinding(final ApplyDogSubmit target, View source) {
        this.target = target;

        View view;
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
        target.mApplyPersonName = Utils.findRequiredViewAsType(source, R.id.apply_person_name, "field 'mApplyPersonName'", TextView.class);
        target.mApplyPersonPhone = Utils.findRequiredViewAsType(source, R.id.apply_person_phone, "field 'mApplyPersonPhone'", TextView.class);
        target.mApplyPersonAddress = Utils.findRequiredViewAsType(source, R.id.apply_person_address, "field 'mApplyPersonAddress'", AppCompatEditText.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.apply_dog_submit, "method 'onViewClicked'");
        applyDogSubmitView = view;
        // The debouncing listener drops taps that arrive before the current click has been
        // handled, which limits repeated submissions from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        ApplyDogSubmit target = this.target;
        // target is nulled by the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the old view tree be collected while the fragment object lives
        // on.
        target.mHeader = null;
        target.mApplyPersonName = null;
        target.mApplyPersonPhone = null;
        target.mApplyPersonAddress = null;
        target.mRecyclerview = null;

        applyDogSubmitView.setOnClickListener(null);
        applyDogSubmitView = null;
    }
}
