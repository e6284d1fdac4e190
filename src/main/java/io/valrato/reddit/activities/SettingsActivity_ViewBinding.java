/*
 * Finds SettingsActivity's toolbar, NSFW switch and subreddit list by id and stores them in the
 * activity's fields. unbind clears them along with the target, and a second unbind throws.
 */
package io.valrato.reddit.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

/**
 * Binds SettingsActivity's toolbar, NSFW switch and subreddit list, and clears them on unbind.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.settings_toolbar, "field 'toolbar'", Toolbar.class);
    // The switch must be an android.widget.Switch, because the field has that type and the lookup
    // checks it.
    target.nsfwSwitch = Utils.findRequiredViewAsType(source, R.id.settings_nsfw_switch, "field 'nsfwSwitch'", Switch.class);
    target.subreddits = Utils.findRequiredViewAsType(source, R.id.settings_subreddits, "field 'subreddits'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.nsfwSwitch = null;
    target.subreddits = null;
  }
}
