// Stand-in for JRAW 0.9's net.dean.jraw.models.Account: a user's public profile (kind t2).
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public class Account extends Thing {

    public Account(JsonNode dataNode) {
        super(dataNode);
    }

    public int getLinkKarma() {
        return getDataNode().path("link_karma").asInt();
    }

    public int getCommentKarma() {
        return getDataNode().path("comment_karma").asInt();
    }
}
