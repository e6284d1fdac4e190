package io.realm;

import io.realm.internal.ColumnInfo;

/**
 * Stands in for Realm 2.x's RealmSchema, with only what the committed generated proxy compiles
 * against; the in-memory Realm has no schema.
 */
public abstract class RealmSchema {

    public abstract boolean contains(String className);

    public abstract RealmObjectSchema create(String className);

    public abstract RealmObjectSchema get(String className);

    abstract ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz);
}
