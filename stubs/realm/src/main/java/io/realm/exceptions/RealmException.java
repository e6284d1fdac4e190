package io.realm.exceptions;

/**
 * Stands in for Realm 2.x's RealmException.
 */
public class RealmException extends RuntimeException {

    public RealmException(String message) {
        super(message);
    }
}
