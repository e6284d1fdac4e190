// Stand-in for JRAW 0.9's net.dean.jraw.models.Message: an inbox or modmail message.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public abstract class Message extends Thing {

    /**
     * False while reddit marks the message "new".
     */
    public boolean read;

    public Message(JsonNode dataNode) {
        super(dataNode);
        read = !dataNode.path("new").asBoolean();
    }

    public boolean isRead() {
        return read;
    }

    public String getAuthor() {
        return data("author");
    }

    public String getSubject() {
        return data("subject");
    }

    public String getBody() {
        return data("body");
    }

    public String getSubreddit() {
        return data("subreddit");
    }

    /**
     * The fullname of the message this one answers, or null for the first of a thread.
     */
    public String getParentId() {
        return data("parent_id");
    }
}
