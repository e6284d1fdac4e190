package io.realm;

/**
 * Stands in for Realm 2.x's RealmObjectSchema, with only what the committed generated proxy
 * compiles against; the in-memory Realm has no schema.
 */
public abstract class RealmObjectSchema {

    abstract void add(Property property);
}
