// Stand-in for JRAW 0.9's net.dean.jraw.paginators.UserSubredditsPaginator: pages the signed-in
// user's subreddits of one relation, e.g. "moderator".
package net.dean.jraw.paginators;

import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Subreddit;

public class UserSubredditsPaginator extends Paginator<Subreddit> {

    private final String where;

    public UserSubredditsPaginator(RedditClient reddit, String where) {
        super(reddit, Subreddit.class);
        this.where = where;
    }

    @Override
    protected String getBaseUri() {
        return "/subreddits/mine/" + where;
    }
}
