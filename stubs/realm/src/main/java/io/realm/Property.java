package io.realm;

/**
 * Stands in for Realm 2.x's schema Property, with only the constructors the committed generated
 * proxy calls; the in-memory Realm has no schema, so nothing is kept.
 */
class Property {

    Property(String name, RealmFieldType type, boolean isPrimary, boolean isIndexed, boolean isRequired) {
    }

    Property(String name, RealmFieldType type, RealmObjectSchema linkedTo) {
    }
}
