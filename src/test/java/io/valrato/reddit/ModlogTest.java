package io.valrato.reddit;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.api.RedditApiHelper;
import io.valrato.reddit.fragments.ModlogFragment;

import net.dean.jraw.managers.ModerationManager;
import net.dean.jraw.models.Submission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static io.valrato.reddit.AppTestSupport.await;
import static io.valrato.reddit.MainScreenTest.text;
import static io.valrato.reddit.QueueActionsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The modlog from MainActivity against stubs/reddit: newest first with what the queue and
 * modmail just did, refresh, and pages of 100 loaded at the end of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ModlogTest extends AppTestSupport.LaterStartTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // Drawer item 1 is chosen before each test; the rows asserted below are the modlog for
        // that choice.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_sublist);
        ((MenuBuilder) drawer.getMenu()).performItemAction(drawer.getMenu().getItem(1), 0);
    }

    @Test
    public void modlogShowsNewestFirstWithJustMadeActionsAndRefreshes() {
        // An approve as the queue calls it, then a mute as MuteDialog calls it.
        await(RedditApiHelper.approveThing(new Submission(server.getState().at("/things/t3_a1"))));
        await(RedditApiHelper.muteUser("androiddev_mods", "otheruser"));

        main.findViewById(R.id.modlog).performClick();
        String seed = "modtester earlier | removecomment | u/spambot9000 \u2022 How should I split my app into Gradle modules?\n"
                + "othermod earlier | editflair | u/othermod \u2022 Android 16 behavior changes\n"
                + "othermod earlier | approvelink | u/othermod \u2022 Android 16 behavior changes\n";
        String justMade = "modtester now | muteuser | u/otheruser\n"
                + "modtester now | approvelink | u/otheruser \u2022 How should I split my app into Gradle modules?\n";
        // Five rows: the two actions just made, newest first, above the three seeded entries.
        assertEquals(justMade + seed, rows(waitForList(5)));

        // Refresh starts over from the server: an action made since shows on top.
        await(RedditApiHelper.removeThing(new Submission(server.getState().at("/things/t3_a2"))));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.modlog_swiperefresh);
        ((ModlogFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        assertEquals("modtester now | removelink | u/newdev42 \u2022 First app published, feedback welcome\n" + justMade + seed,
                rows(waitForList(6)));
        assertFalse(swipe.isRefreshing());

        // With the network down, a refresh shows the error and stops its spinner.
        server.stop();
        // A direct onRefresh call does not start the spinner, so it is set here for the error path
        // to clear.
        swipe.setRefreshing(true);
        ((ModlogFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        toast("An error occurred");
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void modlogLoadsTheNextPageOfHundredAtTheEndAndStopsAfterTheLast() {
        Submission a1 = new Submission(server.getState().at("/things/t3_a1"));
        ModerationManager moderation = new ModerationManager(RedditApiHelper.getRedditClient());
        // 120 approvals plus the three seeded entries make 123: a full first page of 100, then 23.
        for (int i = 0; i < 120; i++)
            moderation.approve(a1);

        main.findViewById(R.id.modlog).performClick();
        RecyclerView list = waitForList(100);
        // Scrolling far past the end reaches the last row, which asks for the next page.
        list.scrollBy(0, 100000);
        list = waitForList(123);
        // At the end of the last page, another scroll down loads nothing.
        list.scrollBy(0, 100000);
        // Lets any load the scroll started run, so an unwanted further page would show in the
        // count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(123, list.getAdapter().getItemCount());
    }

    private RecyclerView waitForList(int count) {
        return AppTestSupport.waitForList(main, R.id.modlog_recycler, count);
    }

    /**
     * Each row as the list shows it (moderator, action, target), its age told as "now" (seconds)
     * or "earlier".
     */
    @SuppressWarnings("unchecked")
    private static String rows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into its own holder, so rows off screen are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            // The moderator line reads "name • age"; an age like "42s" gives "now", any other age
            // "earlier".
            String[] moderator = text(holder.itemView, R.id.adapter_modlog_moderator).split(" \u2022 ");
            rows.append(moderator[0]).append(moderator[1].matches("\\d+s") ? " now | " : " earlier | ")
                    .append(text(holder.itemView, R.id.adapter_modlog_action)).append(" | ")
                    .append(text(holder.itemView, R.id.adapter_modlog_target)).append('\n');
        }
        return rows.toString();
    }
}
