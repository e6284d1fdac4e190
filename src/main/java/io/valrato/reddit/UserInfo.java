package io.valrato.reddit;

import java.util.List;

/**
 * The signed-in user's name and moderated subreddits ("all" first), filled at login and read by
 * the screens.
 */
public class UserInfo {

    /**
     * Both are null until LoginActivity stores them, and last only as long as the process.
     */
    private static String username;
    private static List<String> modSubs;

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String username) {
        UserInfo.username = username;
    }

    public static List<String> getModSubs() {
        return modSubs;
    }

    /**
     * The list is kept as passed; SettingsActivity copies it before removing "all".
     */
    public static void setModSubs(List<String> modSubs) {
        UserInfo.modSubs = modSubs;
    }
}
