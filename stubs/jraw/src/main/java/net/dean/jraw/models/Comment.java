// Stand-in for JRAW 0.9's net.dean.jraw.models.Comment: a comment (kind t1).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public class Comment extends PublicContribution {

    public Comment(JsonNode dataNode) {
        super(dataNode);
    }

    /**
     * The URL of the post the comment is on ("link_url").
     */
    public String getUrl() {
        return data("link_url");
    }
}
