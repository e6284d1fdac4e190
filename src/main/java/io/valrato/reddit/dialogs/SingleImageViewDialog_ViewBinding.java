/*
 * Fills SingleImageViewDialog's toolbar, image and gif fields with the views of those ids. It
 * searches the dialog window's decor view unless a source view is given. No click listeners are
 * attached here, since the dialog wires its back arrow itself. unbind clears all three fields and
 * may run only once.
 */
package io.valrato.reddit.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import io.valrato.reddit.R;

public class SingleImageViewDialog_ViewBinding implements Unbinder {
  private SingleImageViewDialog target;

  @UiThread
  public SingleImageViewDialog_ViewBinding(SingleImageViewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleImageViewDialog_ViewBinding(SingleImageViewDialog target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.single_image_toolbar, "field 'toolbar'", Toolbar.class);
    // The quoted field name ends up in the error that is thrown if the required view is missing or
    // has another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.single_image_view, "field 'image'", SubsamplingScaleImageView.class);
    target.gif = Utils.findRequiredViewAsType(source, R.id.single_image_gif, "field 'gif'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleImageViewDialog target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image = null;
    target.gif = null;
  }
}
