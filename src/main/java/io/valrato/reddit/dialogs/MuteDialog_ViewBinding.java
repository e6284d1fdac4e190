/*
 * Binds MuteDialog's toolbar and muteText fields and wires the cancel and confirm views to close
 * and submit. Each view uses a DebouncingOnClickListener, which drops rapid repeat taps. Both
 * views are kept in fields so unbind can remove their listeners later. unbind clears target first,
 * so calling it twice throws IllegalStateException.
 */
package io.valrato.reddit.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class MuteDialog_ViewBinding implements Unbinder {
  private MuteDialog target;

  /**
   * Holds the cancel view so unbind can detach its click listener.
   */
  private View view2131296486;

  /**
   * Holds the confirm view for the same reason.
   */
  private View view2131296487;

  @UiThread
  public MuteDialog_ViewBinding(MuteDialog target) {
    // The decor view is the search root, so the views are found only after setContentView;
    // MuteDialog binds right after that call in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MuteDialog_ViewBinding(final MuteDialog target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mute_toolbar, "field 'toolbar'", Toolbar.class);
    target.muteText = Utils.findRequiredViewAsType(source, R.id.mute_text, "field 'muteText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mute_cancel, "method 'close'");
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.mute_confirm, "method 'submit'");
    view2131296487 = view;
    // Debouncing keeps a quick double tap from sending two mute requests.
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
    MuteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.muteText = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the dialog.
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
  }
}
