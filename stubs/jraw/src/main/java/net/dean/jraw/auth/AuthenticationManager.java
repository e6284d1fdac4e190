// Stand-in for JRAW 0.9's net.dean.jraw.auth.AuthenticationManager: ties a RedditClient to the
// refresh token the app stores.
package net.dean.jraw.auth;

import net.dean.jraw.RedditClient;
import net.dean.jraw.http.oauth.Credentials;
import net.dean.jraw.http.oauth.OAuthData;

import java.util.Date;

public class AuthenticationManager {

    private static final AuthenticationManager INSTANCE = new AuthenticationManager();

    private RedditClient reddit;
    private RefreshTokenHandler refreshTokenHandler;

    private AuthenticationManager() {
    }

    public static AuthenticationManager get() {
        return INSTANCE;
    }

    public void init(RedditClient reddit, RefreshTokenHandler refreshTokenHandler) {
        this.reddit = reddit;
        this.refreshTokenHandler = refreshTokenHandler;
    }

    public RedditClient getRedditClient() {
        return reddit;
    }

    public AuthenticationState checkAuthState() {
        if (!refreshTokenHandler.hasLastRefreshToken()) {
            return AuthenticationState.NONE;
        }
        OAuthData data = reddit.getOAuthData();
        if (data == null || data.getExpirationDate().before(new Date())) {
            return AuthenticationState.NEED_REFRESH;
        }
        return AuthenticationState.READY;
    }

    /**
     * Uses the tokens of a finished sign-in and stores its refresh token.
     */
    public void onAuthenticated(OAuthData data) {
        reddit.authenticate(data);
        if (data.getRefreshToken() != null) {
            refreshTokenHandler.writeToken(data.getRefreshToken());
        }
    }

    /**
     * Gets a new access token for the stored refresh token; a refused token throws
     * NetworkException.
     */
    public void refreshAccessToken(Credentials credentials) {
        if (!refreshTokenHandler.hasLastRefreshToken()) {
            throw new IllegalStateException("No refresh token stored");
        }
        reddit.authenticate(reddit.getOAuthHelper().refreshToken(credentials, refreshTokenHandler.readToken()));
    }
}
