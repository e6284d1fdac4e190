// Stand-in for JRAW 0.9's net.dean.jraw.managers.AccountManager: what the signed-in user posts.
package net.dean.jraw.managers;

import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Thing;

public class AccountManager {

    private final RedditClient reddit;

    public AccountManager(RedditClient reddit) {
        this.reddit = reddit;
    }

    /**
     * Comments on a post or comment, or answers a message; returns the new thing's fullname.
     */
    public String reply(Thing parent, String text) {
        return reddit.post("/api/comment", "thing_id", parent.getFullName(), "text", text, "api_type", "json")
                .path("json").path("data").path("things").path(0).path("data").path("name").asText(null);
    }
}
