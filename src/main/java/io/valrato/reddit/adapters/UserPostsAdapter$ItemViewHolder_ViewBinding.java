/*
 * Connects the posts row holder to the views of its layout. The constructor looks up eleven views
 * by id in the row and assigns them to the holder's fields, casting each one to its field's type
 * except the image background, which is kept as a plain View. Unbind sets every one of them back
 * to null.
 */
package io.valrato.reddit.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;
import io.valrato.reddit.markdown.CommentOverflow;
import io.valrato.reddit.markdown.SpoilerRobotoTextView;

public class UserPostsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UserPostsAdapter.ItemViewHolder target;

  @UiThread
  public UserPostsAdapter$ItemViewHolder_ViewBinding(UserPostsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the row lacks the id or the view has the wrong type, so this
    // binding suits only a layout that holds all eleven views.
    target.status = Utils.findRequiredViewAsType(source, R.id.adapter_queue_status, "field 'status'", TextView.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.adapter_queue_badge, "field 'badge'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_queue_title, "field 'title'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.adapter_queue_author, "field 'author'", TextView.class);
    target.overflow = Utils.findRequiredViewAsType(source, R.id.adapter_queue_overflow, "field 'overflow'", CommentOverflow.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.adapter_queue_body, "field 'body'", SpoilerRobotoTextView.class);
    target.upvotes = Utils.findRequiredViewAsType(source, R.id.adapter_queue_upvotes, "field 'upvotes'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.adapter_queue_image, "field 'image'", ImageView.class);
    target.imageText = Utils.findRequiredViewAsType(source, R.id.adapter_queue_image_text, "field 'imageText'", TextView.class);
    target.background = Utils.findRequiredView(source, R.id.adapter_queue_image_background, "field 'background'");
    target.nsfw = Utils.findRequiredViewAsType(source, R.id.adapter_queue_nsfw, "field 'nsfw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read first and the field cleared next, so any later unbind throws instead of
    // clearing the views twice.
    UserPostsAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.badge = null;
    target.title = null;
    target.author = null;
    target.overflow = null;
    target.body = null;
    target.upvotes = null;
    target.image = null;
    target.imageText = null;
    target.background = null;
    target.nsfw = null;
  }
}
