package io.valrato.reddit;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import io.realm.Realm;
import io.valrato.reddit.api.RedditApiHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import reddit.server.RedditServer;
import rx.functions.Action1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: stubs/reddit in-process, the main looper run while io
 * threads answer, and the host's part of sign-in.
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
        System.setProperty("reddit.url", server.getUrl());
        System.setProperty("imgur.url", server.getUrl() + "/3/");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
        realm.close();
        UserInfo.setUsername(null);
        UserInfo.setModSubs(null);
        return server;
    }

    /**
     * Runs the main looper until the condition holds, giving io threads up to ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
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
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("refresh_token", "seed-refresh-token").commit();
        RedditApiHelper.init(RuntimeEnvironment.getApplication());
        final boolean[] refreshed = new boolean[1];
        RedditApiHelper.refreshToken().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                refreshed[0] = aBoolean;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refreshed[0];
            }
        });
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
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserInfo.getUsername() != null && UserInfo.getModSubs() != null;
            }
        });
        assertTrue(UserInfo.getModSubs().size() > 1);
    }
}
