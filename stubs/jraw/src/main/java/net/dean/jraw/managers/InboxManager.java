// Stand-in for JRAW 0.9's net.dean.jraw.managers.InboxManager: sending messages and marking them read.
package net.dean.jraw.managers;

import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Message;

public class InboxManager {

    private final RedditClient reddit;

    public InboxManager(RedditClient reddit) {
        this.reddit = reddit;
    }

    /**
     * Sends a message; "to" is a username, or "/r/<subreddit>" for the subreddit's modmail.
     */
    public void compose(String to, String subject, String body) {
        reddit.post("/api/compose", "to", to, "subject", subject, "text", body, "api_type", "json");
    }

    public void markRead(Message message) {
        reddit.post("/api/read_message", "id", message.getFullName());
    }
}
