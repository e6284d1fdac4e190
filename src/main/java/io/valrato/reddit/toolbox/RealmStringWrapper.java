/*
 * Wraps one string in a Realm object so GenericInputObject can keep a select's option texts in a
 * RealmList.
 */
package io.valrato.reddit.toolbox;

import io.realm.RealmObject;

public class RealmStringWrapper extends RealmObject {

    private String string;

    public RealmStringWrapper() {
    }

    public RealmStringWrapper(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
