/*
 * Connects RemoveSubmissionDialog's six view fields and its cancel and confirm buttons to the
 * views in its window, and undoes all of it in unbind. The constructor looks up each view by id
 * and requires every one to exist. It then sets click listeners that call the dialog's close() and
 * submit(). The two button views are kept in fields only so that unbind can detach those
 * listeners.
 */
package io.valrato.reddit.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class RemoveSubmissionDialog_ViewBinding implements Unbinder {
  private RemoveSubmissionDialog target;

  private View view2131296541;

  private View view2131296542;

  @UiThread
  public RemoveSubmissionDialog_ViewBinding(RemoveSubmissionDialog target) {
    // This form searches the dialog window's whole decor view, so it must run after the dialog's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveSubmissionDialog_ViewBinding(final RemoveSubmissionDialog target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.remove_submission_toolbar, "field 'toolbar'", Toolbar.class);
    target.reasons = Utils.findRequiredViewAsType(source, R.id.remove_submission_reasons, "field 'reasons'", Spinner.class);
    target.sendMessage = Utils.findRequiredViewAsType(source, R.id.remove_submission_message_switch, "field 'sendMessage'", Switch.class);
    target.lockAndSticky = Utils.findRequiredViewAsType(source, R.id.remove_submission_sticky_switch, "field 'lockAndSticky'", Switch.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.remove_submission_subject, "field 'subject'", EditText.class);
    target.modmailMessage = Utils.findRequiredViewAsType(source, R.id.remove_submission_modmail, "field 'modmailMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.remove_submission_cancel, "method 'close'");
    view2131296541 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished with
    // the previous one. A quick double tap therefore runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_submission_confirm, "method 'submit'");
    view2131296542 = view;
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
    RemoveSubmissionDialog target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.reasons = null;
    target.sendMessage = null;
    target.lockAndSticky = null;
    target.subject = null;
    target.modmailMessage = null;

    // The listeners are removed as well as the fields being cleared, so the button views no longer
    // hold the dialog through their anonymous listeners.
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
  }
}
