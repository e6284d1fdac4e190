/*
 * Runs LoginActivity against the stub reddit server through three starts: a first sign-in through
 * the WebView page, a second start that uses the stored refresh token, and a refused refresh that
 * offers Retry. The refresh token lives in default SharedPreferences. A start succeeds when
 * waitForStart returns a MainActivity intent and UserInfo holds the username and moderated
 * subreddits. The last test checks which SubredditConfig rows signing in leaves in Realm.
 */
package io.valrato.reddit;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import io.realm.Realm;
import io.valrato.reddit.activities.LoginActivity;
import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.dialogs.LoginDialog;
import io.valrato.reddit.toolbox.SubredditConfig;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static io.valrato.reddit.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher against stubs/reddit: the sign-in page, a stored login, a refused refresh;
 * and the SubredditConfig rows the mod list stores.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport.ServerTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // These are the preferences that hold the refresh token under "refresh_token"; the tests
        // read and seed the token here.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartSignsInThenSecondStartUsesStoredLogin() throws Exception {
        // With no stored token, building LoginActivity shows the LoginDialog and its WebView.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        WebView page = (WebView) dialog.findViewById(R.id.login_webview);
        // The page must load the stub server's authorize path; checking only the prefix ignores
        // the query string.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.getUrl() + "/api/v1/authorize"));

        // Completes the redirect the sign-in page would follow; after it the dialog closes and
        // MainActivity is started.
        AppTestSupport.followSignInRedirect();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("modtester", UserInfo.getUsername());
        // The list has "all" first, then the moderated subreddits in this order.
        assertEquals(Arrays.asList("all", "androiddev_mods", "pics_mods"), UserInfo.getModSubs());
        // The login is stored: the server knows the refresh token kept in the preferences.
        String token = prefs.getString("refresh_token", null);
        // The server's auth.refresh_tokens map turns the stored token back into the user it was
        // issued to.
        assertEquals("modtester", server.getState().get("auth").get("refresh_tokens").get(token).asText());

        // A second start refreshes that login and opens MainActivity without the sign-in page.
        UserInfo.setUsername(null);
        UserInfo.setModSubs(null);
        Activity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), waitForStart(second).getComponent().getClassName());
        // The latest dialog is still the earlier LoginDialog, so the second start showed no new
        // one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("modtester", UserInfo.getUsername());
        // Three entries, "all" included, just as after the first sign-in.
        assertEquals(3, UserInfo.getModSubs().size());
    }

    @Test
    public void refusedRefreshShowsRetryThatSignsInAgain() throws Exception {
        // The server has no record of this token, so the refresh at start is refused.
        prefs.edit().putString("refresh_token", "bogus-token").commit();
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The refresh completes asynchronously, so the test polls until the retry AlertDialog
        // appears.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertEquals(login.getString(R.string.init_login_error),
                ((TextView) retry.findViewById(android.R.id.message)).getText().toString());
        // No MainActivity is started while the error dialog is up.
        assertNull(shadowOf(login).getNextStartedActivity());

        // Once the token is good again, Retry signs in.
        prefs.edit().putString("refresh_token", "seed-refresh-token").commit();
        // Retry succeeds only because it reads the token again, picking up the good one written
        // just above.
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertEquals("modtester", UserInfo.getUsername());
    }

    @Test
    public void modListStoresConfigForNewSubredditsAndKeepsExisting() {
        SubredditConfig config = new SubredditConfig("androiddev_mods");
        // The row is stored before sign-in with spam off. A row reset to defaults would show spam
        // on, so the check below tells the two apart.
        config.setSpam(false);
        AppTestSupport.store(config);
        AppTestSupport.signIn();
        Realm realm = Realm.getDefaultInstance();
        SubredditConfig kept = realm.where(SubredditConfig.class).equalTo("subreddit", "androiddev_mods").findFirst();
        assertFalse(kept.isSpam());
        // No second, default row beside it.
        assertNull(realm.where(SubredditConfig.class).equalTo("subreddit", "androiddev_mods").equalTo("spam", true).findFirst());
        // pics_mods had no row before sign-in, so this one was created by the mod list.
        SubredditConfig added = realm.where(SubredditConfig.class).equalTo("subreddit", "pics_mods").findFirst();
        // A new row gets spam, none and flair all turned on.
        assertTrue(added.isSpam() && added.isNone() && added.isFlair());
        // A new row starts at toolbox revision 0, the value the toolbox sync compares against a
        // page's revision.
        assertEquals(Long.valueOf(0), added.getToolboxConfigRevisionDate());
        // "all" is in the mod list but never gets a config row.
        assertNull(realm.where(SubredditConfig.class).equalTo("subreddit", "all").findFirst());
        realm.close();
    }
}
