// Stand-in for JRAW 0.9's net.dean.jraw.Endpoints: only the constants the app's paginators name.
package net.dean.jraw;

/**
 * Names of reddit endpoints, used only as documentation in {@link EndpointImplementation}.
 */
public enum Endpoints {
    ABOUT_LOCATION,
    ABOUT_REPORTS,
    ABOUT_SPAM,
    ABOUT_MODQUEUE,
    ABOUT_UNMODERATED,
    ABOUT_EDITED,
    HOT,
    NEW,
    USER_USERNAME_WHERE,
    USER_USERNAME_OVERVIEW,
    USER_USERNAME_COMMENTS,
    USER_USERNAME_GILDED,
    USER_USERNAME_SUBMITTED
}
