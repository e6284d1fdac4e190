// Stand-in for JRAW 0.9's net.dean.jraw.models.Thing: a reddit object backed by its JSON "data" node.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

public class Thing {

    private final JsonNode dataNode;

    public Thing(JsonNode dataNode) {
        this.dataNode = dataNode;
    }

    /**
     * The "data" object of the JSON reply this thing was built from.
     */
    public JsonNode getDataNode() {
        return dataNode;
    }

    public String getId() {
        return data("id");
    }

    /**
     * The kind-prefixed id, e.g. "t3_abc".
     */
    public String getFullName() {
        return data("name");
    }

    /**
     * From "created_utc" (epoch seconds); null when absent.
     */
    public Date getCreated() {
        JsonNode node = dataNode.get("created_utc");
        return node == null || node.isNull() ? null : new Date((long) (node.asDouble() * 1000));
    }

    /**
     * The text of a field, or null when it is absent or JSON null.
     */
    protected String data(String field) {
        JsonNode node = dataNode.get(field);
        return node == null || node.isNull() ? null : node.asText();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getFullName() + ")";
    }
}
