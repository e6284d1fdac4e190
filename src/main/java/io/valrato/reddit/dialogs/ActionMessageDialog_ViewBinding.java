/*
 * Connects an ActionMessageDialog's toolbar, message text and two buttons to its fields, and
 * routes button taps to its click and close methods. Construction looks up the views and attaches
 * the listeners, and unbind undoes both; a second unbind throws. The two View fields keep the
 * buttons so that their listeners can be cleared later.
 */
package io.valrato.reddit.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class ActionMessageDialog_ViewBinding implements Unbinder {
  private ActionMessageDialog target;

  private View view2131296276;

  private View view2131296274;

  @UiThread
  public ActionMessageDialog_ViewBinding(ActionMessageDialog target) {
    // With no root given, views are searched in the dialog window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionMessageDialog_ViewBinding(final ActionMessageDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or of the wrong type, and names the field in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.action_dialog_toolbar, "field 'toolbar'", Toolbar.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.action_dialog_message, "field 'msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_dialog_ok, "field 'ok' and method 'click'");
    target.ok = Utils.castView(view, R.id.action_dialog_ok, "field 'ok'", Button.class);
    view2131296276 = view;
    // The debouncing listener ignores a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_dialog_cancel, "field 'cancel' and method 'close'");
    target.cancel = Utils.castView(view, R.id.action_dialog_cancel, "field 'cancel'", Button.class);
    view2131296274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionMessageDialog target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.msg = null;
    target.ok = null;
    target.cancel = null;

    view2131296276.setOnClickListener(null);
    view2131296276 = null;
    view2131296274.setOnClickListener(null);
    view2131296274 = null;
  }
}
