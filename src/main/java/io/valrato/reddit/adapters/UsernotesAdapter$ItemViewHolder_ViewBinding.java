/*
 * Connects a user note row holder to its layout: the constructor looks up the moderator, note text
 * and type views by id in the row and stores them in the holder. Unbind nulls all three fields and
 * then the target.
 */
package io.valrato.reddit.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class UsernotesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UsernotesAdapter.ItemViewHolder target;

  @UiThread
  public UsernotesAdapter$ItemViewHolder_ViewBinding(UsernotesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.moderator = Utils.findRequiredViewAsType(source, R.id.usernotes_adapter_moderator, "field 'moderator'", TextView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.usernotes_adapter_notetext, "field 'noteText'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.usernotes_adapter_type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsernotesAdapter.ItemViewHolder target = this.target;
    // A cleared target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moderator = null;
    target.noteText = null;
    target.type = null;
  }
}
