/*
 * Chooses a MediaFetcher for a URL. A URL ending in a known media extension gets a
 * DirectMediaFetcher. Otherwise the first MediaSite whose domain appears in the URL creates its
 * fetcher reflectively, and null means no match.
 */
package io.valrato.reddit.media;

import android.util.Log;

public class MediaDelegate {

    public static String[] MEDIA_EXTENSIONS = new String[]{".jpg",".jpeg",".png",".gif",".gifv",".webm", ".mp4"};

    public static MediaFetcher getMediaLink(String url) {
        for(String ext : MEDIA_EXTENSIONS) {
            if(url.endsWith(ext)) {
                return new DirectMediaFetcher(url);
            }
        }

        for(MediaSite site : MediaSite.values()) {
            if(url.contains(site.getSite())) {
                return site.generateFetcher(url);
            }
        }

        return null;
    }

    public enum MediaSite{
        IMGUR(ImgurMediaFetcher.class, "imgur.com");

        private Class<? extends MediaFetcher> mediaFetcherClass;
        private String site;

        MediaSite(Class<? extends MediaFetcher> mediaFetcherClass, String site) {
            this.mediaFetcherClass = mediaFetcherClass;
            this.site = site;
        }

        public String getSite() {
            return site;
        }

        public MediaFetcher generateFetcher(String url) {
            try {
                // Each fetcher class needs a public constructor taking one String. Any reflective
                // failure is logged and yields null.
                return mediaFetcherClass.getConstructor(String.class).newInstance(url);
            } catch (Exception e) {
                Log.e("ModSoup", "Failed to create media fetcher class for link " + url, e);
            }
            return null;
        }
    }

}
