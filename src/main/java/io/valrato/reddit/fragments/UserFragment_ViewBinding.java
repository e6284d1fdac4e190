/*
 * Connects UserFragment's annotated view fields to the views of an inflated layout, and clears
 * them again. The constructor looks up each id in the source view and casts it to the field's
 * type. ButterKnife.bind returns this object as the fragment's Unbinder, and its unbind sets every
 * field back to null, so the fragment holds no view after onDestroyView.
 */
package io.valrato.reddit.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;

import io.valrato.reddit.R;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled; it is null after unbind, which marks the bindings as cleared.
     */
    private UserFragment target;

    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from the layout or the view has another type, so a layout mismatch fails at bind
        // time rather than as a null later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_user_toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_user_collapse, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.fragment_user_recycler, "field 'recycler'", RecyclerView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.fragment_user_appbar, "field 'appbar'", AppBarLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_user_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_user_tabs, "field 'tabLayout'", TabLayout.class);
        target.percent1 = Utils.findRequiredViewAsType(source, R.id.fragment_user_percentbar_1, "field 'percent1'", DonutProgress.class);
        target.percent2 = Utils.findRequiredViewAsType(source, R.id.fragment_user_percentbar_2, "field 'percent2'", DonutProgress.class);
        target.percent3 = Utils.findRequiredViewAsType(source, R.id.fragment_user_percentbar_3, "field 'percent3'", DonutProgress.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.fragment_user_percenttext_1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.fragment_user_percenttext_2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.fragment_user_percenttext_3, "field 'text3'", TextView.class);
        // statsBlock is declared as a plain View, so it only needs to exist and no cast is done.
        target.statsBlock = Utils.findRequiredView(source, R.id.fragment_user_stats_block, "field 'statsBlock'");
        target.waitingBar = Utils.findRequiredViewAsType(source, R.id.fragment_user_waiting, "field 'waitingBar'", ProgressBar.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.fragment_user_age, "field 'age'", TextView.class);
        target.karma = Utils.findRequiredViewAsType(source, R.id.fragment_user_karma, "field 'karma'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer refers to the fragment.
        this.target = null;

        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.recycler = null;
        target.appbar = null;
        target.swipeRefreshLayout = null;
        target.tabLayout = null;
        target.percent1 = null;
        target.percent2 = null;
        target.percent3 = null;
        target.text1 = null;
        target.text2 = null;
        target.text3 = null;
        target.statsBlock = null;
        target.waitingBar = null;
        target.age = null;
        target.karma = null;
    }
}
