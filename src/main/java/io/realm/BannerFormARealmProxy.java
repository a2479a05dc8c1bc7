/*
 * Maps the BannerFormA model onto a Realm table with two string columns and one link to a
 * RealmImage row, and converts objects between unmanaged, JSON and managed forms. A proxy instance
 * reads and writes its row through proxyState, using the column indices held in
 * BannerFormAColumnInfo, and realm$injectObjectContext must fill in both before any accessor runs.
 * The static helpers build or check the schema and table, creating the RealmImage side first when
 * needed. They also copy, insert or detach objects, handing the imageRealm link to
 * RealmImageRealmProxy and passing along a shared cache so that an object met twice maps to one
 * row or one copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.raltetix.mobizen.ui.advertise.model.BannerFormA;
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

import unnamed.BannerFormARealmProxyInterface;
import unnamed.BaseRealm;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmModel;
import unnamed.RealmObjectUtils;
import unnamed.ColumnInfoBase;
import unnamed.RealmObjectProxy;
import unnamed.Row;

/**
 * Each accessor reads or writes the row held by proxyState, using indices from columnInfo, so
 * realm$injectObjectContext must set both fields before the first access; until then the accessors
 * dereference null fields.
 */
public class BannerFormARealmProxy extends BannerFormA
        implements RealmObjectProxy, BannerFormARealmProxyInterface {

    /**
     * Holds the column position of each of the three fields in this Realm's BannerFormA table,
     * resolved once by name so that the accessors can address columns by number; the same
     * positions are also kept in a name-keyed map through setIndicesMap.
     */
    static final class BannerFormAColumnInfo extends ColumnInfoBase implements Cloneable {

        public long imageUrlIndex;
        public long linkUrlIndex;
        public long imageRealmIndex;

        /**
         * Resolves each column by its field name through findColumnIndex, passing path and the
         * class name along to that lookup; the map is sized for exactly the three fields, and each
         * name must match the column name used in initTable.
         */
        BannerFormAColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            imageUrlIndex = findColumnIndex(path, table, "BannerFormA", "imageUrl");
            indicesMap.put("imageUrl", imageUrlIndex);
            linkUrlIndex = findColumnIndex(path, table, "BannerFormA", "linkUrl");
            indicesMap.put("linkUrl", linkUrlIndex);
            imageRealmIndex = findColumnIndex(path, table, "BannerFormA", "imageRealm");
            indicesMap.put("imageRealm", imageRealmIndex);
            setIndicesMap(indicesMap);
        }

        @Override
        public ColumnInfoBase copyInfo() {
            return copyBannerFormAInfo();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyBannerFormAInfo();
        }

        /**
         * Overwrites all three indices and the map with those of another instance; other must be a
         * BannerFormAColumnInfo, or the cast throws ClassCastException before any field changes.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfoBase other) {
            final BannerFormAColumnInfo src = (BannerFormAColumnInfo) other;
            imageUrlIndex = src.imageUrlIndex;
            linkUrlIndex = src.linkUrlIndex;
            imageRealmIndex = src.imageRealmIndex;
            setIndicesMap(src.getIndicesMap());
        }

        /**
         * Both copyInfo and clone lead here, so they return the same kind of copy; the cast throws
         * ClassCastException if the base copy is not a BannerFormAColumnInfo.
         */
        public final BannerFormAColumnInfo copyBannerFormAInfo() {
            return (BannerFormAColumnInfo) super.copyInfo();
        }
    }

    /**
     * Field names in declaration order, wrapped unmodifiable so that callers of getFieldNames
     * cannot change them; each one equals a column name used in initTable and validateTable.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("imageUrl");
        fieldNames.add("linkUrl");
        fieldNames.add("imageRealm");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only realm$injectObjectContext sets these two fields; they stay null on an instance until it
     * runs.
     */
    private BannerFormAColumnInfo columnInfo;
    private ProxyState<BannerFormA> proxyState;

    BannerFormARealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row, column info, default-value flag and excluded fields held
     * in the current BaseRealm.objectContext. Because of the null check it runs once: a second
     * call keeps the first binding, even if the context has changed since.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BannerFormAColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BannerFormA>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    /**
     * Calls checkIfValid on the owning Realm before touching the row, so a read on a Realm that
     * fails that check stops there; otherwise the value comes straight from the row at
     * imageUrlIndex and may be null.
     */
    @SuppressWarnings("cast")
    public String realmGet$imageUrl() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.imageUrlIndex);
    }

    /**
     * There are two paths. While the object is under construction, the value is written only if
     * the context accepted default values, and it goes through the row's table with the row index.
     * After construction, checkIfValid runs first and the Row setters are used. In both paths null
     * is stored as a null cell rather than rejected.
     */
    public void realmSet$imageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            // When acceptDefaultValue is false, this return drops values assigned while the model
            // object is being constructed, so only the values set after construction reach the
            // row.
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().a(columnInfo.imageUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.imageUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.imageUrlIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.imageUrlIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$linkUrl() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.linkUrlIndex);
    }

    /**
     * Same two-path write as realmSet$imageUrl, applied to linkUrlIndex.
     */
    public void realmSet$linkUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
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
     * An empty link gives null. Otherwise the Realm is asked for a RealmImage bound to the linked
     * row index, with false and an empty exclude list, so no field is left out of the returned
     * object.
     */
    @SuppressWarnings("cast")
    public RealmImage realmGet$imageRealm() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNullLink(columnInfo.imageRealmIndex)) {
            return null;
        }
        return proxyState.getRealm().get(RealmImage.class, proxyState.getRow().getLink(columnInfo.imageRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction, an unmanaged RealmImage is first copied into this Realm with
     * copyToRealm, so the link points at the new managed copy; after construction, an unmanaged
     * value is rejected instead. In both paths the value must pass isValid and belong to the very
     * same Realm instance, compared by reference, so an object from another instance on the same
     * file still throws.
     */
    public void realmSet$imageRealm(RealmImage value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            // Fields listed in excludeFields are left alone here; createOrUpdateUsingJsonObject
            // lists imageRealm when its JSON carries that key, so the link is set from the JSON
            // afterwards and not from a construction-time value.
            if (proxyState.getExcludeFields().contains("imageRealm")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) proxyState.getRealm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.nullifyLink(columnInfo.imageRealmIndex);
                return;
            }
            if (!RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm() != proxyState.getRealm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // The link target is given as the row index of the other object's row in its own
            // table.
            row.getTable().b(columnInfo.imageRealmIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex(), true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().nullifyLink(columnInfo.imageRealmIndex);
            return;
        }
        if (!RealmObjectUtils.isManaged(value) || !RealmObjectUtils.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm() != proxyState.getRealm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow().setLink(columnInfo.imageRealmIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex());
    }

    /**
     * Returns the existing BannerFormA schema entry if there is one. Otherwise it adds the two
     * string properties, makes sure a RealmImage entry exists, and then adds imageRealm as an
     * OBJECT property built from that entry. The recursion into RealmImageRealmProxy has to come
     * before the link property is built, because the link refers to the RealmImage entry.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("BannerFormA")) {
            RealmObjectSchema realmObjectSchema = realmSchema.fL("BannerFormA");
            realmObjectSchema.a(new Property("imageUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("linkUrl", RealmFieldType.STRING, false, false, false));
            if (!realmSchema.contains("RealmImage")) {
                RealmImageRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("imageRealm", RealmFieldType.OBJECT, realmSchema.fK("RealmImage")));
            return realmObjectSchema;
        }
        return realmSchema.fK("BannerFormA");
    }

    /**
     * The first branch adds imageUrl, linkUrl and then the imageRealm link, in that order, to the
     * table obtained for class_BannerFormA, running RealmImageRealmProxy.initTable first when fR
     * is false for class_RealmImage. The second branch returns the table without adding any
     * columns.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.fR("class_BannerFormA")) {
            Table table = sharedRealm.fM("class_BannerFormA");
            table.a(RealmFieldType.STRING, "imageUrl", true);
            table.a(RealmFieldType.STRING, "linkUrl", true);
            if (!sharedRealm.fR("class_RealmImage")) {
                RealmImageRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "imageRealm", sharedRealm.fM("class_RealmImage"));
            table.fU("");
            return table;
        }
        return sharedRealm.fM("class_BannerFormA");
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch. The checks run in this order:
     * the class_BannerFormA table, the column count, the Zo() condition, then each field's
     * presence, its type and the at() condition, and last the RealmImage table and the link
     * target. The returned column info is what the accessors and insert helpers use.
     */
    public static BannerFormAColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.fR("class_BannerFormA")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'BannerFormA' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.fM("class_BannerFormA");
        final long columnCount = table.ZU();
        // Worked case: with columnCount 4, allowExtraColumns true only logs and carries on, while
        // false throws; with columnCount 2 it throws whatever the flag says.
        if (columnCount != 3) {
            if (columnCount < 3) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 3 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.q("Field count is more than expected - expected 3 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 3 but was " + columnCount);
            }
        }
        // Maps each column's String key from ab(i) to its RealmFieldType from ac(i), so each field
        // below is checked by name whatever its column position; extra columns tolerated above
        // also land in this map but are never checked.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.ab(i), table.ac(i));
        }

        final BannerFormAColumnInfo columnInfo = new BannerFormAColumnInfo(sharedRealm.getPath(), table);

        if (table.Zo()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.ab(table.aat()) + " was removed.");
        }
        if (!columnTypes.containsKey("imageUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'imageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'imageUrl' in existing Realm file.");
        }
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
        if (!columnTypes.containsKey("imageRealm")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'imageRealm' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageRealm") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RealmImage' for field 'imageRealm'");
        }
        // The link check needs the class_RealmImage table, so its absence is reported separately,
        // before the link column is compared with that table.
        if (!sharedRealm.fR("class_RealmImage")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RealmImage' for field 'imageRealm'");
        }
        Table table_2 = sharedRealm.fM("class_RealmImage");
        // Compares the link column's target, reached through aA, with the class_RealmImage table
        // through b; the message prints the name taken from aA first and the RealmImage table's
        // name second.
        if (!table.aA(columnInfo.imageRealmIndex).b(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'imageRealm': '" + table.aA(columnInfo.imageRealmIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }

        return columnInfo;
    }

    /**
     * Gives every caller the same unmodifiable list instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Every call creates a new BannerFormA row; the update flag is only passed on to the nested
     * RealmImage call. A key that is absent leaves whatever construction wrote, while a key
     * present with JSON null stores null through the setter.
     */
    @SuppressWarnings("cast")
    public static BannerFormA createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A capacity of 1 fits imageRealm, the only field this method can exclude.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("imageRealm")) {
            excludeFields.add("imageRealm");
        }
        // Passing true accepts default values during construction, except for the fields listed in
        // excludeFields.
        BannerFormA obj = realm.createObject(BannerFormA.class, true, excludeFields);
        if (json.has("imageUrl")) {
            if (json.isNull("imageUrl")) {
                ((BannerFormARealmProxyInterface) obj).realmSet$imageUrl(null);
            } else {
                ((BannerFormARealmProxyInterface) obj).realmSet$imageUrl((String) json.getString("imageUrl"));
            }
        }
        if (json.has("linkUrl")) {
            if (json.isNull("linkUrl")) {
                ((BannerFormARealmProxyInterface) obj).realmSet$linkUrl(null);
            } else {
                ((BannerFormARealmProxyInterface) obj).realmSet$linkUrl((String) json.getString("linkUrl"));
            }
        }
        if (json.has("imageRealm")) {
            if (json.isNull("imageRealm")) {
                ((BannerFormARealmProxyInterface) obj).realmSet$imageRealm(null);
            } else {
                // The nested JSON object becomes its own RealmImage through RealmImageRealmProxy
                // before the link is set, and the same update flag is passed on.
                RealmImage imageRealmObj = RealmImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("imageRealm"), update);
                ((BannerFormARealmProxyInterface) obj).realmSet$imageRealm(imageRealmObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged BannerFormA and copies it into the
     * Realm only at the end. Unknown keys are skipped with skipValue, so extra properties in the
     * input are ignored.
     */
    @SuppressWarnings("cast")
    public static BannerFormA createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final BannerFormA obj = new BannerFormA();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("imageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    // A JSON null token still has to be consumed; without skipValue the next
                    // nextName call would find a value where a name is expected and throw.
                    reader.skipValue();
                    ((BannerFormARealmProxyInterface) obj).realmSet$imageUrl(null);
                } else {
                    ((BannerFormARealmProxyInterface) obj).realmSet$imageUrl((String) reader.nextString());
                }
            } else if (name.equals("linkUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BannerFormARealmProxyInterface) obj).realmSet$linkUrl(null);
                } else {
                    ((BannerFormARealmProxyInterface) obj).realmSet$linkUrl((String) reader.nextString());
                }
            } else if (name.equals("imageRealm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BannerFormARealmProxyInterface) obj).realmSet$imageRealm(null);
                } else {
                    RealmImage imageRealmObj = RealmImageRealmProxy.createUsingJsonStream(realm, reader);
                    ((BannerFormARealmProxyInterface) obj).realmSet$imageRealm(imageRealmObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The caller gets the managed copy returned by copyToRealm, not obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * The thread check runs first, so a proxy from another thread throws even when its Realm has
     * the same path. A proxy on a Realm with the same path is returned unchanged. An object
     * already in cache returns its earlier copy, and anything else is copied.
     */
    @SuppressWarnings("cast")
    public static BannerFormA copyOrUpdate(Realm realm, BannerFormA object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm() != null && realmObjectProxy.realmGet$proxyState().getRealm().threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm() != null && realmObjectProxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy realmObject = cache.get(object);
        if (realmObject != null) {
            return (BannerFormA) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * The new row is registered in cache before the link is copied, so if the graph reaches this
     * source object again the recursion finds the cached copy and does not create a second row.
     * createObject gets false for accepting defaults, so only the values copied below should end
     * up in the row.
     */
    public static BannerFormA copy(Realm realm, BannerFormA newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (BannerFormA) realmObjectProxy;
        }

        BannerFormA realmObject = realm.createObject(BannerFormA.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        BannerFormARealmProxyInterface realmObjectSource = (BannerFormARealmProxyInterface) newObject;
        BannerFormARealmProxyInterface realmObjectCopy = (BannerFormARealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$imageUrl(realmObjectSource.realmGet$imageUrl());
        realmObjectCopy.realmSet$linkUrl(realmObjectSource.realmGet$linkUrl());

        RealmImage imageRealmObj = realmObjectSource.realmGet$imageRealm();
        if (imageRealmObj != null) {
            // A RealmImage already copied during this operation is reused, so several banners that
            // share one image link to a single new row.
            RealmImage cacheimageRealm = (RealmImage) cache.get(imageRealmObj);
            if (cacheimageRealm != null) {
                realmObjectCopy.realmSet$imageRealm(cacheimageRealm);
            } else {
                realmObjectCopy.realmSet$imageRealm(RealmImageRealmProxy.copyOrUpdate(realm, imageRealmObj, update, cache));
            }
        } else {
            // A null link is written explicitly, so the copy's link ends up cleared as well.
            realmObjectCopy.realmSet$imageRealm(null);
        }
        return realmObject;
    }

    /**
     * Returns the existing row index for a proxy already in a Realm with the same path. Otherwise
     * it adds one empty row, records it in cache, and writes only non-null strings and a non-null
     * link, leaving the other cells as the empty row holds them. The RealmImage is inserted only
     * when cache has no row for it yet.
     */
    public static long insert(Realm realm, BannerFormA object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex();
        }
        Table table = realm.getTable(BannerFormA.class);
        // The long from table.aap() is the first argument of every static Table call below.
        long tableNativePtr = table.aap();
        BannerFormAColumnInfo columnInfo = (BannerFormAColumnInfo) realm.schema.getColumnInfo(BannerFormA.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // The cache entry is added before the link is followed, so a repeat of this object maps to
        // this row and not to a new one.
        cache.put(object, rowIndex);
        String realmGet$imageUrl = ((BannerFormARealmProxyInterface)object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        }
        String realmGet$linkUrl = ((BannerFormARealmProxyInterface)object).realmGet$linkUrl();
        if (realmGet$linkUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
        }

        RealmImage imageRealmObj = ((BannerFormARealmProxyInterface)object).realmGet$imageRealm();
        if (imageRealmObj != null) {
            Long cacheimageRealm = cache.get(imageRealmObj);
            if (cacheimageRealm == null) {
                cacheimageRealm = RealmImageRealmProxy.insert(realm, imageRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
        }
        return rowIndex;
    }

    /**
     * Does the same per-object work as the single insert, but looks up the table and column info
     * once for the whole run. Objects already in cache are skipped without touching their rows,
     * and same-path proxies only record their row index. The iterator must yield BannerFormA
     * instances only; any other type fails the cast with ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BannerFormA.class);
        long tableNativePtr = table.aap();
        BannerFormAColumnInfo columnInfo = (BannerFormAColumnInfo) realm.schema.getColumnInfo(BannerFormA.class);
        BannerFormA object = null;
        while (objects.hasNext()) {
            object = (BannerFormA) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$imageUrl = ((BannerFormARealmProxyInterface)object).realmGet$imageUrl();
                if (realmGet$imageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
                }
                String realmGet$linkUrl = ((BannerFormARealmProxyInterface)object).realmGet$linkUrl();
                if (realmGet$linkUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
                }

                RealmImage imageRealmObj = ((BannerFormARealmProxyInterface)object).realmGet$imageRealm();
                if (imageRealmObj != null) {
                    Long cacheimageRealm = cache.get(imageRealmObj);
                    if (cacheimageRealm == null) {
                        cacheimageRealm = RealmImageRealmProxy.insert(realm, imageRealmObj, cache);
                    }
                    table.b(columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
                }
            }
        }
    }

    /**
     * Unlike insert, null strings are written as nulls and a null link is cleared explicitly, so
     * every column of the new row gets its value from the object. A new row is still added on each
     * call, and update behaviour reaches only the RealmImage, through
     * RealmImageRealmProxy.insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, BannerFormA object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex();
        }
        Table table = realm.getTable(BannerFormA.class);
        long tableNativePtr = table.aap();
        BannerFormAColumnInfo columnInfo = (BannerFormAColumnInfo) realm.schema.getColumnInfo(BannerFormA.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$imageUrl = ((BannerFormARealmProxyInterface)object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
        }
        String realmGet$linkUrl = ((BannerFormARealmProxyInterface)object).realmGet$linkUrl();
        if (realmGet$linkUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, false);
        }

        RealmImage imageRealmObj = ((BannerFormARealmProxyInterface)object).realmGet$imageRealm();
        if (imageRealmObj != null) {
            Long cacheimageRealm = cache.get(imageRealmObj);
            if (cacheimageRealm == null) {
                cacheimageRealm = RealmImageRealmProxy.insertOrUpdate(realm, imageRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate, with the same cache and skip rules as the iterator insert;
     * for each object it writes nulls and clears links just as the single-object insertOrUpdate
     * does.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BannerFormA.class);
        long tableNativePtr = table.aap();
        BannerFormAColumnInfo columnInfo = (BannerFormAColumnInfo) realm.schema.getColumnInfo(BannerFormA.class);
        BannerFormA object = null;
        while (objects.hasNext()) {
            object = (BannerFormA) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$imageUrl = ((BannerFormARealmProxyInterface)object).realmGet$imageUrl();
                if (realmGet$imageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
                }
                String realmGet$linkUrl = ((BannerFormARealmProxyInterface)object).realmGet$linkUrl();
                if (realmGet$linkUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, false);
                }

                RealmImage imageRealmObj = ((BannerFormARealmProxyInterface)object).realmGet$imageRealm();
                if (imageRealmObj != null) {
                    Long cacheimageRealm = cache.get(imageRealmObj);
                    if (cacheimageRealm == null) {
                        cacheimageRealm = RealmImageRealmProxy.insertOrUpdate(realm, imageRealmObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged BannerFormA graph that reaches down to maxDepth. Worked case: a banner
     * reached at currentDepth 3 with maxDepth 2 returns null, so the object that linked to it gets
     * a null reference in its copy. A null realmObject also returns null.
     */
    public static BannerFormA createDetachedCopy(BannerFormA realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CachedObject<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CachedObject<RealmModel> cachedObject = cache.get(realmObject);
        BannerFormA unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (BannerFormA)cachedObject.object;
            } else {
                unmanagedObject = (BannerFormA)cachedObject.object;
                // Refilling the same instance and recording the shallower depth lets links be
                // copied further down than the first visit allowed. For example, an object first
                // reached at depth 2 with maxDepth 2 had its image cut off; reached again at depth
                // 0, its image is now copied at depth 1, and earlier references to this instance
                // see the change.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new BannerFormA();
            // The object is cached before its fields are filled, so a cycle back to it returns
            // this same unmanaged instance.
            cache.put(realmObject, new RealmObjectProxy.CachedObject<RealmModel>(currentDepth, unmanagedObject));
        }
        BannerFormARealmProxyInterface unmanagedCopy = (BannerFormARealmProxyInterface) unmanagedObject;
        BannerFormARealmProxyInterface realmSource = (BannerFormARealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$imageUrl(realmSource.realmGet$imageUrl());
        unmanagedCopy.realmSet$linkUrl(realmSource.realmGet$linkUrl());

        // Deep copy of imageRealm
        unmanagedCopy.realmSet$imageRealm(RealmImageRealmProxy.createDetachedCopy(realmSource.realmGet$imageRealm(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a proxy that fails isValid. Otherwise it gives text such as
     * BannerFormA = [{imageUrl:x},{linkUrl:null},{imageRealm:RealmImage}]; the link shows only as
     * the class name, so nested content never appears.
     */
    @Override
    public String toString() {
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BannerFormA = [");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{linkUrl:");
        stringBuilder.append(realmGet$linkUrl() != null ? realmGet$linkUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageRealm:");
        stringBuilder.append(realmGet$imageRealm() != null ? "RealmImage" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Null until realm$injectObjectContext has run; copyOrUpdate, the insert helpers and the link
     * setters read another object's Realm and row through it.
     */
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index, the same three values that equals compares,
     * so equal proxies hash alike. The last step folds the 64-bit index into an int: index 5 adds
     * 5, while index 4294967297 (high word 1, low word 1) adds 1 xor 1 = 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and point at the same Realm path,
     * table name and row index, so separate proxy instances for one row compare equal; a null path
     * or table name is equal only to null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerFormARealmProxy aBannerFormA = (BannerFormARealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aBannerFormA.proxyState.getRealm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aBannerFormA.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (proxyState.getRow().getIndex() != aBannerFormA.proxyState.getRow().getIndex()) return false;

        return true;
    }

    /**
     * This is the same table name that initTable and validateTable use for this class.
     */
    public static String getTableName() {
        return "class_BannerFormA";
    }
}
