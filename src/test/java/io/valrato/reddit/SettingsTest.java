/*
 * Drives the settings screen from MainActivity and checks that each change shows up back in
 * MainActivity's queue. Toolbox sync is skipped and the queue is open on pics_mods. Each test
 * opens SettingsActivity from the intent that the settings menu item records, and changes a switch
 * there. It then reads the result from the Realm SubredditConfig row, or from the queue rows and
 * moderation sheet still held by the shared main activity.
 */
package io.valrato.reddit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import io.realm.Realm;
import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.activities.SettingsActivity;
import io.valrato.reddit.dialogs.SubredditSettingsDialog;
import io.valrato.reddit.toolbox.SubredditConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static io.valrato.reddit.QueueActionsTest.rows;
import static io.valrato.reddit.QueueActionsTest.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SettingsActivity from MainActivity's footer: a subreddit's switch changes the queue's
 * moderation sheet; the NSFW switch changes a queued NSFW link's preview.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport.SignedInTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // Called before MainActivity is built, so the activity's creation already sees it.
        MainScreenTest.skipToolboxSync();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.queue).performClick();
        // Selecting pics_mods gives the queue that subreddit's four rows, which both tests later
        // read through rows(main, 4).
        MainScreenTest.tap(main, "pics_mods");
    }

    @Test
    public void subredditSwitchHidesSheetItem() {
        Activity settings = openSettings();
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.settings_subreddits);
        // Only two subreddits are listed, so "all" from the moderated list gets no row on this
        // screen.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(MainScreenTest.findText(list, "androiddev_mods") != null);
        // Tapping a subreddit's row opens its SubredditSettingsDialog. It is fetched through
        // ShadowDialog because it is not part of the activity's view tree.
        MainScreenTest.tap(settings, "pics_mods");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SubredditSettingsDialog && dialog.isShowing());
        assertEquals("pics_mods Settings", ((Toolbar) dialog.findViewById(R.id.dialog_subreddit_settings_toolbar)).getTitle());
        // The dialog's window is wide enough for each switch's label beside its thumb.
        for (int id : new int[] {R.id.ssd_flair_switch, R.id.ssd_remove_switch, R.id.ssd_spam_switch}) {
            Switch label = (Switch) dialog.findViewById(id);
            // The label's width, measured with the switch's own paint, must fit inside the width
            // left after the compound paddings, which on a Switch include the thumb; otherwise the
            // text would be cut.
            assertTrue(label.getPaint().measureText(label.getText().toString())
                    <= label.getWidth() - label.getCompoundPaddingLeft() - label.getCompoundPaddingRight());
        }
        Switch spam = (Switch) dialog.findViewById(R.id.ssd_spam_switch);
        // Spam starts checked, so a single click turns it off.
        assertTrue(spam.isChecked());
        spam.performClick();
        dialog.findViewById(R.id.ssd_ok).performClick();
        // Runs the work posted by the OK click before the dialog state and the Realm row are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Realm realm = Realm.getDefaultInstance();
        // Pressing OK has written the unchecked spam switch into the pics_mods SubredditConfig
        // row.
        assertFalse(realm.where(SubredditConfig.class).equalTo("subreddit", "pics_mods").findFirst().isSpam());
        realm.close();

        // The sheet of the pics_mods image post (t1_p4, t3_p1, t3_p2, end) lacks spam only.
        Menu items = sheet(main, rows(main, 4), 1);
        assertFalse(items.findItem(R.id.modqueue_spam).isVisible());
        assertTrue(items.findItem(R.id.modqueue_remove).isVisible());
        assertTrue(items.findItem(R.id.modqueue_flair).isVisible());
        assertTrue(items.findItem(R.id.modqueue_remove_flair).isVisible());
    }

    @Test
    public void nsfwSwitchShowsPreview() {
        ImageView blocked = (ImageView) row(2).findViewById(R.id.adapter_queue_image);
        // Row 2 is an NSFW link. With the setting off, its preview is the block icon and has no
        // click action.
        assertEquals(R.drawable.ic_block_white_48px, shadowOf(blocked.getDrawable()).getCreatedFromResId());
        assertFalse(blocked.hasOnClickListeners());

        Switch nsfw = (Switch) openSettings().findViewById(R.id.settings_nsfw_switch);
        assertFalse(nsfw.isChecked());
        // Unlike the subreddit dialog, this switch has no OK step: the click alone stores the
        // setting.
        nsfw.performClick();
        assertTrue(ModSoup.PersistentSettings.showNSFW());

        // Tapping pics_mods again rebuilds the queue rows, so they are bound under the new
        // setting.
        MainScreenTest.tap(main, "pics_mods");
        ImageView shown = (ImageView) row(2).findViewById(R.id.adapter_queue_image);
        assertTrue(shown.hasOnClickListeners());
        assertTrue(shadowOf(shown.getDrawable()).getCreatedFromResId() != R.drawable.ic_block_white_48px);
    }

    private Activity openSettings() {
        MainScreenTest.tap(main, main.getString(R.string.menu_settings));
        // Robolectric records the started activity instead of launching it, so SettingsActivity is
        // built from the recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private View row(int position) {
        // Waits for the queue's four rows, then returns the child at the given position.
        return QueueActionsTest.row(rows(main, 4), position);
    }
}
