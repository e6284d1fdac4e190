/*
 * Stores SubredditConfig objects as rows of the "class_SubredditConfig" table. A proxy subclass
 * reads and writes each field straight from its Row, using column indices kept in
 * SubredditConfigColumnInfo. Static helpers create and check the table, import JSON, copy or
 * insert plain objects, and export detached copies. A proxy gets its Realm, row and column indices
 * from BaseRealm.objectContext, which callers set just before constructing it and clear straight
 * after. The subreddit column is the primary key, and the reasons column holds links into the
 * RemovalReason table, whose own proxy class handles each linked item.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.valrato.reddit.toolbox.RemovalReason;
import io.valrato.reddit.toolbox.SubredditConfig;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubredditConfigRealmProxy extends io.valrato.reddit.toolbox.SubredditConfig
        implements RealmObjectProxy, SubredditConfigRealmProxyInterface {

    /**
     * Holds one column index per persisted field, so accessors and native setters address a column
     * by number instead of looking its name up on every read or write. The same instance is shared
     * by every proxy that injectObjectContext hands it to, so changing its fields changes where
     * those proxies read and write.
     */
    static final class SubredditConfigColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Each index is the column's position in the table that was passed to the constructor, or
         * was copied from another instance by copyColumnInfoFrom. It is only meaningful for a
         * table with that layout. Every realmGet$/realmSet$ method and every native setter in this
         * file trusts these numbers without checking them again.
         */
        public long subredditIndex;
        public long headerIndex;
        public long footerIndex;
        public long reasonsIndex;
        public long toolboxConfigRevisionDateIndex;
        public long toolboxRemoveTypeIndex;
        public long useHeaderIndex;
        public long useFooterIndex;
        public long messageAsSubIndex;
        public long stickyCommentIndex;
        public long spamIndex;
        public long toolboxIndex;
        public long removeFlairIndex;
        public long noneIndex;
        public long flairIndex;

        /**
         * Resolves each of the fifteen field names against the table, in FIELD_NAMES order,
         * through getValidColumnIndex. Each index is stored twice: once in its typed field, and
         * once in a name-to-index map. The map is sized for the fifteen entries it receives.
         */
        SubredditConfigColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(15);
            this.subredditIndex = getValidColumnIndex(path, table, "SubredditConfig", "subreddit");
            indicesMap.put("subreddit", this.subredditIndex);
            this.headerIndex = getValidColumnIndex(path, table, "SubredditConfig", "header");
            indicesMap.put("header", this.headerIndex);
            this.footerIndex = getValidColumnIndex(path, table, "SubredditConfig", "footer");
            indicesMap.put("footer", this.footerIndex);
            this.reasonsIndex = getValidColumnIndex(path, table, "SubredditConfig", "reasons");
            indicesMap.put("reasons", this.reasonsIndex);
            this.toolboxConfigRevisionDateIndex = getValidColumnIndex(path, table, "SubredditConfig", "toolboxConfigRevisionDate");
            indicesMap.put("toolboxConfigRevisionDate", this.toolboxConfigRevisionDateIndex);
            this.toolboxRemoveTypeIndex = getValidColumnIndex(path, table, "SubredditConfig", "toolboxRemoveType");
            indicesMap.put("toolboxRemoveType", this.toolboxRemoveTypeIndex);
            this.useHeaderIndex = getValidColumnIndex(path, table, "SubredditConfig", "useHeader");
            indicesMap.put("useHeader", this.useHeaderIndex);
            this.useFooterIndex = getValidColumnIndex(path, table, "SubredditConfig", "useFooter");
            indicesMap.put("useFooter", this.useFooterIndex);
            this.messageAsSubIndex = getValidColumnIndex(path, table, "SubredditConfig", "messageAsSub");
            indicesMap.put("messageAsSub", this.messageAsSubIndex);
            this.stickyCommentIndex = getValidColumnIndex(path, table, "SubredditConfig", "stickyComment");
            indicesMap.put("stickyComment", this.stickyCommentIndex);
            this.spamIndex = getValidColumnIndex(path, table, "SubredditConfig", "spam");
            indicesMap.put("spam", this.spamIndex);
            this.toolboxIndex = getValidColumnIndex(path, table, "SubredditConfig", "toolbox");
            indicesMap.put("toolbox", this.toolboxIndex);
            this.removeFlairIndex = getValidColumnIndex(path, table, "SubredditConfig", "removeFlair");
            indicesMap.put("removeFlair", this.removeFlairIndex);
            this.noneIndex = getValidColumnIndex(path, table, "SubredditConfig", "none");
            indicesMap.put("none", this.noneIndex);
            this.flairIndex = getValidColumnIndex(path, table, "SubredditConfig", "flair");
            indicesMap.put("flair", this.flairIndex);

            // Called only after all fifteen puts, so the base class never sees a partly filled
            // map.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index field and the indices map with the values of another instance.
         * Proxies that already hold this object therefore pick up the new positions without being
         * rebuilt. The cast throws ClassCastException if other is any other ColumnInfo subclass.
         */
        @SuppressWarnings("UnusedParameters")
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final SubredditConfigColumnInfo otherInfo = (SubredditConfigColumnInfo) other;
            this.subredditIndex = otherInfo.subredditIndex;
            this.headerIndex = otherInfo.headerIndex;
            this.footerIndex = otherInfo.footerIndex;
            this.reasonsIndex = otherInfo.reasonsIndex;
            this.toolboxConfigRevisionDateIndex = otherInfo.toolboxConfigRevisionDateIndex;
            this.toolboxRemoveTypeIndex = otherInfo.toolboxRemoveTypeIndex;
            this.useHeaderIndex = otherInfo.useHeaderIndex;
            this.useFooterIndex = otherInfo.useFooterIndex;
            this.messageAsSubIndex = otherInfo.messageAsSubIndex;
            this.stickyCommentIndex = otherInfo.stickyCommentIndex;
            this.spamIndex = otherInfo.spamIndex;
            this.toolboxIndex = otherInfo.toolboxIndex;
            this.removeFlairIndex = otherInfo.removeFlairIndex;
            this.noneIndex = otherInfo.noneIndex;
            this.flairIndex = otherInfo.flairIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the base class's clone to this type, so callers can read the typed index fields
         * without a cast of their own.
         */
        @Override
        public final SubredditConfigColumnInfo clone() {
            return (SubredditConfigColumnInfo) super.clone();
        }

    }
    /**
     * columnInfo and proxyState are filled once by injectObjectContext, either from the
     * constructor or lazily from the first accessor. They fix which Realm, row and column layout
     * this proxy works on for the rest of its life.
     */
    private SubredditConfigColumnInfo columnInfo;
    private ProxyState<io.valrato.reddit.toolbox.SubredditConfig> proxyState;
    /**
     * Caches the RealmList wrapper that realmGet$reasons builds on its first call. Later calls
     * return the same instance over the same LinkView instead of creating a new wrapper each time.
     */
    private RealmList<io.valrato.reddit.toolbox.RemovalReason> reasonsRealmList;

    /**
     * Field names in the same order that initTable adds columns and that the ColumnInfo
     * constructor resolves them. The list is wrapped as unmodifiable, so callers of getFieldNames
     * cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("subreddit");
        fieldNames.add("header");
        fieldNames.add("footer");
        fieldNames.add("reasons");
        fieldNames.add("toolboxConfigRevisionDate");
        fieldNames.add("toolboxRemoveType");
        fieldNames.add("useHeader");
        fieldNames.add("useFooter");
        fieldNames.add("messageAsSub");
        fieldNames.add("stickyComment");
        fieldNames.add("spam");
        fieldNames.add("toolbox");
        fieldNames.add("removeFlair");
        fieldNames.add("none");
        fieldNames.add("flair");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * If an accessor already ran during the superclass constructor, proxyState exists and
     * injection is skipped; otherwise it happens here. setConstructionFinished then ends the
     * construction phase. From that point on, setters take their normal write path, and
     * realmSet$subreddit throws on every call.
     */
    SubredditConfigRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded field names from the
     * context the caller set. createOrUpdateUsingJsonObject and copyOrUpdate set that context
     * inside try/finally around the constructor call and clear it afterwards. Constructing a proxy
     * without such a context gives it whatever state the context object holds at that moment.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SubredditConfigColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<io.valrato.reddit.toolbox.SubredditConfig>(io.valrato.reddit.toolbox.SubredditConfig.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$subreddit() {
        // Java runs SubredditConfig's constructor before this class assigns its own fields. An
        // accessor reached from that constructor therefore finds proxyState null and injects the
        // context itself. The constructor then sees proxyState already set and skips a second
        // injection.
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        // The Realm is checked before the row is touched, so a read through an invalid Realm fails
        // here instead of reading the row. The value comes straight from the subreddit cell at
        // subredditIndex.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subredditIndex);
    }

    /**
     * The key is fixed when the row is made, by createObjectInternal or addEmptyRowWithPrimaryKey.
     * During construction the call returns silently, so a default key assigned by the model's
     * constructor is neither stored nor checked against other rows. After construction every call
     * throws RealmException, even when the value equals the current key.
     */
    public void realmSet$subreddit(String value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used for duplicate checking
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'subreddit' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$header() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.headerIndex);
    }

    /**
     * During construction the value is written only if the context accepts defaults. When a proxy
     * wraps an existing row, as in copyOrUpdate or a JSON update, the flag is false and the value
     * is dropped, so the stored header survives. Otherwise the value is written through the Table
     * with the trailing flag true.
     */
    public void realmSet$header(String value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.headerIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.headerIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Normal path: the Realm is checked first, then a null clears the cell with setNull and
        // any other value is stored with setString.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.headerIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.headerIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$footer() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.footerIndex);
    }

    /**
     * Follows the same construction-time and normal-path rules as realmSet$header, applied to
     * footerIndex.
     */
    public void realmSet$footer(String value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.footerIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.footerIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.footerIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.footerIndex, value);
    }

    /**
     * Returns a live list backed by the row's LinkView, so adding or removing items changes the
     * links stored in the row. A managed object never gets null here, which update and toString
     * rely on when they call clear and size without checking for null.
     */
    public RealmList<io.valrato.reddit.toolbox.RemovalReason> realmGet$reasons() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (reasonsRealmList != null) {
            return reasonsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.reasonsIndex);
            reasonsRealmList = new RealmList<io.valrato.reddit.toolbox.RemovalReason>(io.valrato.reddit.toolbox.RemovalReason.class, linkView, proxyState.getRealm$realm());
            return reasonsRealmList;
        }
    }

    /**
     * During construction the call is skipped when defaults are not accepted, or when "reasons" is
     * in the excluded fields. createOrUpdateUsingJsonObject excludes it whenever the JSON carries
     * a reasons key, because that method fills the list itself. An unmanaged list is then rebuilt:
     * null or managed items are kept as they are, and every other item is copied in with
     * realm.copyToRealm.
     */
    public void realmSet$reasons(RealmList<io.valrato.reddit.toolbox.RemovalReason> value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("reasons")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                // The cast requires the owning realm to be a Realm instance, because copyToRealm
                // is called on it.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<io.valrato.reddit.toolbox.RemovalReason> original = value;
                value = new RealmList<io.valrato.reddit.toolbox.RemovalReason>();
                for (io.valrato.reddit.toolbox.RemovalReason item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both paths reach this point, and the links are cleared first. A null value therefore
        // leaves an empty list, and a non-null value replaces the old links instead of appending
        // to them. Example: links [A, B] with value [C] become [C].
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.reasonsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked before its row index is linked. It must be managed and valid,
        // and its Realm must be the very same instance as this proxy's, since the comparison is by
        // reference. An exception here comes after the clear, so the list keeps only the elements
        // added before the failing one.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * The null test comes first, so a null cell returns Java null instead of a number. Otherwise
     * the long cell value is boxed into a Long.
     */
    @SuppressWarnings("cast")
    public Long realmGet$toolboxConfigRevisionDate() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.toolboxConfigRevisionDateIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.toolboxConfigRevisionDateIndex);
    }

    /**
     * Nullable long column. A null value goes to setNull on either path, and any other value is
     * unboxed and written with setLong. The construction-time rules are the same as for
     * realmSet$header.
     */
    public void realmSet$toolboxConfigRevisionDate(Long value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.toolboxConfigRevisionDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.toolboxConfigRevisionDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.toolboxConfigRevisionDateIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.toolboxConfigRevisionDateIndex, value);
    }

    /**
     * The narrowing cast keeps only the low 32 bits of the stored long. A cell holding 4294967298
     * (2^32 + 2) reads as 2. Values written through realmSet$toolboxRemoveType are ints, so they
     * come back unchanged.
     */
    public int realmGet$toolboxRemoveType() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.toolboxRemoveTypeIndex);
    }

    /**
     * The int is widened to long for the INTEGER column. There is no null branch, because the
     * parameter is primitive and the column is created NOT_NULLABLE.
     */
    public void realmSet$toolboxRemoveType(int value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.toolboxRemoveTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.toolboxRemoveTypeIndex, value);
    }

    /**
     * useHeader and the eight boolean fields after it share this shape: check the Realm, then read
     * getBoolean at the field's index. None of them handles null, because validateTable rejects a
     * nullable column for any of these fields.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$useHeader() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.useHeaderIndex);
    }

    /**
     * The boolean setters share one pattern. During construction the value is written through the
     * Table only if the context accepts defaults; otherwise it is dropped, so an existing row
     * keeps its stored value. After construction the Realm is checked and setBoolean writes to the
     * row directly.
     */
    public void realmSet$useHeader(boolean value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.useHeaderIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.useHeaderIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$useFooter() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.useFooterIndex);
    }

    public void realmSet$useFooter(boolean value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.useFooterIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.useFooterIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$messageAsSub() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.messageAsSubIndex);
    }

    public void realmSet$messageAsSub(boolean value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.messageAsSubIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.messageAsSubIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$stickyComment() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.stickyCommentIndex);
    }

    public void realmSet$stickyComment(boolean value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.stickyCommentIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.stickyCommentIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$spam() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.spamIndex);
    }

    public void realmSet$spam(boolean value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.spamIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.spamIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$toolbox() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.toolboxIndex);
    }

    public void realmSet$toolbox(boolean value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.toolboxIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.toolboxIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$removeFlair() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.removeFlairIndex);
    }

    public void realmSet$removeFlair(boolean value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.removeFlairIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.removeFlairIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$none() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.noneIndex);
    }

    public void realmSet$none(boolean value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.noneIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.noneIndex, value);
    }

    /**
     * flair is the last column in FIELD_NAMES. Its getter and setter follow the same pattern as
     * the other boolean fields.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$flair() {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.flairIndex);
    }

    public void realmSet$flair(boolean value) {
        if (proxyState == null) {
            // Called from constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.flairIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.flairIndex, value);
    }

    /**
     * Describes the SubredditConfig class in the schema only if the schema lacks it; otherwise it
     * returns the existing description untouched. Property flags differ by field: subreddit alone
     * has its first two flags set, matching the primary key and search index that initTable gives
     * its column. The primitive fields carry the last flag, in line with their NOT_NULLABLE
     * columns.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("SubredditConfig")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("SubredditConfig");
            realmObjectSchema.add(new Property("subreddit", RealmFieldType.STRING, true, true, false));
            realmObjectSchema.add(new Property("header", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("footer", RealmFieldType.STRING, false, false, false));
            // The RemovalReason schema has to exist before the reasons property is added, because
            // realmSchema.get("RemovalReason") supplies the property's link target.
            if (!realmSchema.contains("RemovalReason")) {
                RemovalReasonRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("reasons", RealmFieldType.LIST, realmSchema.get("RemovalReason")));
            realmObjectSchema.add(new Property("toolboxConfigRevisionDate", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("toolboxRemoveType", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("useHeader", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("useFooter", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("messageAsSub", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("stickyComment", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("spam", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("toolbox", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("removeFlair", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("none", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.add(new Property("flair", RealmFieldType.BOOLEAN, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.get("SubredditConfig");
    }

    /**
     * Creates the table only when it is missing, adding columns in FIELD_NAMES order. An existing
     * table is returned without checking its columns; that check is left to validateTable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_SubredditConfig")) {
            Table table = sharedRealm.getTable("class_SubredditConfig");
            table.addColumn(RealmFieldType.STRING, "subreddit", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "header", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "footer", Table.NULLABLE);
            // The link column needs its target table to exist, so class_RemovalReason is created
            // first when absent.
            if (!sharedRealm.hasTable("class_RemovalReason")) {
                RemovalReasonRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "reasons", sharedRealm.getTable("class_RemovalReason"));
            table.addColumn(RealmFieldType.INTEGER, "toolboxConfigRevisionDate", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "toolboxRemoveType", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "useHeader", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "useFooter", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "messageAsSub", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "stickyComment", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "spam", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "toolbox", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "removeFlair", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "none", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "flair", Table.NOT_NULLABLE);
            // The search index and primary key go on subreddit last, after all columns exist.
            // validateTable later requires both on that column. The column itself is nullable, so
            // a null key is possible and lookups test for it with findFirstNull.
            table.addSearchIndex(table.getColumnIndex("subreddit"));
            table.setPrimaryKey("subreddit");
            return table;
        }
        return sharedRealm.getTable("class_SubredditConfig");
    }

    /**
     * Checks an existing table against the fields this class expects, and throws
     * RealmMigrationNeededException carrying the file path at the first mismatch. On success it
     * returns a ColumnInfo built from the table's actual column positions. The checks run in a
     * fixed order: table, column count, primary key, then each field's presence, type and
     * nullability.
     */
    public static SubredditConfigColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_SubredditConfig")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'SubredditConfig' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_SubredditConfig");
        final long columnCount = table.getColumnCount();
        // Column count example: 14 columns throws. 16 columns with allowExtraColumns logs at debug
        // level and carries on. 16 columns without that flag throws.
        if (columnCount != 15) {
            if (columnCount < 15) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 15 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 15 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 15 but was " + columnCount);
            }
        }
        // Records each column's type by name, so the per-field checks below do not depend on
        // column positions.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the primary-key check, because that check compares the table's key column
        // against subredditIndex.
        final SubredditConfigColumnInfo columnInfo = new SubredditConfigColumnInfo(sharedRealm.getPath(), table);

        // The key must exist and sit on the subreddit column. If it sits elsewhere, the message
        // names the column that currently holds it.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'subreddit' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.subredditIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field subreddit");
            }
        }

        // subreddit must be a nullable STRING column with a search index. Its nullability matches
        // the NULLABLE flag that initTable gives the column.
        if (!columnTypes.containsKey("subreddit")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subreddit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subreddit") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'subreddit' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.subredditIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'subreddit' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("subreddit"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'subreddit' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // header and footer are String fields, so their columns must be nullable. A non-nullable
        // column throws here.
        if (!columnTypes.containsKey("header")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'header' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("header") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'header' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.headerIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'header' is required. Either set @Required to field 'header' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("footer")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'footer' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("footer") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'footer' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.footerIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'footer' is required. Either set @Required to field 'footer' or migrate using RealmObjectSchema.setNullable().");
        }
        // reasons must be a LIST column, and class_RemovalReason must exist. The column's link
        // target must also have the same schema as that table.
        if (!columnTypes.containsKey("reasons")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'reasons'");
        }
        if (columnTypes.get("reasons") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RemovalReason' for field 'reasons'");
        }
        if (!sharedRealm.hasTable("class_RemovalReason")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RemovalReason' for field 'reasons'");
        }
        Table table_6 = sharedRealm.getTable("class_RemovalReason");
        if (!table.getLinkTarget(columnInfo.reasonsIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'reasons': '" + table.getLinkTarget(columnInfo.reasonsIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        // toolboxConfigRevisionDate is a boxed Long, so it needs a nullable INTEGER column.
        if (!columnTypes.containsKey("toolboxConfigRevisionDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'toolboxConfigRevisionDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("toolboxConfigRevisionDate") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'toolboxConfigRevisionDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.toolboxConfigRevisionDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'toolboxConfigRevisionDate' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'toolboxConfigRevisionDate' or migrate using RealmObjectSchema.setNullable().");
        }
        // From here on the nullability test is inverted: the int and boolean fields need
        // non-nullable columns. A nullable column for any of them throws.
        if (!columnTypes.containsKey("toolboxRemoveType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'toolboxRemoveType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("toolboxRemoveType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'toolboxRemoveType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.toolboxRemoveTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'toolboxRemoveType' does support null values in the existing Realm file. Use corresponding boxed type for field 'toolboxRemoveType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("useHeader")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'useHeader' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("useHeader") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'useHeader' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.useHeaderIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'useHeader' does support null values in the existing Realm file. Use corresponding boxed type for field 'useHeader' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("useFooter")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'useFooter' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("useFooter") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'useFooter' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.useFooterIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'useFooter' does support null values in the existing Realm file. Use corresponding boxed type for field 'useFooter' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("messageAsSub")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'messageAsSub' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messageAsSub") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'messageAsSub' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.messageAsSubIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'messageAsSub' does support null values in the existing Realm file. Use corresponding boxed type for field 'messageAsSub' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("stickyComment")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'stickyComment' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("stickyComment") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'stickyComment' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.stickyCommentIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'stickyComment' does support null values in the existing Realm file. Use corresponding boxed type for field 'stickyComment' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("spam")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'spam' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("spam") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'spam' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.spamIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'spam' does support null values in the existing Realm file. Use corresponding boxed type for field 'spam' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("toolbox")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'toolbox' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("toolbox") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'toolbox' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.toolboxIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'toolbox' does support null values in the existing Realm file. Use corresponding boxed type for field 'toolbox' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("removeFlair")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'removeFlair' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("removeFlair") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'removeFlair' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.removeFlairIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'removeFlair' does support null values in the existing Realm file. Use corresponding boxed type for field 'removeFlair' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("none")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'none' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("none") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'none' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.noneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'none' does support null values in the existing Realm file. Use corresponding boxed type for field 'none' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("flair")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'flair' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("flair") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'flair' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.flairIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'flair' does support null values in the existing Realm file. Use corresponding boxed type for field 'flair' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only after every field has passed, so callers receive indices that the accessors
        // can use as they are.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a managed SubredditConfig from a JSONObject. With update true, an
     * existing row with the same key is reused. Otherwise, or when no row matches, a new row is
     * created with the key. After that, each field present in the JSON is written; keys that are
     * absent leave the field as it was.
     */
    @SuppressWarnings("cast")
    public static io.valrato.reddit.toolbox.SubredditConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for one entry, since "reasons" is the only name that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        io.valrato.reddit.toolbox.SubredditConfig obj = null;
        if (update) {
            Table table = realm.getTable(io.valrato.reddit.toolbox.SubredditConfig.class);
            final long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent. In update mode, a JSON object
            // without subreddit therefore looks for a row whose key is null.
            if (json.isNull("subreddit")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("subreddit"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy wraps the found row with defaults refused, so the model's constructor
                // cannot overwrite stored values. The context is cleared in finally, so a failing
                // constructor does not leave it set for the next one.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(io.valrato.reddit.toolbox.SubredditConfig.class), false, Collections.<String> emptyList());
                    obj = new io.realm.SubredditConfigRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding reasons keeps the construction-time default from being written into a list
            // that this method fills from the JSON just below.
            if (json.has("reasons")) {
                excludeFields.add("reasons");
            }
            // A new row needs the key up front, so an object without a subreddit key throws before
            // any row is created. An explicit null key is passed on as null.
            if (json.has("subreddit")) {
                if (json.isNull("subreddit")) {
                    obj = (io.valrato.reddit.toolbox.SubredditConfig) realm.createObjectInternal(io.valrato.reddit.toolbox.SubredditConfig.class, null, true, excludeFields);
                } else {
                    obj = (io.valrato.reddit.toolbox.SubredditConfig) realm.createObjectInternal(io.valrato.reddit.toolbox.SubredditConfig.class, json.getString("subreddit"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'subreddit'.");
            }
        }
        // An explicit JSON null clears header. A string value replaces it.
        if (json.has("header")) {
            if (json.isNull("header")) {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$header(null);
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$header((String) json.getString("header"));
            }
        }
        if (json.has("footer")) {
            if (json.isNull("footer")) {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$footer(null);
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$footer((String) json.getString("footer"));
            }
        }
        // A JSON null empties the link list through realmSet$reasons(null). An array clears the
        // list, then appends each element in order after passing it through
        // RemovalReasonRealmProxy.createOrUpdateUsingJsonObject with the same update flag. An
        // array of two objects gives a list of two links.
        if (json.has("reasons")) {
            if (json.isNull("reasons")) {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$reasons(null);
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmGet$reasons().clear();
                JSONArray array = json.getJSONArray("reasons");
                for (int i = 0; i < array.length(); i++) {
                    io.valrato.reddit.toolbox.RemovalReason item = RemovalReasonRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((SubredditConfigRealmProxyInterface) obj).realmGet$reasons().add(item);
                }
            }
        }
        // JSON null clears the nullable date column. A number is read with getLong.
        if (json.has("toolboxConfigRevisionDate")) {
            if (json.isNull("toolboxConfigRevisionDate")) {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$toolboxConfigRevisionDate(null);
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$toolboxConfigRevisionDate((long) json.getLong("toolboxConfigRevisionDate"));
            }
        }
        // Non-nullable fields throw IllegalArgumentException on JSON null. By then the row exists
        // and the fields above have already been written to it.
        if (json.has("toolboxRemoveType")) {
            if (json.isNull("toolboxRemoveType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'toolboxRemoveType' to null.");
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$toolboxRemoveType((int) json.getInt("toolboxRemoveType"));
            }
        }
        if (json.has("useHeader")) {
            if (json.isNull("useHeader")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'useHeader' to null.");
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$useHeader((boolean) json.getBoolean("useHeader"));
            }
        }
        if (json.has("useFooter")) {
            if (json.isNull("useFooter")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'useFooter' to null.");
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$useFooter((boolean) json.getBoolean("useFooter"));
            }
        }
        if (json.has("messageAsSub")) {
            if (json.isNull("messageAsSub")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'messageAsSub' to null.");
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$messageAsSub((boolean) json.getBoolean("messageAsSub"));
            }
        }
        if (json.has("stickyComment")) {
            if (json.isNull("stickyComment")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stickyComment' to null.");
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$stickyComment((boolean) json.getBoolean("stickyComment"));
            }
        }
        if (json.has("spam")) {
            if (json.isNull("spam")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'spam' to null.");
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$spam((boolean) json.getBoolean("spam"));
            }
        }
        if (json.has("toolbox")) {
            if (json.isNull("toolbox")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'toolbox' to null.");
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$toolbox((boolean) json.getBoolean("toolbox"));
            }
        }
        if (json.has("removeFlair")) {
            if (json.isNull("removeFlair")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'removeFlair' to null.");
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$removeFlair((boolean) json.getBoolean("removeFlair"));
            }
        }
        if (json.has("none")) {
            if (json.isNull("none")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'none' to null.");
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$none((boolean) json.getBoolean("none"));
            }
        }
        if (json.has("flair")) {
            if (json.isNull("flair")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'flair' to null.");
            } else {
                ((SubredditConfigRealmProxyInterface) obj).realmSet$flair((boolean) json.getBoolean("flair"));
            }
        }
        // The object returned is the managed proxy, either newly created or found by key.
        return obj;
    }

    /**
     * Streams one JSON object into a plain, unmanaged SubredditConfig, then stores it with
     * copyToRealm at the end. The SubredditConfig row itself is therefore created only after the
     * whole object has been read.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static io.valrato.reddit.toolbox.SubredditConfig createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set whenever the subreddit name appears, even with a null value. A JSON object of
        // {"subreddit": null} therefore passes the final check.
        boolean jsonHasPrimaryKey = false;
        io.valrato.reddit.toolbox.SubredditConfig obj = new io.valrato.reddit.toolbox.SubredditConfig();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("subreddit")) {
                // A null token has to be consumed with skipValue. JsonReader.nextString throws
                // IllegalStateException when the next token is NULL instead of a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$subreddit(null);
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$subreddit((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("header")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$header(null);
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$header((String) reader.nextString());
                }
            } else if (name.equals("footer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$footer(null);
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$footer((String) reader.nextString());
                }
            } else if (name.equals("reasons")) {
                // A non-null array replaces the list with a fresh RealmList and appends each
                // element, in order, as RemovalReasonRealmProxy.createUsingJsonStream reads it
                // from the same reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$reasons(null);
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$reasons(new RealmList<io.valrato.reddit.toolbox.RemovalReason>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        io.valrato.reddit.toolbox.RemovalReason item = RemovalReasonRealmProxy.createUsingJsonStream(realm, reader);
                        ((SubredditConfigRealmProxyInterface) obj).realmGet$reasons().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("toolboxConfigRevisionDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$toolboxConfigRevisionDate(null);
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$toolboxConfigRevisionDate((long) reader.nextLong());
                }
            } else if (name.equals("toolboxRemoveType")) {
                // The null is skipped before the throw, so the reader has moved past the offending
                // value when IllegalArgumentException leaves this method.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'toolboxRemoveType' to null.");
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$toolboxRemoveType((int) reader.nextInt());
                }
            } else if (name.equals("useHeader")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'useHeader' to null.");
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$useHeader((boolean) reader.nextBoolean());
                }
            } else if (name.equals("useFooter")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'useFooter' to null.");
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$useFooter((boolean) reader.nextBoolean());
                }
            } else if (name.equals("messageAsSub")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'messageAsSub' to null.");
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$messageAsSub((boolean) reader.nextBoolean());
                }
            } else if (name.equals("stickyComment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stickyComment' to null.");
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$stickyComment((boolean) reader.nextBoolean());
                }
            } else if (name.equals("spam")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'spam' to null.");
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$spam((boolean) reader.nextBoolean());
                }
            } else if (name.equals("toolbox")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'toolbox' to null.");
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$toolbox((boolean) reader.nextBoolean());
                }
            } else if (name.equals("removeFlair")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'removeFlair' to null.");
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$removeFlair((boolean) reader.nextBoolean());
                }
            } else if (name.equals("none")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'none' to null.");
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$none((boolean) reader.nextBoolean());
                }
            } else if (name.equals("flair")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'flair' to null.");
                } else {
                    ((SubredditConfigRealmProxyInterface) obj).realmSet$flair((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown names are skipped along with their whole value, nested objects included,
                // so extra JSON keys do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check comes after endObject, so the whole object has been consumed before the
        // exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'subreddit'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed SubredditConfig for the given object. The cache maps each source object
     * already handled in this pass to its managed copy, so an object reached twice yields one row.
     * With update true, a row with the same key is updated; otherwise a new row is copied in.
     */
    public static io.valrato.reddit.toolbox.SubredditConfig copyOrUpdate(Realm realm, io.valrato.reddit.toolbox.SubredditConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object managed by a Realm on another thread is refused with IllegalArgumentException.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm with the same file path is returned as it is,
        // without any copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (io.valrato.reddit.toolbox.SubredditConfig) cachedRealmObject;
        } else {
            io.valrato.reddit.toolbox.SubredditConfig realmObject = null;
            boolean canUpdate = update;
            // Update mode looks for the key. A null key looks for a row whose key is null. With no
            // match, canUpdate falls back to false and the object is copied.
            if (canUpdate) {
                Table table = realm.getTable(io.valrato.reddit.toolbox.SubredditConfig.class);
                final long pkColumnIndex = table.getPrimaryKey();
                String value = ((SubredditConfigRealmProxyInterface) object).realmGet$subreddit();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // Wraps the found row with defaults refused and caches it before update
                        // runs, so a later reference to the same source in this pass reuses this
                        // proxy.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(io.valrato.reddit.toolbox.SubredditConfig.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.SubredditConfigRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's subreddit, then copies the other fields across. A
     * key already taken depends on createObjectInternal's handling, which this method does not
     * check first.
     */
    public static io.valrato.reddit.toolbox.SubredditConfig copy(Realm realm, io.valrato.reddit.toolbox.SubredditConfig newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (io.valrato.reddit.toolbox.SubredditConfig) cachedRealmObject;
        } else {
            io.valrato.reddit.toolbox.SubredditConfig realmObject = realm.createObjectInternal(io.valrato.reddit.toolbox.SubredditConfig.class, ((SubredditConfigRealmProxyInterface) newObject).realmGet$subreddit(), false, Collections.<String>emptyList());
            // Cached before the links are copied, so the same source met again while handling
            // reasons resolves to this new object instead of starting a second copy.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$header(((SubredditConfigRealmProxyInterface) newObject).realmGet$header());
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$footer(((SubredditConfigRealmProxyInterface) newObject).realmGet$footer());

            RealmList<io.valrato.reddit.toolbox.RemovalReason> reasonsList = ((SubredditConfigRealmProxyInterface) newObject).realmGet$reasons();
            // A source whose list is null gets no links, and the managed list stays empty.
            if (reasonsList != null) {
                RealmList<io.valrato.reddit.toolbox.RemovalReason> reasonsRealmList = ((SubredditConfigRealmProxyInterface) realmObject).realmGet$reasons();
                for (int i = 0; i < reasonsList.size(); i++) {
                    // A RemovalReason already copied in this pass is linked from the cache. Any
                    // other is passed to RemovalReasonRealmProxy.copyOrUpdate with the same update
                    // flag.
                    io.valrato.reddit.toolbox.RemovalReason cachereasons = (io.valrato.reddit.toolbox.RemovalReason) cache.get(reasonsList.get(i));
                    if (cachereasons != null) {
                        reasonsRealmList.add(cachereasons);
                    } else {
                        reasonsRealmList.add(RemovalReasonRealmProxy.copyOrUpdate(realm, reasonsList.get(i), update, cache));
                    }
                }
            }

            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$toolboxConfigRevisionDate(((SubredditConfigRealmProxyInterface) newObject).realmGet$toolboxConfigRevisionDate());
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$toolboxRemoveType(((SubredditConfigRealmProxyInterface) newObject).realmGet$toolboxRemoveType());
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$useHeader(((SubredditConfigRealmProxyInterface) newObject).realmGet$useHeader());
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$useFooter(((SubredditConfigRealmProxyInterface) newObject).realmGet$useFooter());
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$messageAsSub(((SubredditConfigRealmProxyInterface) newObject).realmGet$messageAsSub());
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$stickyComment(((SubredditConfigRealmProxyInterface) newObject).realmGet$stickyComment());
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$spam(((SubredditConfigRealmProxyInterface) newObject).realmGet$spam());
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$toolbox(((SubredditConfigRealmProxyInterface) newObject).realmGet$toolbox());
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$removeFlair(((SubredditConfigRealmProxyInterface) newObject).realmGet$removeFlair());
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$none(((SubredditConfigRealmProxyInterface) newObject).realmGet$none());
            ((SubredditConfigRealmProxyInterface) realmObject).realmSet$flair(((SubredditConfigRealmProxyInterface) newObject).realmGet$flair());
            return realmObject;
        }
    }

    /**
     * Writes one object as a new row through the native Table calls and returns its row index.
     * Unlike insertOrUpdate, an existing row with the same key causes a duplicate-key exception
     * instead of being overwritten.
     */
    public static long insert(Realm realm, io.valrato.reddit.toolbox.SubredditConfig object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm with this file path is not written again; its
        // current row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(io.valrato.reddit.toolbox.SubredditConfig.class);
        long tableNativePtr = table.getNativeTablePointer();
        SubredditConfigColumnInfo columnInfo = (SubredditConfigColumnInfo) realm.schema.getColumnInfo(io.valrato.reddit.toolbox.SubredditConfig.class);
        long pkColumnIndex = table.getPrimaryKey();
        Object primaryKeyValue = ((SubredditConfigRealmProxyInterface) object).realmGet$subreddit();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // No match creates an empty row carrying the key. A match is passed to
        // throwDuplicatePrimaryKeyException.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the links are written, so later lookups of the same object in this pass
        // get this row index instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$header = ((SubredditConfigRealmProxyInterface)object).realmGet$header();
        // Null strings and null dates are simply not written, so the new row keeps whatever the
        // freshly added row holds in those cells.
        if (realmGet$header != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.headerIndex, rowIndex, realmGet$header, false);
        }
        String realmGet$footer = ((SubredditConfigRealmProxyInterface)object).realmGet$footer();
        if (realmGet$footer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.footerIndex, rowIndex, realmGet$footer, false);
        }

        RealmList<io.valrato.reddit.toolbox.RemovalReason> realmGet$reasons = ((SubredditConfigRealmProxyInterface)object).realmGet$reasons();
        // Each linked RemovalReason is inserted once. Its row index comes from the cache, or from
        // RemovalReasonRealmProxy.insert, and is then appended to the link list.
        if (realmGet$reasons != null) {
            long reasonsIndex = columnInfo.reasonsIndex;
            long linkViewPtr = Table.nativeGetLinkView(tableNativePtr, reasonsIndex, rowIndex);
            for (io.valrato.reddit.toolbox.RemovalReason linkedObject : realmGet$reasons) {
                Long cacheItemIndexreasons = cache.get(linkedObject);
                if (cacheItemIndexreasons == null) {
                    cacheItemIndexreasons = RemovalReasonRealmProxy.insert(realm, linkedObject, cache);
                }
                LinkView.nativeAdd(linkViewPtr, cacheItemIndexreasons);
            }
        }

        Long realmGet$toolboxConfigRevisionDate = ((SubredditConfigRealmProxyInterface)object).realmGet$toolboxConfigRevisionDate();
        if (realmGet$toolboxConfigRevisionDate != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.toolboxConfigRevisionDateIndex, rowIndex, realmGet$toolboxConfigRevisionDate, false);
        }
        // The int and boolean fields have no null state, so they are always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.toolboxRemoveTypeIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$toolboxRemoveType(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.useHeaderIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$useHeader(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.useFooterIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$useFooter(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.messageAsSubIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$messageAsSub(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.stickyCommentIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$stickyComment(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.spamIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$spam(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.toolboxIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$toolbox(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.removeFlairIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$removeFlair(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.noneIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$none(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.flairIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$flair(), false);
        return rowIndex;
    }

    /**
     * Inserts every object from the iterator, looking the table, pointer, column info and key
     * column up once for the whole batch. Objects already in the cache are skipped. Each remaining
     * object follows the single-object insert rules, including the duplicate-key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(io.valrato.reddit.toolbox.SubredditConfig.class);
        long tableNativePtr = table.getNativeTablePointer();
        SubredditConfigColumnInfo columnInfo = (SubredditConfigColumnInfo) realm.schema.getColumnInfo(io.valrato.reddit.toolbox.SubredditConfig.class);
        long pkColumnIndex = table.getPrimaryKey();
        io.valrato.reddit.toolbox.SubredditConfig object = null;
        while (objects.hasNext()) {
            object = (io.valrato.reddit.toolbox.SubredditConfig) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object from the same file is cached with its existing row index and
                // skipped, so links from other objects to it resolve without a new row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Object primaryKeyValue = ((SubredditConfigRealmProxyInterface) object).realmGet$subreddit();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$header = ((SubredditConfigRealmProxyInterface)object).realmGet$header();
                if (realmGet$header != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.headerIndex, rowIndex, realmGet$header, false);
                }
                String realmGet$footer = ((SubredditConfigRealmProxyInterface)object).realmGet$footer();
                if (realmGet$footer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.footerIndex, rowIndex, realmGet$footer, false);
                }

                RealmList<io.valrato.reddit.toolbox.RemovalReason> realmGet$reasons = ((SubredditConfigRealmProxyInterface)object).realmGet$reasons();
                if (realmGet$reasons != null) {
                    long reasonsIndex = columnInfo.reasonsIndex;
                    long linkViewPtr = Table.nativeGetLinkView(tableNativePtr, reasonsIndex, rowIndex);
                    for (io.valrato.reddit.toolbox.RemovalReason linkedObject : realmGet$reasons) {
                        Long cacheItemIndexreasons = cache.get(linkedObject);
                        if (cacheItemIndexreasons == null) {
                            cacheItemIndexreasons = RemovalReasonRealmProxy.insert(realm, linkedObject, cache);
                        }
                        LinkView.nativeAdd(linkViewPtr, cacheItemIndexreasons);
                    }
                }

                Long realmGet$toolboxConfigRevisionDate = ((SubredditConfigRealmProxyInterface)object).realmGet$toolboxConfigRevisionDate();
                if (realmGet$toolboxConfigRevisionDate != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.toolboxConfigRevisionDateIndex, rowIndex, realmGet$toolboxConfigRevisionDate, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.toolboxRemoveTypeIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$toolboxRemoveType(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.useHeaderIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$useHeader(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.useFooterIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$useFooter(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.messageAsSubIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$messageAsSub(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.stickyCommentIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$stickyComment(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.spamIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$spam(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.toolboxIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$toolbox(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.removeFlairIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$removeFlair(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.noneIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$none(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.flairIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$flair(), false);
            }
        }
    }

    /**
     * Writes one object as a row, reusing the row that holds the same key or creating one when
     * none does. Every field is written, so an existing row ends up matching the object exactly.
     */
    public static long insertOrUpdate(Realm realm, io.valrato.reddit.toolbox.SubredditConfig object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(io.valrato.reddit.toolbox.SubredditConfig.class);
        long tableNativePtr = table.getNativeTablePointer();
        SubredditConfigColumnInfo columnInfo = (SubredditConfigColumnInfo) realm.schema.getColumnInfo(io.valrato.reddit.toolbox.SubredditConfig.class);
        long pkColumnIndex = table.getPrimaryKey();
        Object primaryKeyValue = ((SubredditConfigRealmProxyInterface) object).realmGet$subreddit();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        cache.put(object, rowIndex);
        String realmGet$header = ((SubredditConfigRealmProxyInterface)object).realmGet$header();
        // Unlike insert, a null value is written explicitly with nativeSetNull, so an update
        // clears the old value instead of keeping it.
        if (realmGet$header != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.headerIndex, rowIndex, realmGet$header, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.headerIndex, rowIndex, false);
        }
        String realmGet$footer = ((SubredditConfigRealmProxyInterface)object).realmGet$footer();
        if (realmGet$footer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.footerIndex, rowIndex, realmGet$footer, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.footerIndex, rowIndex, false);
        }

        // The existing links are cleared before the new ones are appended, so the stored list
        // mirrors the object's list. A null list leaves it empty.
        long reasonsIndex = columnInfo.reasonsIndex;
        long linkViewPtr = Table.nativeGetLinkView(tableNativePtr, reasonsIndex, rowIndex);
        LinkView.nativeClear(linkViewPtr);
        RealmList<io.valrato.reddit.toolbox.RemovalReason> realmGet$reasons = ((SubredditConfigRealmProxyInterface)object).realmGet$reasons();
        if (realmGet$reasons != null) {
            for (io.valrato.reddit.toolbox.RemovalReason linkedObject : realmGet$reasons) {
                Long cacheItemIndexreasons = cache.get(linkedObject);
                if (cacheItemIndexreasons == null) {
                    // Linked items go through insertOrUpdate too, so a RemovalReason whose row
                    // already exists is updated instead of raising a duplicate-key error.
                    cacheItemIndexreasons = RemovalReasonRealmProxy.insertOrUpdate(realm, linkedObject, cache);
                }
                LinkView.nativeAdd(linkViewPtr, cacheItemIndexreasons);
            }
        }

        Long realmGet$toolboxConfigRevisionDate = ((SubredditConfigRealmProxyInterface)object).realmGet$toolboxConfigRevisionDate();
        if (realmGet$toolboxConfigRevisionDate != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.toolboxConfigRevisionDateIndex, rowIndex, realmGet$toolboxConfigRevisionDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.toolboxConfigRevisionDateIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.toolboxRemoveTypeIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$toolboxRemoveType(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.useHeaderIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$useHeader(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.useFooterIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$useFooter(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.messageAsSubIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$messageAsSub(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.stickyCommentIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$stickyComment(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.spamIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$spam(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.toolboxIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$toolbox(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.removeFlairIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$removeFlair(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.noneIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$none(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.flairIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$flair(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It shares one table lookup across all objects, skips objects
     * already cached, and records managed objects from the same file under their existing row
     * index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(io.valrato.reddit.toolbox.SubredditConfig.class);
        long tableNativePtr = table.getNativeTablePointer();
        SubredditConfigColumnInfo columnInfo = (SubredditConfigColumnInfo) realm.schema.getColumnInfo(io.valrato.reddit.toolbox.SubredditConfig.class);
        long pkColumnIndex = table.getPrimaryKey();
        io.valrato.reddit.toolbox.SubredditConfig object = null;
        while (objects.hasNext()) {
            object = (io.valrato.reddit.toolbox.SubredditConfig) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Object primaryKeyValue = ((SubredditConfigRealmProxyInterface) object).realmGet$subreddit();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                cache.put(object, rowIndex);
                String realmGet$header = ((SubredditConfigRealmProxyInterface)object).realmGet$header();
                if (realmGet$header != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.headerIndex, rowIndex, realmGet$header, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.headerIndex, rowIndex, false);
                }
                String realmGet$footer = ((SubredditConfigRealmProxyInterface)object).realmGet$footer();
                if (realmGet$footer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.footerIndex, rowIndex, realmGet$footer, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.footerIndex, rowIndex, false);
                }

                long reasonsIndex = columnInfo.reasonsIndex;
                long linkViewPtr = Table.nativeGetLinkView(tableNativePtr, reasonsIndex, rowIndex);
                LinkView.nativeClear(linkViewPtr);
                RealmList<io.valrato.reddit.toolbox.RemovalReason> realmGet$reasons = ((SubredditConfigRealmProxyInterface)object).realmGet$reasons();
                if (realmGet$reasons != null) {
                    for (io.valrato.reddit.toolbox.RemovalReason linkedObject : realmGet$reasons) {
                        Long cacheItemIndexreasons = cache.get(linkedObject);
                        if (cacheItemIndexreasons == null) {
                            cacheItemIndexreasons = RemovalReasonRealmProxy.insertOrUpdate(realm, linkedObject, cache);
                        }
                        LinkView.nativeAdd(linkViewPtr, cacheItemIndexreasons);
                    }
                }

                Long realmGet$toolboxConfigRevisionDate = ((SubredditConfigRealmProxyInterface)object).realmGet$toolboxConfigRevisionDate();
                if (realmGet$toolboxConfigRevisionDate != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.toolboxConfigRevisionDateIndex, rowIndex, realmGet$toolboxConfigRevisionDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.toolboxConfigRevisionDateIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.toolboxRemoveTypeIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$toolboxRemoveType(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.useHeaderIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$useHeader(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.useFooterIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$useFooter(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.messageAsSubIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$messageAsSub(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.stickyCommentIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$stickyComment(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.spamIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$spam(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.toolboxIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$toolbox(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.removeFlairIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$removeFlair(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.noneIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$none(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.flairIndex, rowIndex, ((SubredditConfigRealmProxyInterface)object).realmGet$flair(), false);
            }
        }
    }

    /**
     * Builds a plain, unmanaged copy of a managed object, following reasons links down to
     * maxDepth. Depth example with maxDepth 1: the top object at depth 0 gets its reasons copied
     * at depth 1, while an object reached at depth 1 gets a null reasons list. Any call with
     * currentDepth 2 returns null.
     */
    public static io.valrato.reddit.toolbox.SubredditConfig createDetachedCopy(io.valrato.reddit.toolbox.SubredditConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.valrato.reddit.toolbox.SubredditConfig unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // A cached copy is reused as it is when it was made at the same depth or a shallower one.
        // If it was made deeper (cached minDepth 2, now depth 1), the same object is refilled and
        // its minDepth lowered, so its list is copied further down this time.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (io.valrato.reddit.toolbox.SubredditConfig)cachedObject.object;
            }
            unmanagedObject = (io.valrato.reddit.toolbox.SubredditConfig)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new io.valrato.reddit.toolbox.SubredditConfig();
            // The copy is cached before its fields are filled, so a link back to this object while
            // reasons are copied returns this same instance instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$subreddit(((SubredditConfigRealmProxyInterface) realmObject).realmGet$subreddit());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$header(((SubredditConfigRealmProxyInterface) realmObject).realmGet$header());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$footer(((SubredditConfigRealmProxyInterface) realmObject).realmGet$footer());

        // At the depth limit the list is set to null, not to an empty list, so null marks links
        // that were not followed.
        if (currentDepth == maxDepth) {
            ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$reasons(null);
        } else {
            final RealmList<io.valrato.reddit.toolbox.RemovalReason> managedreasonsList = ((SubredditConfigRealmProxyInterface) realmObject).realmGet$reasons();
            // The new list is attached first and filled afterwards. Each item is detached at the
            // next depth, and items past the limit come back as null.
            final RealmList<io.valrato.reddit.toolbox.RemovalReason> unmanagedreasonsList = new RealmList<io.valrato.reddit.toolbox.RemovalReason>();
            ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$reasons(unmanagedreasonsList);
            int nextDepth = currentDepth + 1;
            int size = managedreasonsList.size();
            for (int i = 0; i < size; i++) {
                io.valrato.reddit.toolbox.RemovalReason item = RemovalReasonRealmProxy.createDetachedCopy(managedreasonsList.get(i), nextDepth, maxDepth, cache);
                unmanagedreasonsList.add(item);
            }
        }

        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$toolboxConfigRevisionDate(((SubredditConfigRealmProxyInterface) realmObject).realmGet$toolboxConfigRevisionDate());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$toolboxRemoveType(((SubredditConfigRealmProxyInterface) realmObject).realmGet$toolboxRemoveType());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$useHeader(((SubredditConfigRealmProxyInterface) realmObject).realmGet$useHeader());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$useFooter(((SubredditConfigRealmProxyInterface) realmObject).realmGet$useFooter());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$messageAsSub(((SubredditConfigRealmProxyInterface) realmObject).realmGet$messageAsSub());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$stickyComment(((SubredditConfigRealmProxyInterface) realmObject).realmGet$stickyComment());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$spam(((SubredditConfigRealmProxyInterface) realmObject).realmGet$spam());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$toolbox(((SubredditConfigRealmProxyInterface) realmObject).realmGet$toolbox());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$removeFlair(((SubredditConfigRealmProxyInterface) realmObject).realmGet$removeFlair());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$none(((SubredditConfigRealmProxyInterface) realmObject).realmGet$none());
        ((SubredditConfigRealmProxyInterface) unmanagedObject).realmSet$flair(((SubredditConfigRealmProxyInterface) realmObject).realmGet$flair());
        return unmanagedObject;
    }

    /**
     * Copies every field except the key from newObject onto the managed realmObject. The key is
     * left alone, because realmSet$subreddit throws after construction.
     */
    static io.valrato.reddit.toolbox.SubredditConfig update(Realm realm, io.valrato.reddit.toolbox.SubredditConfig realmObject, io.valrato.reddit.toolbox.SubredditConfig newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$header(((SubredditConfigRealmProxyInterface) newObject).realmGet$header());
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$footer(((SubredditConfigRealmProxyInterface) newObject).realmGet$footer());
        RealmList<io.valrato.reddit.toolbox.RemovalReason> reasonsList = ((SubredditConfigRealmProxyInterface) newObject).realmGet$reasons();
        RealmList<io.valrato.reddit.toolbox.RemovalReason> reasonsRealmList = ((SubredditConfigRealmProxyInterface) realmObject).realmGet$reasons();
        // The list is cleared first, so the result matches newObject's list, or is empty when that
        // list is null. Unseen items go through RemovalReasonRealmProxy.copyOrUpdate with update
        // fixed to true.
        reasonsRealmList.clear();
        if (reasonsList != null) {
            for (int i = 0; i < reasonsList.size(); i++) {
                io.valrato.reddit.toolbox.RemovalReason cachereasons = (io.valrato.reddit.toolbox.RemovalReason) cache.get(reasonsList.get(i));
                if (cachereasons != null) {
                    reasonsRealmList.add(cachereasons);
                } else {
                    reasonsRealmList.add(RemovalReasonRealmProxy.copyOrUpdate(realm, reasonsList.get(i), true, cache));
                }
            }
        }
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$toolboxConfigRevisionDate(((SubredditConfigRealmProxyInterface) newObject).realmGet$toolboxConfigRevisionDate());
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$toolboxRemoveType(((SubredditConfigRealmProxyInterface) newObject).realmGet$toolboxRemoveType());
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$useHeader(((SubredditConfigRealmProxyInterface) newObject).realmGet$useHeader());
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$useFooter(((SubredditConfigRealmProxyInterface) newObject).realmGet$useFooter());
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$messageAsSub(((SubredditConfigRealmProxyInterface) newObject).realmGet$messageAsSub());
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$stickyComment(((SubredditConfigRealmProxyInterface) newObject).realmGet$stickyComment());
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$spam(((SubredditConfigRealmProxyInterface) newObject).realmGet$spam());
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$toolbox(((SubredditConfigRealmProxyInterface) newObject).realmGet$toolbox());
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$removeFlair(((SubredditConfigRealmProxyInterface) newObject).realmGet$removeFlair());
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$none(((SubredditConfigRealmProxyInterface) newObject).realmGet$none());
        ((SubredditConfigRealmProxyInterface) realmObject).realmSet$flair(((SubredditConfigRealmProxyInterface) newObject).realmGet$flair());
        return realmObject;
    }

    /**
     * Produces a one-line summary such as "SubredditConfig = [{subreddit:abc},{header:null},...]".
     * Null values print as the text null.
     */
    @Override
    public String toString() {
        // An invalid object returns a fixed text without reading any field, since reading one
        // would go through checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SubredditConfig = [");
        stringBuilder.append("{subreddit:");
        stringBuilder.append(realmGet$subreddit() != null ? realmGet$subreddit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{header:");
        stringBuilder.append(realmGet$header() != null ? realmGet$header() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{footer:");
        stringBuilder.append(realmGet$footer() != null ? realmGet$footer() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reasons:");
        // The list is shown only by its size, for example "RealmList<RemovalReason>[3]", so linked
        // objects are not printed.
        stringBuilder.append("RealmList<RemovalReason>[").append(realmGet$reasons().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toolboxConfigRevisionDate:");
        stringBuilder.append(realmGet$toolboxConfigRevisionDate() != null ? realmGet$toolboxConfigRevisionDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toolboxRemoveType:");
        stringBuilder.append(realmGet$toolboxRemoveType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{useHeader:");
        stringBuilder.append(realmGet$useHeader());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{useFooter:");
        stringBuilder.append(realmGet$useFooter());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageAsSub:");
        stringBuilder.append(realmGet$messageAsSub());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stickyComment:");
        stringBuilder.append(realmGet$stickyComment());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spam:");
        stringBuilder.append(realmGet$spam());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toolbox:");
        stringBuilder.append(realmGet$toolbox());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{removeFlair:");
        stringBuilder.append(realmGet$removeFlair());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{none:");
        stringBuilder.append(realmGet$none());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flair:");
        stringBuilder.append(realmGet$flair());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state that the static helpers use to reach another proxy's Realm and row.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash mixes the Realm file path, the table name and the row index, the same three values
     * that equals compares. The index is folded as rowIndex ^ (rowIndex >>> 32) before the int
     * cast. For index 2^32 + 1 this gives 2^32, and the cast turns that into 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same runtime class, the same Realm file path, the
     * same table name and the same row index. Two proxies for one row, opened through different
     * Realm instances of the same file, therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubredditConfigRealmProxy aSubredditConfig = (SubredditConfigRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSubredditConfig.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSubredditConfig.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aSubredditConfig.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * The same name that initTable creates and that validateTable looks for.
     */
    public static String getTableName() {
        return "class_SubredditConfig";
    }

}
