/*
 * Backs a GeneralFormA record with one row of the class_GeneralFormA table, which holds two string
 * columns (imageUrl, linkUrl) and one link column (imageRealm) to a RealmImage row. Instance
 * accessors read and write through the row held in proxyState, using column indices cached in
 * columnInfo; both fields are filled once by realm$injectObjectContext from the per-thread
 * ObjectContextStore context. Static helpers build the schema and table, check an existing table
 * against the expected layout, build objects from JSON, copy unmanaged objects into a Realm,
 * bulk-insert rows, and make detached copies. Every operation that touches imageRealm hands the
 * linked object to the matching RealmImageRealmProxy method and shares the same identity cache map
 * with it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.raltetix.mobizen.ui.advertise.model.GeneralFormA;
import com.raltetix.mobizen.ui.advertise.model.RealmImage;

import io.realm.exceptions.RealmMigrationNeededException;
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

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ObjectContextStore;
import unnamed.ProxyState;
import unnamed.ColumnInfoBase;
import unnamed.Realm;
import unnamed.RealmFieldAccessor;
import unnamed.RealmModel;
import unnamed.RealmObjectProxy;
import unnamed.RealmObjectUtils;
import unnamed.Row;

/**
 * Instances are managed objects: every getter and setter goes to the underlying row instead of the
 * inherited fields, so a value is only visible once it is written to the table.
 */
public class GeneralFormARealmProxy extends GeneralFormA
        implements RealmObjectProxy, RealmFieldAccessor {

    /**
     * Holds the column index of each GeneralFormA field, resolved by name against one specific
     * table, so the accessors can reach a column without a name lookup on every call.
     */
    static final class ColumnInfo extends ColumnInfoBase
            implements Cloneable {

        /**
         * Index of the imageUrl string column; read by realmGet$imageUrl and written by
         * realmSet$imageUrl and the insert helpers.
         */
        public long imageUrlIndex;
        public long linkUrlIndex;
        /**
         * Index of the link column that refers to a RealmImage row.
         */
        public long imageRealmIndex;

        /**
         * Delegates to copyColumnInfo so that both copy paths yield the same typed ColumnInfo.
         */
        @Override
        public ColumnInfoBase copy2() {
            return copyColumnInfo();
        }

        /**
         * Ignores the Cloneable protocol of Object and returns the same typed copy as copy2, so
         * CloneNotSupportedException is never actually thrown here.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyColumnInfo();
        }

        /**
         * Resolves each of the three indices with getValidColumnIndex, passing the path and class
         * name it needs for error reports, and records every name-to-index pair in the map handed
         * to setIndicesMap.
         */
        ColumnInfo(String path, Table table) {
            // Sized for the three fields added below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.imageUrlIndex = getValidColumnIndex(path, table, "GeneralFormA", "imageUrl");
            indicesMap.put("imageUrl", this.imageUrlIndex);

            this.linkUrlIndex = getValidColumnIndex(path, table, "GeneralFormA", "linkUrl");
            indicesMap.put("linkUrl", this.linkUrlIndex);

            this.imageRealmIndex = getValidColumnIndex(path, table, "GeneralFormA", "imageRealm");
            indicesMap.put("imageRealm", this.imageRealmIndex);

            // Must run after all three indices are stored, so that the map and the public index
            // fields describe the same columns.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index and the name map from another instance, for example after the
         * table layout has been looked up again.
         */
        @Override
        public final void copyFrom(ColumnInfoBase src) {
            // The argument must be a ColumnInfo of this class; any other ColumnInfoBase subclass
            // fails here with ClassCastException.
            final ColumnInfo src_ = (ColumnInfo) src;
            this.imageUrlIndex = src_.imageUrlIndex;
            this.linkUrlIndex = src_.linkUrlIndex;
            this.imageRealmIndex = src_.imageRealmIndex;

            // Shares the source's map rather than building a new one.
            setIndicesMap(src_.getIndicesMap());
        }

        public final ColumnInfo copyColumnInfo() {
            // Calls the base copy2, not this class's override; calling the override would route
            // straight back into this method and never return.
            return (ColumnInfo) super.copy2();
        }

    }

    /**
     * Column indices for the table this row lives in; stays null until realm$injectObjectContext
     * runs.
     */
    private ColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded field names for this object; every
     * accessor dereferences it, so it must be set before any getter or setter is called.
     */
    private ProxyState<GeneralFormA> proxyState;
    /**
     * Field names in column order, built once when the class loads and wrapped so callers cannot
     * modify it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> FIELD_NAMES_LIST = new ArrayList<String>();
        FIELD_NAMES_LIST.add("imageUrl");
        FIELD_NAMES_LIST.add("linkUrl");
        FIELD_NAMES_LIST.add("imageRealm");
        // The unmodifiable wrapper makes add or remove on the returned list throw
        // UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(FIELD_NAMES_LIST);
    }

    /**
     * Package-private, so these proxies are created from within io.realm, not by application code.
     */
    GeneralFormARealmProxy() {
        // Requires proxyState to be set already, as realm$injectObjectContext does, before this
        // body runs; after this call the setters skip their construction branch and take the
        // checked write path.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields from the context
     * object that the current thread holds in ObjectContextStore.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early on a second call, so the state set on first injection is never replaced.
        if (this.proxyState != null) {
            return;
        }
        // Reads a thread-local value, so the context must have been set on the same thread that
        // constructs this object.
        final ObjectContextStore.RealmObjectContext context = ObjectContextStore.objectContext.get();
        this.columnInfo = (ColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<GeneralFormA>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        // Recorded so realmSet$imageRealm can ignore values assigned during construction for
        // excluded link fields.
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$imageUrl() {
        // Runs checkIfValid on the owning Realm before the row is read, so access to the Realm is
        // checked on every get.
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.imageUrlIndex);
    }

    /**
     * Has two paths. While the object is still being constructed, values assigned by the model
     * class's own initializers are either dropped or written through the table call, depending on
     * acceptDefaultValue. After construction, the Realm is checked and the row is set to null or
     * to the string.
     */
    @Override
    public void realmSet$imageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, an assignment made during construction is
            // discarded and the column keeps whatever the row already holds.
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            // The construction branch writes through the row's table and skips checkIfValid,
            // unlike the branch below.
            final Row row = proxyState.getRow();
            // A null value takes a separate overload without the value argument, so null is never
            // passed as a string.
            if (value == null) {
                row.getTable().a(columnInfo.imageUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.imageUrlIndex, row.getIndex(), value, true);
            return;
        }
        // The check runs only on the normal path; the construction branch above returns before
        // reaching it.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.imageUrlIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.imageUrlIndex, value);
    }

    /**
     * Same pattern as realmGet$imageUrl, applied to the linkUrl column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$linkUrl() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.linkUrlIndex);
    }

    /**
     * Follows the same construction and normal paths as realmSet$imageUrl, applied to linkUrl.
     */
    @Override
    public void realmSet$linkUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().a(columnInfo.linkUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.linkUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.linkUrlIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.linkUrlIndex, value);
    }

    /**
     * Returns null for an empty link; otherwise asks the Realm to build a RealmImage object for
     * the linked row index, with no excluded fields.
     */
    @Override
    public RealmImage realmGet$imageRealm() {
        proxyState.getRealm().checkIfValid();
        // The null check comes first, so getLink is only read when the link is set.
        if (proxyState.getRow().isNullLink(columnInfo.imageRealmIndex)) {
            return null;
        }
        return proxyState.getRealm().get(RealmImage.class, proxyState.getRow().getLink(columnInfo.imageRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * Accepts null (clears the link) or a valid managed RealmImage from the same Realm instance.
     * During construction an unmanaged value is first copied into the Realm; after construction an
     * unmanaged value is rejected.
     */
    @Override
    public void realmSet$imageRealm(RealmImage value) {
        // The construction branch is reached when the model class's own field initializer assigns
        // imageRealm.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            // When imageRealm is excluded, which createOrUpdateUsingJsonObject arranges when its
            // JSON carries that key, the constructor's value is dropped, so no object is copied
            // into the Realm only to be replaced right after.
            if (proxyState.getExcludeFields().contains("imageRealm")) {
                return;
            }
            // Only during construction is an unmanaged RealmImage accepted; it is turned into a
            // managed one by copyToRealm on this object's Realm, which assumes that Realm is a
            // Realm instance.
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) proxyState.getRealm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.nullifyLink(columnInfo.imageRealmIndex);
                return;
            }
            // Runs after any copyToRealm above, so a freshly copied value passes; a deleted or
            // closed managed object fails here.
            if (!RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // Compares Realm instances by identity, not by path, so an object from another
            // instance of the same file is still rejected.
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm() != proxyState.getRealm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Links to the target's row index within its own table, which is why the same-Realm
            // check above must pass first.
            row.getTable().b(columnInfo.imageRealmIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex(), true);
            return;
        }
        // The normal path: the Realm is checked first, then the link is cleared or set.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().nullifyLink(columnInfo.imageRealmIndex);
            return;
        }
        // Unlike the construction branch, an unmanaged object is rejected here instead of being
        // copied in.
        if (!RealmObjectUtils.isManaged(value) || !RealmObjectUtils.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm() != proxyState.getRealm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores only the row index of the RealmImage, so later reads through realmGet$imageRealm
        // build a fresh object for that row.
        proxyState.getRow().setLink(columnInfo.imageRealmIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex());
    }

    /**
     * Builds the GeneralFormA object schema only when it is missing, and returns the existing one
     * otherwise, so repeated calls do not add duplicate properties.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("GeneralFormA")) {
            RealmObjectSchema realmObjectSchema = realmSchema.fL("GeneralFormA");
            realmObjectSchema.a(new Property("imageUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("linkUrl", RealmFieldType.STRING, false, false, false));
            // The RealmImage schema must exist before the imageRealm property can refer to it, so
            // it is created on demand first.
            if (!realmSchema.contains("RealmImage")) {
                RealmImageRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("imageRealm", RealmFieldType.OBJECT, realmSchema.fK("RealmImage")));
            return realmObjectSchema;
        }
        // An existing schema is returned as it stands and is not checked against the three
        // properties above.
        return realmSchema.fK("GeneralFormA");
    }

    /**
     * Creates the class_GeneralFormA table with its three columns when it does not exist;
     * otherwise returns the existing table unchanged.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.fR("class_GeneralFormA")) {
            Table table = sharedRealm.fM("class_GeneralFormA");
            table.a(RealmFieldType.STRING, "imageUrl", true);
            table.a(RealmFieldType.STRING, "linkUrl", true);
            // The link column needs the target table, so class_RealmImage is set up first through
            // its own proxy.
            if (!sharedRealm.fR("class_RealmImage")) {
                RealmImageRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "imageRealm", sharedRealm.fM("class_RealmImage"));
            table.fU("");
            return table;
        }
        // An existing table is returned without checking its columns; validateTable does that.
        return sharedRealm.fM("class_GeneralFormA");
    }

    /**
     * Checks that the stored class_GeneralFormA table matches this class and returns the resolved
     * column indices. Any mismatch throws RealmMigrationNeededException carrying the Realm path.
     */
    public static GeneralFormARealmProxy.ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.fR("class_GeneralFormA")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'GeneralFormA' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.fM("class_GeneralFormA");
        // The value read into columnCount must be exactly 3, except that more than 3 is tolerated,
        // with a log line, when allowExtraColumns is true. For example, 4 columns with
        // allowExtraColumns set logs and continues, while 2 columns always throws.
        final long columnCount = table.ZU();
        if (columnCount != 3) {
            if (columnCount < 3) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 3 but was " + columnCount);
            }
            // Extra columns are only reported here; the checks below still look up the three
            // expected fields by name.
            if (allowExtraColumns) {
                RealmLog.q("Field count is more than expected - expected 3 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 3 but was " + columnCount);
            }
        }
        // Maps every column name to its type, so the field checks below do not depend on column
        // position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.ab(i), table.ac(i));
        }

        // Built before the field checks because the per-column checks below need the resolved
        // indices.
        final GeneralFormARealmProxy.ColumnInfo columnInfo = new GeneralFormARealmProxy.ColumnInfo(sharedRealm.getPath(), table);

        // This class defines no primary key, so a table that still has one is rejected, and the
        // message names that field.
        if (table.Zo()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.ab(table.aat()) + " was removed.");
        }
        // Each field is checked in three steps: present by name, stored with the expected type,
        // then the per-column check on its index.
        if (!columnTypes.containsKey("imageUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'imageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'imageUrl' in existing Realm file.");
        }
        // Fails with the 'is required' message when this check on the imageUrl column is false.
        if (!table.at(columnInfo.imageUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'imageUrl' is required. Either set @Required to field 'imageUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("linkUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'linkUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("linkUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'linkUrl' in existing Realm file.");
        }
        if (!table.at(columnInfo.linkUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'linkUrl' is required. Either set @Required to field 'linkUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        // The link field checks end by comparing the column against the RealmImage table itself,
        // not just by type.
        if (!columnTypes.containsKey("imageRealm")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'imageRealm' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageRealm") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RealmImage' for field 'imageRealm'");
        }
        // The linked class table must exist before it can be compared with the imageRealm column.
        if (!sharedRealm.fR("class_RealmImage")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RealmImage' for field 'imageRealm'");
        }
        Table table_1 = sharedRealm.fM("class_RealmImage");
        if (!table.aA(columnInfo.imageRealmIndex).b(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'imageRealm': '" + table.aA(columnInfo.imageRealmIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }

        // Returned only when every check above has passed.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed GeneralFormA from a JSONObject. Only keys that are present are applied: a
     * JSON null clears the field, and a missing key leaves the column untouched. The update flag
     * is only passed on to the nested RealmImage creation.
     */
    @SuppressWarnings("cast")
    public static GeneralFormA createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity 1, since imageRealm is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        // Excluding imageRealm during construction keeps a constructor-assigned RealmImage from
        // being copied in when the JSON value will replace it anyway.
        if (json.has("imageRealm")) {
            excludeFields.add("imageRealm");
        }
        // The true argument is passed to createObjectInternal along with the exclude list; the
        // setters below run after construction has finished, so they take the checked path.
        GeneralFormA obj = realm.createObjectInternal(GeneralFormA.class, true, excludeFields);
        // has and isNull are tested separately: a present key with null clears the field, and an
        // absent key skips it.
        if (json.has("imageUrl")) {
            if (json.isNull("imageUrl")) {
                ((RealmFieldAccessor) obj).realmSet$imageUrl(null);
            } else {
                ((RealmFieldAccessor) obj).realmSet$imageUrl((String) json.getString("imageUrl"));
            }
        }
        if (json.has("linkUrl")) {
            if (json.isNull("linkUrl")) {
                ((RealmFieldAccessor) obj).realmSet$linkUrl(null);
            } else {
                ((RealmFieldAccessor) obj).realmSet$linkUrl((String) json.getString("linkUrl"));
            }
        }
        // A non-null JSON object is turned into a managed RealmImage first, which the setter then
        // links; it is already in the same Realm, so the setter's checks pass.
        if (json.has("imageRealm")) {
            if (json.isNull("imageRealm")) {
                ((RealmFieldAccessor) obj).realmSet$imageRealm(null);
            } else {
                // Nested objects are created recursively and share this Realm and the same update
                // flag.
                RealmImage imageRealmObj = RealmImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("imageRealm"), update);
                ((RealmFieldAccessor) obj).realmSet$imageRealm(imageRealmObj);
            }
        }
        // The returned object is managed and already holds all applied fields.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged GeneralFormA, then copies it into
     * the Realm in one step. Unknown keys are skipped, so extra properties in the input do not
     * fail the parse.
     */
    @SuppressWarnings("cast")
    public static GeneralFormA createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The object is unmanaged while fields are read, so the setters here go to plain fields,
        // not to a row.
        GeneralFormA obj = new GeneralFormA();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("imageUrl")) {
                // A null token must still be consumed with skipValue, or the reader would stay on
                // the value and the next nextName would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmFieldAccessor) obj).realmSet$imageUrl(null);
                } else {
                    ((RealmFieldAccessor) obj).realmSet$imageUrl((String) reader.nextString());
                }
            } else if (name.equals("linkUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmFieldAccessor) obj).realmSet$linkUrl(null);
                } else {
                    ((RealmFieldAccessor) obj).realmSet$linkUrl((String) reader.nextString());
                }
            } else if (name.equals("imageRealm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmFieldAccessor) obj).realmSet$imageRealm(null);
                } else {
                    RealmImage imageRealmObj = RealmImageRealmProxy.createUsingJsonStream(realm, reader);
                    ((RealmFieldAccessor) obj).realmSet$imageRealm(imageRealmObj);
                }
            } else {
                // Consumes the value of any unrecognized key, including nested objects or arrays,
                // to keep the reader aligned with the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; the caller's reader is then positioned after this object.
        reader.endObject();
        // Only at this point does the object enter the Realm; an exception thrown earlier leaves
        // nothing written by this method.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the managed counterpart of object in this Realm. Objects from a Realm on another
     * thread are rejected, objects already in a Realm with the same path are returned as they are,
     * and objects already in the cache come back from it; anything else is copied through copy.
     */
    public static GeneralFormA copyOrUpdate(Realm realm, GeneralFormA object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The thread check comes first, so an object from another thread fails even when its Realm
        // has the same path.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        // Matching by path returns the same instance, without copying or touching the cache.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final ObjectContextStore.RealmObjectContext context = ObjectContextStore.objectContext.get();
        // The cache keys the original objects to their managed copies, so an object reached twice
        // in one graph is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GeneralFormA) cachedRealmObject;
        } else {
            // update is passed on but only affects the nested RealmImage copy.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Makes a new managed row and copies both strings and the imageRealm link into it, recursing
     * into RealmImageRealmProxy for a linked object not yet in the cache.
     */
    public static GeneralFormA copy(Realm realm, GeneralFormA newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GeneralFormA) cachedRealmObject;
        } else {
            // Created with false and no excluded fields, so values the constructor assigns during
            // creation are set and then overwritten by the copies below.
            GeneralFormA realmObject = realm.createObjectInternal(GeneralFormA.class, false, Collections.<String>emptyList());
            // Cached before the fields are copied, so a reference back to newObject found during
            // the nested copy resolves to this row instead of copying again.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((RealmFieldAccessor) realmObject).realmSet$imageUrl(((RealmFieldAccessor) newObject).realmGet$imageUrl());
            ((RealmFieldAccessor) realmObject).realmSet$linkUrl(((RealmFieldAccessor) newObject).realmGet$linkUrl());
            // Read from the source object; a managed source reads its row, and an unmanaged one
            // reads its own field.
            RealmImage imageRealmObj = ((RealmFieldAccessor) newObject).realmGet$imageRealm();
            if (imageRealmObj != null) {
                // A RealmImage already copied in this pass is linked again instead of duplicated.
                RealmImage cacheimageRealm = (RealmImage) cache.get(imageRealmObj);
                if (cacheimageRealm != null) {
                    ((RealmFieldAccessor) realmObject).realmSet$imageRealm(cacheimageRealm);
                } else {
                    ((RealmFieldAccessor) realmObject).realmSet$imageRealm(RealmImageRealmProxy.copyOrUpdate(realm, imageRealmObj, update, cache));
                }
            } else {
                ((RealmFieldAccessor) realmObject).realmSet$imageRealm(null);
            }
            // Managed, and also placed in the cache under newObject.
            return realmObject;
        }
    }

    /**
     * Writes one object into a new row through the native table calls and returns its row index.
     * Null strings are left unset, and a null link is not written. An object already managed in a
     * Realm with the same path is not inserted again; its existing row index is returned instead.
     */
    public static long insert(Realm realm, GeneralFormA object, Map<RealmModel, Long> cache) {
        // Returns early for objects already in this Realm file, without adding them to the cache.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getIndex();
            }
        }
        // The native table pointer is fetched once and used by every native call below.
        long tableNativePtr = realm.getTable(GeneralFormA.class).aap();
        GeneralFormARealmProxy.ColumnInfo columnInfo = (GeneralFormARealmProxy.ColumnInfo) realm.schema.getColumnInfo(GeneralFormA.class);
        // Adds exactly one empty row; every column not set below keeps the value a new row starts
        // with.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Cached before the link is handled, so a cycle leading back to this object uses this row
        // index instead of inserting again.
        cache.put(object, rowIndex);
        String realmGet$imageUrl = ((RealmFieldAccessor) object).realmGet$imageUrl();
        // Null strings are skipped, not written as null, which is the main difference from
        // insertOrUpdate.
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        }
        String realmGet$linkUrl = ((RealmFieldAccessor) object).realmGet$linkUrl();
        if (realmGet$linkUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
        }
        // A null link is left unset; there is no nullify call in this path.
        RealmImage realmGet$imageRealm = ((RealmFieldAccessor) object).realmGet$imageRealm();
        if (realmGet$imageRealm != null) {
            // A RealmImage inserted earlier with the same cache is linked by its stored row index.
            Long cacheimageRealm = cache.get(realmGet$imageRealm);
            if (cacheimageRealm == null) {
                cacheimageRealm = RealmImageRealmProxy.insert(realm, realmGet$imageRealm, cache);
            }
            // Links by the row index from the cache or from the nested insert.
            Table.nativeSetLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
        }
        // Index of the row this call added.
        return rowIndex;
    }

    /**
     * Batch form of insert: fetches the table and column info once, then processes each object
     * from the iterator. Objects already in the cache are skipped, and objects already managed by
     * a Realm with the same path only have their row index recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GeneralFormA.class);
        long tableNativePtr = table.aap();
        GeneralFormARealmProxy.ColumnInfo columnInfo = (GeneralFormARealmProxy.ColumnInfo) realm.schema.getColumnInfo(GeneralFormA.class);
        GeneralFormA object = null;
        while (objects.hasNext()) {
            object = (GeneralFormA) objects.next();
            // Skips objects handled earlier in this batch or in nested inserts that share the
            // cache, such as a RealmImage linked from several objects.
            if(cache.containsKey(object)) {
                continue;
            }
            // Unlike the single-object insert, an already managed object is recorded in the cache
            // here.
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow().getIndex());
                    continue;
                }
            }
            // One new row per object not yet handled; the steps below match the single-object
            // insert.
            long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            cache.put(object, rowIndex);
            String realmGet$imageUrl = ((RealmFieldAccessor) object).realmGet$imageUrl();
            if (realmGet$imageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
            }
            String realmGet$linkUrl = ((RealmFieldAccessor) object).realmGet$linkUrl();
            if (realmGet$linkUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
            }
            RealmImage realmGet$imageRealm = ((RealmFieldAccessor) object).realmGet$imageRealm();
            if (realmGet$imageRealm != null) {
                Long cacheimageRealm = cache.get(realmGet$imageRealm);
                if (cacheimageRealm == null) {
                    cacheimageRealm = RealmImageRealmProxy.insert(realm, realmGet$imageRealm, cache);
                }
                // The link is written through the table object itself, not through nativeSetLink
                // as in the single-object insert.
                table.b(columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
            }
        }
    }

    /**
     * Like insert, but writes every column: null strings become explicit nulls and a null link is
     * cleared. It still always adds a new row, so no existing row is looked up or replaced.
     */
    public static long insertOrUpdate(Realm realm, GeneralFormA object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getIndex();
            }
        }
        long tableNativePtr = realm.getTable(GeneralFormA.class).aap();
        GeneralFormARealmProxy.ColumnInfo columnInfo = (GeneralFormARealmProxy.ColumnInfo) realm.schema.getColumnInfo(GeneralFormA.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        // Both branches write the column, so the new row holds exactly the object's value, null
        // included.
        String realmGet$imageUrl = ((RealmFieldAccessor) object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        } else {
            // The null case is written explicitly here, where insert skips it.
            Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
        }
        String realmGet$linkUrl = ((RealmFieldAccessor) object).realmGet$linkUrl();
        if (realmGet$linkUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, false);
        }
        // Nested RealmImage objects go through insertOrUpdate, keeping the same null handling one
        // level down.
        RealmImage realmGet$imageRealm = ((RealmFieldAccessor) object).realmGet$imageRealm();
        if (realmGet$imageRealm != null) {
            Long cacheimageRealm = cache.get(realmGet$imageRealm);
            if (cacheimageRealm == null) {
                cacheimageRealm = RealmImageRealmProxy.insertOrUpdate(realm, realmGet$imageRealm, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
        } else {
            // Clears the link explicitly when the object has no RealmImage.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as the batch insert and the same
     * explicit null writes as the single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        long tableNativePtr = realm.getTable(GeneralFormA.class).aap();
        GeneralFormARealmProxy.ColumnInfo columnInfo = (GeneralFormARealmProxy.ColumnInfo) realm.schema.getColumnInfo(GeneralFormA.class);
        GeneralFormA object = null;
        while (objects.hasNext()) {
            object = (GeneralFormA) objects.next();
            // An object seen earlier in this batch or linked from a previous one is not written a
            // second time.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow().getIndex());
                    continue;
                }
            }
            // Each remaining object gets its own new row, which is cached before its fields are
            // written.
            long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            cache.put(object, rowIndex);
            String realmGet$imageUrl = ((RealmFieldAccessor) object).realmGet$imageUrl();
            if (realmGet$imageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
            }
            String realmGet$linkUrl = ((RealmFieldAccessor) object).realmGet$linkUrl();
            if (realmGet$linkUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, false);
            }
            RealmImage realmGet$imageRealm = ((RealmFieldAccessor) object).realmGet$imageRealm();
            if (realmGet$imageRealm != null) {
                Long cacheimageRealm = cache.get(realmGet$imageRealm);
                if (cacheimageRealm == null) {
                    cacheimageRealm = RealmImageRealmProxy.insertOrUpdate(realm, realmGet$imageRealm, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed GeneralFormA, following the imageRealm link at most up
     * to maxDepth. For example, with maxDepth 0 the strings are copied at depth 0, while the
     * nested call runs at depth 1, returns null, and leaves imageRealm null.
     */
    public static GeneralFormA createDetachedCopy(GeneralFormA realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null input or a depth past the limit yields null, which ends the recursion.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps managed objects to copies already made, together with the smallest depth
        // at which each was made.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GeneralFormA unmanagedObject;
        // A cached copy made at the same or a smaller depth is already at least as complete, so it
        // is reused; one made deeper is filled again from this shallower depth to reach more
        // links. For example, a copy cached at minDepth 2 and met again at depth 1 is refilled and
        // its minDepth becomes 1.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GeneralFormA)cachedObject.object;
            } else {
                // The same unmanaged instance is refilled, so every reference to it already handed
                // out sees the fuller data.
                unmanagedObject = (GeneralFormA)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // New copies are cached before their fields are filled, so a link back to this object
            // during the nested copy reuses it instead of looping.
            unmanagedObject = new GeneralFormA();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RealmFieldAccessor) unmanagedObject).realmSet$imageUrl(((RealmFieldAccessor) realmObject).realmGet$imageUrl());
        ((RealmFieldAccessor) unmanagedObject).realmSet$linkUrl(((RealmFieldAccessor) realmObject).realmGet$linkUrl());

        // Deep copy of imageRealm
        ((RealmFieldAccessor) unmanagedObject).realmSet$imageRealm(RealmImageRealmProxy.createDetachedCopy(((RealmFieldAccessor) realmObject).realmGet$imageRealm(), currentDepth + 1, maxDepth, cache));

        // An unmanaged object whose imageRealm is itself a detached copy, or null when the depth
        // limit was reached.
        return unmanagedObject;
    }

    /**
     * Lists each field as {name:value}, printing null for empty fields and only the type name
     * RealmImage for a set link, so the linked object's contents are never read.
     */
    @Override
    public String toString() {
        // An invalid object is described by a fixed string, so its row is not read.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GeneralFormA = [");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{linkUrl:");
        stringBuilder.append(realmGet$linkUrl() != null ? realmGet$linkUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageRealm:");
        // Calls the getter only to test for null; the linked object itself is not printed.
        stringBuilder.append(realmGet$imageRealm() != null ? "RealmImage" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other proxies and RealmObjectUtils access to the Realm and row behind this object.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived from the Realm path, table name and row index, the same three values equals
     * compares, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getIndex();

        // Each part is combined as 31 * result + part, starting from 17; a null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits: for index 5 the term is 5, and for index
        // 4294967297 the high and low words are both 1 and cancel, giving 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and refer to the same row index of the
     * same table in a Realm with the same path; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a plain unmanaged GeneralFormA is never equal
        // to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        GeneralFormARealmProxy aGeneralFormA = (GeneralFormARealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aGeneralFormA.proxyState.getRealm().getPath();
        // Null-safe comparison: two null paths count as equal, and a null path never equals a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aGeneralFormA.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, once the path and table name match.
        if (proxyState.getRow().getIndex() != aGeneralFormA.proxyState.getRow().getIndex()) return false;

        return true;
    }

    /**
     * Matches the table name used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_GeneralFormA";
    }
}
