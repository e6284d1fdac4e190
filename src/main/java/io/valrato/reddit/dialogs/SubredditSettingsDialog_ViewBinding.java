/*
 * Connects SubredditSettingsDialog's toolbar and its three switches to their views, and routes
 * clicks on the OK view to the dialog's close method. The constructor finds every view, and unbind
 * later clears those fields and removes the click listener, which is why the OK view is kept in a
 * field.
 */
package io.valrato.reddit.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class SubredditSettingsDialog_ViewBinding implements Unbinder {
  private SubredditSettingsDialog target;

  private View view2131296628;

  @UiThread
  public SubredditSettingsDialog_ViewBinding(SubredditSettingsDialog target) {
    // For a dialog, the views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubredditSettingsDialog_ViewBinding(final SubredditSettingsDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.flair = Utils.findRequiredViewAsType(source, R.id.ssd_flair_switch, "field 'flair'", Switch.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.ssd_remove_switch, "field 'remove'", Switch.class);
    target.spam = Utils.findRequiredViewAsType(source, R.id.ssd_spam_switch, "field 'spam'", Switch.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.dialog_subreddit_settings_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ssd_ok, "method 'close'");
    view2131296628 = view;
    // The debouncing listener keeps a rapid double tap from calling close twice.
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
    SubredditSettingsDialog target = this.target;
    // this.target is cleared first, so only the first unbind succeeds and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flair = null;
    target.remove = null;
    target.spam = null;
    target.toolbar = null;

    view2131296628.setOnClickListener(null);
    view2131296628 = null;
  }
}
