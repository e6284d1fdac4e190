/*
 * Pages through the "moderator" inbox listing, either unscoped or under one subreddit's /r/ path.
 */
package io.valrato.reddit.api;

import net.dean.jraw.RedditClient;
import net.dean.jraw.paginators.InboxPaginator;

public class ModmailPaginator extends InboxPaginator {

    private String subreddit;

    public ModmailPaginator(RedditClient reddit, String subreddit) {
        super(reddit, "moderator");
        this.subreddit = subreddit;
    }

    @Override
    protected String getUriPrefix() {
        // subreddit must not be null; "all" keeps the parent's prefix, and any other name, e.g.
        // "pics", puts "/r/pics" in front of it.
        if(subreddit.equals("all")) {
            return super.getUriPrefix();
        } else {
            return "/r/" + subreddit + super.getUriPrefix();
        }
    }
}
