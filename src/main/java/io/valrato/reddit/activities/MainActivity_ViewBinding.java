/*
 * Binds MainActivity's annotated view fields. The one-argument constructor looks the ids up in the
 * activity window's decor view, and the two-argument one in any given view, assigning each field
 * with a checked type. unbind clears those fields and the stored target, so a second call throws
 * instead of running twice.
 */
package io.valrato.reddit.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view has another type, naming
        // the field in the message.
        target.footer = Utils.findRequiredViewAsType(source, R.id.nav_menu, "field 'footer'", NavigationView.class);
        target.sublist = Utils.findRequiredViewAsType(source, R.id.nav_sublist, "field 'sublist'", NavigationView.class);
        target.contentFrame = Utils.findRequiredView(source, R.id.content_frame, "field 'contentFrame'");
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_nav_bar, "field 'bottomBar'", BottomNavigationView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.footer = null;
        target.sublist = null;
        target.contentFrame = null;
        target.drawerLayout = null;
        target.bottomBar = null;
        target.userName = null;
    }
}
