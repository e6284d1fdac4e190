// Stand-in for JRAW 0.9's net.dean.jraw.models.PrivateMessage: a message of kind t4.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

public class PrivateMessage extends Message {

    public PrivateMessage(JsonNode dataNode) {
        super(dataNode);
    }
}
