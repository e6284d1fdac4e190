/*
 * Connects ModlogFragment's recycler, toolbar and swipe refresh layout to views found under the
 * fragment's inflated layout. The fragment calls unbind in onDestroyView, which nulls those
 * fields.
 */
package io.valrato.reddit.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class ModlogFragment_ViewBinding implements Unbinder {
  private ModlogFragment target;

  @UiThread
  public ModlogFragment_ViewBinding(ModlogFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.modlog_recycler, "field 'recycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.modlog_toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.modlog_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModlogFragment target = this.target;
    // A second unbind throws, since this.target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment instance is retained, so clearing these fields lets the destroyed view go.
    target.recycler = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
  }
}
