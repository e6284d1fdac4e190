// Stand-in for JRAW 0.9's net.dean.jraw.paginators.InboxPaginator: pages an inbox, e.g. "moderator".
package net.dean.jraw.paginators;

import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Message;

public class InboxPaginator extends Paginator<Message> {

    private final String where;

    public InboxPaginator(RedditClient reddit, String where) {
        super(reddit, Message.class);
        this.where = where;
    }

    protected String getUriPrefix() {
        return "/message/";
    }

    @Override
    protected String getBaseUri() {
        return getUriPrefix() + where;
    }
}
