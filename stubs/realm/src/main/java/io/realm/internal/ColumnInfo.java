package io.realm.internal;

import java.util.Map;

/**
 * Stands in for Realm 2.x's ColumnInfo: a model's column indexes, with only what the committed
 * generated proxy compiles against; the in-memory Realm has no columns.
 */
public abstract class ColumnInfo implements Cloneable {

    private Map<String, Long> indicesMap;

    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        // A missing column yields -1 here; Realm throws RealmMigrationNeededException.
        return table.getColumnIndex(columnName);
    }

    public Map<String, Long> getIndicesMap() {
        return indicesMap;
    }

    protected final void setIndicesMap(Map<String, Long> indicesMap) {
        this.indicesMap = indicesMap;
    }

    public abstract void copyColumnInfoFrom(ColumnInfo other);

    @Override
    public ColumnInfo clone() {
        try {
            return (ColumnInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
