package io.realm.log;

/**
 * Stands in for Realm 2.x's RealmLog, with the one call the committed generated proxy makes; the
 * in-memory Realm logs nothing.
 */
public final class RealmLog {

    private RealmLog() {
    }

    public static void debug(String message, Object... args) {
    }
}
