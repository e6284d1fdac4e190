package io.realm.internal;

/**
 * Stands in for Realm 2.x's Row, with only what the committed generated proxy calls; the
 * in-memory Realm has no rows.
 */
public interface Row {

    Table getTable();

    long getIndex();

    boolean isNull(long columnIndex);

    void setNull(long columnIndex);

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    long getLong(long columnIndex);

    void setLong(long columnIndex, long value);

    boolean getBoolean(long columnIndex);

    void setBoolean(long columnIndex, boolean value);

    LinkView getLinkList(long columnIndex);
}
