package io.realm.internal;

/**
 * Stands in for Realm 2.x's LinkView (a list column of a row), with only what the committed
 * generated proxy calls; the in-memory Realm has no rows.
 */
public abstract class LinkView {

    public abstract void clear();

    public abstract void add(long rowIndex);

    public static void nativeAdd(long nativeLinkViewPtr, long rowIndex) {
        throw new UnsupportedOperationException(Table.NO_TABLES);
    }

    public static void nativeClear(long nativeLinkViewPtr) {
        throw new UnsupportedOperationException(Table.NO_TABLES);
    }
}
