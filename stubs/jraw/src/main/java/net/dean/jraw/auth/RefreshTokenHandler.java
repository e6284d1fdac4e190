// Stand-in for JRAW 0.9's net.dean.jraw.auth.RefreshTokenHandler: keeps the refresh token in the
// app's TokenStore.
package net.dean.jraw.auth;

public class RefreshTokenHandler {

    private static final String KEY = "refresh_token";

    private final TokenStore store;

    public RefreshTokenHandler(TokenStore store) {
        this.store = store;
    }

    public boolean hasLastRefreshToken() {
        return store.isStored(KEY);
    }

    public String readToken() {
        return store.readToken(KEY);
    }

    public void writeToken(String refreshToken) {
        store.writeToken(KEY, refreshToken);
    }
}
