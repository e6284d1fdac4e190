package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Realm 2.x's RealmQuery: conditions on a model class, matched against the objects
 * the in-memory Realm holds when a result is asked for.
 */
public class RealmQuery<E extends RealmModel> {

    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        // Unknown fields fail only at findFirst here; Realm's equalTo rejects them at once.
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    /**
     * The first stored object meeting every condition, or null when none does.
     */
    public E findFirst() {
        List<E> found = Realm.find(clazz, fieldNames, values);
        return found.isEmpty() ? null : found.get(0);
    }
}
