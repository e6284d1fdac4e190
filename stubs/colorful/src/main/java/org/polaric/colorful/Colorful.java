// Stand-in for the Colorful theming library (org.polaric.colorful), which is not served: one fixed
// light theme with one primary and one accent colour, and only the members the app calls.
package org.polaric.colorful;

import android.app.Activity;

/**
 * Entry point of the theming: the current theme and the call that puts it on an activity.
 */
public class Colorful {

    private static final ThemeDelegate delegate = new ThemeDelegate();

    public static ThemeDelegate getThemeDelegate() {
        return delegate;
    }

    /**
     * Lays the primary and accent styles over the activity's theme; with override the base style is
     * set first, replacing the theme the activity had.
     */
    public static void applyTheme(Activity activity, boolean override) {
        if (override) {
            activity.setTheme(delegate.getStyleResBase());
        }
        activity.getTheme().applyStyle(delegate.getStyleResPrimary(), true);
        activity.getTheme().applyStyle(delegate.getStyleResAccent(), true);
    }

    /**
     * The fixed defaults: a light theme.
     */
    public static class Defaults {

        public static boolean isDarkTheme() {
            return false;
        }
    }
}
