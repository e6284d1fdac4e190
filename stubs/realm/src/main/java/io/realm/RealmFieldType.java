package io.realm;

/**
 * Stands in for Realm 2.x's RealmFieldType: the column types the committed generated proxy names.
 */
public enum RealmFieldType {
    STRING, INTEGER, BOOLEAN, LIST
}
