/*
 * Sets up the schema entry and table for RemovalReason and refuses every row operation.
 * createRealmObjectSchema and initTable are the only members that return; the JSON, copy, insert
 * and detached-copy methods each throw UnsupportedOperationException with the shared NO_ROWS
 * message, whatever their arguments hold.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The proxy companion Realm's annotation processor generates for RemovalReason, written by hand
 * with only the static members the committed SubredditConfigRealmProxy calls. The in-memory Realm
 * stand-in keeps RemovalReason objects as they are, so the row-level members are never reached.
 */
public class RemovalReasonRealmProxy {

    /**
     * Message of each UnsupportedOperationException thrown below, so every refused call reports
     * the same reason.
     */
    private static final String NO_ROWS = "The in-memory Realm keeps RemovalReason objects, not rows";

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // Checking contains first means a repeated call returns the entry already there instead of
        // creating another one.
        if (!realmSchema.contains("RemovalReason")) {
            return realmSchema.create("RemovalReason");
        }
        return realmSchema.get("RemovalReason");
    }

    public static Table initTable(SharedRealm sharedRealm) {
        // The table is looked up by the model name with the "class_" prefix that Realm puts on
        // table names.
        return sharedRealm.getTable("class_RemovalReason");
    }

    @SuppressWarnings("cast")
    public static io.valrato.reddit.toolbox.RemovalReason createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No object is built from the JSON, and the update flag makes no difference.
        throw new UnsupportedOperationException(NO_ROWS);
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static io.valrato.reddit.toolbox.RemovalReason createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        throw new UnsupportedOperationException(NO_ROWS);
    }

    public static io.valrato.reddit.toolbox.RemovalReason copyOrUpdate(Realm realm, io.valrato.reddit.toolbox.RemovalReason object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException(NO_ROWS);
    }

    /**
     * insert and insertOrUpdate are declared to return a row index, but neither gets as far as a
     * return.
     */
    public static long insert(Realm realm, io.valrato.reddit.toolbox.RemovalReason object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException(NO_ROWS);
    }

    public static long insertOrUpdate(Realm realm, io.valrato.reddit.toolbox.RemovalReason object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException(NO_ROWS);
    }

    public static io.valrato.reddit.toolbox.RemovalReason createDetachedCopy(io.valrato.reddit.toolbox.RemovalReason realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException(NO_ROWS);
    }
}
