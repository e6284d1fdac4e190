package io.valrato.reddit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import io.realm.Realm;
import io.valrato.reddit.api.RedditApiHelper;
import io.valrato.reddit.toolbox.SubredditConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import reddit.server.RedditServer;
import rx.Observable;
import rx.functions.Action1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: stubs/reddit in-process, the main looper run while io
 * threads answer, the host's part of sign-in, and the tests' setups against the server.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts stubs/reddit with its default seed on a free port and points the app (and imgur's
     * address) at it; clears what earlier tests left in the app's statics.
     */
    public static RedditServer startServer() {
        RedditServer server = RedditServer.start(0);
        // Set on every start because the port differs each time.
        System.setProperty("reddit.url", server.getUrl());
        System.setProperty("imgur.url", server.getUrl() + "/3/");
        deleteConfigs();
        // Statics are cleared so a test never sees the previous test's user or mod list.
        UserInfo.setUsername(null);
        UserInfo.setModSubs(null);
        return server;
    }

    /**
     * Deletes every stored row, as for subreddits moderated since the last sign-in.
     */
    public static void deleteConfigs() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
        realm.close();
    }

    /**
     * Adds count copies of the post, older than every seed post, named t3_x0, t3_x1, ...
     */
    public static void addOlderCopies(RedditServer server, String post, int count) {
        // The same lock the tests hold to keep the server from answering, so copies are never
        // added mid-request.
        synchronized (server.getState()) {
            ObjectNode things = (ObjectNode) server.getState().get("things");
            for (int i = 0; i < count; i++) {
                // deepCopy keeps each copy from sharing nodes with the original post.
                ObjectNode copy = things.get(post).deepCopy();
                // With count 3 the copies are t3_x0, t3_x1 and t3_x2, with created_utc 1700000000,
                // 1699999999 and 1699999998, each one second older.
                copy.put("name", "t3_x" + i).put("id", "x" + i).put("created_utc", 1700000000 - i);
                things.set("t3_x" + i, copy);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, giving io threads up to thirty seconds (a
     * loaded machine is slow).
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                // Answers from io threads are posted to the main looper; idling runs them before
                // the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition, or an interrupted sleep, fails the test.
            throw new AssertionError(e);
        }
        throw new AssertionError("Timed out waiting");
    }

    /**
     * The WebView's part of sign-in: loads the page LoginDialog shows, without following its
     * redirect, and hands the redirect to the dialog's client as a browser would.
     */
    public static void followSignInRedirect() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = (WebView) dialog.findViewById(R.id.login_webview);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // Otherwise the connection follows the redirect itself and the Location header is lost.
        connection.setInstanceFollowRedirects(false);
        String redirect = connection.getHeaderField("Location");
        connection.disconnect();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
    }

    /**
     * Signs in with the seed's stored login and fills UserInfo, as the launcher does before
     * MainActivity opens.
     */
    public static void signIn() {
        storeLogin();
        RedditApiHelper.init(RuntimeEnvironment.getApplication());
        // The token refresh is awaited first, so the two later requests run signed in.
        await(RedditApiHelper.refreshToken());
        RedditApiHelper.getUsername().subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                UserInfo.setUsername(s);
            }
        });
        RedditApiHelper.getModeratedSubreddits().subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                UserInfo.setModSubs(strings);
            }
        });
        // The two answers arrive independently, so both are waited for.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserInfo.getUsername() != null && UserInfo.getModSubs() != null;
            }
        });
        // Fails early if the seed lists at most one moderated subreddit.
        assertTrue(UserInfo.getModSubs().size() > 1);
    }

    /**
     * Stores the seed's login, as a finished sign-in leaves it.
     */
    public static void storeLogin() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("refresh_token", "seed-refresh-token").commit();
    }

    /**
     * Stores the config as a row of its own, as the mod list or a toolbox sync does.
     */
    public static void store(final SubredditConfig config) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(config);
            }
        });
        realm.close();
    }

    /**
     * Waits for the action's answer and asserts that it succeeded.
     */
    public static void await(Observable<Boolean> action) {
        // One slot the callback can write to; null means no answer yet.
        final Boolean[] done = new Boolean[1];
        action.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                done[0] = success;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0] != null;
            }
        });
        // An answer of false fails here.
        assertTrue(done[0]);
    }

    /**
     * Waits until the activity starts another one, and returns the intent it started it with.
     */
    public static Intent waitForStart(final Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call takes the intent off the recorded queue, so a returned intent is not
                // seen again.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Waits until the activity's list with this id holds count items and shows rows, and returns it.
     */
    public static RecyclerView waitForList(final Activity activity, final int id, final int count) {
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = (RecyclerView) activity.findViewById(id);
                // A child count above zero means rows were laid out, not only that data arrived.
                return list[0] != null && list[0].getAdapter().getItemCount() == count && list[0].getChildCount() > 0;
            }
        });
        return list[0];
    }

    /**
     * The activity as the system brings it back after killing its process: a new instance built
     * from its saved state alone, so even retained fragments come back as new instances.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T restore(ActivityController<T> controller) {
        Bundle state = new Bundle();
        // The same order the system uses, so the bundle holds exactly what onSaveInstanceState
        // wrote.
        controller.pause().saveInstanceState(state).stop().destroy();
        // setup with the bundle builds a fresh instance from the saved state alone.
        return Robolectric.buildActivity((Class<T>) controller.get().getClass()).setup(state).get();
    }

    /**
     * A test against stubs/reddit: the server started before each test, ahead of the test class's
     * own {@code @Before}, and stopped after it, behind the class's own {@code @After}. An error
     * that reaches the main thread unhandled (a crash on a device) fails the test, up to the main
     * looper's last run after it.
     */
    public abstract static class ServerTest {

        protected RedditServer server;

        @Before
        public void setUpServer() {
            // Rethrowing as an AssertionError makes an unhandled error on the test thread fail the
            // test.
            Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    throw new AssertionError(e);
                }
            });
            server = startServer();
        }

        @After
        public void tearDownServer() {
            // Idled once more before the handler is removed, so errors posted late in the test
            // still fail it.
            shadowOf(Looper.getMainLooper()).idle();
            // Removed so the handler does not carry over into the next test.
            Thread.currentThread().setUncaughtExceptionHandler(null);
            server.stop();
        }
    }

    /**
     * A ServerTest signed in, as {@link AppTestSupport#signIn()} does, before the test class's own
     * {@code @Before}.
     */
    public abstract static class SignedInTest extends ServerTest {

        @Before
        public void setUpSignIn() {
            signIn();
        }
    }

    /**
     * A ServerTest for a later login: signed in, the toolbox sync and the one-time extras (easter
     * eggs) already done.
     */
    public abstract static class LaterStartTest extends ServerTest {

        @Before
        public void setUpLaterStart() {
            signIn();
            // The key is "firstLogin" plus the user name, e.g. "firstLoginmodtester". False skips
            // the sync, and "eastereggs" true marks the extras as already shown.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("firstLogin" + UserInfo.getUsername(), false).putBoolean("eastereggs", true).commit();
        }
    }
}
