/*
 * Sets the author, subject and body text views of a modmail row holder from its row view, and
 * clears them again in unbind. ItemViewHolder's ButterKnife.bind call reaches it.
 * findRequiredViewAsType throws during binding if any of the three ids is missing from the row.
 */
package io.valrato.reddit.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class ModmailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ModmailAdapter.ItemViewHolder target;

  @UiThread
  public ModmailAdapter$ItemViewHolder_ViewBinding(ModmailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.author = Utils.findRequiredViewAsType(source, R.id.adapter_modmail_author, "field 'author'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.adapter_modmail_subject, "field 'subject'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.adapter_modmail_body, "field 'body'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModmailAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.author = null;
    target.subject = null;
    target.body = null;
  }
}
