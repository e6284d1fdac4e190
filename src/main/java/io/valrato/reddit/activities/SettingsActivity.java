/*
 * Builds the settings screen. After binding, it gives the toolbar a back arrow that finishes the
 * activity, ties the NSFW switch to ModSoup.PersistentSettings, and lists the moderated subreddits
 * from UserInfo with "all" left out. The list is shown through SubredditSettingsAdapter, and each
 * click the adapter publishes opens a SubredditSettingsDialog for that subreddit. UserInfo must
 * already hold the mod list when this screen opens, because copying a null list throws
 * NullPointerException.
 */
package io.valrato.reddit.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.valrato.reddit.ModSoup;
import io.valrato.reddit.R;
import io.valrato.reddit.UserInfo;
import io.valrato.reddit.adapters.SubredditSettingsAdapter;
import io.valrato.reddit.dialogs.SubredditSettingsDialog;

import java.util.ArrayList;
import java.util.List;

import org.polaric.colorful.ColorfulActivity;

import rx.functions.Action1;

/**
 * App settings: the NSFW preview switch, and the moderated subreddits, each opening its own
 * settings dialog.
 */
public class SettingsActivity extends ColorfulActivity {

    @BindView(R.id.settings_toolbar)
    Toolbar toolbar;
    @BindView(R.id.settings_nsfw_switch)
    Switch nsfwSwitch;
    @BindView(R.id.settings_subreddits)
    RecyclerView subreddits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.settings);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set before the listener, so showing the stored value writes nothing.
        nsfwSwitch.setChecked(ModSoup.PersistentSettings.showNSFW());
        // Each toggle is written to the preferences straight away, and there is no separate save
        // step.
        nsfwSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ModSoup.PersistentSettings.setShowNSFW(isChecked);
            }
        });

        // "all" is the drawer's stand-in for every subreddit and has no settings of its own.
        List<String> subs = new ArrayList<>(UserInfo.getModSubs());
        // The list is removed from a copy, so the list in UserInfo keeps "all"; remove(Object)
        // drops only the first match.
        subs.remove("all");

        SubredditSettingsAdapter adapter = new SubredditSettingsAdapter(this, subs);
        // The dialog is given this activity as its context and the subreddit name exactly as the
        // adapter published it.
        adapter.getOnClickObservable().subscribe(new Action1<String>() {
            @Override
            public void call(String subreddit) {
                new SubredditSettingsDialog(SettingsActivity.this, subreddit).show();
            }
        });
        // A RecyclerView lays out nothing until it has a layout manager, so one is set before the
        // adapter.
        subreddits.setLayoutManager(new LinearLayoutManager(this));
        subreddits.setAdapter(adapter);
    }
}
