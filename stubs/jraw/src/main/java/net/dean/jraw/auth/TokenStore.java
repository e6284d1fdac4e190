// Stand-in for JRAW 0.9's net.dean.jraw.auth.TokenStore: where the app keeps tokens between starts.
package net.dean.jraw.auth;

public interface TokenStore {

    boolean isStored(String key);

    String readToken(String key);

    void writeToken(String key, String token);
}
