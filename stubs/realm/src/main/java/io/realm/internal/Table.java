/*
 * Lists the Table members that a generated proxy compiles against. It declares them abstract,
 * where Realm's Table implements them, and its static helpers throw instead of reaching stored
 * data.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Stands in for Realm 2.x's Table, with only what the committed generated proxy calls; the
 * in-memory Realm keeps plain objects instead of tables.
 */
public abstract class Table {

    public static final boolean NULLABLE = true;
    public static final boolean NOT_NULLABLE = false;
    public static final long NO_MATCH = -1;

    static final String NO_TABLES = "The in-memory Realm keeps no tables";

    public abstract String getName();

    public abstract long getNativeTablePointer();

    public abstract long addColumn(RealmFieldType type, String name, boolean isNullable);

    public abstract long addColumnLink(RealmFieldType type, String name, Table target);

    public abstract long getColumnCount();

    public abstract String getColumnName(long columnIndex);

    public abstract long getColumnIndex(String name);

    public abstract RealmFieldType getColumnType(long columnIndex);

    public abstract boolean isColumnNullable(long columnIndex);

    public abstract Table getLinkTarget(long columnIndex);

    public abstract boolean hasSameSchema(Table table);

    public abstract void addSearchIndex(long columnIndex);

    public abstract boolean hasSearchIndex(long columnIndex);

    public abstract void setPrimaryKey(String columnName);

    public abstract boolean hasPrimaryKey();

    public abstract long getPrimaryKey();

    public abstract long addEmptyRowWithPrimaryKey(Object primaryKeyValue, boolean validation);

    public abstract Row getUncheckedRow(long rowIndex);

    public abstract long findFirstNull(long columnIndex);

    public abstract long findFirstString(long columnIndex, String value);

    public abstract void setNull(long columnIndex, long rowIndex, boolean isDefault);

    public abstract void setString(long columnIndex, long rowIndex, String value, boolean isDefault);

    public abstract void setLong(long columnIndex, long rowIndex, long value, boolean isDefault);

    public abstract void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault);

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new IllegalArgumentException("Primary key value already exists: " + value);
    }

    /**
     * Throws UnsupportedOperationException, unlike Realm, whose native lookup searches the column
     * and returns the row index found or NO_MATCH.
     */
    public static long nativeFindFirstNull(long nativeTablePtr, long columnIndex) {
        throw new UnsupportedOperationException(NO_TABLES);
    }

    public static long nativeFindFirstString(long nativeTablePtr, long columnIndex, String value) {
        throw new UnsupportedOperationException(NO_TABLES);
    }

    public static long nativeGetLinkView(long nativeTablePtr, long columnIndex, long rowIndex) {
        throw new UnsupportedOperationException(NO_TABLES);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        throw new UnsupportedOperationException(NO_TABLES);
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_TABLES);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_TABLES);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_TABLES);
    }
}
