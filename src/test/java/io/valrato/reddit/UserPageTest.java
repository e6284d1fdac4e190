/*
 * Checks UserFragment, the page for one user's history, against the stub reddit server. The page
 * is opened from a queue sheet's user item or added directly with a "username" argument. The first
 * test goes from the page's stats and tabs to each row's moderation sheet, whose actions change
 * the server state, and then back to QueueFragment. Another test restores the activity and
 * refreshes while the list is paging. rows and userRows wait for a given row count before
 * returning the RecyclerView.
 */
package io.valrato.reddit;

import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.fragments.QueueFragment;
import io.valrato.reddit.fragments.UserFragment;

import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static io.valrato.reddit.MainScreenTest.findText;
import static io.valrato.reddit.MainScreenTest.text;
import static io.valrato.reddit.QueueActionsTest.choose;
import static io.valrato.reddit.QueueActionsTest.openQueue;
import static io.valrato.reddit.QueueActionsTest.row;
import static io.valrato.reddit.QueueActionsTest.rows;
import static io.valrato.reddit.QueueActionsTest.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user page, opened from the queue's sheet or added with "username", against stubs/reddit.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest extends AppTestSupport.ServerTest {

    /**
     * The activity from setUp, with the queue open; the restore test builds its own instead.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Opens the queue and waits until it shows nine rows.
        main = openQueue(9);
    }

    @Test
    public void userPageShowsHistoryTabsActionsAndBack() {
        // t3_a1's author, from the sheet's user item.
        choose(sheet(main, rows(main, 9), 3), R.id.modqueue_user);
        // Waits for the overview list's 11 rows before the stats are read.
        userRows(11);
        // The page's view is kept here for all the reads below, including after the tab change.
        final View page = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stats block becomes visible only once the user's data has loaded, so karma
                // and shares are read after this.
                return page.findViewById(R.id.fragment_user_stats_block).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("otheruser", ((Toolbar) page.findViewById(R.id.fragment_user_toolbar)).getTitle().toString());
        assertEquals("5321 link karma, 12045 comment karma", text(page, R.id.fragment_user_karma));
        // The expected text comes from Util.formatDifference over the same creation time, so the
        // check does not depend on the clock.
        assertEquals(Util.formatDifference(main, new Date(1325376000000L)), text(page, R.id.fragment_user_age));
        // 8 submissions: gaming 3, pics_mods 2, androiddev_mods 2, aww 1.
        assertEquals("r/gaming 37%", share(page, 1));
        assertEquals("r/pics_mods 25%", share(page, 2));
        assertEquals("r/androiddev_mods 25%", share(page, 3));

        // Without a stored config, t3_p1's sheet (pics_mods) offers every item.
        AppTestSupport.deleteConfigs();
        Menu post = sheet(main, userRows(11), 0);
        assertTrue(post.findItem(R.id.modqueue_remove_toolbox).isVisible() && post.findItem(R.id.modqueue_spam).isVisible());
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BottomSheet")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // The comments tab: t1_c2 (androiddev_mods), t1_s2 (science).
        TabLayout tabs = (TabLayout) page.findViewById(R.id.fragment_user_tabs);
        // Tab index 2 lists the user's comments.
        tabs.getTabAt(2).select();
        RecyclerView list = userRows(3);
        // Row 1 is the science comment, where the user is not a moderator, so clicking it shows
        // the not_mod message.
        row(list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findText(main.getWindow().getDecorView(), main.getString(R.string.not_mod)) != null);
        Menu menu = sheet(main, list, 0);
        // On a user's own page, the sheet hides the item that opens that user.
        assertFalse(menu.findItem(R.id.modqueue_user).isVisible());
        choose(menu, R.id.modqueue_approve);
        // After t1_c2 is approved, the list drops to two rows, and the server state records the
        // approval.
        userRows(2);
        assertTrue(server.getState().at("/things/t1_c2/approved").asBoolean());

        // Back leaves the queue.
        Toolbar toolbar = (Toolbar) page.findViewById(R.id.fragment_user_toolbar);
        // The navigation button is the toolbar's ImageButton child. Clicking it pops the page from
        // the back stack.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof QueueFragment);
    }

    @Test
    public void userWithoutSubmissionsShowsNoSubmissions() {
        final Fragment user = addUserPage(main, "quietuser");
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fragment's view is null until it has been created, so the null check comes
                // first.
                return user.getView() != null && user.getView().findViewById(R.id.fragment_user_stats_block).getVisibility() == View.VISIBLE;
            }
        });
        // With no submissions, the first share text says so and its bar is hidden.
        assertEquals("No submissions", text(user.getView(), R.id.fragment_user_percenttext_1));
        assertEquals(View.GONE, user.getView().findViewById(R.id.fragment_user_percentbar_1).getVisibility());
    }

    @Test
    public void userPageLoadsAgainWhenRestoredAndStopsARefreshWhilePaging() {
        // 100 more submissions by otheruser, older than the seed's, so the overview has two pages.
        AppTestSupport.addOlderCopies(server, "t3_g2", 100);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        addUserPage(controller.get(), "otheruser");
        rows(controller.get(), R.id.fragment_user_recycler, 101);
        // After the process died, the page loads again.
        MainActivity restored = AppTestSupport.restore(controller);
        RecyclerView list = rows(restored, R.id.fragment_user_recycler, 101);

        // A pull to refresh while the footer loads the second page is ignored and stops its spinner.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) restored.findViewById(R.id.fragment_user_swipe);
        // Inside the lock, bringing row 100 into view starts the footer's request for the second
        // page. That request is still waiting when onRefresh runs.
        synchronized (server.getState()) {
            row(list, 100);
            swipe.setRefreshing(true);
            ((UserFragment) restored.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        }
        rows(restored, R.id.fragment_user_recycler, 111);
        // The refresh made while paging is ignored, and its spinner is turned off instead of left
        // running.
        assertFalse(swipe.isRefreshing());
    }

    /** Adds the user's page over the activity's content, as the sheets' user items do. */
    private static Fragment addUserPage(FragmentActivity activity, String username) {
        // Added with addToBackStack under "USER_FRAGMENT", so back returns to whatever content lay
        // under the page.
        Fragment user = new UserFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        user.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, user).addToBackStack("USER_FRAGMENT").commit();
        return user;
    }

    private String share(View page, int n) {
        int[] texts = {R.id.fragment_user_percenttext_1, R.id.fragment_user_percenttext_2, R.id.fragment_user_percenttext_3};
        int[] bars = {R.id.fragment_user_percentbar_1, R.id.fragment_user_percentbar_2, R.id.fragment_user_percentbar_3};
        // n runs from 1 to 3. The result joins share line n's text with the label the bar view
        // keeps in its "text" field, which is read by reflection.
        return text(page, texts[n - 1]) + " " + ReflectionHelpers.getField(page.findViewById(bars[n - 1]), "text");
    }

    private RecyclerView userRows(int count) {
        // Always reads from the shared main activity, not from a restored one.
        return rows(main, R.id.fragment_user_recycler, count);
    }
}
