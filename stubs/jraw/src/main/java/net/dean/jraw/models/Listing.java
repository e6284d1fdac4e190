// Stand-in for JRAW 0.9's net.dean.jraw.models.Listing: one page of a reddit listing.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

public class Listing<T> extends ArrayList<T> {

    private final String after;

    public Listing(String after) {
        this.after = after;
    }

    /**
     * The fullname to page on from, or null on the last page.
     */
    public String getAfter() {
        return after;
    }

    /**
     * Builds a page from a {"kind":"Listing","data":{"children":[...],"after":...}} reply; each child
     * becomes a model by its kind and must be a {@code type}.
     */
    public static <T> Listing<T> fromJson(JsonNode json, Class<T> type) {
        JsonNode data = json.get("data");
        JsonNode after = data.get("after");
        Listing<T> listing = new Listing<>(after == null || after.isNull() ? null : after.asText());
        for (JsonNode child : data.path("children")) {
            listing.add(type.cast(toModel(child.get("kind").asText(), child.get("data"))));
        }
        return listing;
    }

    private static Thing toModel(String kind, JsonNode data) {
        switch (kind) {
            case "t1":
                return new Comment(data);
            case "t2":
                return new Account(data);
            case "t3":
                return new Submission(data);
            case "t4":
                return new PrivateMessage(data);
            case "t5":
                return new Subreddit(data);
            case "modaction":
                return new ModAction(data);
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
