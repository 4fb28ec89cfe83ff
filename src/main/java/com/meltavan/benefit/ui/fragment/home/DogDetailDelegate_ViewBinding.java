/*
 * Wires DogDetailDelegate's views: it finds each required view in source by id and casts it into
 * the matching target field. For the treaty button, the treaty text and the apply row it also
 * installs a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this: it
 * nulls every field, removes the three click listeners through the views it kept, and throws if
 * called a second time.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.allara.latte.ui.widget.Header;

public class DogDetailDelegate_ViewBinding implements Unbinder {
  private DogDetailDelegate target;

  /**
   * These three views are kept here because unbind nulls the target's fields but still needs the
   * views to remove their listeners.
   */
  private View treatyReadView;

  private View treatyContentView;

  private View applyDogView;

  /**
   * Any id missing from source, or a view of the wrong type, makes binding throw, so the layout
   * must contain all ten views.
   */
  @UiThread
public DogDetailDelegate_ViewBinding(final DogDetailDelegate target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    // The raw ConvenientBanner class is passed, and the result is stored in the field typed
    // ConvenientBanner<String>.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mDogDetailTitle = Utils.findRequiredViewAsType(source, R.id.dog_detail_title, "field 'mDogDetailTitle'", TextView.class);
    target.mDogDetailBreed = Utils.findRequiredViewAsType(source, R.id.dog_detail_breed, "field 'mDogDetailBreed'", TextView.class);
    target.mDogDetailCode = Utils.findRequiredViewAsType(source, R.id.dog_detail_code, "field 'mDogDetailCode'", TextView.class);
    target.mDogDetailInfo = Utils.findRequiredViewAsType(source, R.id.dog_detail_info, "field 'mDogDetailInfo'", TextView.class);
    // Finding and casting are done in two steps so the same View fills the field and receives the
    // listener; the description names both for error messages.
    View treatyIsreadedButton = Utils.findRequiredView(source, R.id.treaty_isreaded_button, "field 'mTreatyIsreadedButton' and method 'onViewClicked'");
    target.mTreatyIsreadedButton = Utils.castView(treatyIsreadedButton, R.id.treaty_isreaded_button, "field 'mTreatyIsreadedButton'", RadioButton.class);
    treatyReadView = treatyIsreadedButton;
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view so
    // onViewClicked can branch on its id.
    treatyIsreadedButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    View treatyContent = Utils.findRequiredView(source, R.id.treaty_content, "field 'mTreatyContent' and method 'onViewClicked'");
    target.mTreatyContent = Utils.castView(treatyContent, R.id.treaty_content, "field 'mTreatyContent'", TextView.class);
    treatyContentView = treatyContent;
    treatyContent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    View applyDog = Utils.findRequiredView(source, R.id.apply_dog, "field 'mApplyDog' and method 'onViewClicked'");
    target.mApplyDog = Utils.castView(applyDog, R.id.apply_dog, "field 'mApplyDog'", LinearLayoutCompat.class);
    applyDogView = applyDog;
    applyDog.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The status text is bound only as a field and gets no listener.
    target.mApplyStatusText = Utils.findRequiredViewAsType(source, R.id.apply_status_text, "field 'mApplyStatusText'", TextView.class);
  }

  @Override
@CallSuper
public void unbind() {
    DogDetailDelegate target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, the delegate's null checks on mBanner and mApplyStatusText make late
    // network callbacks skip the views.
    target.mHeader = null;
    target.mBanner = null;
    target.mDogDetailTitle = null;
    target.mDogDetailBreed = null;
    target.mDogDetailCode = null;
    target.mDogDetailInfo = null;
    target.mTreatyIsreadedButton = null;
    target.mTreatyContent = null;
    target.mApplyDog = null;
    target.mApplyStatusText = null;

    // The listeners are removed through the kept views, because the matching target fields were
    // nulled above.
    treatyReadView.setOnClickListener(null);
    treatyReadView = null;
    treatyContentView.setOnClickListener(null);
    treatyContentView = null;
    applyDogView.setOnClickListener(null);
    applyDogView = null;
  }
}
