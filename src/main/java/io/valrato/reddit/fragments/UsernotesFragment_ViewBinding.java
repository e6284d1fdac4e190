/*
 * Fills the five view fields of UsernotesFragment from an inflated layout and later clears them
 * again. The constructor looks up each view by its id through Utils.findRequiredView or
 * findRequiredViewAsType, which fail and name the quoted field if a view is missing or has another
 * type. unbind sets the fields to null and drops the target.
 */
package io.valrato.reddit.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valrato.reddit.R;

public class UsernotesFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which marks the bindings as cleared.
	 */
	private UsernotesFragment target;

	@UiThread
	public UsernotesFragment_ViewBinding(UsernotesFragment target, View source) {
		this.target = target;

		target.subredditSpinner =
				Utils.findRequiredViewAsType(source, R.id.fragment_usernotes_spinner,
						"field 'subredditSpinner'", Spinner.class);
		target.usernameText =
				Utils.findRequiredViewAsType(source, R.id.fragment_usernotes_username,
						"field 'usernameText'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_usernotes_toolbar,
						"field 'toolbar'", Toolbar.class);
		target.recyclerView =
				Utils.findRequiredViewAsType(source, R.id.fragment_usernotes_recycler,
						"field 'recyclerView'", RecyclerView.class);
		target.emptyBlock =
				Utils.findRequiredView(source, R.id.fragment_usernotes_empty,
						"field 'emptyBlock'");
	}

	@Override
	@CallSuper public void unbind() {
		UsernotesFragment target = this.target;
		// A second unbind throws instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.subredditSpinner = null;
		target.usernameText = null;
		target.toolbar = null;
		target.recyclerView = null;
		target.emptyBlock = null;
	}
}
