// Stand-in for JRAW 0.9's net.dean.jraw.models.Submission: a post (kind t3).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public class Submission extends PublicContribution {

    public Submission(JsonNode dataNode) {
        super(dataNode);
    }

    public String getTitle() {
        return data("title");
    }

    public String getUrl() {
        return data("url");
    }

    public boolean isSelfPost() {
        return getDataNode().path("is_self").asBoolean();
    }

    public boolean isNsfw() {
        return getDataNode().path("over_18").asBoolean();
    }
}
