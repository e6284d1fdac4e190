/*
 * Tests the rules beneath the queue, mostly by calling the classes directly rather than through
 * the queue. SubmissionParser.getBlocks turns reddit's escaped body HTML into display blocks.
 * RemovalReason turns toolbox form tags into numbered placeholders, which RemoveSubmissionDialog
 * fills from its input dialog and then ends with the config's footer. The sheet's items follow the
 * stored SubredditConfig and whether the thing is a post or a comment. BanDialog bans for typed
 * days or permanently.
 */
package io.valrato.reddit;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;
import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.dialogs.BanDialog;
import io.valrato.reddit.dialogs.ModqueueSheet;
import io.valrato.reddit.dialogs.RemoveSubmissionDialog;
import io.valrato.reddit.markdown.SubmissionParser;
import io.valrato.reddit.toolbox.RemovalReason;
import io.valrato.reddit.toolbox.SubredditConfig;

import java.util.Arrays;
import java.util.concurrent.Callable;

import net.dean.jraw.models.Submission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static io.valrato.reddit.QueueActionsTest.click;
import static io.valrato.reddit.QueueActionsTest.openQueue;
import static io.valrato.reddit.QueueActionsTest.rows;
import static io.valrato.reddit.QueueActionsTest.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules under the queue and its actions: the body's blocks, removal reasons' inputs and
 * their filling, the sheet's items per config and kind, and the ban's duration choice.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueRulesTest extends AppTestSupport.ServerTest {

    /**
     * The input is JSON string text: enclosing quotes, \" and \n escapes, and HTML entities
     * escaped once more. getBlocks unescapes one level (&amp;amp; becomes &amp;), drops the
     * SC_OFF/SC_ON markers and the closing div, and splits at tables and code. When a block opens
     * the body, the opening div stands alone.
     */
    @Test
    public void blocksSplitTextTablesAndCode() {
        // As the adapter passes a self post: the JSON text of reddit's escaped HTML, starting with a table.
        assertEquals(Arrays.asList("<div class=\"md\">", "<table><tr><td>a &amp; b</td></tr></table>", "\n<p>then</p>\n", "<pre><code>x &lt; 1\n</code></pre>"),
                SubmissionParser.getBlocks("\"&lt;!-- SC_OFF --&gt;&lt;div class=\\\"md\\\"&gt;&lt;table&gt;&lt;tr&gt;&lt;td&gt;a &amp;amp; b&lt;/td&gt;&lt;/tr&gt;&lt;/table&gt;"
                        + "\\n&lt;p&gt;then&lt;/p&gt;\\n&lt;pre&gt;&lt;code&gt;x &amp;lt; 1\\n&lt;/code&gt;&lt;/pre&gt;\\n&lt;/div&gt;&lt;!-- SC_ON --&gt;\""));
        // A comment's body as the adapter trims it (two characters off the end), starting with a line break and code.
        assertEquals(Arrays.asList("<div class=\"md\">", "<pre><code>y\n</code></pre>"),
                SubmissionParser.getBlocks("&lt;div class=\\\"md\\\"&gt;\\n&lt;pre&gt;&lt;code&gt;y\\n&lt;/code&gt;&lt;/pre&gt;\\n&lt;/div&gt"));
        // Text first: the first block is the div with its text.
        assertEquals(Arrays.asList("<div class=\"md\"><p>hi</p>\n", "<pre><code>z</code></pre>"),
                SubmissionParser.getBlocks("\"&lt;div class=\\\"md\\\"&gt;&lt;p&gt;hi&lt;/p&gt;\\n&lt;pre&gt;&lt;code&gt;z&lt;/code&gt;&lt;/pre&gt;&lt;/div&gt;\""));
    }

    @Test
    public void reasonTagsBecomePlaceholdersFilledInOrder() {
        // Escaped brackets and parentheses come back as a markdown link; select, input and
        // textarea tags are replaced by {0}, {1}, {2} in order of appearance, and the asserts
        // below map them to types 1, 0 and 2.
        RemovalReason reason = new RemovalReason("See \\[rules\\]\\(/r/x\\): <select id=\"a\"><option>spam</option><option>a repost</option>\n</select>, "
                + "rule <input id=\"b\" placeholder=\"n\"> and <textarea id=\"c\"></textarea>.", "Mixed", "", "");
        assertEquals("See [rules](/r/x): {0}, rule {1} and {2}.", reason.getReason());
        assertEquals(3, reason.getInputs().size());
        assertEquals(1, reason.getInputs().get(0).getType());
        // Option data keeps the options' text in order, so index 1 is "a repost".
        assertEquals("a repost", reason.getInputs().get(0).getData().get(1).getString());
        assertEquals(0, reason.getInputs().get(1).getType());
        assertEquals(2, reason.getInputs().get(2).getType());
        // Options closed right before the select's end, and an input tag left open at the end.
        RemovalReason open = new RemovalReason("Pick <select><option>one</option><option>two</option></select> then <input id=\"d\"", "Open", "", "");
        assertEquals("Pick {0} then {1}", open.getReason());
        assertEquals(2, open.getInputs().get(0).getData().size());
        assertEquals("two", open.getInputs().get(0).getData().get(1).getString());

        // Only the footer is used; the values fill {0}, {1}, {2} in the order of the inputs.
        SubredditConfig config = new SubredditConfig("rules_sub");
        // With the header off, "HEADER" must not appear in the result, while the footer is
        // appended after a blank line.
        config.setUseHeader(false);
        config.setHeader("HEADER");
        config.setFooter("FOOTER");
        config.getReasons().add(reason);
        // Stored so the dialog can look up the config by the post's subreddit.
        AppTestSupport.store(config);
        // One-slot array, so the anonymous listener can hand its result back to the test.
        final String[] sent = new String[1];
        // A minimal post JSON: only a name and the subreddit the config was stored under.
        JsonNode post = new ObjectMapper().createObjectNode().put("name", "t3_z").put("subreddit", "rules_sub");
        new RemoveSubmissionDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), new Submission(post),
                new RemoveSubmissionDialog.RemovalReasonListener() {
                    @Override
                    public void onReasonSelected(String removalReason, boolean sendMessage, boolean lockAndSticky, String subject, String modmailMessage) {
                        sent[0] = removalReason;
                    }
                }).show();
        // Confirms without touching the reason spinner, so its default reason is used.
        click(ShadowDialog.getLatestDialog(), R.id.remove_submission_confirm);
        Dialog inputs = ShadowDialog.getLatestDialog();
        LinearLayout widgets = (LinearLayout) inputs.findViewById(R.id.input_widget_container);
        ((Spinner) ((LinearLayout) widgets.getChildAt(0)).getChildAt(0)).setSelection(1);
        ((EditText) ((LinearLayout) widgets.getChildAt(1)).getChildAt(0)).setText("4");
        ((EditText) ((LinearLayout) widgets.getChildAt(2)).getChildAt(0)).setText("twice");
        click(inputs, R.id.remove_input_confirm);
        assertEquals("See [rules](/r/x): a repost, rule 4 and twice.\n\nFOOTER", sent[0]);
    }

    @Test
    public void sheetItemsFollowConfigAndKind() {
        MainActivity main = openQueue(9);
        // pics_mods has no toolbox page; its config is switched to neither plain removal, spam nor flair.
        final SubredditConfig pics = Realm.getDefaultInstance().where(SubredditConfig.class).equalTo("subreddit", "pics_mods").findFirst();
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                pics.setNone(false);
                pics.setSpam(false);
                pics.setFlair(false);
            }
        });
        // t3_p1: only remove-with-flair, NSFW and the rest remain.
        Menu post = sheet(main, rows(main, 9), 1);
        // With the three flags false, plain removal, spam and flair are hidden, and toolbox
        // removal is too since there is no toolbox page.
        for (int id : new int[] {R.id.modqueue_remove, R.id.modqueue_spam, R.id.modqueue_flair, R.id.modqueue_remove_toolbox})
            assertFalse(post.findItem(id).isVisible());
        for (int id : new int[] {R.id.modqueue_remove_flair, R.id.modqueue_nsfw, R.id.modqueue_approve, R.id.modqueue_user})
            assertTrue(post.findItem(id).isVisible());
        ((ModqueueSheet) main.getSupportFragmentManager().findFragmentByTag("BottomSheet")).dismiss();
        // Dismissed and idled so the next sheet lookup finds a new fragment, not this one.
        shadowOf(Looper.getMainLooper()).idle();
        // t1_p4, a comment in the same subreddit: remove and spam whatever the config says.
        Menu comment = sheet(main, rows(main, 9), 0);
        assertTrue(comment.findItem(R.id.modqueue_remove).isVisible());
        assertTrue(comment.findItem(R.id.modqueue_spam).isVisible());
        assertFalse(comment.findItem(R.id.modqueue_remove_flair).isVisible());
        ((ModqueueSheet) main.getSupportFragmentManager().findFragmentByTag("BottomSheet")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a stored config, a post's sheet offers every item.
        AppTestSupport.deleteConfigs();
        post = sheet(main, rows(main, 9), 1);
        for (int id : new int[] {R.id.modqueue_remove, R.id.modqueue_spam, R.id.modqueue_flair, R.id.modqueue_remove_toolbox})
            assertTrue(post.findItem(id).isVisible());
    }

    @Test
    public void banIsForTypedDaysOrPermanent() {
        MainActivity main = openQueue(9);
        // Choice 0 keeps the days field shown and sends the typed 7.
        final Dialog days = ban(main, "newdev42", 0, "7");
        assertEquals(android.view.View.VISIBLE, days.findViewById(R.id.ban_duration_block).getVisibility());
        // "Permanent" hides the days and ignores what was typed there.
        final Dialog permanent = ban(main, "quietuser", 1, "5");
        assertEquals(android.view.View.GONE, permanent.findViewById(R.id.ban_duration_block).getVisibility());
        // Days left empty: the error shows and the dialog stays open.
        Dialog empty = ban(main, "spambot9000", 0, "");
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isShowing());
        // The two valid dialogs close once their bans succeed, so the server state is read only
        // after both have closed.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !days.isShowing() && !permanent.isShowing();
            }
        });
        assertEquals(7, banned("newdev42").get("duration").asInt());
        assertTrue(banned("quietuser").get("duration").isNull());
        assertNull(banned("spambot9000"));
    }

    private JsonNode banned(String user) {
        // Returns the first entry for the user, or null when the user was never banned.
        for (JsonNode entry : server.getState().at("/subreddits/androiddev_mods/banned"))
            if (entry.get("name").asText().equals(user))
                return entry;
        return null;
    }

    /**
     * Shows a BanDialog directly for the user in androiddev_mods, bypassing the queue sheet.
     */
    private static Dialog ban(MainActivity main, String user, int choice, String days) {
        new BanDialog(main, user, "androiddev_mods").show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.ban_spinner)).setSelection(choice);
        // Idled after the selection so the duration block's visibility is updated before the days
        // are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.ban_duration)).setText(days);
        ((EditText) dialog.findViewById(R.id.ban_reason)).setText("Rule 1");
        click(dialog, R.id.ban_confirm);
        // The dialog is returned so callers can check its visibility and whether it is still
        // showing.
        return dialog;
    }
}
