package io.realm.internal;

/**
 * Stands in for Realm 2.x's SharedRealm (the open Realm file), with only what the committed
 * generated proxy calls; the in-memory Realm has no file.
 */
public abstract class SharedRealm {

    public abstract String getPath();

    public abstract boolean hasTable(String name);

    public abstract Table getTable(String name);
}
