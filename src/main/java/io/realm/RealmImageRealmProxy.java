/*
 * Maps the RealmImage model onto a stored table with two columns: a string key "link" and a
 * byte-array "resource". The instance accessors read and write the current row through proxyState,
 * using column indexes held in columnInfo; realm$injectObjectContext fills both. Static helpers
 * build the schema and table, check an existing table against the expected layout, and bring
 * objects in from JSON, from other instances, or through direct native writes. Each import path
 * first looks up a row by the link value, searching a null link as a null key, then reuses the
 * found row or creates one. The maps passed in record each source object against its result.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.raltetix.mobizen.ui.advertise.model.RealmImage;

import io.realm.exceptions.RealmException;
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
import unnamed.Realm;
import unnamed.RealmImageRealmProxyInterface;
import unnamed.RealmModel;
import unnamed.RealmObjectUtils;
import unnamed.ColumnInfoBase;
import unnamed.RealmObjectProxy;
import unnamed.Row;
import unnamed.BinaryUtils;

public class RealmImageRealmProxy extends RealmImage
        implements RealmObjectProxy, RealmImageRealmProxyInterface {

    /**
     * Holds the table column index of each of the two fields, looked up by name, so accessors can
     * address columns by number.
     */
    static final class RealmImageColumnInfo extends ColumnInfoBase
            implements Cloneable {

        public long linkIndex;
        public long resourceIndex;

        @Override
        public ColumnInfoBase XF() {
            return copyColumnInfo();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyColumnInfo();
        }

        /**
         * Each index comes from a(...) with the table and field name, and the same name-to-index
         * pairs go into a two-entry map that is handed to c(...).
         */
        RealmImageColumnInfo(String str, Table table) {
            Map<String, Long> hashMap = new HashMap<>(2);
            this.linkIndex = a(str, table, "RealmImage", "link");
            hashMap.put("link", Long.valueOf(this.linkIndex));
            this.resourceIndex = a(str, table, "RealmImage", "resource");
            hashMap.put("resource", Long.valueOf(this.resourceIndex));
            c(hashMap);
        }

        @Override
        public final void a(ColumnInfoBase columnInfoBase) {
            RealmImageColumnInfo realmImageColumnInfo = (RealmImageColumnInfo) columnInfoBase;
            this.linkIndex = realmImageColumnInfo.linkIndex;
            this.resourceIndex = realmImageColumnInfo.resourceIndex;
            c(realmImageColumnInfo.ZP());
        }

        public final RealmImageColumnInfo copyColumnInfo() {
            // Casts the result of super.XF(), so it relies on the base returning an instance of
            // this subclass.
            return (RealmImageColumnInfo) super.XF();
        }
    }

    /**
     * Field names in declaration order; the list is wrapped as unmodifiable, so add or remove on
     * what getFieldNames returns throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List arrayList = new ArrayList();
        arrayList.add("link");
        arrayList.add("resource");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }

    private RealmImageColumnInfo columnInfo;
    private ProxyState<RealmImage> proxyState;

    RealmImageRealmProxy() {
        this.proxyState.YH();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call takes values from the object context; once proxyState is set, later
        // calls do nothing, so a proxy stays bound to the context it was first given.
        if (this.proxyState == null) {
            ObjectContextStore.ObjectContext objectContext = (ObjectContextStore.ObjectContext) ObjectContextStore.cAU
                    .get();
            // columnInfo must be set here before any accessor runs, because every getter and
            // setter reads its column index from it.
            this.columnInfo = (RealmImageColumnInfo) objectContext.Ya();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.a(objectContext.XY());
            this.proxyState.a(objectContext.XZ());
            this.proxyState.ef(objectContext.Yb());
            this.proxyState.O(objectContext.Yc());
        }
    }

    @Override
    public String realmGet$link() {
        // Calls XO() on the YA() value before reading the row, the same step every accessor and
        // setter takes on its direct path.
        this.proxyState.YA().XO();
        return this.proxyState.YB().ai(this.columnInfo.linkIndex);
    }

    @Override
    public void realmSet$link(String str) {
        // When YG() reports true the call returns without writing anything; otherwise XO() runs
        // and the exception is thrown, so the key is never changed through this setter.
        if (!this.proxyState.YG()) {
            this.proxyState.YA().XO();
            throw new RealmException(
                    "Primary key field 'link' cannot be changed after object was created.");
        }
    }

    @Override
    public byte[] realmGet$resource() {
        this.proxyState.YA().XO();
        return (byte[]) this.proxyState.YB().aj(this.columnInfo.resourceIndex);
    }

    @Override
    public void realmSet$resource(byte[] bArr) {
        // Two write paths: when YG() is true the value goes through the row's table using the row
        // index from ZV(), with a trailing true flag; otherwise it goes straight to the row after
        // XO().
        if (this.proxyState.YG()) {
            // On the YG() path, nothing is written unless YC() also reports true.
            if (!this.proxyState.YC()) {
                return;
            }
            Row row = this.proxyState.YB();
            // A null array takes the three-argument overload without data, and a non-null array
            // takes the four-argument one; the same split is used below with aa versus a.
            if (bArr == null) {
                row.getTable().a(this.columnInfo.resourceIndex, row.ZV(),
                        true);
                return;
            }
            row.getTable().a(this.columnInfo.resourceIndex, row.ZV(),
                    bArr, true);
            return;
        }
        this.proxyState.YA().XO();
        if (bArr == null) {
            this.proxyState.YB().aa(this.columnInfo.resourceIndex);
            return;
        }
        this.proxyState.YB().a(this.columnInfo.resourceIndex, bArr);
    }

    public static RealmObjectSchema createRealmObjectSchema(
            RealmSchema realmSchema) {
        // If the schema already has the class, it is returned unchanged; the two properties are
        // only added when the class is first created.
        if (realmSchema.contains("RealmImage")) {
            return realmSchema.fK("RealmImage");
        }
        RealmObjectSchema objectSchema = realmSchema.fL("RealmImage");
        objectSchema.a(
                new Property("link", RealmFieldType.STRING, true, true, false));
        objectSchema.a(new Property("resource",
                RealmFieldType.BINARY, false, false, false));
        return objectSchema;
    }

    public static Table initTable(SharedRealm sharedRealm) {
        // An existing table is returned as is, without its columns being checked; validateTable
        // does that checking.
        if (sharedRealm.fR("class_RealmImage")) {
            return sharedRealm.fM("class_RealmImage");
        }
        Table table = sharedRealm.fM("class_RealmImage");
        // Both columns are added before the two calls below that name "link", since those calls
        // look the column up by name.
        table.a(RealmFieldType.STRING, "link", true);
        table.a(RealmFieldType.BINARY, "resource",
                true);
        table.aC(table.fw("link"));
        table.fU("link");
        return table;
    }

    /**
     * Returns column info only when the stored table matches the expected layout; every other
     * outcome throws RealmMigrationNeededException with a message naming the mismatch.
     */
    public static RealmImageColumnInfo validateTable(
            SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.fR("class_RealmImage")) {
            Table table = sharedRealm.fM(
                    "class_RealmImage");
            long columnCount = table.ZU();
            // Exactly two columns pass silently; fewer always fail; more fail unless
            // allowExtraColumns is true. For example, a count of 3 with allowExtraColumns true
            // only logs, and all three columns are then put into the name-to-type map.
            if (columnCount != 2) {
                if (columnCount < 2) {
                    throw new RealmMigrationNeededException(
                            sharedRealm.getPath(),
                            new StringBuilder(
                                    "Field count is less than expected - expected 2 but was ")
                                            .append(columnCount).toString());
                }
                if (allowExtraColumns) {
                    RealmLog.q("Field count is more than expected - expected 2 but was %1$d",
                            Long.valueOf(columnCount));
                } else {
                    throw new RealmMigrationNeededException(
                            sharedRealm.getPath(),
                            new StringBuilder(
                                    "Field count is more than expected - expected 2 but was ")
                                            .append(columnCount).toString());
                }
            }
            // column name -> column type of the existing table
            Map hashMap = new HashMap();
            for (long j = 0; j < columnCount; j++) {
                hashMap.put(table.ab(j), table.ac(j));
            }
            // Built only after the count check, so its lookups of "link" and "resource" run
            // against a table already known to have at least two columns.
            RealmImageColumnInfo realmImageColumnInfo = new RealmImageColumnInfo(
                    sharedRealm.getPath(),
                    table);
            // Checks run in a fixed order, and the first failure throws: the primary key is
            // present, it is the link column, link exists, link is a string, at() holds for link,
            // then aF() holds for link.
            if (!table.Zo()) {
                throw new RealmMigrationNeededException(
                        sharedRealm.getPath(),
                        "Primary key not defined for field 'link' in existing Realm file. @PrimaryKey was added.");
            } else if (table.aat() != realmImageColumnInfo.linkIndex) {
                throw new RealmMigrationNeededException(
                        sharedRealm.getPath(),
                        new StringBuilder(
                                "Primary Key annotation definition was changed, from field ")
                                        .append(table.ab(table.aat()))
                                        .append(" to field link")
                                        .toString());
            } else if (!hashMap.containsKey("link")) {
                throw new RealmMigrationNeededException(
                        sharedRealm.getPath(),
                        "Missing field 'link' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (hashMap.get("link") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(
                        sharedRealm.getPath(),
                        "Invalid type 'String' for field 'link' in existing Realm file.");
            } else if (!table.at(realmImageColumnInfo.linkIndex)) {
                throw new RealmMigrationNeededException(
                        sharedRealm.getPath(),
                        "@PrimaryKey field 'link' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
            } else if (table.aF(table.fw("link"))) {
                // The resource checks run only after every link check has passed; the method's
                // only normal return is when resource exists, is binary, and at() holds for its
                // column.
                if (!hashMap.containsKey("resource")) {
                    throw new RealmMigrationNeededException(
                            sharedRealm.getPath(),
                            "Missing field 'resource' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
                } else if (hashMap.get("resource") != RealmFieldType.BINARY) {
                    throw new RealmMigrationNeededException(
                            sharedRealm.getPath(),
                            "Invalid type 'byte[]' for field 'resource' in existing Realm file.");
                } else if (table.at(
                        realmImageColumnInfo.resourceIndex)) {
                    return realmImageColumnInfo;
                } else {
                    throw new RealmMigrationNeededException(
                            sharedRealm.getPath(),
                            "Field 'resource' is required. Either set @Required to field 'resource' or migrate using RealmObjectSchema.setNullable().");
                }
            } else {
                throw new RealmMigrationNeededException(
                        sharedRealm.getPath(),
                        "Index not defined for field 'link' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
        }
        // Reached when fR reports no table named "class_RealmImage".
        throw new RealmMigrationNeededException(sharedRealm.getPath(),
                "The 'RealmImage' class is missing from the schema for this Realm.");
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static RealmImage createOrUpdateUsingJsonObject(
            Realm realm, JSONObject jSONObject, boolean update)
            throws JSONException {
        // Empty list passed as the last argument to every realm.a call in this method.
        List emptyList = Collections.emptyList();
        RealmImageRealmProxy realmImageRealmProxy = null;
        // With update false, no lookup is done and a new object is always created below.
        if (update) {
            Table table = realm.X(RealmImage.class);
            long primaryKeyColumnIndex = table.aat();
            long rowIndex;
            // org.json's isNull is true both for an explicit null and for an absent key. So with
            // update set and no "link" in the JSON, the search uses aU on the key column rather
            // than failing at once.
            if (jSONObject.isNull("link")) {
                rowIndex = table.aU(primaryKeyColumnIndex);
            } else {
                rowIndex = table.d(primaryKeyColumnIndex,
                        jSONObject.getString("link"));
            }
            // -1 means no row matched, so the proxy stays null and the create branch below runs
            // instead.
            if (rowIndex != -1) {
                ObjectContextStore.ObjectContext objectContext = (ObjectContextStore.ObjectContext) ObjectContextStore.cAU
                        .get();
                // The proxy constructor takes its state from the object context filled just
                // before, so the context must be filled first; the finally clears it even if
                // construction throws.
                try {
                    objectContext
                            .a(realm, table.an(rowIndex), realm.cAT
                                            .Z(RealmImage.class),
                                            false, Collections.emptyList());
                    realmImageRealmProxy = new RealmImageRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (realmImageRealmProxy == null) {
            // Creating a row needs the key: a present key, even an explicit null, goes to realm.a,
            // while an absent key throws.
            if (jSONObject.has("link")) {
                if (jSONObject.isNull("link")) {
                    realmImageRealmProxy = (RealmImageRealmProxy) realm
                            .a(RealmImage.class, null, true,
                            emptyList);
                } else {
                    realmImageRealmProxy = (RealmImageRealmProxy) realm
                            .a(
                            RealmImage.class,
                            jSONObject.getString("link"), true, emptyList);
                }
            } else {
                throw new IllegalArgumentException(
                        "JSON object doesn't have the primary key field 'link'.");
            }
        }
        // Resource is written only when the JSON has the key; an explicit null clears it, and a
        // missing key leaves the existing value on an updated row untouched.
        if (jSONObject.has("resource")) {
            if (jSONObject.isNull("resource")) {
                realmImageRealmProxy.realmSet$resource(null);
            } else {
                // The JSON string is turned into bytes by BinaryUtils.fZ before it is stored.
                realmImageRealmProxy.realmSet$resource(
                        BinaryUtils.fZ(jSONObject.getString("resource")));
            }
        }
        return realmImageRealmProxy;
    }

    public static RealmImage createUsingJsonStream(
            Realm realm, JsonReader jsonReader) throws IOException {
        // Fields are collected into a plain RealmImage first, and that whole object is handed to
        // realm.d once the stream object has been read.
        RealmImage realmImage = new RealmImage();
        jsonReader.beginObject();
        Object obj = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("link")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    ((RealmImageRealmProxyInterface) realmImage).realmSet$link(null);
                } else {
                    ((RealmImageRealmProxyInterface) realmImage)
                            .realmSet$link(jsonReader.nextString());
                }
                // Marks that a "link" key was seen, including an explicit null; only its absence
                // makes the method throw after the object is read.
                obj = 1;
            } else if (nextName.equals("resource")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    ((RealmImageRealmProxyInterface) realmImage).realmSet$resource(null);
                } else {
                    ((RealmImageRealmProxyInterface) realmImage).realmSet$resource(
                            BinaryUtils.fZ(jsonReader.nextString()));
                }
            } else {
                // Keys other than the two fields are skipped, so extra JSON members are ignored
                // rather than rejected.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // The whole object is read and closed with endObject before the key check, so the reader
        // is left after this object even when the method then throws.
        if (obj != null) {
            return (RealmImage) realm.d(realmImage);
        }
        throw new IllegalArgumentException(
                "JSON object doesn't have the primary key field 'link'.");
    }

    public static RealmImage copyOrUpdate(
            Realm realm, RealmImage realmImage, boolean update,
            Map<RealmModel, RealmObjectProxy> map) {
        // The first test compares the source's cAR with this realm's cAR and rejects a mismatch
        // before anything else is looked at.
        if ((realmImage instanceof RealmObjectProxy)
                && ((RealmObjectProxy) realmImage).realmGet$proxyState()
                        .YA() != null
                && ((RealmObjectProxy) realmImage).realmGet$proxyState()
                        .YA().cAR != realm.cAR) {
            throw new IllegalArgumentException(
                    "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        } else if ((realmImage instanceof RealmObjectProxy)
                && ((RealmObjectProxy) realmImage).realmGet$proxyState()
                        .YA() != null
                && ((RealmObjectProxy) realmImage).realmGet$proxyState()
                        .YA().getPath()
                        .equals(realm.getPath())) {
            // An object already held by a realm with the same path is returned as is, with no copy
            // made and no map entry added.
            return realmImage;
        } else {
            RealmImageRealmProxy realmObjectProxy = null;
            ObjectContextStore.ObjectContext objectContext = (ObjectContextStore.ObjectContext) ObjectContextStore.cAU
                    .get();
            // An earlier result for this same source object in the map is reused, so repeated
            // references resolve to one stored object.
            RealmObjectProxy realmModel = map
                    .get(realmImage);
            if (realmModel != null) {
                return (RealmImage) realmModel;
            }
            boolean canUpdate = update;
            // canUpdate begins as the caller's flag and drops to false when no row has the key, so
            // update(...) only runs with a proxy for a found row.
            if (update) {
                Table table = realm.X(RealmImage.class);
                long primaryKeyColumnIndex = table.aat();
                String link = ((RealmImageRealmProxyInterface) realmImage)
                        .realmGet$link();
                long rowIndex;
                if (link == null) {
                    rowIndex = table.aU(primaryKeyColumnIndex);
                } else {
                    rowIndex = table.d(primaryKeyColumnIndex, link);
                }
                if (rowIndex == -1) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.a(realm,
                                table.an(rowIndex),
                                realm.cAT
                                        .Z(RealmImage.class),
                                false, Collections.emptyList());
                        realmObjectProxy = new RealmImageRealmProxy();
                        // The new proxy is recorded against the source before update(...) runs, so
                        // later lookups for this source in the same map return it.
                        map.put(realmImage, realmObjectProxy);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            return canUpdate ? update(realm, realmObjectProxy, realmImage, map)
                    : copy(realm, realmImage, update, map);
        }
    }

    /**
     * Always creates a new row keyed by the source's link; the update flag is not consulted here.
     */
    public static RealmImage copy(
            Realm realm, RealmImage realmImage, boolean update,
            Map<RealmModel, RealmObjectProxy> map) {
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) map
                .get(realmImage);
        if (realmObjectProxy != null) {
            return (RealmImage) realmObjectProxy;
        }
        RealmImage realmObjectProxy2 = (RealmImage) realm
                .a(RealmImage.class,
                ((RealmImageRealmProxyInterface) realmImage).realmGet$link(),
                false, Collections.emptyList());
        // The map entry is added before resource is copied, so the object is already recorded by
        // the time its field is filled.
        map.put(realmImage, (RealmObjectProxy) realmObjectProxy2);
        ((RealmImageRealmProxyInterface) realmObjectProxy2).realmSet$resource(
                ((RealmImageRealmProxyInterface) realmImage).realmGet$resource());
        return realmObjectProxy2;
    }

    /**
     * Writes straight through the native table pointer instead of through a proxy, and returns the
     * row index used.
     */
    public static long insert(Realm realm, RealmImage realmImage, Map<RealmModel, Long> map) {
        if ((realmImage instanceof RealmObjectProxy)
                && ((RealmObjectProxy) realmImage)
                        .realmGet$proxyState().YA() != null
                && ((RealmObjectProxy) realmImage)
                        .realmGet$proxyState().YA().getPath()
                        .equals(realm.getPath())) {
            // An object already held by a realm with the same path is not written again; only its
            // current row index from ZV() is returned.
            return ((RealmObjectProxy) realmImage).realmGet$proxyState()
                    .YB().ZV();
        }
        long j;
        Table table = realm.X(RealmImage.class);
        long tableNativePtr = table.aap();
        RealmImageColumnInfo realmImageColumnInfo = (RealmImageColumnInfo) realm.cAT
                .Z(RealmImage.class);
        long primaryKeyColumnIndex = table.aat();
        String realmGet$link = ((RealmImageRealmProxyInterface) realmImage)
                .realmGet$link();
        if (realmGet$link == null) {
            j = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
        } else {
            j = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex,
                    realmGet$link);
        }
        // -1 from the search creates a new row with h(...); a hit hands the key to Table.aI
        // instead of creating a row.
        if (j == -1) {
            j = table.h(realmGet$link, false);
        } else {
            Table.aI(realmGet$link);
        }
        map.put(realmImage, Long.valueOf(j));
        byte[] realmGet$resource = ((RealmImageRealmProxyInterface) realmImage)
                .realmGet$resource();
        // A null resource is skipped, so insert never clears a stored value; insertOrUpdate writes
        // a null in that case.
        if (realmGet$resource != null) {
            Table.nativeSetByteArray(tableNativePtr,
                    realmImageColumnInfo.resourceIndex, j,
                    realmGet$resource, false);
        }
        return j;
    }

    /**
     * Resolves the table, column info and key index once, then runs the same steps as the single
     * insert for each element.
     */
    public static void insert(
            Realm realm, Iterator<? extends RealmModel> it,
            Map<RealmModel, Long> map) {
        long j;
        Table table = realm.X(RealmImage.class);
        long tableNativePtr = table.aap();
        RealmImageColumnInfo realmImageColumnInfo = (RealmImageColumnInfo) realm.cAT
                .Z(RealmImage.class);
        long primaryKeyColumnIndex = table.aat();
        while (it.hasNext()) {
            // Each element is cast to RealmImage, so an element of another model class throws
            // ClassCastException.
            RealmModel realmModel = (RealmImage) it.next();
            // Elements already in the map are skipped, so an object appearing twice in the
            // iterator is handled once per call.
            if (!map.containsKey(realmModel)) {
                if ((realmModel instanceof RealmObjectProxy)
                        && ((RealmObjectProxy) realmModel)
                                .realmGet$proxyState().YA() != null
                        && ((RealmObjectProxy) realmModel)
                                .realmGet$proxyState().YA().getPath()
                                .equals(realm.getPath())) {
                    map.put(realmModel,
                            ((RealmObjectProxy) realmModel)
                                    .realmGet$proxyState()
                                    .YB().ZV());
                } else {
                    String realmGet$link = ((RealmImageRealmProxyInterface) realmModel)
                            .realmGet$link();
                    if (realmGet$link == null) {
                        j = Table.nativeFindFirstNull(tableNativePtr,
                                primaryKeyColumnIndex);
                    } else {
                        j = Table.nativeFindFirstString(tableNativePtr,
                                primaryKeyColumnIndex, realmGet$link);
                    }
                    if (j == -1) {
                        j = table.h(realmGet$link, false);
                    } else {
                        Table.aI(realmGet$link);
                    }
                    map.put(realmModel, Long.valueOf(j));
                    byte[] realmGet$resource = ((RealmImageRealmProxyInterface) realmModel)
                            .realmGet$resource();
                    if (realmGet$resource != null) {
                        Table.nativeSetByteArray(tableNativePtr,
                                realmImageColumnInfo.resourceIndex, j, realmGet$resource, false);
                    }
                }
            }
        }
    }

    /**
     * Same lookup as insert, but a found row is reused directly and resource is always written, so
     * a null source value becomes null in the stored row.
     */
    public static long insertOrUpdate(Realm realm, RealmImage realmImage,
            Map<RealmModel, Long> map) {
        long j;
        if ((realmImage instanceof RealmObjectProxy)
                && ((RealmObjectProxy) realmImage)
                        .realmGet$proxyState().YA() != null
                && ((RealmObjectProxy) realmImage)
                        .realmGet$proxyState().YA().getPath()
                        .equals(realm.getPath())) {
            return ((RealmObjectProxy) realmImage).realmGet$proxyState()
                    .YB().ZV();
        }
        Table table = realm.X(RealmImage.class);
        long tableNativePtr = table.aap();
        RealmImageColumnInfo realmImageColumnInfo = (RealmImageColumnInfo) realm.cAT
                .Z(RealmImage.class);
        long primaryKeyColumnIndex = table.aat();
        String realmGet$link = ((RealmImageRealmProxyInterface) realmImage)
                .realmGet$link();
        if (realmGet$link == null) {
            j = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
        } else {
            j = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, realmGet$link);
        }
        // A found key is reused without the Table.aI call that insert makes.
        if (j == -1) {
            j = table.h(realmGet$link, false);
        }
        map.put(realmImage, Long.valueOf(j));
        byte[] realmGet$resource = ((RealmImageRealmProxyInterface) realmImage)
                .realmGet$resource();
        if (realmGet$resource != null) {
            Table.nativeSetByteArray(tableNativePtr,
                    realmImageColumnInfo.resourceIndex, j, realmGet$resource, false);
            return j;
        }
        // Reached only when resource is null; explicitly writes null so an older value does not
        // survive the update.
        Table.nativeSetNull(tableNativePtr,
                realmImageColumnInfo.resourceIndex, j, false);
        return j;
    }

    /**
     * Batch form of insertOrUpdate: the key lookup and resource write follow the single-object
     * version for each element not yet in the map.
     */
    public static void insertOrUpdate(
            Realm realm, Iterator<? extends RealmModel> it,
            Map<RealmModel, Long> map) {
        long j;
        Table table = realm.X(RealmImage.class);
        long tableNativePtr = table.aap();
        RealmImageColumnInfo realmImageColumnInfo = (RealmImageColumnInfo) realm.cAT
                .Z(RealmImage.class);
        long primaryKeyColumnIndex = table.aat();
        while (it.hasNext()) {
            RealmModel realmModel = (RealmImage) it.next();
            if (!map.containsKey(realmModel)) {
                if ((realmModel instanceof RealmObjectProxy)
                        && ((RealmObjectProxy) realmModel)
                                .realmGet$proxyState().YA() != null
                        && ((RealmObjectProxy) realmModel)
                                .realmGet$proxyState().YA().getPath()
                                .equals(realm.getPath())) {
                    map.put(realmModel,
                            ((RealmObjectProxy) realmModel)
                                    .realmGet$proxyState()
                                    .YB().ZV());
                } else {
                    String realmGet$link = ((RealmImageRealmProxyInterface) realmModel)
                            .realmGet$link();
                    if (realmGet$link == null) {
                        j = Table.nativeFindFirstNull(
                                tableNativePtr, primaryKeyColumnIndex);
                    } else {
                        j = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex,
                                realmGet$link);
                    }
                    if (j == -1) {
                        j = table.h(realmGet$link, false);
                    }
                    map.put(realmModel, Long.valueOf(j));
                    byte[] realmGet$resource = ((RealmImageRealmProxyInterface) realmModel)
                            .realmGet$resource();
                    if (realmGet$resource != null) {
                        Table.nativeSetByteArray(
                                tableNativePtr, realmImageColumnInfo.resourceIndex, j,
                                realmGet$resource, false);
                    } else {
                        // A null source value clears the column, matching the single-object
                        // insertOrUpdate.
                        Table.nativeSetNull(tableNativePtr, realmImageColumnInfo.resourceIndex, j, false);
                    }
                }
            }
        }
    }

    public static RealmImage createDetachedCopy(
            RealmImage realmImage, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CachedObject<RealmModel>> cache) {
        // Beyond maxDepth nothing is copied. For example, with maxDepth 2 a call at currentDepth 3
        // returns null.
        if (currentDepth > maxDepth || realmImage == null) {
            return null;
        }
        RealmImage unmanagedCopy;
        RealmObjectProxy.CachedObject cachedObject = cache
                .get(realmImage);
        // The cache stores the copy with the depth it was made at in cFa. A cached entry at depth
        // 1 is returned untouched for a call at depth 2, but a call at depth 1 on an entry at
        // depth 3 reuses the same copy, lowers cFa to 1 and refills its fields.
        if (cachedObject != null) {
            // already copied at this depth or shallower
            if (currentDepth >= cachedObject.cFa) {
                return (RealmImage) cachedObject.cFb;
            }
            unmanagedCopy = (RealmImage) cachedObject.cFb;
            cachedObject.cFa = currentDepth;
        } else {
            unmanagedCopy = new RealmImage();
            cache.put(realmImage,
                    new RealmObjectProxy.CachedObject<>(currentDepth, unmanagedCopy));
        }
        ((RealmImageRealmProxyInterface) unmanagedCopy).realmSet$link(
                ((RealmImageRealmProxyInterface) realmImage).realmGet$link());
        ((RealmImageRealmProxyInterface) unmanagedCopy).realmSet$resource(
                ((RealmImageRealmProxyInterface) realmImage).realmGet$resource());
        return unmanagedCopy;
    }

    /**
     * Copies only resource; link is left alone because copyOrUpdate found this row by the same
     * link value.
     */
    static RealmImage update(Realm realm, RealmImage realmObject,
            RealmImage newObject, Map<RealmModel, RealmObjectProxy> map) {
        ((RealmImageRealmProxyInterface) realmObject)
                .realmSet$resource(((RealmImageRealmProxyInterface) newObject)
                        .realmGet$resource());
        return realmObject;
    }

    @Override
    public String toString() {
        // Objects that RealmObjectUtils.isValid rejects print a fixed text instead of reading
        // fields from their row.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        return new StringBuilder("RealmImage = [").append("{link:")
                .append(realmGet$link() != null ? realmGet$link() : "null").append("}")
                .append(",").append("{resource:").append(
                        realmGet$resource() != null ? (Object) realmGet$resource() : "null").append("}")
                .append("]").toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Built from the same three values equals compares (realm path, table name, row index), so
     * equal proxies give equal hashes. If path and name each hashed to 0 and the row index were 5,
     * the result would be (527*31+0)*31+5 = 506452.
     */
    @Override
    public int hashCode() {
        String path = this.proxyState.YA().getPath();
        String name = this.proxyState.YB().getTable().getName();
        long rowIndex = this.proxyState.YB().ZV();
        // The row index is folded by XOR of its high and low 32 bits, the same way Long.hashCode
        // does it.
        return (((527 + (path != null ? path.hashCode() : 0)) * 31)
                + (name != null ? name.hashCode() : 0)) * 31
                + ((int) (rowIndex ^ (rowIndex >>> 32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a plain RealmImage never equals a proxy even if their
        // fields match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        RealmImageRealmProxy realmImageRealmProxy = (RealmImageRealmProxy) obj;
        String path = this.proxyState.YA().getPath();
        String path2 = realmImageRealmProxy.proxyState.YA()
                .getPath();
        // Paths and names are compared with null treated as equal to null, mirroring the null
        // handling in hashCode.
        if (path == null ? path2 != null : !path.equals(path2)) {
            return false;
        }
        String name = this.proxyState.YB().getTable()
                .getName();
        String name2 = realmImageRealmProxy.proxyState.YB()
                .getTable().getName();
        if (name == null ? name2 != null : !name.equals(name2)) {
            return false;
        }
        if (this.proxyState.YB().ZV() != realmImageRealmProxy.proxyState
                .YB().ZV()) {
            return false;
        }
        return true;
    }

    public static String getTableName() {
        // The same table name that initTable and validateTable look up.
        return "class_RealmImage";
    }
}
