// Stand-in for JRAW 0.9's net.dean.jraw.paginators.ModLogPaginator: pages a subreddit's moderation log.
package net.dean.jraw.paginators;

import net.dean.jraw.RedditClient;
import net.dean.jraw.models.ModAction;

public class ModLogPaginator extends Paginator<ModAction> {

    private final String subreddit;

    public ModLogPaginator(RedditClient reddit, String subreddit) {
        super(reddit, ModAction.class);
        this.subreddit = subreddit;
    }

    @Override
    protected String getBaseUri() {
        return "/r/" + subreddit + "/about/log";
    }
}
