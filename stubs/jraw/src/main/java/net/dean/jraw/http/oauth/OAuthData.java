// Stand-in for JRAW 0.9's net.dean.jraw.http.oauth.OAuthData: the token endpoint's reply.
package net.dean.jraw.http.oauth;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

public class OAuthData {

    private final String accessToken;
    private final String refreshToken;
    private final Date expirationDate;

    /**
     * From {"access_token","expires_in"(seconds),"refresh_token"(code grant only)}.
     */
    public OAuthData(JsonNode json) {
        accessToken = json.get("access_token").asText();
        refreshToken = json.hasNonNull("refresh_token") ? json.get("refresh_token").asText() : null;
        expirationDate = new Date(System.currentTimeMillis() + json.path("expires_in").asLong(3600) * 1000);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Null when the reply held none (a refresh grant).
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }
}
