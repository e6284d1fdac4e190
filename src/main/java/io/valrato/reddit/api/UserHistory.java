/*
 * Builds a posting summary for one user on a background thread: karma, account creation date, and
 * how many of their submissions fall in each subreddit, sorted by count. generatePostingHistory
 * fills the fields and emits true once, and the getters read them afterwards. Before that call the
 * counts are zero and getHistory and getCreated return null. The Observable subscribes on the io
 * scheduler and delivers on the Android main thread.
 */
package io.valrato.reddit.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.dean.jraw.models.Account;
import net.dean.jraw.models.PublicContribution;
import net.dean.jraw.models.Submission;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserHistory {

    private String username;

    private int commentKarma;
    private int linkKarma;
    private Date created;
    private List<SubredditPostCount> history;
    private int totalCount;

    public UserHistory(String username) {
        this.username = username;
    }

    /**
     * Nothing runs until the returned Observable is subscribed, and each subscription fetches
     * again and replaces every field but username.
     */
    public Observable<Boolean> generatePostingHistory() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Account account = RedditApiHelper.getRedditClient().getUser(username);
                commentKarma = account.getCommentKarma();
                linkKarma = account.getLinkKarma();
                created = account.getCreated();
                history = new ArrayList<>();
                totalCount = 0;
                List<PublicContribution> posts = new ArrayList<>();
                UserPostsPaginator paginator = new UserPostsPaginator(RedditApiHelper.getRedditClient(), username, UserPostsPaginator.PostType.SUBMITTED);
                int i = 0;
                // Stops after ten pages or when no pages remain, so at most ten next() results are
                // collected.
                while(i < 10 && paginator.hasNext()) {
                    // The ++i here also advances the loop counter, so the first pass logs "0
                    // through 100".
                    Log.d("ModSoup", "Loading user post history " + (i * 100) + " through " + (++i * 100));
                    posts.addAll(paginator.next());
                }
                Log.d("ModSoup", "Loaded user post history for " + posts.size() + " posts");
                // totalCount starts over with history above, so a second call counts only its
                // own posts.
                for(PublicContribution contribution : posts) {
                    totalCount++;
                    // Every item is cast to Submission, which relies on the SUBMITTED listing.
                    String subName = ((Submission) contribution).getSubredditName();
                    // contains and indexOf match by subreddit name through
                    // SubredditPostCount.equals, so a fresh probe object finds the existing entry;
                    // each lookup scans the list.
                    if(history.contains(new SubredditPostCount(subName))) {
                        history.get(history.indexOf(new SubredditPostCount(subName))).incrementCount();
                    } else {
                        SubredditPostCount postCount = new SubredditPostCount(subName);
                        postCount.incrementCount();
                        history.add(postCount);
                    }
                }
                // Comparing spc2 to spc1 reverses the order, so counts 3, 7, 1 end as 7, 3, 1.
                Collections.sort(history, new Comparator<SubredditPostCount>() {
                    @Override
                    public int compare(SubredditPostCount spc1, SubredditPostCount spc2) {
                        return Integer.compare(spc2.getPostCount(), spc1.getPostCount());
                    }
                });
                Log.d("ModSoup", "History table for user " + username);
                for(SubredditPostCount spc : history) {
                    Log.d("ModSoup", spc.getSubreddit() + "\t|\t" + spc.getPostCount());
                }
                // Emits one true and then completes; the value carries nothing beyond that.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    //GETTERS

    public int getCommentKarma() {
        return commentKarma;
    }

    public int getLinkKarma() {
        return linkKarma;
    }

    public Date getCreated() {
        return created;
    }

    public String getUsername() {
        return username;
    }

    public List<SubredditPostCount> getHistory() {
        return history;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
