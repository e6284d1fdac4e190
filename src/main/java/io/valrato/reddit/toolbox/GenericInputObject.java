/*
 * Holds one form field parsed out of a removal reason's text: a kind code (see below), the
 * character position where the tag stood before it became a placeholder, and, for select inputs,
 * the option texts.
 */
package io.valrato.reddit.toolbox;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class GenericInputObject extends RealmObject {

    // Type 0 = text input
    // Type 1 = select input
    // Type 2 = textarea input
    private int type;
    private int index;

    private RealmList<RealmStringWrapper> data;

    public GenericInputObject() {
        data = new RealmList<>();
    }

    /**
     * Copies the given entries into a fresh RealmList; passing null, as RemovalReason does for
     * text and textarea inputs, leaves the list empty.
     */
    public GenericInputObject(List<RealmStringWrapper> data, int index, int type) {
        this.data = new RealmList<>();
        if (data != null)
            this.data.addAll(data);
        this.index = index;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public List<RealmStringWrapper> getData() {
        // Returns null instead of an empty list, so fields without options give callers null.
        return (data.size() < 1) ? null : data;
    }
}
