package io.realm;

import io.realm.internal.RealmObjectProxy;

/**
 * Stands in for Realm 2.x's RealmObject: the base of the app's models. The in-memory Realm keeps
 * them as they are, so none is a managed proxy and each stays valid.
 */
public abstract class RealmObject implements RealmModel {

    public static boolean isManaged(RealmModel object) {
        return object instanceof RealmObjectProxy;
    }

    public static boolean isValid(RealmModel object) {
        // Always true here; Realm gives false once a managed object is deleted or its Realm
        // closed.
        return true;
    }
}
