/*
 * Builds the About screen: it inflates the layout and binds the views, gives the toolbar a title
 * and a back arrow that finishes the activity, and fills the version line from the installed
 * package's versionName.
 */
package io.valrato.reddit.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.valrato.reddit.R;

import org.polaric.colorful.ColorfulActivity;

/**
 * Shows the app's name, its installed version and the changelog.
 */
public class AboutActivity extends ColorfulActivity {

    @BindView(R.id.about_toolbar)
    Toolbar toolbar;
    @BindView(R.id.about_version)
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.about_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            // The versionName is substituted into the about_version string resource.
            version.setText(getResources().getString(R.string.about_version,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // When the package info can't be found, the version line is hidden rather than left
            // empty.
            version.setVisibility(View.GONE);
        }
    }
}
