// Stand-in for JRAW 0.9's net.dean.jraw.managers.ModerationManager: a moderator's actions on posts,
// comments, flair and users.
package net.dean.jraw.managers;

import com.fasterxml.jackson.databind.JsonNode;

import net.dean.jraw.RedditClient;
import net.dean.jraw.models.FlairTemplate;
import net.dean.jraw.models.Submission;
import net.dean.jraw.models.Thing;

import java.util.ArrayList;
import java.util.List;

public class ModerationManager {

    private final RedditClient reddit;

    public ModerationManager(RedditClient reddit) {
        this.reddit = reddit;
    }

    public void approve(Thing thing) {
        reddit.post("/api/approve", "id", thing.getFullName());
    }

    public void remove(Thing thing, boolean spam) {
        reddit.post("/api/remove", "id", thing.getFullName(), "spam", String.valueOf(spam));
    }

    public void markNsfw(Submission submission) {
        reddit.post("/api/marknsfw", "id", submission.getFullName());
    }

    public void lock(Submission submission) {
        reddit.post("/api/lock", "id", submission.getFullName());
    }

    /**
     * Distinguishes a comment as a moderator's, stickied when asked.
     */
    public void distinguish(String fullName, boolean sticky) {
        reddit.post("/api/distinguish", "id", fullName, "how", "yes", "sticky", String.valueOf(sticky), "api_type", "json");
    }

    public List<FlairTemplate> getFlairChoices(Submission submission) {
        List<FlairTemplate> choices = new ArrayList<>();
        JsonNode reply = reddit.post("/r/" + submission.getSubredditName() + "/api/flairselector", "link", submission.getFullName());
        for (JsonNode choice : reply.path("choices")) {
            choices.add(new FlairTemplate(choice));
        }
        return choices;
    }

    public void setFlair(Submission submission, FlairTemplate template) {
        reddit.post("/r/" + submission.getSubredditName() + "/api/selectflair",
                "link", submission.getFullName(), "flair_template_id", template.getId());
    }

    /**
     * Bans a user; null note or message are left out, and days 0 or less is a permanent ban.
     */
    public void banUser(String subreddit, String username, String reason, String note, String message, int days) {
        reddit.post("/r/" + subreddit + "/api/friend", "type", "banned", "name", username, "ban_reason", reason,
                "note", note, "ban_message", message, "duration", days > 0 ? String.valueOf(days) : null, "api_type", "json");
    }

    public void muteUser(String subreddit, String username) {
        reddit.post("/r/" + subreddit + "/api/friend", "type", "muted", "name", username, "api_type", "json");
    }
}
