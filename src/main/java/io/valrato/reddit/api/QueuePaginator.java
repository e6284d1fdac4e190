/*
 * Pages through a subreddit's moderation queues and its new and hot listings as PublicContribution
 * items. The URI comes from the subreddit name and the QueueType fixed at construction, and the
 * paging itself is left to JRAW's Paginator.
 */
package io.valrato.reddit.api;

import net.dean.jraw.EndpointImplementation;
import net.dean.jraw.Endpoints;
import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Listing;
import net.dean.jraw.models.PublicContribution;
import net.dean.jraw.paginators.Paginator;

public class QueuePaginator extends Paginator<PublicContribution> {

    private String subreddit;
    private QueueType type;

    public QueuePaginator(RedditClient reddit, String subreddit, QueueType type) {
        super(reddit, PublicContribution.class);
        this.subreddit = subreddit;
        this.type = type;
    }

    @Override
    protected String getBaseUri() {
        // For subreddit "pics" and SPAM this gives "/r/pics/about/spam".
        return "/r/" + subreddit + type.getWhere();
    }

    /**
     * Only forwards to the parent; the annotation lists the API endpoints this paginator covers.
     */
    @EndpointImplementation({
            Endpoints.ABOUT_LOCATION,
            Endpoints.ABOUT_REPORTS,
            Endpoints.ABOUT_SPAM,
            Endpoints.ABOUT_MODQUEUE,
            Endpoints.ABOUT_UNMODERATED,
            Endpoints.ABOUT_EDITED,
            Endpoints.HOT,
            Endpoints.NEW
    })
    @Override
    public Listing<PublicContribution> next(boolean forceNetwork) {
        return super.next(forceNetwork);
    }

    public enum QueueType {
        /**
         * Each constant holds the path that follows /r/<subreddit>.
         */
        MODQUEUE("/about/modqueue"), SPAM("/about/spam"), UNMODERATED("/about/unmoderated"), REPORTS("/about/reports"), EDITED("/about/edited"), NEW("/new"), HOT("/hot");

        private String where;

        QueueType(String where) {
            this.where = where;
        }

        public String getWhere() {
            return where;
        }
    }
}
