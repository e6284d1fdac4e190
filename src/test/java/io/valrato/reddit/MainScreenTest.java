/*
 * Robolectric tests of MainActivity against the stub Reddit server. SignedInTest signs in as
 * modtester before each test. They check the drawer's subreddits and checked item, and that drawer
 * taps and bottom-bar modes put the right fragment, subreddit argument and row count in
 * content_frame. They also check that footer entries start Settings, Donate and About, that the
 * first-login toolbox sync and changelog dialogs behave, and that lists survive recreation and
 * process death. Tests hold the server state's lock to keep the sync from finishing while its
 * dialog is checked. Helpers idle the main looper so taps and fragment changes land before
 * asserting.
 */
package io.valrato.reddit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;
import io.valrato.reddit.activities.AboutActivity;
import io.valrato.reddit.activities.DonateActivity;
import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.activities.SettingsActivity;
import io.valrato.reddit.fragments.ModlogFragment;
import io.valrato.reddit.fragments.ModmailFragment;
import io.valrato.reddit.fragments.QueueFragment;
import io.valrato.reddit.toolbox.SubredditConfig;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity's drawer, bottom bar and footer, the first-login toolbox sync and the
 * first-start changelog; the About and Donate screens the footer opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport.SignedInTest {

    @Test
    public void drawerBottomBarAndFooter() {
        // Without this, the first-login sync dialog would open and the sync would keep running
        // past the test.
        skipToolboxSync();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_sublist)).getMenu();
        // The drawer holds "all" first, then the two subreddits modtester moderates. "all" starts
        // checked, and its fragments use the subreddit key "mod", as the next check shows.
        assertEquals(3, drawer.size());
        assertEquals("all", drawer.getItem(0).getTitle());
        assertEquals("androiddev_mods", drawer.getItem(1).getTitle());
        assertEquals("pics_mods", drawer.getItem(2).getTitle());
        assertTrue(drawer.getItem(0).isChecked());
        assertEquals(main.getString(R.string.signed_in) + " modtester", text(main, R.id.user_name));
        assertShown(main, ModmailFragment.class, "mod", R.id.modmail_recycler, 6);

        // The checked mode is reloaded for the tapped subreddit.
        main.findViewById(R.id.queue).performClick();
        // Switching mode keeps the current subreddit: the queue loads for "mod" with 9 rows.
        assertShown(main, QueueFragment.class, "mod", R.id.queue_recycler, 9);
        tap(main, "pics_mods");
        assertTrue(drawer.getItem(2).isChecked() && !drawer.getItem(0).isChecked());
        // After the drawer tap, the already-checked queue mode reloads for pics_mods, which has 4
        // rows instead of 9.
        assertShown(main, QueueFragment.class, "pics_mods", R.id.queue_recycler, 4);
        main.findViewById(R.id.modlog).performClick();
        assertShown(main, ModlogFragment.class, "pics_mods", R.id.modlog_recycler, 2);
        main.findViewById(R.id.modmail).performClick();
        assertShown(main, ModmailFragment.class, "pics_mods", R.id.modmail_recycler, 2);

        // started takes the next started intent off the queue, so each tap must be followed by its
        // own check, in order.
        tap(main, main.getString(R.string.menu_settings));
        assertEquals(SettingsActivity.class.getName(), started(main).getComponent().getClassName());
        tap(main, main.getString(R.string.menu_donate));
        Intent donate = started(main);
        assertEquals(DonateActivity.class.getName(), donate.getComponent().getClassName());
        tap(main, main.getString(R.string.menu_about));
        Intent about = started(main);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // The About and Donate screens are built from the exact intents the footer started, so
        // they get the same extras.
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertTrue(findText(aboutScreen.getWindow().getDecorView(), main.getString(R.string.app_name)) != null);
        assertEquals("Version 1.0", text(aboutScreen, R.id.about_version));
        assertTrue(findText(aboutScreen.getWindow().getDecorView(), main.getString(R.string.changelog_text)) != null);
        Activity donateScreen = Robolectric.buildActivity(DonateActivity.class, donate).setup().get();
        assertTrue(findText(donateScreen.getWindow().getDecorView(), main.getString(R.string.donate_text)) != null);
    }

    @Test
    public void firstLoginSyncsToolboxOnceAndChangelogShowsOnce() {
        final Dialog sync;
        List<Dialog> shown;
        // While the server is held, the sync cannot end: its dialog stays and the flag is kept.
        synchronized (server.getState()) {
            // With the lock held, exactly two dialogs are shown, in order: the toolbox sync first,
            // then the changelog.
            Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            shown = ShadowDialog.getShownDialogs();
            assertEquals(2, shown.size());
            sync = shown.get(0);
            assertTrue(findText(sync.getWindow().getDecorView(), "Toolbox configs need to be pulled down on the first login. "
                    + "Depending on how many subreddits you moderate, this may take a moment.") != null);
            assertTrue(sync.isShowing());
            // The key is "firstLogin" plus the username. The default of true means the flag is
            // only cleared once the sync finishes.
            assertTrue(PreferenceManager.getDefaultSharedPreferences(sync.getContext()).getBoolean("firstLoginmodtester", true));
        }
        // The changelog is checked after the lock is released, so it stays open on its own rather
        // than because the sync is stalled.
        Dialog changelog = shown.get(1);
        assertTrue(changelog.isShowing()
                && findText(changelog.getWindow().getDecorView(), sync.getContext().getString(R.string.changelog_text)) != null);

        // Once the sync dialog closes, the flag must be false and androiddev_mods' config, with
        // its removal reasons, must be stored in Realm.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !sync.isShowing();
            }
        });
        assertFalse(PreferenceManager.getDefaultSharedPreferences(sync.getContext()).getBoolean("firstLoginmodtester", true));
        Realm realm = Realm.getDefaultInstance();
        assertTrue(realm.where(SubredditConfig.class).equalTo("subreddit", "androiddev_mods").findFirst().hasRemovalReasons());
        realm.close();

        // The next start shows neither dialog.
        Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getShownDialogs counts every dialog shown in the test, so a count still at 2 means the
        // second start opened neither dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void recreatedOrRestoredScreenKeepsSubredditAndLoadsItsList() {
        skipToolboxSync();
        // Rotation: a bottom bar tap still loads the drawer's subreddit.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), "pics_mods");
        // recreate keeps the same process, so the drawer's pics_mods choice must carry over to the
        // queue tap.
        MainActivity main = controller.recreate().get();
        main.findViewById(R.id.queue).performClick();
        assertShown(main, QueueFragment.class, "pics_mods", R.id.queue_recycler, 4);

        // After the process died, each mode's list loads again.
        int[][] modes = {{R.id.modmail, R.id.modmail_recycler, 6}, {R.id.queue, R.id.queue_recycler, 9}, {R.id.modlog, R.id.modlog_recycler, 5}};
        // Each mode's list is loaded in a fresh activity and then again after restore. For "mod"
        // the rows are 6 for modmail, 9 for queue and 5 for modlog.
        for (int[] mode : modes) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.get().findViewById(mode[0]).performClick();
            AppTestSupport.waitForList(controller.get(), mode[1], mode[2]);
            AppTestSupport.waitForList(AppTestSupport.restore(controller), mode[1], mode[2]);
        }
    }

    @Test
    public void closingTheScreenDuringTheFirstLoginSyncClosesItsDialog() {
        // The lock keeps the sync running, so the dialog is still up when the activity is
        // destroyed. Destroying the activity must dismiss it.
        synchronized (server.getState()) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog sync = ShadowDialog.getShownDialogs().get(0);
            assertTrue(sync.isShowing());
            controller.pause().stop().destroy();
            assertFalse(sync.isShowing());
        }
    }

    private static void assertShown(final MainActivity main, Class<? extends Fragment> type, String subreddit,
                                    final int list, final int rows) {
        // Idling first lets the pending fragment transaction commit before content_frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(type, fragment.getClass());
        assertEquals(subreddit, fragment.getArguments().getString("subreddit_key"));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView view = (RecyclerView) main.findViewById(list);
                // Only the adapter's item count is awaited here, not laid-out rows as waitForList
                // requires.
                return view != null && view.getAdapter().getItemCount() == rows;
            }
        });
    }

    /**
     * Taps the drawer or footer entry with this title as the user would.
     */
    static void tap(Activity activity, String title) {
        // Idling before and after lets the drawer settle and then runs whatever the click posts.
        shadowOf(Looper.getMainLooper()).idle();
        View view = findText(activity.getWindow().getDecorView(), title);
        // The matching TextView often has no listener itself, so the walk climbs to the first
        // ancestor with one. If no TextView has the title, view is null and this throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A later login of the same user: no toolbox sync left running after the test.
     */
    static void skipToolboxSync() {
        // "firstLoginmodtester" is the key MainActivity checks for the seed user modtester.
        // Setting it false makes the start count as a later login.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("firstLoginmodtester", false).commit();
    }

    private static Intent started(Activity activity) {
        // Each call removes the intent it returns, and it is null if nothing was started since the
        // last call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order for a TextView whose whole text equals the string. Returns
     * the first match, or null if none matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
