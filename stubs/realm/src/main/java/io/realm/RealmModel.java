package io.realm;

/**
 * Stands in for Realm 2.x's RealmModel: what every stored class is.
 */
public interface RealmModel {
}
