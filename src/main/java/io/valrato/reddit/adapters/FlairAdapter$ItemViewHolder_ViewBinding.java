/*
 * Fills a FlairAdapter row holder's text field from its row view; unbind clears the field and the
 * target, and throws if it is called again.
 */
package io.valrato.reddit.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class FlairAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FlairAdapter.ItemViewHolder target;

  /**
   * There is no one-argument form here: a holder has no window, so the row view is passed in as
   * the source.
   */
  @UiThread
  public FlairAdapter$ItemViewHolder_ViewBinding(FlairAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.adapter_flair_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlairAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
