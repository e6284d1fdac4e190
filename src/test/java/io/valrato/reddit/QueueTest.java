package io.valrato.reddit;

import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.fragments.QueueFragment;
import io.valrato.reddit.markdown.CommentOverflow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static io.valrato.reddit.MainScreenTest.text;
import static io.valrato.reddit.QueueActionsTest.openQueue;
import static io.valrato.reddit.QueueActionsTest.row;
import static io.valrato.reddit.QueueActionsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The queue from the bottom bar, for the drawer's "all" ("mod"), against stubs/reddit.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueTest extends AppTestSupport.ServerTest {

    @Test
    public void queueShowsRowsPagesSwitchesTypeAndRefreshes() {
        // 200 more queued posts, older than the seed's, so the mod queue has three pages.
        AppTestSupport.addOlderCopies(server, "t3_a2", 200);
        ObjectNode things = (ObjectNode) server.getState().get("things");
        // The 8 seed items plus 200 copies make 208. One page plus the footer row is 101 rows, so
        // the pages hold 100, 100 and 8.
        MainActivity main = openQueue(101);
        RecyclerView list = rows(main, 101);

        // Newest first: t1_p4 (comment), t3_p1 (image), t1_c1, t3_a1 (self post with table and code), t3_p2 (NSFW).
        View comment = row(list, 0);
        assertEquals("Sunset over the harbour • otheruser", text(comment, R.id.adapter_queue_title));
        assertEquals("Is this your own photo?", text(comment, R.id.adapter_queue_body));
        View image = row(list, 1);
        assertEquals(View.VISIBLE, image.findViewById(R.id.adapter_queue_image_background).getVisibility());
        assertEquals("https://i.redd.it/k8sunset01.jpg", text(image, R.id.adapter_queue_image_text));
        View self = row(list, 3);
        assertEquals("How should I split my app into Gradle modules?", text(self, R.id.adapter_queue_title));
        assertEquals("Current layout:", text(self, R.id.adapter_queue_body));
        CommentOverflow overflow = (CommentOverflow) self.findViewById(R.id.adapter_queue_overflow);
        assertEquals(View.VISIBLE, overflow.getVisibility());
        assertEquals("Module | Purpose\napp | UI and screens\ncore | shared code", ((TextView) overflow.getChildAt(0)).getText().toString());
        assertEquals("dependencies {\n    implementation project(':core')\n}", ((TextView) overflow.getChildAt(2)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.adapter_queue_nsfw).getVisibility());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.adapter_queue_nsfw).getVisibility());

        // The footer loads the second page; a pull to refresh meanwhile is ignored and stops its
        // spinner. The recycled footer loads the third: 208 queued items and the end row.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.queue_swiperefresh);
        // The lock holds back the second page's answer while the refresh is sent. The refresh
        // lands during the load and must be ignored.
        synchronized (server.getState()) {
            row(list, 100);
            swipe.setRefreshing(true);
            ((QueueFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        }
        // 200 items plus the footer.
        rows(main, 201);
        assertFalse(swipe.isRefreshing());
        row(list, 200);
        // 208 items plus the end row.
        rows(main, 209);
        assertEquals(main.getString(R.string.queue_end), ((TextView) row(list, 208)).getText().toString());

        // The spinner's "Spam" is remembered and reloads the list: the removed comment and post.
        ((Spinner) main.findViewById(R.id.queue_spinner)).setSelection(1);
        // Choice 1 is "Spam": 2 items plus the end row.
        RecyclerView spam = rows(main, 3);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt(QueueFragment.TYPE_KEY, 0));
        assertEquals("Removed by modtester", text(row(spam, 0), R.id.adapter_queue_status));
        assertEquals("http://spam.example.com/buy", text(row(spam, 1), R.id.adapter_queue_body));
        assertEquals(1, ((Spinner) main.findViewById(R.id.queue_spinner)).getSelectedItemPosition());

        // Refresh starts over: the list is the server's spam queue again, now with the comment the filter took.
        synchronized (server.getState()) {
            ((ObjectNode) things.get("t1_c1")).put("removed", true).put("banned_by", "true");
        }
        ((QueueFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        // banned_by "true" is shown as the spam filter. The refresh picks up t1_c1, so the list is
        // 3 items plus the end row.
        spam = rows(main, 4);
        assertEquals("Removed by Admin/Spam filter", text(row(spam, 0), R.id.adapter_queue_status));

        // "New" lists the posts; the approved one shows its approver.
        ((Spinner) main.findViewById(R.id.queue_spinner)).setSelection(5);
        // Choice 5 is "New": a full first page of 100 plus the footer.
        RecyclerView fresh = rows(main, 101);
        assertEquals("Android 16 behavior changes", text(row(fresh, 6), R.id.adapter_queue_title));
        assertEquals("Approved by othermod", text(row(fresh, 6), R.id.adapter_queue_status));
    }
}
