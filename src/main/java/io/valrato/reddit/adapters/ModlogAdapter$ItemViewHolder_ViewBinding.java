/*
 * Fills a ModlogAdapter row holder's moderator, action and target text fields from its row view.
 * unbind clears all three fields and the target, and throws if called again.
 */
package io.valrato.reddit.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class ModlogAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ModlogAdapter.ItemViewHolder target;

  /**
   * Only the row view is searched, because a holder has no window of its own.
   */
  @UiThread
  public ModlogAdapter$ItemViewHolder_ViewBinding(ModlogAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.moderator = Utils.findRequiredViewAsType(source, R.id.adapter_modlog_moderator, "field 'moderator'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.adapter_modlog_action, "field 'action'", TextView.class);
    // The holder's field named target is the row's target text, which is separate from this
    // binding's own target field.
    target.target = Utils.findRequiredViewAsType(source, R.id.adapter_modlog_target, "field 'target'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModlogAdapter.ItemViewHolder target = this.target;
    // Once the first unbind has nulled the target, a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moderator = null;
    target.action = null;
    target.target = null;
  }
}
