// Stand-in for JRAW 0.9's net.dean.jraw.managers.WikiManager: reads subreddit wiki pages.
package net.dean.jraw.managers;

import com.fasterxml.jackson.databind.JsonNode;

import net.dean.jraw.RedditClient;
import net.dean.jraw.models.WikiPage;

import java.util.ArrayList;
import java.util.List;

public class WikiManager {

    private final RedditClient reddit;

    public WikiManager(RedditClient reddit) {
        this.reddit = reddit;
    }

    /**
     * A missing page throws NetworkException (404).
     */
    public WikiPage get(String subreddit, String page) {
        return new WikiPage(reddit.getJson("/r/" + subreddit + "/wiki/" + page).get("data"));
    }

    public List<String> getPages(String subreddit) {
        List<String> pages = new ArrayList<>();
        for (JsonNode page : reddit.getJson("/r/" + subreddit + "/wiki/pages").get("data")) {
            pages.add(page.asText());
        }
        return pages;
    }
}
