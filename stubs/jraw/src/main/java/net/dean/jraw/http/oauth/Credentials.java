// Stand-in for JRAW 0.9's net.dean.jraw.http.oauth.Credentials: an installed app's client id and
// redirect URL.
package net.dean.jraw.http.oauth;

public class Credentials {

    private final String clientId;
    private final String redirectUrl;

    private Credentials(String clientId, String redirectUrl) {
        this.clientId = clientId;
        this.redirectUrl = redirectUrl;
    }

    public static Credentials installedApp(String clientId, String redirectUrl) {
        return new Credentials(clientId, redirectUrl);
    }

    public String getClientId() {
        return clientId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
