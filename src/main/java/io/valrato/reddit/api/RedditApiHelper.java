package io.valrato.reddit.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import io.realm.Realm;
import io.valrato.reddit.toolbox.SubredditConfig;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.dean.jraw.RedditClient;
import net.dean.jraw.auth.AuthenticationManager;
import net.dean.jraw.auth.AuthenticationState;
import net.dean.jraw.auth.RefreshTokenHandler;
import net.dean.jraw.auth.TokenStore;
import net.dean.jraw.http.oauth.Credentials;
import net.dean.jraw.managers.AccountManager;
import net.dean.jraw.managers.InboxManager;
import net.dean.jraw.managers.ModerationManager;
import net.dean.jraw.models.FlairTemplate;
import net.dean.jraw.models.Listing;
import net.dean.jraw.models.Message;
import net.dean.jraw.models.PublicContribution;
import net.dean.jraw.models.Submission;
import net.dean.jraw.models.Subreddit;
import net.dean.jraw.models.Thing;
import net.dean.jraw.paginators.UserSubredditsPaginator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's single reddit client and every reddit call the screens make. Calls that a screen
 * subscribes to work on the io scheduler and deliver on the main thread; calls that report a
 * Boolean emit false instead of failing.
 */
public class RedditApiHelper {

    /**
     * Installed-app client id and the redirect the sign-in page ends on; LoginDialog only looks
     * for "code=" in it.
     */
    public static final String CLIENT_ID = "modsoup-client";
    public static final String REDIRECT_URL = "http://127.0.0.1/modsoup-redirect";

    /**
     * These scopes are requested on the sign-in page; changing the list only affects logins made
     * afterwards.
     */
    private static final String[] SCOPES = {"identity", "mysubreddits", "read", "history", "submit",
            "privatemessages", "modposts", "modflair", "modlog", "modmail", "modcontributors", "modwiki", "wikiread"};

    /**
     * The same installed-app credentials serve the sign-in page, the code grant and every refresh,
     * so all three use the same id and redirect.
     */
    private static final Credentials credentials = Credentials.installedApp(CLIENT_ID, REDIRECT_URL);

    /**
     * Null until init has run; every other method here dereferences it, so init must come first.
     */
    private static RedditClient redditClient;

    /**
     * Creates the client once and (each time) hands the authentication manager a token store in
     * this context's default shared preferences, so a stored login is found on later starts.
     */
    public static synchronized void init(Context context) {
        if (redditClient == null) {
            redditClient = new RedditClient("android:io.valrato.reddit:v1.0");
        }
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Runs on every init call and points the manager at the one client, with a token store
        // backed by this context's preferences.
        AuthenticationManager.get().init(redditClient, new RefreshTokenHandler(new TokenStore() {
            @Override
            public boolean isStored(String key) {
                return preferences.contains(key);
            }

            @Override
            public String readToken(String key) {
                return preferences.getString(key, null);
            }

            @Override
            public void writeToken(String key, String token) {
                // apply() writes to disk in the background, but the in-memory value that readToken
                // sees changes at once.
                preferences.edit().putString(key, token).apply();
            }
        }));
    }

    public static RedditClient getRedditClient() {
        return redditClient;
    }

    /**
     * The sign-in page LoginDialog shows.
     */
    public static URL getSignInURL() {
        return redditClient.getOAuthHelper().getAuthorizationUrl(credentials, true, true, SCOPES);
    }

    /**
     * Turns the redirect URL LoginDialog hands over (the whole URL, with "code=") into a stored
     * login; emits false when the code is refused.
     */
    public static Observable<Boolean> onCodeGrant(final String url) {
        // Because of subscribeOn, the body of call runs on the io scheduler; observeOn only moves
        // the emission to the main thread.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean success;
                try {
                    // onAuthenticated saves the tokens through the token store given in init,
                    // which makes the login survive restarts.
                    AuthenticationManager.get().onAuthenticated(redditClient.getOAuthHelper().onUserChallenge(url, credentials));
                    success = true;
                } catch (Exception e) {
                    Log.e("ModSoup", "Sign-in failed", e);
                    success = false;
                }
                subscriber.onNext(success);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Gets a new access token for the stored login; emits false when there is none or the server
     * refuses it.
     */
    public static Observable<Boolean> refreshToken() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean success;
                try {
                    // Refreshes unconditionally, unlike refreshTokenImpl, which first checks the
                    // auth state.
                    AuthenticationManager.get().refreshAccessToken(credentials);
                    success = true;
                } catch (Exception e) {
                    Log.e("ModSoup", "Token refresh failed", e);
                    success = false;
                }
                subscriber.onNext(success);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Synchronous; refreshes the access token only when it is missing or expired. Returns false
     * when that refresh fails.
     */
    public static synchronized boolean refreshTokenImpl() {
        try {
            // Synchronized on the class, so concurrent callers refresh one at a time, and a later
            // caller sees the new state.
            if (AuthenticationManager.get().checkAuthState() == AuthenticationState.NEED_REFRESH) {
                AuthenticationManager.get().refreshAccessToken(credentials);
            }
            // Also true for every state other than NEED_REFRESH, including when there is no stored
            // login at all.
            return true;
        } catch (Exception e) {
            Log.e("ModSoup", "Token refresh failed", e);
            return false;
        }
    }

    public static Observable<String> getUsername() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Unlike the Boolean calls, a failure here is not caught in this method.
                subscriber.onNext(redditClient.getAuthenticatedUser());
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * "all" followed by each moderated subreddit; a new SubredditConfig is stored for each
     * moderated subreddit that has none.
     */
    public static Observable<List<String>> getModeratedSubreddits() {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                final List<String> subreddits = new ArrayList<>();
                UserSubredditsPaginator paginator = new UserSubredditsPaginator(redditClient, "moderator");
                // Asks for 100 per page; the loop gathers every page before anything is emitted.
                paginator.setLimit(100);
                while (paginator.hasNext()) {
                    for (Subreddit subreddit : paginator.next()) {
                        subreddits.add(subreddit.getDisplayName());
                    }
                }
                // A Realm instance belongs to the thread that opened it, so this one is opened and
                // closed on the io thread within this call.
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        for (String subreddit : subreddits) {
                            // Only missing configs are created; existing ones keep their settings,
                            // and configs of subreddits no longer moderated stay stored.
                            if (realm.where(SubredditConfig.class).equalTo("subreddit", subreddit).findFirst() == null) {
                                realm.copyToRealm(new SubredditConfig(subreddit));
                            }
                        }
                    }
                });
                realm.close();
                // "all" is added only after the transaction, so no config is ever created for it.
                subreddits.add(0, "all");
                subscriber.onNext(subreddits);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * The post or comment with this fullname (e.g. "t3_abc"), or null when it cannot be loaded.
     */
    public static Observable<Thing> getThing(final String fullname) {
        return Observable.create(new Observable.OnSubscribe<Thing>() {
            @Override
            public void call(Subscriber<? super Thing> subscriber) {
                Thing thing = null;
                try {
                    Listing<Thing> things = redditClient.get(fullname);
                    // An empty listing emits null, just as a failure does; subscribers must handle
                    // null.
                    thing = things.isEmpty() ? null : things.get(0);
                } catch (Exception e) {
                    Log.e("ModSoup", "Could not load " + fullname, e);
                }
                subscriber.onNext(thing);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public static Observable<Boolean> approveThing(final PublicContribution thing) {
        return action(new Runnable() {
            @Override
            public void run() {
                new ModerationManager(redditClient).approve(thing);
            }
        });
    }

    public static Observable<Boolean> removeThing(final PublicContribution thing) {
        return action(new Runnable() {
            @Override
            public void run() {
                // false: a plain removal, not marked as spam.
                new ModerationManager(redditClient).remove(thing, false);
            }
        });
    }

    public static Observable<Boolean> spamThing(final PublicContribution thing) {
        return action(new Runnable() {
            @Override
            public void run() {
                // true: the removal also marks the item as spam.
                new ModerationManager(redditClient).remove(thing, true);
            }
        });
    }

    public static Observable<Boolean> markNSFW(final Submission submission) {
        return action(new Runnable() {
            @Override
            public void run() {
                new ModerationManager(redditClient).markNsfw(submission);
            }
        });
    }

    public static Observable<List<FlairTemplate>> getFlairTemplates(final Submission submission) {
        return Observable.create(new Observable.OnSubscribe<List<FlairTemplate>>() {
            @Override
            public void call(Subscriber<? super List<FlairTemplate>> subscriber) {
                subscriber.onNext(new ModerationManager(redditClient).getFlairChoices(submission));
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public static Observable<Boolean> setFlairByTemplate(final Submission submission, final FlairTemplate template) {
        return action(new Runnable() {
            @Override
            public void run() {
                new ModerationManager(redditClient).setFlair(submission, template);
            }
        });
    }

    /**
     * Removes the post and sends the reason to its author as a private message; locks it when
     * asked.
     */
    public static Observable<Boolean> removeSubmissionAndMessage(final Submission submission, final String reason,
                                                                 final String subject, final boolean lock) {
        return action(new Runnable() {
            @Override
            public void run() {
                ModerationManager moderation = new ModerationManager(redditClient);
                // The removal comes first, so a failed removal sends no message; if the message
                // fails after the removal, the post stays removed but false is emitted.
                moderation.remove(submission, false);
                new InboxManager(redditClient).compose(submission.getAuthor(), subject, reason);
                if (lock) {
                    moderation.lock(submission);
                }
            }
        });
    }

    /**
     * Removes the post and posts the reason as a comment on it; with lockAndSticky the comment is
     * distinguished and stickied and the post locked. A non-empty modmailMessage goes to the
     * subreddit's modmail under subject.
     */
    public static Observable<Boolean> removeSubmissionAndComment(final Submission submission, final String reason,
                                                                 final boolean lockAndSticky, final String subject,
                                                                 final String modmailMessage) {
        return action(new Runnable() {
            @Override
            public void run() {
                ModerationManager moderation = new ModerationManager(redditClient);
                moderation.remove(submission, false);
                // The returned string identifies the new comment, which lets it be distinguished
                // below.
                String comment = new AccountManager(redditClient).reply(submission, reason);
                if (lockAndSticky) {
                    moderation.distinguish(comment, true);
                    moderation.lock(submission);
                }
                if (modmailMessage != null && !modmailMessage.isEmpty()) {
                    // A "/r/<name>" recipient delivers the message to that subreddit's modmail.
                    new InboxManager(redditClient).compose("/r/" + submission.getSubredditName(), subject, modmailMessage);
                }
            }
        });
    }

    /**
     * Bans the user from the subreddit; null note or message are left out and 0 days is a
     * permanent ban.
     */
    public static Observable<Boolean> banUser(final String subreddit, final String user, final String reason,
                                              final String note, final String message, final int days) {
        return action(new Runnable() {
            @Override
            public void run() {
                new ModerationManager(redditClient).banUser(subreddit, user, reason, note, message, days);
            }
        });
    }

    public static Observable<Boolean> muteUser(final String subreddit, final String user) {
        return action(new Runnable() {
            @Override
            public void run() {
                new ModerationManager(redditClient).muteUser(subreddit, user);
            }
        });
    }

    public static Observable<Boolean> readMessage(final Message message) {
        return action(new Runnable() {
            @Override
            public void run() {
                new InboxManager(redditClient).markRead(message);
            }
        });
    }

    /**
     * Answers a (modmail) message in its thread.
     */
    public static Observable<Boolean> reply(final Message message, final String text) {
        return action(new Runnable() {
            @Override
            public void run() {
                new AccountManager(redditClient).reply(message, text);
            }
        });
    }

    /**
     * Runs a reddit action on the io scheduler and emits on the main thread whether it succeeded.
     */
    private static Observable<Boolean> action(final Runnable request) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean success;
                try {
                    // Only Exception is caught; an Error still propagates past this wrapper.
                    request.run();
                    success = true;
                } catch (Exception e) {
                    Log.e("ModSoup", "Reddit action failed", e);
                    success = false;
                }
                subscriber.onNext(success);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
