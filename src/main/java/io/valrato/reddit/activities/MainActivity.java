/*
 * Shows the moderation screen. A drawer lists the subreddits the user moderates, a bottom bar
 * picks modmail, queue or modlog, and the content frame holds one fragment built for that pair.
 * Picking a drawer entry stores its name in subreddit and rebuilds the fragment for whichever
 * bottom item is checked. A bottom tap rebuilds it for the tapped mode. On a fresh start the first
 * drawer entry is picked, then either a per-user first-login toolbox sync runs behind a blocking
 * dialog, or a once-only preference check may open something for a few fixed usernames; the
 * subreddit survives recreation through the saved state.
 */
package io.valrato.reddit.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.valrato.reddit.ModSoup;
import io.valrato.reddit.R;
import io.valrato.reddit.UserInfo;
import io.valrato.reddit.Util;
import io.valrato.reddit.easteregg.TizorresDialog;
import io.valrato.reddit.fragments.ModlogFragment;
import io.valrato.reddit.fragments.ModmailFragment;
import io.valrato.reddit.fragments.QueueFragment;
import io.valrato.reddit.toolbox.ToolboxHelper;

import java.util.List;

import org.polaric.colorful.Colorful;
import org.polaric.colorful.ColorfulActivity;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MainActivity extends ColorfulActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * These views are set by ButterKnife.bind in onCreate and stay null until then, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.bottom_nav_bar)
    BottomNavigationView bottomBar;
    @BindView(R.id.nav_sublist)
    NavigationView sublist;
    @BindView(R.id.nav_menu)
    NavigationView footer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.content_frame)
    View contentFrame;

    /**
     * Name handed to every new fragment under "subreddit_key"; the drawer entry "all" is stored as
     * "mod". It is set before any fragment loads, either by the first-entry pick on a fresh start
     * or from the saved state on recreation.
     */
    private String subreddit;

    /**
     * The first-login toolbox sync and its dialog, released in onDestroy.
     */
    private AlertDialog syncDialog;
    /**
     * Holds both toolbox subscriptions so onDestroy can cancel them together; the second one is
     * added from inside the first one's callback.
     */
    private CompositeSubscription sync = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);


        //Butterknives <3
        ButterKnife.bind(this);

        // Runs after binding because it uses the bound views. It must also run before the
        // first-entry pick below, which reads item 0 of the drawer list that this call fills.
        initViews();

        // Only a fresh start picks a subreddit and runs the one-time checks; after recreation the
        // subreddit is just read back from the saved state.
        if (savedInstanceState == null) {
            // Calls the drawer listener directly, as a tap would: it sets subreddit, marks the
            // entry checked and loads the fragment for the checked bottom item.
            subListListener.onNavigationItemSelected(sublist.getMenu().getItem(0));
                // The key includes the username, so each account that signs in gets its own sync;
                // the default of true means a name never seen before takes this branch.
                if (PreferenceManager.getDefaultSharedPreferences(this)
                        .getBoolean("firstLogin" + UserInfo.getUsername(), true)) {
                    //Todo: Make this better

                    final AlertDialog dialog = new AlertDialog.Builder(this)
                            .setMessage("Toolbox configs need to be pulled down on the " +
                                    "first login. Depending on how many subreddits you moderate, " +
                                    "this may take a moment.")
                            .setView(new ProgressBar(this))
                            .setCancelable(false)
                            .create();
                    // The dialog cannot be cancelled, so it stays until both toolbox calls below
                    // finish or fail and dismiss it, or the activity is destroyed.
                    dialog.show();
                    syncDialog = dialog;

                    // A failed call shows an error and leaves the first-login flag set.
                    final Action1<Throwable> onSyncError = new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dialog.dismiss();
                            Toast.makeText(MainActivity.this, R.string.error, Toast.LENGTH_LONG).show();
                        }
                    };
                    // The sync has two steps: fetch the subreddits whose toolbox config needs
                    // loading, then reload removal reasons for that list. Either step failing goes
                    // to onSyncError, and only the second step's result dismisses the dialog and
                    // clears the flag.
                    sync.add(ToolboxHelper.getSubredditsInNeedOfToolboxConfig().subscribe(new Action1<List<String>>() {
                        @Override
                        public void call(List<String> subredditsInNeedOfRefresh) {
                            sync.add(ToolboxHelper.reloadToolboxRemovalReasons(subredditsInNeedOfRefresh).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    dialog.dismiss();
                                    // Cleared only here, so a sync that fails or is cut short runs
                                    // again on the next fresh start.
                                    PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit()
                                            .putBoolean("firstLogin" + UserInfo.getUsername(), false)
                                            .apply();
                                }
                            }, onSyncError));
                        }
                    }, onSyncError));

                } else if (!PreferenceManager.getDefaultSharedPreferences(
                        this).getBoolean("eastereggs", false)) {
                    // This flag has no username in its key and is set before any name is matched,
                    // so the check below runs once per stored preferences, whichever user is
                    // signed in; commit writes it synchronously.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("eastereggs", true).commit();
                    // Each branch compares against one fixed username; any other name gets
                    // nothing, yet the flag above is already set.
                    if(UserInfo.getUsername().equals("easter_user_one")){
                        TizorresDialog dialog = new TizorresDialog(this);
                        dialog.show();
                    }else if(UserInfo.getUsername().equals("easter_user_two")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Easteregg test").show();
                    } else if(UserInfo.getUsername().equals("easter_user_three")) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        // The custom tab's toolbar takes the current theme's primary colour.
                        builder.setToolbarColor(getResources().getColor(Colorful.getThemeDelegate().getPrimaryColor().getColorRes()));
                        CustomTabsIntent intent = builder.build();
                        intent.launchUrl(this, Uri.parse("https://www.youtube.com/watch?v=AmYrTp-JdnY"));
                    } else if(UserInfo.getUsername().equals("easter_user_four")) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(getResources().getColor(Colorful.getThemeDelegate().getPrimaryColor().getColorRes()));
                        CustomTabsIntent intent = builder.build();
                        intent.launchUrl(this, Uri.parse("https://easteregg.example/"));
                    }

                }

            // Checked on every fresh start, independent of the first-login branch above.
            if (ModSoup.getInstance().isFirstStart()){
                //Lets show the changelog!
                Util.showChangelogDialog(this);
            }
        } else {
            // The drawer's selection, which a new fragment of a bottom bar tap is given.
            subreddit = savedInstanceState.getString("subreddit_key");
        }
        // Setting this listener replaces the view's default inset handling; returning the insets
        // untouched means the drawer list applies no inset padding itself.
        sublist.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {

                return insets;
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key the fragments receive, and read back in onCreate on recreation.
        outState.putString("subreddit_key", subreddit);
    }

    /**
     * A sync still running is dropped with its dialog; its first-login flag stays set, so the next
     * start runs it again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unsubscribe the composite also cancels anything added later, so a second toolbox
        // step started by a late first-step result is cancelled at once.
        sync.unsubscribe();
        if (syncDialog != null) {
            syncDialog.dismiss();
        }
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Created as a field initializer, so it exists before onCreate calls it directly. Example:
     * tapping "all" stores "mod", while tapping a subreddit stores its title as it is.
     */
    private NavigationView.OnNavigationItemSelectedListener subListListener = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            subreddit = item.getTitle().toString();

            if(subreddit.equals("all")){
                subreddit = "mod";
            }

            // Every entry is unchecked first, so only the tapped one stays checked.
            for (int i = 0; i < sublist.getMenu().size(); i++) {
                sublist.getMenu().getItem(i).setChecked(false);
            }
            item.setChecked(true);

            loadFragment();

            return true;
        }
    };

    /**
     * Reloads the current mode for the current subreddit by reading which of the first three
     * bottom items is checked; if none is, nothing is loaded.
     */
    public void loadFragment() {
        if(bottomBar.getMenu().getItem(0).isChecked()) {
            loadFragment(Util.MODE_STATES.MODMAIL);
        }
        else if(bottomBar.getMenu().getItem(1).isChecked()) {
            loadFragment(Util.MODE_STATES.MODQUEUE);
        }
        else if(bottomBar.getMenu().getItem(2).isChecked()){
            loadFragment(Util.MODE_STATES.MODLOG);
        }
    }

    /**
     * Each call builds a new fragment, so its arguments always carry the current subreddit.
     * Example: with the queue item checked and "all" picked in the drawer, a QueueFragment gets
     * "mod".
     */
    private void loadFragment(Util.MODE_STATES state){
        Fragment fragment = null;

        switch(state){
            case MODMAIL:
                Log.d("ModSoup", "Loading modmail for " + subreddit);
                fragment = new ModmailFragment();
                break;
            case MODQUEUE:
                Log.d("ModSoup", "Loading queue for " + subreddit);
                fragment = new QueueFragment();
                break;
            case MODLOG:
                Log.d("ModSoup", "Loading modlog for " + subreddit);
                fragment = new ModlogFragment();
                break;
        }

        //Remove the old fragment before adding the new one
        Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The removal and the replace below are separate transactions, each committed
        // asynchronously.
        if(oldFragment != null){
            Log.d("ModSoup", "Removing old fragment");
            getSupportFragmentManager().beginTransaction().remove(oldFragment).commit();
        }

        Bundle bundle = new Bundle();
        bundle.putString("subreddit_key", subreddit);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    private void initViews() {

        // Example: the signed_in string, a space, then the username.
        userName.setText(getResources().getString(R.string.signed_in) + " " + UserInfo.getUsername());

        // If the mod list cannot be iterated, for example when it is null, the trace is printed
        // and the drawer gets no subreddit entries.
        try {
            for (String sub : UserInfo.getModSubs()) {
                sublist.getMenu().add(sub);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        footer.setNavigationItemSelectedListener(footerListener);
        // The activity itself handles bottom bar taps through onNavigationItemSelected below.
        bottomBar.setOnNavigationItemSelectedListener(this);
        sublist.setNavigationItemSelectedListener(subListListener);
    }

    /**
     * Each footer item opens another screen; returning false keeps the footer item from staying
     * selected.
     */
    private NavigationView.OnNavigationItemSelectedListener footerListener = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch(item.getItemId()){
                case R.id.donate_footer:
                    startActivity(new Intent(MainActivity.this, DonateActivity.class));

                    break;
                case R.id.about:
                    startActivity(new Intent(MainActivity.this, AboutActivity.class));
                    break;
                case R.id.settings:
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    break;
            }
            return false;
        }
    };


    /**
     * The tapped item is not yet checked while this runs, so the mode is passed explicitly instead
     * of being read back through loadFragment(). Returning true then checks it, which later drawer
     * picks rely on.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch(item.getItemId()){
            case R.id.modmail:
                loadFragment(Util.MODE_STATES.MODMAIL);
                break;
            case R.id.modlog:
                loadFragment(Util.MODE_STATES.MODLOG);
                break;
            case R.id.queue:
                loadFragment(Util.MODE_STATES.MODQUEUE);
                break;
        }
        return true;
    }
}
