// Stand-in for JRAW 0.9's net.dean.jraw.models.WikiPage: a subreddit wiki page (kind wikipage).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

public class WikiPage extends Thing {

    public WikiPage(JsonNode dataNode) {
        super(dataNode);
    }

    /**
     * The page's markdown source ("content_md").
     */
    public String getContent() {
        return data("content_md");
    }

    /**
     * From "revision_date" (epoch seconds).
     */
    public Date getRevisionDate() {
        return new Date((long) (getDataNode().path("revision_date").asDouble() * 1000));
    }
}
