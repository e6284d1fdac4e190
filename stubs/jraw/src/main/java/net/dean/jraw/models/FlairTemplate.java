// Stand-in for JRAW 0.9's net.dean.jraw.models.FlairTemplate: one link flair choice.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public class FlairTemplate {

    private final JsonNode node;

    /**
     * From one entry of the flair selector's "choices".
     */
    public FlairTemplate(JsonNode node) {
        this.node = node;
    }

    public String getId() {
        return node.path("flair_template_id").asText();
    }

    public String getText() {
        return node.path("flair_text").asText();
    }
}
