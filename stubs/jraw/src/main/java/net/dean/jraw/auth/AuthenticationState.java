// Stand-in for JRAW 0.9's net.dean.jraw.auth.AuthenticationState.
package net.dean.jraw.auth;

public enum AuthenticationState {
    /** An access token that has not expired is in use. */
    READY,
    /** A refresh token is stored but no valid access token is in use. */
    NEED_REFRESH,
    /** No refresh token is stored: the user has to sign in. */
    NONE
}
