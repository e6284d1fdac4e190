/*
 * Connects QueueFragment's four view fields to the views with matching ids in its inflated layout,
 * and sets them back to null when unbound.
 */
package io.valrato.reddit.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

/**
 * QueueFragment creates one instance each time it binds a view and keeps it as its Unbinder.
 */
public class QueueFragment_ViewBinding implements Unbinder {
  private QueueFragment target;

  @UiThread
  public QueueFragment_ViewBinding(QueueFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type. The quoted field
    // name is used in that message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.queue_recycler, "field 'recycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.queue_toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.queue_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.queue_spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueueFragment target = this.target;
    // A second unbind on the same binding throws, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.spinner = null;
  }
}
