/*
 * Drives the modmail screen of MainActivity in Robolectric against the stubbed reddit server,
 * checking the thread list, marking a thread read, and the bottom sheet's user, ban, reply and
 * mute actions, then checks ModmailHandler's depth numbers with no UI at all. Every UI test builds
 * its own MainActivity into the main field before using the helpers that read it. The helpers
 * bound and rows bind each adapter position into a freshly created holder, so they read what the
 * adapter binds now, not what an old view still shows. Server state is read and edited as JSON
 * through server.getState().
 */
package io.valrato.reddit;

import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.api.MessageContainer;
import io.valrato.reddit.api.RedditApiHelper;
import io.valrato.reddit.dialogs.BanDialog;
import io.valrato.reddit.dialogs.MuteDialog;
import io.valrato.reddit.dialogs.ReplyDialog;
import io.valrato.reddit.fragments.ModmailFragment;
import io.valrato.reddit.fragments.UserFragment;
import io.valrato.reddit.handlers.ModmailHandler;

import java.util.concurrent.Callable;

import net.dean.jraw.models.PrivateMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static io.valrato.reddit.AppTestSupport.await;
import static io.valrato.reddit.QueueActionsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Modmail from MainActivity against stubs/reddit, and the depth rule of ModmailHandler.
 */
@RunWith(RobolectricTestRunner.class)
public class ModmailTest extends AppTestSupport.LaterStartTest {

    /**
     * Set by each UI test; sheetItem and waitForList read it, so
     * depthFollowsTheParentChainThroughLaterBranches, which never sets it, must not call them.
     */
    private MainActivity main;

    @Test
    public void modmailListsThreadsMarksReadAndActsFromTheSheet() {
        // The activity opens straight onto modmail, so the list is waited for without any
        // navigation click.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "all" (loaded as "mod") holds both subreddits' threads, newest first.
        assertEquals("spambot9000 0|modtester 1|quietuser 0|otheruser 0|modtester 1|otheruser 2|", rows(waitForList(6)));

        // Drawer item 1 narrows the list to the last four of the six threads shown under "all".
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_sublist);
        ((MenuBuilder) drawer.getMenu()).performItemAction(drawer.getMenu().getItem(1), 0);
        RecyclerView list = waitForList(4);
        assertEquals("quietuser 0|otheruser 0|modtester 1|otheruser 2|", rows(list));

        // The unread m3 is last: scrolling to it must not load a page that is not there.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 3 is m3 at depth 2, still unread, so its subject is bound bold.
        assertEquals(Typeface.BOLD, style(bound(list, 3).subject));
        // Tapping an unread row marks it read rather than opening the sheet, which is why no
        // BottomSheet fragment is found afterwards.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        toast("Message marked as read");
        assertFalse(server.getState().get("messages").get("t4_m3").get("new").asBoolean());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("BottomSheet"));
        // A newly bound row is normal, so the adapter's data changed, not only the tapped view.
        assertEquals(Typeface.NORMAL, style(bound(list, 3).subject));

        // Read now: the sheet, whose user item opens UserFragment over modmail; back returns.
        sheetItem(list, R.id.modmail_user);
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(top instanceof UserFragment);
        assertEquals("otheruser", top.getArguments().getString("username"));
        // Back pops UserFragment; idling the looper runs the pending fragment transaction before
        // the check.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ModmailFragment);

        // Ban: BanDialog for the author, banning in the message's subreddit.
        sheetItem(list, R.id.modmail_ban);
        // The sheet's ban item opened this dialog, the latest one shown.
        final BanDialog ban = (BanDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ban u/otheruser", ((Toolbar) ban.findViewById(R.id.ban_toolbar)).getTitle().toString());
        ((EditText) ban.findViewById(R.id.ban_duration)).setText("3");
        ((EditText) ban.findViewById(R.id.ban_reason)).setText("rude");
        ban.findViewById(R.id.ban_confirm).performClick();
        // The dialog closing is taken as the sign the ban has been answered, so the server state
        // can be read next.
        waitUntilClosed(ban);
        // Index 0 holds otheruser, so the ban list was empty before this ban.
        assertEquals("otheruser", server.getState().at("/subreddits/androiddev_mods/banned/0/name").asText());

        // Reply: sent into the thread and shown under m3 after the reload.
        sheetItem(list, R.id.modmail_reply);
        ReplyDialog reply = (ReplyDialog) ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.reply_text)).setText("It shows up again.");
        reply.findViewById(R.id.reply_send).performClick();
        waitUntilClosed(reply);
        // The reload brings the reply in as a fifth row.
        list = waitForList(5);
        // Field 4 of the row string is the fifth row: modtester at depth 3, one step under m3 at
        // depth 2.
        assertEquals("modtester 3", rows(list).split("\\|")[4]);
        assertEquals("It shows up again.", bound(list, 4).body.getText().toString());
        // Scans every stored message for the sent body; the last match wins.
        JsonNode sent = null;
        for (JsonNode m : server.getState().get("messages"))
            if (m.get("body").asText().equals("It shows up again."))
                sent = m;
        assertEquals("t4_m3", sent.get("parent_id").asText());

        // Mute asks first, then mutes; stubs/reddit records it and logs it.
        sheetItem(list, R.id.modmail_mute);
        MuteDialog mute = (MuteDialog) ShadowDialog.getLatestDialog();
        assertEquals("Mute u/otheruser from r/androiddev_mods?", ((TextView) mute.findViewById(R.id.mute_text)).getText().toString());
        // Empty before confirming, so the entry checked below comes from the confirm click.
        assertEquals(0, server.getState().at("/subreddits/androiddev_mods/muted").size());
        mute.findViewById(R.id.mute_confirm).performClick();
        waitUntilClosed(mute);
        assertEquals("User muted", ShadowToast.getTextOfLatestToast());
        assertEquals("otheruser", server.getState().at("/subreddits/androiddev_mods/muted/0/name").asText());
        JsonNode log = server.getState().at("/subreddits/androiddev_mods/modlog");
        // The newest modlog entry, the last in the array, is the mute.
        assertEquals("muteuser", log.get(log.size() - 1).get("action").asText());
    }

    @Test
    public void leavingBeforeTheReadAnswerOrAFailedLoadLeavesNoCrash() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_sublist);
        ((MenuBuilder) drawer.getMenu()).performItemAction(drawer.getMenu().getItem(1), 0);
        RecyclerView list = waitForList(4);

        // The unread m3 is tapped, and the queue replaces modmail before the answer comes.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap and the switch to the queue run while the server state is held, so the mark-read
        // answer comes only after modmail has been replaced; getting through the wait below
        // without a crash is the check.
        synchronized (server.getState()) {
            list.findViewHolderForAdapterPosition(3).itemView.performClick();
            main.findViewById(R.id.queue).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Polls until the server has stored m3 as read, so the late answer has really come back.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.getState().at("/messages/t4_m3/new").asBoolean();
            }
        });

        // With the network down, a refresh shows the error and stops its spinner.
        main.findViewById(R.id.modmail).performClick();
        waitForList(4);
        // With the server stopped, the refresh below can only fail.
        server.stop();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.modmail_swiperefresh);
        // The spinner is turned on first, so the assertFalse below shows the failure path turned
        // it off.
        swipe.setRefreshing(true);
        ((ModmailFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        toast("An error occurred");
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void depthFollowsTheParentChainThroughLaterBranches() {
        // After m1 -> m2 -> m3, a second reply to m1 and a reply to that one.
        await(RedditApiHelper.reply(new PrivateMessage(server.getState().at("/messages/t4_m1")), "Also see rule 4."));
        // Replying to m1 again makes a sibling of m2; its stored node is found by body to reply
        // under it.
        JsonNode branch = null;
        for (JsonNode m : server.getState().get("messages"))
            if (m.get("body").asText().equals("Also see rule 4."))
                branch = m;
        await(RedditApiHelper.reply(new PrivateMessage(branch), "Thanks."));

        // The handler is used directly for one subreddit, without the activity.
        final ModmailHandler handler = new ModmailHandler("androiddev_mods");
        // Subscribing with no callbacks starts the load; the inbox fills in the background, so its
        // size is polled until the four seeded and two new messages are all there.
        handler.loadNext().subscribe();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return handler.getInbox().size() == 6;
            }
        });
        StringBuilder depths = new StringBuilder();
        for (MessageContainer c : handler.getInbox())
            depths.append(c.getDepth()).append(' ');
        // m4, m1, m2, m3, the branch, the reply to it
        assertEquals("0 0 1 2 1 2 ", depths.toString());
        // Position 4 holds the branch, so it follows the whole m1 -> m2 -> m3 chain instead of
        // sitting right after m1.
        assertEquals(branch.get("id").asText(), handler.getInbox().get(4).getMessage().getId());
    }

    @Test
    public void failedReplyOrMuteKeepsItsDialogOpen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final boolean[] sent = new boolean[1];
        // The message object is built from m4's node before the node is removed, so the reply
        // targets a message the server no longer has and fails.
        PrivateMessage gone = new PrivateMessage(server.getState().at("/messages/t4_m4"));
        server.getState().with("messages").remove("t4_m4");
        // The flag records whether onMessageSent ran; a failed send must leave it false.
        ReplyDialog reply = new ReplyDialog(main, gone, new ReplyDialog.MessageSent() {
            @Override
            public void onMessageSent() {
                sent[0] = true;
            }
        });
        reply.show();
        ((EditText) reply.findViewById(R.id.reply_text)).setText("Hello?");
        reply.findViewById(R.id.reply_send).performClick();
        toast("An error occurred");
        assertTrue(reply.isShowing());
        assertFalse(sent[0]);
        assertEquals("Hello?", ((EditText) reply.findViewById(R.id.reply_text)).getText().toString());

        // Clears the reply's error toast so the next toast check can only see the mute's.
        ShadowToast.reset();
        MuteDialog mute = new MuteDialog(main, "otheruser", "gaming");
        mute.show();
        mute.findViewById(R.id.mute_confirm).performClick();
        toast("An error occurred");
        assertTrue(mute.isShowing());
        // The server answered the mute with an error, and its muted list for gaming stays empty.
        assertEquals(0, server.getState().at("/subreddits/gaming/muted").size());
    }

    /**
     * Scrolls to the last row, taps row 3 and runs the chosen sheet item. Row 3 must already be
     * read, or the tap would mark it read instead of opening the sheet; the title check ties the
     * sheet to otheruser in androiddev_mods.
     */
    private void sheetItem(RecyclerView list, int item) {
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BottomSheet");
        assertEquals("otheruser \u2022 r/androiddev_mods", ((TextView) sheet.getDialog().findViewById(R.id.modmail_sheet_title)).getText().toString());
        ((NavigationView) sheet.getDialog().findViewById(R.id.modmail_navview)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls until the dialog is no longer showing, which follows the dialog's request finishing.
     */
    private static void waitUntilClosed(final android.app.Dialog dialog) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }

    /**
     * Blocks until the modmail list's adapter holds count rows and returns the list.
     */
    private RecyclerView waitForList(int count) {
        return AppTestSupport.waitForList(main, R.id.modmail_recycler, count);
    }

    /**
     * Row i as the list shows it, bound into a new row view.
     */
    @SuppressWarnings("unchecked")
    private static Row bound(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder of view type 0 for each row, so no recycled state carries over between
        // rows.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, i);
        return new Row(holder.itemView);
    }

    /**
     * Each row's author and depth (its indent in 16dp steps beyond the first).
     */
    private static String rows(RecyclerView list) {
        // One indent step in pixels; e.g. at density 2 it is 32, and a left padding of 96 gives 96
        // / 32 - 1 = 2.
        int step = (int) (16 * list.getResources().getDisplayMetrics().density);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Row row = bound(list, i);
            // Only the author text's first word is kept, the username.
            rows.append(row.author.getText().toString().split(" ")[0]).append(' ')
                    .append(row.view.getPaddingLeft() / step - 1).append('|');
        }
        return rows.toString();
    }

    private static int style(TextView text) {
        // A null typeface counts as NORMAL, since TextView leaves it null until one is set.
        return text.getTypeface() == null ? Typeface.NORMAL : text.getTypeface().getStyle();
    }

    /**
     * Holds a bound row's view and the three text fields the assertions read.
     */
    private static class Row {
        final View view;
        final TextView author, subject, body;

        Row(View view) {
            this.view = view;
            author = (TextView) view.findViewById(R.id.adapter_modmail_author);
            subject = (TextView) view.findViewById(R.id.adapter_modmail_subject);
            body = (TextView) view.findViewById(R.id.adapter_modmail_body);
        }
    }
}
