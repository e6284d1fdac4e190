package io.realm.exceptions;

/**
 * Stands in for Realm 2.x's RealmMigrationNeededException: a stored schema that does not fit the
 * models.
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String message) {
        super(message);
    }
}
