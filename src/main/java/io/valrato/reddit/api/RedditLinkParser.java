package io.valrato.reddit.api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a shared reddit link into the fullname of the post or comment it points at.
 */
public class RedditLinkParser {

    /**
     * ".../r/<sub>/comments/<id>[/<slug>]", then an optional "/<commentId>".
     */
    private static final Pattern LINK = Pattern.compile("/r/[^/]+/comments/([A-Za-z0-9]+)(?:/[^/?#]*/([A-Za-z0-9]+))?");

    /**
     * A post link gives "t3_<id>", a comment link (one more path part after the slug)
     * "t1_<commentId>"; anything else throws IllegalArgumentException.
     */
    public static String parseURL(String url) {
        Matcher matcher = LINK.matcher(url);
        if (!matcher.find()) {
            throw new IllegalArgumentException("Not a reddit post or comment link: " + url);
        }
        return matcher.group(2) != null ? "t1_" + matcher.group(2) : "t3_" + matcher.group(1);
    }
}
