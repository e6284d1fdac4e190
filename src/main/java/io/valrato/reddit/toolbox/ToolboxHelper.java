/*
 * Brings each moderated subreddit's toolbox wiki page into its stored SubredditConfig.
 * getSubredditsInNeedOfToolboxConfig lists the subreddits whose "toolbox" page has a newer
 * revision than the one stored, and reloadToolboxRemovalReasons fetches given pages, parses their
 * removalReasons JSON and rewrites header, footer and reasons. Both work on the io scheduler with
 * their own default Realm instance, deliver on the Android main thread, and emit exactly one value
 * before completing. The three public arrays are parallel tables for user-note warning kinds.
 */
package io.valrato.reddit.toolbox;

import android.support.annotation.IdRes;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;

import io.valrato.reddit.R;
import io.valrato.reddit.UserInfo;
import io.valrato.reddit.Util;
import io.valrato.reddit.api.RedditApiHelper;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.dean.jraw.http.NetworkException;
import net.dean.jraw.managers.WikiManager;
import net.dean.jraw.models.WikiPage;
import net.dean.jraw.util.JrawUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ToolboxHelper {

    /**
     * Eight backgrounds matched by position to warning_texts; the first seven line up with
     * weird_toolbox_indexes.
     */
    @IdRes
    public static int[] warning_backgrounds = new int[] {
            R.drawable.green,
            R.drawable.fuchsia,
            R.drawable.purple,
            R.drawable.orange,
            R.drawable.red,
            R.drawable.darkred,
            R.drawable.black,
            R.drawable.black
    };
    /**
     * Labels for the same positions as warning_backgrounds; the eighth has no key in
     * weird_toolbox_indexes.
     */
    public static String[] warning_texts = new String[] {
            "Good Contributor",
            "Spam Watch",
            "Spam Warning",
            "Abuse Warning",
            "Ban",
            "Permanent Ban",
            "Bot Ban",
            "null"
    };

    /**
     * Seven toolbox keys, in the order of the first seven entries of both arrays above.
     */
    public static List<String> weird_toolbox_indexes = Arrays.asList("gooduser", "spamwatch", "spamwarn", "abusewarn", "ban", "permban", "botban");

    /**
     * Each subreddit is handled on its own: a fetch, parse or write failure is logged and the loop
     * goes on with the next one.
     */
    public static Observable<Boolean> reloadToolboxRemovalReasons(final List<String> subreddits) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                WikiManager wikiManager = new WikiManager(RedditApiHelper.getRedditClient());
                // Opened on the io thread that runs this block and closed after the loop; Realm
                // instances belong to the thread that opens them.
                final Realm realm = Realm.getDefaultInstance();
                for (final String subreddit : subreddits) {
                    Log.d("ModSoup", "Reloading toolbox config for " + subreddit);
                    try {
                        final WikiPage wikiPage = wikiManager.get(subreddit, "toolbox");
                        // If the page has no removalReasons object, root is null and the next line
                        // throws, so that subreddit is skipped before anything is written.
                        final JsonNode root = JrawUtils.fromString(wikiPage.getContent()).get("removalReasons");
                        final Iterator<JsonNode> reasons = root.get("reasons").elements();
                        // With no stored config this is null; the first setter then throws inside
                        // the transaction, Realm cancels it and rethrows, and the outer catch logs
                        // it.
                        final SubredditConfig config = realm.where(SubredditConfig.class).equalTo("subreddit", subreddit).findFirst();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Header and footer
                                try {
                                    // A missing header makes get return null and toString throw,
                                    // so the header falls back to an empty string; the footer
                                    // works the same way.
                                    config.setHeader(Util.decode(root.get("header").toString()));
                                } catch (Exception e) {
                                    config.setHeader("");
                                }
                                try {
                                    config.setFooter(Util.decode(root.get("footer").toString()));
                                } catch (Exception e) {
                                    config.setFooter("");
                                }
                                // Clearing first keeps reasons from an older revision from staying
                                // next to the new ones; it runs in the same transaction, so a
                                // failure leaves the old list.
                                config.getReasons().clear();
                                while (reasons.hasNext()) {
                                    JsonNode node = reasons.next();
                                    // Missing fields become empty strings; the RemovalReason
                                    // constructor then turns input, select and textarea tags in
                                    // the text into {0}, {1}, … placeholders.
                                    String text = (node.has("text")) ? Util.decode(node.get("text").toString()) : "";
                                    String title = (node.has("title")) ? Util.decode(node.get("title").toString()) : "";
                                    String flairText = (node.has("flairText")) ? Util.decode(node.get("flairText").toString()) : "";
                                    String flairClass = (node.has("flairCSS")) ? Util.decode(node.get("flairCSS").toString()) : "";

                                    RemovalReason removalReason = new RemovalReason(text, title, flairText, flairClass);
                                    config.getReasons().add(removalReason);
                                }
                                config.setToolbox(true);
                                // Storing the page's revision time makes the freshness check skip
                                // this subreddit until the page changes again.
                                config.setToolboxConfigRevisionDate(wikiPage.getRevisionDate().getTime());
                            }
                        });
                    } catch (Exception e) {
                        Log.e("ModSoup", "Subreddit " + subreddit + " should have had a toolbox config, but failed", e);
                    }
                }
                realm.close();
                // Emits true even when every subreddit failed; failures show only in the log.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the names of moderated subreddits whose toolbox page is newer than the stored copy,
     * possibly an empty list.
     */
    public static Observable<List<String>> getSubredditsInNeedOfToolboxConfig() {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                Realm realm = Realm.getDefaultInstance();
                List<String> needsConfig = new ArrayList<>();
                WikiManager wikiManager = new WikiManager(RedditApiHelper.getRedditClient());
                for (String subreddit : UserInfo.getModSubs()) {
                    // "all" is skipped before any wiki request is made.
                    if (subreddit.equals("all"))
                        continue; // Not a real subreddit

                    try {
                        wikiManager.getPages(subreddit);
                        WikiPage toolbox = wikiManager.get(subreddit, "toolbox");
                        // A subreddit with no stored SubredditConfig throws here and ends in the
                        // catch, so it is not listed.
                        Long stored = realm.where(SubredditConfig.class).equalTo("subreddit", subreddit).findFirst().getToolboxConfigRevisionDate();
                        // With stored 0 from a new SubredditConfig and any revision time above 0,
                        // the subreddit is listed; equal times mean the stored copy is current.
                        if (stored < toolbox.getRevisionDate().getTime()) {
                            Log.d("ModSoup", "Subreddit " + subreddit + " has a new toolbox config, will download new version");
                            needsConfig.add(subreddit);
                        }
                    } catch (Exception e) {
                        // A NetworkException from either wiki request is logged as a missing
                        // config, without its stack trace; other errors keep theirs.
                        if (e instanceof NetworkException)
                            Log.e("ModSoup", "Subreddit " + subreddit + " does not have a config");
                        else
                            Log.e("ModSoup", "Subreddit " + subreddit + " failed", e);
                    }
                }
                realm.close();
                subscriber.onNext(needsConfig);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

}
