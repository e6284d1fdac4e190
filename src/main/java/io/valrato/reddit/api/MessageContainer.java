/*
 * Pairs a JRAW Message with an int depth; neither field has a setter, so both stay as given to the
 * constructor.
 */
package io.valrato.reddit.api;

import net.dean.jraw.models.Message;

public class MessageContainer {

    private int depth;
    private Message message;

    public MessageContainer(int depth, Message message) {
        this.depth = depth;
        this.message = message;
    }

    public int getDepth() {
        return depth;
    }

    public Message getMessage() {
        return message;
    }

}
