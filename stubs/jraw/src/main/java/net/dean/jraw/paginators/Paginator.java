// Stand-in for JRAW 0.9's net.dean.jraw.paginators.Paginator: pages through a reddit listing with
// "limit" and "after".
package net.dean.jraw.paginators;

import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Listing;

import java.util.NoSuchElementException;

public abstract class Paginator<T> {

    protected final RedditClient reddit;
    private final Class<T> thingType;
    private int limit = 25;
    private int pageIndex = 0;
    private boolean started = false;
    private String after;

    public Paginator(RedditClient reddit, Class<T> thingType) {
        this.reddit = reddit;
        this.thingType = thingType;
    }

    /**
     * The listing's path, e.g. "/r/pics/new".
     */
    protected abstract String getBaseUri();

    public Listing<T> next() {
        return next(false);
    }

    /**
     * Loads the next page; nothing is cached, so every page comes from the server.
     */
    public Listing<T> next(boolean forceNetwork) {
        if (!hasNext()) {
            throw new NoSuchElementException("No more pages");
        }
        String uri = getBaseUri() + "?limit=" + limit + (after == null ? "" : "&after=" + RedditClient.encode(after));
        Listing<T> page = Listing.fromJson(reddit.getJson(uri), thingType);
        started = true;
        after = page.getAfter();
        pageIndex++;
        return page;
    }

    public boolean hasNext() {
        return !started || after != null;
    }

    /**
     * Starts over at the first page.
     */
    public void reset() {
        started = false;
        after = null;
        pageIndex = 0;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * How many pages have been loaded since the start.
     */
    public int getPageIndex() {
        return pageIndex;
    }
}
