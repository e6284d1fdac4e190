/*
 * Shows the donate layout with a titled toolbar whose back arrow finishes the activity; the screen
 * keeps no other state.
 */
package io.valrato.reddit.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.valrato.reddit.R;

import org.polaric.colorful.ColorfulActivity;

/**
 * A plain screen of text on how to support the app.
 */
public class DonateActivity extends ColorfulActivity {

    @BindView(R.id.donate_toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_donate);
        // Comes after setContentView so that the toolbar field is found in the inflated layout.
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.donate_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
