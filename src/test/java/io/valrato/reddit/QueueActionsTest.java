/*
 * Drives the moderation queue in MainActivity under Robolectric against the stub server, and
 * checks each result twice: in the UI (row counts, toasts, dialogs) and in the server's JSON
 * state. openQueue signs in, waits for the first-login sync, opens the queue and waits for its
 * rows. sheet clicks a row and returns the menu of the bottom sheet it opens. choose and click
 * fire an item or button and then idle the main looper, so work the app posted has run before the
 * next assertion. newest and thing read the server state under its lock, and QueueRulesTest reuses
 * the static helpers.
 */
package io.valrato.reddit;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.dialogs.ModqueueSheet;
import io.valrato.reddit.fragments.UsernotesFragment;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The moderation sheet's items from the queue ("all"), each checked on stubs/reddit's state.
 * Queue rows, newest first: 0 t1_p4, 1 t3_p1, 2 t1_c1, 3 t3_a1, 4 t3_p2, 5 t3_a2, 6 t3_a3, 7 t1_c2.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueActionsTest extends AppTestSupport.ServerTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // The count includes the end row: the eight queue rows listed above plus one, so 9; each
        // later rows(n) likewise means n - 1 queued items.
        main = openQueue(9);
    }

    @Test
    public void sheetItemsChangeServerStateAndSettleItems() {
        // A post's sheet: every item, the reports count of 2 user reasons and 1 moderator report.
        Menu menu = sheet(3);
        // The sheet's title joins the author and the subreddit with a bullet.
        assertEquals("otheruser • r/androiddev_mods", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.modqueue_sheet_title)).getText().toString());
        for (int id : new int[] {R.id.modqueue_approve, R.id.modqueue_remove, R.id.modqueue_spam, R.id.modqueue_remove_toolbox,
                R.id.modqueue_remove_flair, R.id.modqueue_flair, R.id.modqueue_nsfw, R.id.modqueue_user})
            assertTrue(menu.findItem(id).isVisible());
        // The title counts the report reasons, not the reports: two user reasons (2x and 1x) plus
        // one moderator report give 3, not 2 + 1 + 1 = 4.
        assertEquals("3 Reports", menu.findItem(R.id.modqueue_reports).getTitle().toString());
        choose(menu, R.id.modqueue_reports);
        AlertDialog reports = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = reports.getListView().getAdapter();
        assertEquals(3, items.getCount());
        // Moderator reports come first as "mod: reason"; user reports follow as "User: Nx reason".
        assertEquals("othermod: Rule 2: search first|User: 2x Spam|User: 1x Low effort", items.getItem(0) + "|" + items.getItem(1) + "|" + items.getItem(2));
        // Dismissed so the dialog opened next is not mistaken for this list.
        reports.dismiss();

        // Approving takes the post off the queue, so 9 items become 8.
        choose(sheet(3), R.id.modqueue_approve);
        rows(8);
        assertEquals("Approved", ShadowToast.getTextOfLatestToast());
        // The queue shrinking only shows the client's side; this reads the server's stored thing
        // to confirm the approval reached it.
        assertTrue(thing("t3_a1").get("approved").asBoolean());

        // A comment's sheet has no toolbox, flair or NSFW items.
        menu = sheet(2);
        for (int id : new int[] {R.id.modqueue_remove_toolbox, R.id.modqueue_remove_flair, R.id.modqueue_flair, R.id.modqueue_nsfw})
            assertFalse(menu.findItem(id).isVisible());
        // Plain removal on comment t1_c1 sets removed but not spam, which tells it apart from the
        // spam item used below.
        choose(menu, R.id.modqueue_remove);
        rows(7);
        assertTrue(thing("t1_c1").get("removed").asBoolean());
        assertFalse(thing("t1_c1").get("spam").asBoolean());

        // Rows now: 0 t1_p4, 1 t3_p1, 2 t3_p2, 3 t3_a2, 4 t3_a3, 5 t1_c2.
        choose(sheet(1), R.id.modqueue_nsfw);
        // NSFW leaves the post in the queue, so the test waits for the toast instead of a row
        // count.
        toast("Marked as NSFW");
        assertTrue(thing("t3_p1").get("over_18").asBoolean());
        // Row 2 is now t3_p2; marking it spam removes its row, 7 to 6.
        choose(sheet(2), R.id.modqueue_spam);
        rows(6);
        assertTrue(thing("t3_p2").get("spam").asBoolean());

        // Rows: 3 t3_a3, 4 t1_c2. Link opens the post's address; usernotes opens the author's notes over the queue.
        choose(sheet(3), R.id.modqueue_link);
        // getNextStartedActivity consumes the intent Robolectric recorded when the link item
        // started a viewer.
        assertEquals("https://imgur.com/a/Xk3vQ9p", shadowOf(main).getNextStartedActivity().getDataString());
        choose(sheet(4), R.id.modqueue_usernotes);
        // The usernotes item replaces the queue in the content frame with a UsernotesFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UsernotesFragment);
    }

    @Test
    public void sheetDialogsFlairRemoveWithReasonsAndBan() {
        // Flair only re-labels t3_p1 ("Meta" at position 1) and keeps its row, while
        // remove-with-flair on row 5 (t3_a2) labels it with position 0 and also takes it off the
        // queue, 9 to 8.
        choose(sheet(1), R.id.modqueue_flair);
        pickFlair(1);
        toast("Post flaired");
        assertEquals("Meta", thing("t3_p1").get("link_flair_text").asText());
        choose(sheet(5), R.id.modqueue_remove_flair);
        pickFlair(0);
        rows(8);
        assertEquals("Question", thing("t3_a2").get("link_flair_text").asText());
        assertTrue(thing("t3_a2").get("removed").asBoolean());

        // Toolbox removal sent as a message, with a reason whose input, select and textarea fill {0}, {1}, {2}.
        choose(sheet(3), R.id.modqueue_remove_toolbox);
        // Reason 2 of the spinner carries three inputs; with the message switch on, the removal is
        // sent to the author as a private message.
        Dialog remove = ShadowDialog.getLatestDialog();
        ((Spinner) remove.findViewById(R.id.remove_submission_reasons)).setSelection(2);
        ((Switch) remove.findViewById(R.id.remove_submission_message_switch)).setChecked(true);
        // Confirming opens a second dialog with one wrapped widget per placeholder, in the
        // reason's order.
        click(remove, R.id.remove_submission_confirm);
        Dialog inputs = ShadowDialog.getLatestDialog();
        LinearLayout widgets = (LinearLayout) inputs.findViewById(R.id.input_widget_container);
        ((EditText) ((LinearLayout) widgets.getChildAt(0)).getChildAt(0)).setText("3");
        ((Spinner) ((LinearLayout) widgets.getChildAt(1)).getChildAt(0)).setSelection(1);
        ((EditText) ((LinearLayout) widgets.getChildAt(2)).getChildAt(0)).setText("see the wiki");
        // Traced: "3" fills {0}, select option 1 gives "a repost" for {1}, and the textarea text
        // fills {2}, producing the body asserted below between HEADER and FOOTER.
        click(inputs, R.id.remove_input_confirm);
        rows(7);
        // newest finds the last message addressed to the post's author.
        JsonNode message = newest("/messages", "dest", "otheruser");
        assertEquals("Post Removal", message.get("subject").asText());
        assertEquals(HEADER + "\n\nYour post breaks rule 3 because it is a repost.\n\nModerator note: see the wiki\n\n" + FOOTER,
                message.get("body").asText());
        assertTrue(thing("t3_a1").get("removed").asBoolean());
        // The toolbox removal also locks the post, besides removing it.
        assertTrue(thing("t3_a1").get("locked").asBoolean());

        // Toolbox removal as a stickied comment, with a note to the subreddit's modmail. Rows: 3 t3_p2, 4 t3_a3.
        choose(sheet(4), R.id.modqueue_remove_toolbox);
        // With the message switch left off, the reason is posted as a comment on the post; the
        // subject and modmail text feed the separate note to the subreddit.
        remove = ShadowDialog.getLatestDialog();
        ((Spinner) remove.findViewById(R.id.remove_submission_reasons)).setSelection(1);
        ((EditText) remove.findViewById(R.id.remove_submission_subject)).setText("Removed a3");
        ((EditText) remove.findViewById(R.id.remove_submission_modmail)).setText("Spam from otheruser");
        click(remove, R.id.remove_submission_confirm);
        rows(6);
        // The removal comment is found by its link_id, the post it was posted under.
        JsonNode comment = newest("/things", "link_id", "t3_a3");
        assertEquals(HEADER + "\n\nYour post was removed as spam.\n\n" + FOOTER, comment.get("body").asText());
        assertEquals("moderator", comment.get("distinguished").asText());
        assertTrue(comment.get("stickied").asBoolean());
        assertTrue(thing("t3_a3").get("locked").asBoolean());
        // The modmail note goes to the subreddit's message thread.
        assertEquals("Spam from otheruser", newest("/messages", "subreddit", "androiddev_mods").get("body").asText());

        // Ban of the last row's author (t1_c2, otheruser) for 3 days.
        choose(sheet(4), R.id.modqueue_ban);
        // After the earlier removals, row 4 is t1_c2, and its author is the one banned.
        Dialog ban = ShadowDialog.getLatestDialog();
        ((EditText) ban.findViewById(R.id.ban_duration)).setText("3");
        ((EditText) ban.findViewById(R.id.ban_reason)).setText("Rude");
        click(ban, R.id.ban_confirm);
        // A ban changes neither the rows nor a toast checked here, so the test polls the server
        // state until the entry appears.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return newest(BANNED, "name", "otheruser") != null;
            }
        });
        JsonNode banned = newest(BANNED, "name", "otheruser");
        assertEquals(3, banned.get("duration").asInt());
        assertEquals("Rude", banned.get("ban_reason").asText());
    }

    @Test
    public void lateAnswersAreDroppedAndFailuresShowTheError() {
        // An approve answered after the queue was left for the modlog is dropped; the server
        // answers in order, so it has come once the modlog has.
        synchronized (server.getState()) {
            choose(sheet(3), R.id.modqueue_approve);
            main.findViewById(R.id.modlog).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Six rows in the modlog mean its answer, and so the earlier approve's answer, has
        // arrived.
        AppTestSupport.waitForList(main, R.id.modlog_recycler, 6);
        // The dropped answer still left the server having applied the approval.
        assertTrue(thing("t3_a1").get("approved").asBoolean());

        // With the network down, the flair dialog shows the error and closes, and an approve
        // shows the error and keeps its row.
        main.findViewById(R.id.queue).performClick();
        rows(8);
        // Stopping the server makes every later request fail.
        server.stop();
        choose(sheet(1), R.id.modqueue_flair);
        Dialog flairs = ShadowDialog.getLatestDialog();
        toast("An error occurred");
        // A flair request that fails closes its dialog rather than leaving it empty.
        assertFalse(flairs.isShowing());
        ShadowToast.reset();
        choose(sheet(3), R.id.modqueue_approve);
        toast("An error occurred");
        // A failed approve keeps all 8 items, since rows are only removed on success.
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.queue_recycler)).getAdapter().getItemCount());
    }

    /**
     * HEADER and FOOTER wrap each toolbox removal text; the expected bodies join them to the
     * reason with blank lines.
     */
    private static final String HEADER = "Hello, your submission to r/androiddev_mods was removed.\n\n";
    private static final String FOOTER = "\n\nIf you have questions, message the moderators of r/androiddev_mods.";
    /**
     * JSON pointer into the server state for the subreddit's ban list.
     */
    private static final String BANNED = "/subreddits/androiddev_mods/banned";

    /** MainActivity after the first login's toolbox sync, then the queue: count rows. */
    static MainActivity openQueue(int count) {
        // Must run before the activity is built, so the first launch finds a signed-in user.
        AppTestSupport.signIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The preference reads true until the first login's toolbox sync has finished; the
                // default of true means a missing key counts as not yet synced.
                return !PreferenceManager.getDefaultSharedPreferences(main).getBoolean("firstLoginmodtester", true);
            }
        });
        main.findViewById(R.id.queue).performClick();
        rows(main, count);
        return main;
    }

    static RecyclerView rows(MainActivity main, int count) {
        // Waits on the queue's own recycler.
        return rows(main, R.id.queue_recycler, count);
    }

    /** Waits until the activity's list with this id holds count items, and returns it. */
    static RecyclerView rows(final Activity activity, final int id, final int count) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) activity.findViewById(id);
                // The list may not be inflated yet, so a null view keeps the wait going rather
                // than failing.
                return list != null && list.getAdapter().getItemCount() == count;
            }
        });
        // Looks the view up again instead of reusing the one from the condition.
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Scrolls to the position and idles the looper so the RecyclerView lays it out;
     * findViewByPosition returns null for rows not laid out, and the assertion message names the
     * row that failed.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View view = list.getLayoutManager().findViewByPosition(position);
        assertTrue("row " + position, view != null);
        return view;
    }


    /**
     * Clicking the row opens a ModqueueSheet under the tag "BottomSheet"; its items live in the
     * NavigationView's menu, whose visibility the tests check.
     */
    static Menu sheet(FragmentActivity activity, RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ModqueueSheet sheet = (ModqueueSheet) activity.getSupportFragmentManager().findFragmentByTag("BottomSheet");
        return ((NavigationView) sheet.getDialog().findViewById(R.id.modqueue_navview)).getMenu();
    }

    static void choose(Menu menu, int id) {
        // Fires the item's action as a tap would, with flags 0.
        menu.performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Menu sheet(int position) {
        return sheet(main, (RecyclerView) main.findViewById(R.id.queue_recycler), position);
    }

    private void rows(int count) {
        rows(main, count);
    }

    /**
     * Flairs load from the server after the dialog opens, so the test waits until the adapter
     * holds at least position + 1 entries before clicking.
     */
    private static void pickFlair(final int position) {
        final RecyclerView flairs = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.remove_flair_recycler);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flairs.getAdapter() != null && flairs.getAdapter().getItemCount() > position;
            }
        });
        row(flairs, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last entry under the state's pointer whose field has the value. */
    private JsonNode newest(String pointer, String field, String value) {
        JsonNode found = null;
        // Reads under the state's lock; each match overwrites the last, so the final entry in the
        // array wins, and null is returned when none matches.
        synchronized (server.getState()) {
            for (JsonNode entry : server.getState().at(pointer))
                if (entry.path(field).asText().equals(value))
                    found = entry.deepCopy();
        }
        return found;
    }

    private JsonNode thing(String name) {
        // Things are keyed by their fullname, such as t3_a1.
        return newest("/things", "name", name);
    }

    /** Waits until the latest toast shows this text. */
    static void toast(final String text) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
