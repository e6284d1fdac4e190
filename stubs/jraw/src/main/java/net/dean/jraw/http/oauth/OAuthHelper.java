// Stand-in for JRAW 0.9's net.dean.jraw.http.oauth.OAuthHelper: reddit's installed-app OAuth flow
// against /api/v1/authorize and /api/v1/access_token.
package net.dean.jraw.http.oauth;

import com.fasterxml.jackson.databind.JsonNode;

import net.dean.jraw.RedditClient;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.UUID;

public class OAuthHelper {

    private final RedditClient reddit;

    public OAuthHelper(RedditClient reddit) {
        this.reddit = reddit;
    }

    /**
     * The sign-in page the user approves the app on; it redirects to the credentials' redirect URL
     * with "code=" added.
     */
    public URL getAuthorizationUrl(Credentials credentials, boolean permanent, boolean useMobileSite, String... scopes) {
        StringBuilder scope = new StringBuilder();
        for (String s : scopes) {
            scope.append(scope.length() == 0 ? "" : " ").append(s);
        }
        try {
            // The useMobileSite argument is ignored and the full /api/v1/authorize page is always
            // linked, whereas JRAW's helper links reddit's compact page,
            // /api/v1/authorize.compact, when it is true.
            return new URL(RedditClient.getBaseUrl() + "/api/v1/authorize"
                    + "?client_id=" + RedditClient.encode(credentials.getClientId())
                    + "&response_type=code"
                    + "&state=" + UUID.randomUUID()
                    + "&redirect_uri=" + RedditClient.encode(credentials.getRedirectUrl())
                    + "&duration=" + (permanent ? "permanent" : "temporary")
                    + "&scope=" + RedditClient.encode(scope.toString()));
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Trades the code in the redirect URL the sign-in page ended on for tokens.
     */
    public OAuthData onUserChallenge(String finalUrl, Credentials credentials) {
        String code = null;
        String query = finalUrl.substring(finalUrl.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            if (pair.startsWith("error=")) {
                throw new IllegalArgumentException("Sign-in refused: " + finalUrl);
            }
            if (pair.startsWith("code=")) {
                code = decode(pair.substring(5));
            }
        }
        if (code == null) {
            throw new IllegalArgumentException("No code in " + finalUrl);
        }
        return token(credentials, "grant_type", "authorization_code", "code", code,
                "redirect_uri", credentials.getRedirectUrl());
    }

    /**
     * A new access token for a refresh token; the reply carries no new refresh token.
     */
    public OAuthData refreshToken(Credentials credentials, String refreshToken) {
        return token(credentials, "grant_type", "refresh_token", "refresh_token", refreshToken);
    }

    private OAuthData token(Credentials credentials, String... form) {
        String basic;
        try {
            basic = "Basic " + Base64.getEncoder().encodeToString((credentials.getClientId() + ":").getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        JsonNode reply = reddit.execute("POST", "/api/v1/access_token", basic, form);
        return new OAuthData(reply);
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
