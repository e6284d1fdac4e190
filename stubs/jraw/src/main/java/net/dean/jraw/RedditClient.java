// Stand-in for JRAW 0.9's net.dean.jraw.RedditClient: sends reddit's own requests over HTTP to the
// server at the system property "reddit.url" (default http://127.0.0.1:8765) and holds no data.
package net.dean.jraw;

import com.fasterxml.jackson.databind.JsonNode;

import net.dean.jraw.http.NetworkException;
import net.dean.jraw.http.oauth.OAuthData;
import net.dean.jraw.http.oauth.OAuthHelper;
import net.dean.jraw.models.Account;
import net.dean.jraw.models.Listing;
import net.dean.jraw.models.Thing;
import net.dean.jraw.util.JrawUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RedditClient {

    private final String userAgent;
    private final OAuthHelper oAuthHelper;
    private volatile OAuthData oAuthData;

    public RedditClient(String userAgent) {
        this.userAgent = userAgent;
        this.oAuthHelper = new OAuthHelper(this);
    }

    /**
     * The server every request goes to, read on each request.
     */
    public static String getBaseUrl() {
        return System.getProperty("reddit.url", "http://127.0.0.1:8765");
    }

    public OAuthHelper getOAuthHelper() {
        return oAuthHelper;
    }

    /**
     * Sends later requests with this access token.
     */
    public void authenticate(OAuthData data) {
        this.oAuthData = data;
    }

    public OAuthData getOAuthData() {
        return oAuthData;
    }

    /**
     * The signed-in user's name, from /api/v1/me.
     */
    public String getAuthenticatedUser() {
        return getJson("/api/v1/me").get("name").asText();
    }

    public Account getUser(String username) {
        return new Account(getJson("/user/" + username + "/about").get("data"));
    }

    /**
     * Loads things by fullname from /api/info.
     */
    public Listing<Thing> get(String... fullNames) {
        StringBuilder ids = new StringBuilder();
        for (String name : fullNames) {
            ids.append(ids.length() == 0 ? "" : ",").append(name);
        }
        return Listing.fromJson(getJson("/api/info?id=" + ids), Thing.class);
    }

    /**
     * GET of a path (with its query), authorized with the current token.
     */
    public JsonNode getJson(String path) {
        return execute("GET", path, bearer(), null);
    }

    /**
     * Form POST to a path; the arguments are name, value pairs and a pair with a null value is left
     * out.
     */
    public JsonNode post(String path, String... form) {
        return execute("POST", path, bearer(), form);
    }

    private String bearer() {
        OAuthData data = oAuthData;
        return data == null ? null : "bearer " + data.getAccessToken();
    }

    /**
     * Sends one request and parses the JSON reply; any status outside 2xx throws NetworkException.
     */
    public JsonNode execute(String method, String path, String authorization, String[] form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
            connection.setRequestMethod(method);
            // Redirects are not followed, so a 3xx reply throws NetworkException; JRAW's HTTP
            // client follows them.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("User-Agent", userAgent);
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            if (form != null) {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i + 1 < form.length; i += 2) {
                    if (form[i + 1] != null) {
                        body.append(body.length() == 0 ? "" : "&").append(encode(form[i])).append('=').append(encode(form[i + 1]));
                    }
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = read(in);
            connection.disconnect();
            if (code < 200 || code >= 300) {
                throw new NetworkException(method + " " + path + " gave " + code + ": " + text);
            }
            return JrawUtils.fromString(text.isEmpty() ? "{}" : text);
        } catch (IOException e) {
            throw new IllegalStateException(method + " " + path + " failed", e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
