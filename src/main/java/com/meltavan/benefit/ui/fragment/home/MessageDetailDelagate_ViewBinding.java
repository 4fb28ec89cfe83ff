/*
 * Assigns MessageDetailDelagate's header and three text view fields from views found by id under
 * the given root, and sets them back to null in unbind. Each lookup is required: a missing view,
 * or a view of another type, makes it fail with the field named in the message. unbind drops its
 * target before clearing the fields, so a second call sees null and throws.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.allara.latte.ui.widget.Header;

public class MessageDetailDelagate_ViewBinding implements Unbinder {
  private MessageDetailDelagate target;

  @UiThread
  public MessageDetailDelagate_ViewBinding(MessageDetailDelagate target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mMessageDetailTitle = Utils.findRequiredViewAsType(source, R.id.message_detail_title, "field 'mMessageDetailTitle'", TextView.class);
    target.mMessageDetailTime = Utils.findRequiredViewAsType(source, R.id.message_detail_time, "field 'mMessageDetailTime'", TextView.class);
    target.mMessageDetailContent = Utils.findRequiredViewAsType(source, R.id.message_detail_content, "field 'mMessageDetailContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailDelagate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mMessageDetailTitle = null;
    target.mMessageDetailTime = null;
    target.mMessageDetailContent = null;
  }
}
