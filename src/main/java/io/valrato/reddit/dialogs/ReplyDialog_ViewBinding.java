/*
 * Fills ReplyDialog's toolbar and text fields with the views of those ids, and sends taps on the
 * send button to submit through a debouncing click listener. The one-argument constructor searches
 * the dialog window's decor view, so the content view must already be set. unbind clears the
 * fields and the listener and can run only once.
 */
package io.valrato.reddit.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class ReplyDialog_ViewBinding implements Unbinder {
  private ReplyDialog target;

  private View view2131296545;

  @UiThread
  public ReplyDialog_ViewBinding(ReplyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyDialog_ViewBinding(final ReplyDialog target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.reply_toolbar, "field 'toolbar'", Toolbar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.reply_text, "field 'text'", EditText.class);
    // The send button is kept so unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.reply_send, "method 'submit'");
    view2131296545 = view;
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
    ReplyDialog target = this.target;
    // target is set to null on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.text = null;

    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
