/*
 * Starts OverlayActivity with ACTION_SEND intents carrying shared text and checks which moderation
 * menu items a post or comment link offers, the warning for a subreddit the user does not
 * moderate, and finishing with a toast on non-reddit text or without a stored login. It also
 * checks RedditLinkParser's mapping of link forms to fullnames. Tests that need a login call
 * storeLogin before sharing; share builds and sets up the activity, and loaded polls until the
 * action block shows before handing back the menu.
 */
package io.valrato.reddit;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import io.valrato.reddit.activities.OverlayActivity;
import io.valrato.reddit.api.RedditLinkParser;
import io.valrato.reddit.toolbox.SubredditConfig;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static io.valrato.reddit.AppTestSupport.storeLogin;
import static io.valrato.reddit.QueueActionsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * OverlayActivity started with a shared text.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest extends AppTestSupport.ServerTest {

    /**
     * Runs whatever main-thread work a test left queued before the next test starts.
     */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OverlayActivity share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text);
        // setup() takes the activity through create, start and resume with the intent, so checks
        // on finishing can follow right away.
        return Robolectric.buildActivity(OverlayActivity.class, intent).setup().get();
    }

    /** Waits until the loaded post or comment replaced the progress, and returns the menu. */
    private static Menu loaded(final OverlayActivity overlay) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The action block becoming visible marks the post or comment as loaded.
                return overlay.findViewById(R.id.overlay_actionBlock).getVisibility() == View.VISIBLE;
            }
        });
        return ((NavigationView) overlay.findViewById(R.id.overlay_context_menu_nav)).getMenu();
    }

    @Test
    public void postLinkOffersConfiguredActionsAndApproves() {
        storeLogin();
        // A stored config that hides spam and offers toolbox removal.
        SubredditConfig config = new SubredditConfig("androiddev_mods");
        config.setSpam(false);
        config.setToolbox(true);
        AppTestSupport.store(config);

        OverlayActivity overlay = share("https://www.reddit.com/r/androiddev_mods/comments/a1/slug/");
        Menu menu = loaded(overlay);
        assertFalse(menu.findItem(R.id.modqueue_spam).isVisible());
        assertTrue(menu.findItem(R.id.modqueue_remove_toolbox).isVisible());
        assertTrue(menu.findItem(R.id.modqueue_nsfw).isVisible());
        assertTrue(menu.findItem(R.id.modqueue_approve).isVisible());
        assertFalse(menu.findItem(R.id.modqueue_user).isVisible());

        menu.performIdentifierAction(R.id.modqueue_approve, 0);
        // path() yields a missing node, whose asBoolean is false, until the server stores the
        // approval, so the poll never meets a null.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getState().path("things").path("t3_a1").path("approved").asBoolean();
            }
        });
        // The toast text comes from the approved string resource, not a literal.
        toast(RuntimeEnvironment.getApplication().getString(R.string.approved));
    }

    @Test
    public void commentLinkHidesPostOnlyActions() {
        storeLogin();
        // The trailing c1 segment makes this a comment link.
        Menu menu = loaded(share("https://www.reddit.com/r/androiddev_mods/comments/a1/slug/c1/"));
        assertFalse(menu.findItem(R.id.modqueue_flair).isVisible());
        assertFalse(menu.findItem(R.id.modqueue_remove_flair).isVisible());
        assertFalse(menu.findItem(R.id.modqueue_remove_toolbox).isVisible());
        assertFalse(menu.findItem(R.id.modqueue_nsfw).isVisible());
        assertTrue(menu.findItem(R.id.modqueue_approve).isVisible());
        assertTrue(menu.findItem(R.id.modqueue_ban).isVisible());
    }

    @Test
    public void linkOutsideModeratedSubredditsWarns() {
        storeLogin();
        // gaming is a subreddit the stored login does not moderate, so the warning replaces the
        // action menu.
        OverlayActivity overlay = share("https://www.reddit.com/r/gaming/comments/g1/new_any_world_record/");
        loaded(overlay);
        TextView warning = (TextView) overlay.findViewById(R.id.overlay_warning);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals("This is not a subreddit you moderate.", warning.getText().toString());
        assertEquals(View.GONE, overlay.findViewById(R.id.overlay_context_menu_nav).getVisibility());
    }

    @Test
    public void closesOnPlainTextAndWithoutLogin() {
        storeLogin();
        // The text holds a URL, but not a reddit one, so the overlay finishes at once.
        OverlayActivity overlay = share("look at this: https://example.com/r/x");
        assertTrue(overlay.isFinishing());
        assertEquals("This is not a reddit URL, exiting.", ShadowToast.getTextOfLatestToast());

        // Clearing the default preferences takes away the login storeLogin stored, so this share
        // finishes with the not-logged-in toast.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        overlay = share("https://www.reddit.com/r/androiddev_mods/comments/a1/slug/");
        assertTrue(overlay.isFinishing());
        assertEquals("Not logged in. Verify that you are logged into Modsoup", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkFormsGiveFullnames() {
        // Post links give t3_ plus the id after comments, with or without a slug, trailing slash
        // or query.
        assertEquals("t3_a1", RedditLinkParser.parseURL("https://www.reddit.com/r/androiddev_mods/comments/a1/slug/"));
        assertEquals("t3_a1", RedditLinkParser.parseURL("https://reddit.com/r/androiddev_mods/comments/a1"));
        assertEquals("t3_a1", RedditLinkParser.parseURL("https://www.reddit.com/r/androiddev_mods/comments/a1/slug/?utm_source=share"));
        // A further segment after the slug is a comment id and gives t1_ instead.
        assertEquals("t1_c1", RedditLinkParser.parseURL("https://www.reddit.com/r/androiddev_mods/comments/a1/slug/c1/"));
        assertEquals("t1_c1", RedditLinkParser.parseURL("https://www.reddit.com/r/androiddev_mods/comments/a1/slug/c1?context=3"));
        // A subreddit page, a wiki page and a short link all must throw IllegalArgumentException;
        // fail(other) names any input that was accepted.
        for (String other : new String[] {"https://www.reddit.com/r/androiddev_mods/", "https://www.reddit.com/r/androiddev_mods/wiki/rules", "https://redd.it/a1"}) {
            try {
                RedditLinkParser.parseURL(other);
                fail(other);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
