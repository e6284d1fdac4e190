/*
 * Finds an AlbumImageViewDialog's toolbar and pager by id and stores them in its fields, then
 * clears them again on unbind, which throws if called a second time.
 */
package io.valrato.reddit.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class AlbumImageViewDialog_ViewBinding implements Unbinder {
  private AlbumImageViewDialog target;

  @UiThread
  public AlbumImageViewDialog_ViewBinding(AlbumImageViewDialog target) {
    // Searches the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumImageViewDialog_ViewBinding(AlbumImageViewDialog target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.album_view_toolbar, "field 'toolbar'", Toolbar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.album_view_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumImageViewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pager = null;
  }
}
