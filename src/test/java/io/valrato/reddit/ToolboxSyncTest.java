/*
 * Checks the toolbox sync against the stub server's wiki toolbox pages. MainActivity's first build
 * runs the sync. For each subreddit, it stores the header, footer, removal reasons and page
 * revision in the Realm SubredditConfig. ToolboxHelper.getSubredditsInNeedOfToolboxConfig then
 * lists only subreddits whose stored revision is older than their page. The second test drives
 * that by clearing Realm, storing a config and editing the server's page revision.
 */
package io.valrato.reddit;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import io.realm.Realm;
import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.toolbox.RemovalReason;
import io.valrato.reddit.toolbox.SubredditConfig;
import io.valrato.reddit.toolbox.ToolboxHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The toolbox sync MainActivity runs on the first login, against stubs/reddit's toolbox
 * page (androiddev_mods; pics_mods has none).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolboxSyncTest extends AppTestSupport.SignedInTest {

    /**
     * The revision stored for the androiddev_mods page after a sync; a config holding this value
     * counts as up to date.
     */
    private static final long PAGE_REVISION = 1764608000000L;

    @After
    public void tearDown() {
        // Drains the main looper so dialogs and callbacks queued during a test run before it ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLoginStoresNewerToolboxPages() {
        // modtester's first-login flag is not yet set, so creating the activity starts the sync.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dialog shown is the sync's; the changelog follows.
        Dialog syncDialog = ShadowDialog.getShownDialogs().get(0);
        assertTrue(((TextView) syncDialog.findViewById(android.R.id.message)).getText().toString().startsWith("Toolbox configs"));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sync sets this per-user flag, "firstLogin" plus the username, to false when
                // done. The default of true means the sync is still running.
                return !PreferenceManager.getDefaultSharedPreferences(main).getBoolean("firstLoginmodtester", true);
            }
        });
        assertFalse(syncDialog.isShowing());

        SubredditConfig config = config("androiddev_mods");
        assertTrue(config.isToolbox());
        // The header and footer below come from the same page and name r/androiddev_mods.
        assertEquals(PAGE_REVISION, (long) config.getToolboxConfigRevisionDate());
        assertEquals("Hello, your submission to r/androiddev_mods was removed.\n\n", config.getHeader());
        assertEquals("\n\nIf you have questions, message the moderators of r/androiddev_mods.", config.getFooter());
        assertEquals(3, config.getReasons().size());
        // Reasons keep the page's order: index 0 is the first reason and index 2 the last of
        // three.
        RemovalReason offTopic = config.getReasons().get(0);
        assertEquals("Rule 1: Off topic", offTopic.getReasonTitle());
        assertEquals("Off topic", offTopic.getFlairText());
        assertEquals("offtopic", offTopic.getFlairClass());
        // A reason text without placeholders gets no inputs.
        assertEquals(0, offTopic.getInputs().size());
        RemovalReason custom = config.getReasons().get(2);
        assertEquals("Your post breaks rule {0} because it is {1}.\n\nModerator note: {2}", custom.getReason());
        assertEquals(3, custom.getInputs().size());
        // Each placeholder {0}, {1}, {2} gets one input, and their types read 0, 1, 2 in that
        // order.
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(custom.getInputs().get(0).getType(),
                custom.getInputs().get(1).getType(), custom.getInputs().get(2).getType()));

        SubredditConfig pics = config("pics_mods");
        // pics_mods has no page, so its row keeps the defaults: no toolbox, revision 0 and no
        // reasons.
        assertFalse(pics.isToolbox());
        assertEquals(0L, (long) pics.getToolboxConfigRevisionDate());
        assertEquals(0, pics.getReasons().size());

        // A second sync finds nothing newer.
        assertEquals(Collections.emptyList(), subredditsInNeed());
    }

    @Test
    public void onlyPagesNewerThanAStoredConfigAreListed() {
        // A page without a stored config is left out.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // With every stored row gone, the server's androiddev_mods page has no config to
                // be compared with.
                realm.deleteAll();
            }
        });
        assertEquals(Collections.emptyList(), subredditsInNeed());

        // Stored at the page's revision: not listed until the page is edited.
        SubredditConfig config = new SubredditConfig("androiddev_mods");
        // Stored at the revision the first sync records, so the page is not newer.
        config.setToolboxConfigRevisionDate(PAGE_REVISION);
        AppTestSupport.store(config);
        realm.close();
        assertEquals(Collections.emptyList(), subredditsInNeed());
        // The server state is shared with the running stub, so it is edited only while holding its
        // lock.
        synchronized (server.getState()) {
            ((ObjectNode) server.getState().path("subreddits").path("androiddev_mods").path("wiki").path("toolbox"))
                    .put("revision_date", PAGE_REVISION / 1000 + 1);
        }
        // The page's revision_date is now PAGE_REVISION / 1000 + 1. Because the helper lists
        // androiddev_mods, it must read that value as newer than the stored PAGE_REVISION.
        assertEquals(Collections.singletonList("androiddev_mods"), subredditsInNeed());
    }

    private static SubredditConfig config(String subreddit) {
        Realm realm = Realm.getDefaultInstance();
        SubredditConfig config = realm.where(SubredditConfig.class).equalTo("subreddit", subreddit).findFirst();
        realm.close();
        return config;
    }

    private static List<String> subredditsInNeed() {
        // A one-element array lets the anonymous subscriber hand out its list, since a captured
        // local must be final.
        final List<?>[] result = new List<?>[1];
        // The list may arrive after subscribe returns, so the result is picked up by polling
        // below.
        ToolboxHelper.getSubredditsInNeedOfToolboxConfig().subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                result[0] = strings;
            }
        });
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any emitted list, even an empty one, is non-null and ends the wait.
                return result[0] != null;
            }
        });
        @SuppressWarnings("unchecked")
        List<String> list = (List<String>) result[0];
        return list;
    }
}
