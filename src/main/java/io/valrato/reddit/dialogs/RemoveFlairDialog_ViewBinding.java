/*
 * Binds RemoveFlairDialog's progress, recyclerView and toolbar fields and wires the cancel view to
 * close. It uses a DebouncingOnClickListener, which ignores repeat taps that come too quickly. The
 * cancel view is kept so unbind can detach its listener. Because unbind clears target first, a
 * second call throws IllegalStateException.
 */
package io.valrato.reddit.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class RemoveFlairDialog_ViewBinding implements Unbinder {
  private RemoveFlairDialog target;

  /**
   * Holds the cancel view so unbind can remove its click listener.
   */
  private View view2131296524;

  @UiThread
  public RemoveFlairDialog_ViewBinding(RemoveFlairDialog target) {
    // The views are looked up under the decor view, so binding must follow setContentView, which
    // is the order RemoveFlairDialog.onCreate uses.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveFlairDialog_ViewBinding(final RemoveFlairDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not of the stated type.
    target.progress = Utils.findRequiredViewAsType(source, R.id.remove_flair_progress, "field 'progress'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.remove_flair_recycler, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.remove_flair_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.remove_flair_cancel, "method 'close'");
    view2131296524 = view;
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
    RemoveFlairDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.recyclerView = null;
    target.toolbar = null;

    // Clearing the listener drops the anonymous class's reference to the dialog.
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
  }
}
