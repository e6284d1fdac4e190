/*
 * Fills five fields of OverlayActivity from views found by id: the navigation menu, the toolbar,
 * the warning text, and the action and loading blocks, which are kept as plain Views. unbind
 * clears all five fields and the target, and the target is cleared first so that a repeated unbind
 * is caught.
 */
package io.valrato.reddit.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

/**
 * Binds the view fields of OverlayActivity from its layout and clears them again on unbind.
 */
public class OverlayActivity_ViewBinding implements Unbinder {
    private OverlayActivity target;

    @UiThread
    public OverlayActivity_ViewBinding(OverlayActivity target) {
        // The window's decor view is used as the source, so the views are searched across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OverlayActivity_ViewBinding(OverlayActivity target, View source) {
        this.target = target;

        target.navMenu = Utils.findRequiredViewAsType(source, R.id.overlay_context_menu_nav, "field 'navMenu'", NavigationView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.overlay_toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView returns a plain View with no type check, which fits the two block
        // fields because their type is not narrowed.
        target.actionBlock = Utils.findRequiredView(source, R.id.overlay_actionBlock, "field 'actionBlock'");
        target.loadingBlock = Utils.findRequiredView(source, R.id.overlay_loadingBlock, "field 'loadingBlock'");
        target.warning = Utils.findRequiredViewAsType(source, R.id.overlay_warning, "field 'warning'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OverlayActivity target = this.target;
        // Guards against a second unbind: after the first one, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views that belong to the unbound
        // layout.
        target.navMenu = null;
        target.toolbar = null;
        target.actionBlock = null;
        target.loadingBlock = null;
        target.warning = null;
    }
}
