// Stand-in for JRAW 0.9's net.dean.jraw.models.PublicContribution: what posts and comments share.
package net.dean.jraw.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class PublicContribution extends Thing {

    public PublicContribution(JsonNode dataNode) {
        super(dataNode);
    }

    public String getAuthor() {
        return data("author");
    }

    public String getSubredditName() {
        return data("subreddit");
    }

    public int getScore() {
        return getDataNode().path("score").asInt();
    }

    public String getApprovedBy() {
        return data("approved_by");
    }

    /**
     * The remover's name; "true" when reddit's filter removed it.
     */
    public String getBannedBy() {
        return data("banned_by");
    }

    /**
     * From "user_reports" ([[reason, count], ...]): reason to count.
     */
    public Map<String, Integer> getUserReports() {
        Map<String, Integer> reports = new LinkedHashMap<>();
        for (JsonNode report : getDataNode().path("user_reports")) {
            reports.put(report.get(0).asText(), report.get(1).asInt());
        }
        return reports;
    }

    /**
     * From "mod_reports" ([[reason, moderator], ...]): reason to moderator.
     */
    public Map<String, String> getModeratorReports() {
        Map<String, String> reports = new LinkedHashMap<>();
        for (JsonNode report : getDataNode().path("mod_reports")) {
            reports.put(report.get(0).asText(), report.get(1).asText());
        }
        return reports;
    }
}
