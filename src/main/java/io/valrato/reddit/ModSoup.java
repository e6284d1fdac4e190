package io.valrato.reddit;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import io.realm.Realm;

/**
 * The application: sets up Realm and answers first-start and stored-setting questions.
 */
public class ModSoup extends Application {

    /**
     * Default-preferences key holding the version code the changelog was last shown for.
     */
    private static final String LAST_VERSION = "lastVersion";

    /**
     * Set in onCreate and null before it, so PersistentSettings and getInstance must not be used
     * earlier.
     */
    private static ModSoup instance;

    public static ModSoup getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Realm.init needs a Context and must run before any Realm is opened, so it happens here,
        // before any screen starts.
        Realm.init(this);
    }

    /**
     * True once after install (and after each update): the stored version is compared with this
     * one and then replaced, so the next call gives false.
     */
    public boolean isFirstStart() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Version 0 still goes through the comparison below, so a failed lookup counts as one
            // first start and then as not first.
            version = 0;
        }
        // -1 is the default when nothing is stored yet, so a fresh install gives true.
        if (prefs.getInt(LAST_VERSION, -1) == version)
            return false;
        // commit() writes synchronously, so the new version is stored before true is returned.
        prefs.edit().putInt(LAST_VERSION, version).commit();
        return true;
    }

    /**
     * Settings the user changes in SettingsActivity, kept in the default shared preferences.
     */
    public static class PersistentSettings {

        private static final String SHOW_NSFW = "showNSFW";

        /**
         * Whether NSFW link previews are shown; false unless switched on in Settings.
         */
        public static boolean showNSFW() {
            return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean(SHOW_NSFW, false);
        }

        public static void setShowNSFW(boolean show) {
            // apply() writes to disk in the background; showNSFW() already sees the new value.
            PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean(SHOW_NSFW, show).apply();
        }
    }
}
