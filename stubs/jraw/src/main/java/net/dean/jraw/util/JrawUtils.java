// Stand-in for JRAW 0.9's net.dean.jraw.util.JrawUtils: JSON parsing only.
package net.dean.jraw.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class JrawUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JrawUtils() {
    }

    /**
     * Parses JSON text; malformed text throws an unchecked IllegalArgumentException.
     */
    public static JsonNode fromString(String json) {
        try {
            return MAPPER.readTree(json);
        } catch (IOException e) {
            throw new IllegalArgumentException("Not JSON: " + json, e);
        }
    }
}
