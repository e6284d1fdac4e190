package io.valrato.reddit.media;

import rx.Observable;

/**
 * Fetcher for links that already point at the media file.
 */
public class DirectMediaFetcher extends MediaFetcher {

    public DirectMediaFetcher(String url) {
        super(url);
    }

    /**
     * Emits the url itself; there is nothing to look up.
     */
    @Override
    public Observable<String> fetchDirectLink() {
        // Emits the url once on subscribe, then completes.
        return Observable.just(url);
    }
}
