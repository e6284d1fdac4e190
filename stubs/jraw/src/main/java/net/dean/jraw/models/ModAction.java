// Stand-in for JRAW 0.9's net.dean.jraw.models.ModAction: one moderator log entry.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public class ModAction extends Thing {

    public ModAction(JsonNode dataNode) {
        super(dataNode);
    }

    public String getModerator() {
        return data("mod");
    }

    /**
     * The action's name, e.g. "approvelink".
     */
    public String getAction() {
        return data("action");
    }

    public String getTargetAuthor() {
        return data("target_author");
    }

    public String getTargetTitle() {
        return data("target_title");
    }
}
