/*
 * Connects a subreddit settings row holder to its layout: the constructor looks up the text view
 * by id in the row view and stores it as the holder's title, and unbind clears that field again.
 */
package io.valrato.reddit.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class SubredditSettingsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SubredditSettingsAdapter.ItemViewHolder target;

  @UiThread
  public SubredditSettingsAdapter$ItemViewHolder_ViewBinding(SubredditSettingsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_subreddit_settings_text, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubredditSettingsAdapter.ItemViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
