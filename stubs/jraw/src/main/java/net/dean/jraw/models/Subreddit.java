// Stand-in for JRAW 0.9's net.dean.jraw.models.Subreddit: a subreddit (kind t5).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public class Subreddit extends Thing {

    public Subreddit(JsonNode dataNode) {
        super(dataNode);
    }

    public String getDisplayName() {
        return data("display_name");
    }
}
