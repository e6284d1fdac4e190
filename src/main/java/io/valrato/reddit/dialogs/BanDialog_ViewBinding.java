/*
 * Connects a BanDialog's toolbar, duration, reason, note, message and spinner views to its fields,
 * and routes taps on the cancel and confirm views to close and submit. The two View fields hold
 * those clickable views so that unbind can detach their listeners. unbind also sets every bound
 * field to null and throws if called a second time.
 */
package io.valrato.reddit.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class BanDialog_ViewBinding implements Unbinder {
  private BanDialog target;

  private View view2131296330;

  private View view2131296331;

  @UiThread
  public BanDialog_ViewBinding(BanDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanDialog_ViewBinding(final BanDialog target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ban_toolbar, "field 'toolbar'", Toolbar.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.ban_duration, "field 'duration'", EditText.class);
    // durationBlock is kept as a plain View, so no type check is made for it.
    target.durationBlock = Utils.findRequiredView(source, R.id.ban_duration_block, "field 'durationBlock'");
    target.reason = Utils.findRequiredViewAsType(source, R.id.ban_reason, "field 'reason'", EditText.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.ban_note, "field 'note'", EditText.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.ban_message, "field 'message'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.ban_spinner, "field 'spinner'", Spinner.class);
    // Cancel and confirm are looked up only to attach listeners; BanDialog has no fields for them.
    view = Utils.findRequiredView(source, R.id.ban_cancel, "method 'close'");
    view2131296330 = view;
    // The debouncing listener ignores a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.ban_confirm, "method 'submit'");
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BanDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.duration = null;
    target.durationBlock = null;
    target.reason = null;
    target.note = null;
    target.message = null;
    target.spinner = null;

    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
