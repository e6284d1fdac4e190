/*
 * Base fetcher holding the URL and album state that subclasses fill in. Its default
 * fetchDirectLink returns null rather than an Observable.
 */
package io.valrato.reddit.media;

import rx.Observable;

public class MediaFetcher {

    String url;
    protected boolean isAlbum = false;
    protected Album album;

    public MediaFetcher(String url) {
        this.url = url;
    }

    public MediaFetcher() {

    }

    public boolean isAlbum() {
        return isAlbum;
    }

    public Album getAlbum() {
        return album;
    }

    public Observable<String> fetchDirectLink() {
        return null;
    }
}
