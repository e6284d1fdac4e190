/*
 * Binds RemovalReasonsInputDialog's root and toolbar fields. It wires the cancel and confirm views
 * to close and submit through DebouncingOnClickListener, which ignores rapid repeat taps. The two
 * views are kept so unbind can detach their listeners, and unbind nulls target first so a second
 * call throws. findRequiredView and findRequiredViewAsType throw if an id is missing from the
 * layout.
 */
package io.valrato.reddit.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class RemovalReasonsInputDialog_ViewBinding implements Unbinder {
  private RemovalReasonsInputDialog target;

  /**
   * Holds the cancel view so unbind can remove its click listener.
   */
  private View view2131296532;

  /**
   * Holds the confirm view for the same reason.
   */
  private View view2131296533;

  @UiThread
  public RemovalReasonsInputDialog_ViewBinding(RemovalReasonsInputDialog target) {
    // The decor view is searched, which works because the dialog's constructor calls
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemovalReasonsInputDialog_ViewBinding(final RemovalReasonsInputDialog target,
      View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.input_widget_container, "field 'root'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.remove_input_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.remove_input_cancel, "method 'close'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_input_confirm, "method 'submit'");
    view2131296533 = view;
    // Debouncing stops a double tap on confirm from calling submit, and so the listener, twice.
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
    RemovalReasonsInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;

    // Detaching the listeners drops the references the anonymous classes hold to the dialog.
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
  }
}
