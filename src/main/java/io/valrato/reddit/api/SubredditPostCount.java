/*
 * Counts posts for one subreddit name, starting at zero and raised one at a time by
 * incrementCount.
 */
package io.valrato.reddit.api;

public class SubredditPostCount {

    private String subreddit;
    private int postCount;

    public SubredditPostCount(String subreddit) {
        this.subreddit = subreddit;
        this.postCount = 0;
    }

    public int getPostCount() {
        return postCount;
    }

    public String getSubreddit() {
        return subreddit;
    }

    public void incrementCount() {
        postCount++;
    }

    /**
     * Equality looks only at the subreddit name, so list lookups find an entry whatever its count.
     */
    @Override
    public boolean equals(Object other) {
        return ((SubredditPostCount) other).getSubreddit().equals(this.subreddit);
    }

}
