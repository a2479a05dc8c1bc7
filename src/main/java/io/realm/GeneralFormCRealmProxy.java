/*
 * Maps a GeneralFormC object onto a database row of five string columns plus one link to a
 * RealmImage row. ColumnInfo holds the column index of every field; each proxy gets its column
 * info and a ProxyState from the object context in realm$injectObjectContext, and from then on
 * every realmGet$/realmSet$ call reads or writes the bound row through that state using those
 * indices. Static helpers create the schema and table, check an existing table against the
 * expected six columns, build objects from JSON or a JSON stream, copy objects into a Realm,
 * bulk-insert rows and make detached copies. Each of them hands the imageRealm link to the
 * matching RealmImageRealmProxy helper and shares its cache with it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.raltetix.mobizen.ui.advertise.model.GeneralFormC;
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
import unnamed.RealmAccessor;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmModel;
import unnamed.RealmObjectUtils;
import unnamed.ColumnInfoBase;
import unnamed.RealmObjectProxy;
import unnamed.Row;

/**
 * Subclasses GeneralFormC so it can stand wherever the model is expected. It overrides every
 * realmGet$ and realmSet$ accessor, so reads and writes reach the row through proxyState instead
 * of the fields inherited from the model.
 */
public class GeneralFormCRealmProxy extends GeneralFormC
        implements RealmAccessor, RealmObjectProxy {

    /**
     * Holds one column index for each of the six persisted fields. The constructor fills them from
     * a table, and a(src) copies them from another ColumnInfo; both also pass a name-to-index map
     * to c.
     */
    static final class ColumnInfo extends ColumnInfoBase
            implements Cloneable {

        /**
         * These six indices are the only way the accessors and the static insert helpers address
         * columns, so each must match the column of the same name in the table they were taken
         * from.
         */
        public long titleIndex;
        public long mainTextIndex;
        public long subTextIndex;
        public long imageUrlIndex;
        public long linkUrlIndex;
        public long imageRealmIndex;

        /**
         * Delegates to copyColumnInfo, so XF and clone produce the same kind of copy.
         */
        @Override
        public final ColumnInfoBase XF() {
            return copyColumnInfo();
        }

        /**
         * Never actually throws CloneNotSupportedException; it returns whatever copyColumnInfo
         * yields.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException {
            return copyColumnInfo();
        }

        /**
         * Looks up the six fields in the same order as FIELD_NAMES, storing each index in its
         * field and recording it in the map under the same name. The map is created with capacity
         * 6 to match exactly these six entries before it is handed to c.
         */
        ColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.titleIndex = a(path, table, "GeneralFormC", "title");
            indicesMap.put("title", titleIndex);
            this.mainTextIndex = a(path, table, "GeneralFormC", "mainText");
            indicesMap.put("mainText", mainTextIndex);
            this.subTextIndex = a(path, table, "GeneralFormC", "subText");
            indicesMap.put("subText", subTextIndex);
            this.imageUrlIndex = a(path, table, "GeneralFormC", "imageUrl");
            indicesMap.put("imageUrl", imageUrlIndex);
            this.linkUrlIndex = a(path, table, "GeneralFormC", "linkUrl");
            indicesMap.put("linkUrl", linkUrlIndex);
            this.imageRealmIndex = a(path, table, "GeneralFormC", "imageRealm");
            indicesMap.put("imageRealm", imageRealmIndex);
            c(indicesMap);
        }

        /**
         * Overwrites all six indices with those of src and then passes src's map from ZP() to c,
         * so the indices and the map stay in step. src must be a ColumnInfo, or the cast throws
         * ClassCastException.
         */
        @Override
        public final void a(ColumnInfoBase src) {
            final ColumnInfo srcInfo = (ColumnInfo) src;
            this.titleIndex = srcInfo.titleIndex;
            this.mainTextIndex = srcInfo.mainTextIndex;
            this.subTextIndex = srcInfo.subTextIndex;
            this.imageUrlIndex = srcInfo.imageUrlIndex;
            this.linkUrlIndex = srcInfo.linkUrlIndex;
            this.imageRealmIndex = srcInfo.imageRealmIndex;

            c(srcInfo.ZP());
        }

        /**
         * Casts the base class's XF() result; if that result is not a ColumnInfo the cast throws
         * ClassCastException.
         */
        public final ColumnInfo copyColumnInfo() {
            return (ColumnInfo) super.XF();
        }
    }
    /**
     * Stays null until realm$injectObjectContext runs, and every accessor dereferences it, so
     * accessors must not be called before injection.
     */
    private ColumnInfo columnInfo;
    /**
     * Set once by realm$injectObjectContext; later injection calls see it non-null and return
     * without replacing it.
     */
    private ProxyState<GeneralFormC> proxyState;
    /**
     * Same order as the ColumnInfo lookups and the schema properties, which makes the three easy
     * to compare when a field is added.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("title");
        fieldNames.add("mainText");
        fieldNames.add("subText");
        fieldNames.add("imageUrl");
        fieldNames.add("linkUrl");
        fieldNames.add("imageRealm");
        // Wrapping the list lets getFieldNames hand out the shared instance without letting
        // callers add or remove names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    GeneralFormCRealmProxy() {
        proxyState.YH();
    }

    /**
     * Runs only once per instance: the null check on proxyState makes later calls no-ops, so an
     * object stays bound to the first context it saw. It takes the context held in
     * ObjectContextStore.cAU and casts its column info to ColumnInfo. It then creates the
     * ProxyState and hands it four further values from that context. A context prepared for a
     * different model class makes the cast throw ClassCastException.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final ObjectContextStore.ObjectContext context = ObjectContextStore.cAU.get();
        this.columnInfo = (ColumnInfo) context.Ya();
        // ProxyState is created with this instance, so the state can refer back to the proxy it
        // serves.
        this.proxyState = new ProxyState<GeneralFormC>(this);
        proxyState.a(context.XY());
        proxyState.a(context.XZ());
        proxyState.ef(context.Yb());
        proxyState.O(context.Yc());
    }

    /**
     * Every getter first calls XO() on the object from YA(), then reads through the row from YB();
     * the value comes from ai at titleIndex.
     */
    @Override
    public String realmGet$title() {
        proxyState.YA().XO();
        return proxyState.YB().ai(columnInfo.titleIndex);
    }

    /**
     * Writes take one of two paths, depending on YG(). When YG() is true, the write is silently
     * dropped if YC() is false. Otherwise it goes through the row's table with the row index from
     * ZV(), using the three-argument overload for null and the four-argument one for a string.
     * When YG() is false, XO() is called first and the row itself is written, with aa for null and
     * a for a string. The other four string setters repeat this pattern with their own index.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final Row row = proxyState.YB();
            if (value == null) {
                row.getTable().a(columnInfo.titleIndex, row.ZV(), true);
            } else {

                row.getTable().a(columnInfo.titleIndex, row.ZV(), value, true);
            }
        } else {
            proxyState.YA().XO();
            if (value == null) {
                proxyState.YB().aa(columnInfo.titleIndex);
            } else {
                proxyState.YB().a(columnInfo.titleIndex, value);
            }
        }
    }

    /**
     * Same read path as the title getter; only the column index differs.
     */
    @Override
    public String realmGet$mainText() {
        proxyState.YA().XO();
        return proxyState.YB().ai(columnInfo.mainTextIndex);
    }

    /**
     * Null here reaches the row as an explicit null write rather than being skipped, so setting
     * null clears a previously stored mainText.
     */
    @Override
    public void realmSet$mainText(String value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final Row row = proxyState.YB();
            if (value == null) {
                row.getTable().a(columnInfo.mainTextIndex, row.ZV(), true);
            } else {

                row.getTable().a(columnInfo.mainTextIndex, row.ZV(), value, true);
            }
        } else {
            proxyState.YA().XO();
            if (value == null) {
                proxyState.YB().aa(columnInfo.mainTextIndex);
            } else {
                proxyState.YB().a(columnInfo.mainTextIndex, value);
            }
        }
    }

    /**
     * Reads subTextIndex of the bound row, after the same XO() call made by every getter.
     */
    @Override
    public String realmGet$subText() {
        proxyState.YA().XO();
        return proxyState.YB().ai(columnInfo.subTextIndex);
    }

    /**
     * Neither branch checks value beyond null, so an empty string is stored as given.
     */
    @Override
    public void realmSet$subText(String value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final Row row = proxyState.YB();
            if (value == null) {
                row.getTable().a(columnInfo.subTextIndex, row.ZV(), true);
            } else {

                row.getTable().a(columnInfo.subTextIndex, row.ZV(), value, true);
            }
        } else {
            proxyState.YA().XO();
            if (value == null) {
                proxyState.YB().aa(columnInfo.subTextIndex);
            } else {
                proxyState.YB().a(columnInfo.subTextIndex, value);
            }
        }
    }

    /**
     * Reads imageUrlIndex with ai, exactly like the other string getters.
     */
    @Override
    public String realmGet$imageUrl() {
        proxyState.YA().XO();
        return proxyState.YB().ai(columnInfo.imageUrlIndex);
    }

    /**
     * When YC() is false in the YG() branch, the method returns without writing and without
     * reporting anything.
     */
    @Override
    public void realmSet$imageUrl(String value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final Row row = proxyState.YB();
            if (value == null) {
                row.getTable().a(columnInfo.imageUrlIndex, row.ZV(), true);
            } else {

                row.getTable().a(columnInfo.imageUrlIndex, row.ZV(), value, true);
            }
        } else {
            proxyState.YA().XO();
            if (value == null) {
                proxyState.YB().aa(columnInfo.imageUrlIndex);
            } else {
                proxyState.YB().a(columnInfo.imageUrlIndex, value);
            }
        }
    }

    /**
     * Reads linkUrlIndex; the result is whatever ai returns for that column.
     */
    @Override
    public String realmGet$linkUrl() {
        proxyState.YA().XO();
        return proxyState.YB().ai(columnInfo.linkUrlIndex);
    }

    /**
     * Last of the five string setters; a new string field would need its own copy of this
     * two-branch body.
     */
    @Override
    public void realmSet$linkUrl(String value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final Row row = proxyState.YB();
            if (value == null) {
                row.getTable().a(columnInfo.linkUrlIndex, row.ZV(), true);
            } else {

                row.getTable().a(columnInfo.linkUrlIndex, row.ZV(), value, true);
            }
        } else {
            proxyState.YA().XO();
            if (value == null) {
                proxyState.YB().aa(columnInfo.linkUrlIndex);
            } else {
                proxyState.YB().a(columnInfo.linkUrlIndex, value);
            }
        }
    }

    /**
     * Unlike the string getters, this one builds an object. If Y(index) is true it returns null.
     * Otherwise it asks the object from YA() for a RealmImage bound to the row number from
     * ak(index), passing false and an empty exclusion list.
     */
    @Override
    public RealmImage realmGet$imageRealm() {
        proxyState.YA().XO();
        if (proxyState.YB().Y(columnInfo.imageRealmIndex)) {
            return null;
        }
        return proxyState.YA().a(RealmImage.class, proxyState.YB().ak(columnInfo.imageRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * The link setter adds checks the string setters lack. In the YG() branch, the write is
     * dropped if YC() is false, or if YD() contains "imageRealm", the same name
     * createOrUpdateUsingJsonObject puts in its exclusion list.
     */
    @Override
    public void realmSet$imageRealm(RealmImage value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            if (proxyState.YD().contains("imageRealm")) {
                return;
            }
            // An unmanaged value is replaced by the result of realm.d(value) before linking. This
            // needs YA() to be a Realm, or the cast throws ClassCastException.
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                Realm realm = (Realm) proxyState.YA();
                value = realm.d(value);
            }
            final Row row = proxyState.YB();
            // A null value clears the link through am on the row instead of writing a target
            // index.
            if (value == null) {
                row.am(columnInfo.imageRealmIndex);
            } else {
                // The target must be valid and must report the very same YA() object as this
                // proxy; identity is compared, not the path. Otherwise IllegalArgumentException is
                // thrown.
                if (!RealmObjectUtils.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy)value).realmGet$proxyState().YA() != proxyState.YA()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // The link is stored as the target's row index, read from its own proxy state's
                // row with ZV().
                row.getTable().b(columnInfo.imageRealmIndex, row.ZV(), ((RealmObjectProxy)value).realmGet$proxyState().YB().ZV(), true);
            }
        } else {
            // In this branch an unmanaged value is not converted. It is rejected with
            // IllegalArgumentException together with invalid values, so callers here must pass an
            // object that is already managed.
            proxyState.YA().XO();
            if (value == null) {
                proxyState.YB().am(columnInfo.imageRealmIndex);
                return;
            }
            if (!RealmObjectUtils.isManaged(value) || !RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().YA() != proxyState.YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Stores the target row index into the link column directly on the row with d.
            proxyState.YB().d(columnInfo.imageRealmIndex, ((RealmObjectProxy)value).realmGet$proxyState().YB().ZV());
        }
    }

    /**
     * Returns the existing "GeneralFormC" schema if present; otherwise it builds one. The five
     * string properties are added first. The RealmImage schema is then created if missing, because
     * the link property needs fK("RealmImage") to find it.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("GeneralFormC")) {
            RealmObjectSchema realmObjectSchema = realmSchema.fL("GeneralFormC");
            realmObjectSchema.a(new Property("title", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("mainText", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("subText", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("imageUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("linkUrl", RealmFieldType.STRING, false, false, false));
            if (!realmSchema.contains("RealmImage")) {
                RealmImageRealmProxy.createRealmObjectSchema(realmSchema);
            }
            // The link property refers to the RealmImage object schema, which is what ties this
            // class to RealmImageRealmProxy.
            realmObjectSchema.a(new Property("imageRealm", RealmFieldType.OBJECT, realmSchema.fK("RealmImage")));
            return realmObjectSchema;
        }
        return realmSchema.fK("GeneralFormC");
    }

    /**
     * Creates the table only when sharedRealm has no table named "class_GeneralFormC"; otherwise
     * it returns the existing one unchanged. The RealmImage table is created before the link
     * column, because that column is given the target table.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.fR("class_GeneralFormC")) {
            Table table = sharedRealm.fM("class_GeneralFormC");
            table.a(RealmFieldType.STRING, "title", true);
            table.a(RealmFieldType.STRING, "mainText", true);
            table.a(RealmFieldType.STRING, "subText", true);
            table.a(RealmFieldType.STRING, "imageUrl", true);
            table.a(RealmFieldType.STRING, "linkUrl", true);
            if (!sharedRealm.fR("class_RealmImage")) {
                RealmImageRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "imageRealm", sharedRealm.fM("class_RealmImage"));
            table.fU("");
            return table;
        }
        return sharedRealm.fM("class_GeneralFormC");
    }

    /**
     * Checks an existing table and throws RealmMigrationNeededException on the first mismatch.
     * Fewer than 6 columns always fails. More than 6 fails unless allowExtraColumns is true, in
     * which case it is only logged. For example, 7 columns with allowExtraColumns true logs
     * "expected 6 but was 7" and continues, while 5 columns throws either way.
     */
    public static GeneralFormCRealmProxy.ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.fR("class_GeneralFormC")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'GeneralFormC' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.fM("class_GeneralFormC");
        final long columnCount = table.ZU();
        if (columnCount != 6) {
            if (columnCount < 6) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 6 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.q("Field count is more than expected - expected 6 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 6 but was " + columnCount);
            }
        }
        // The map holds every column, including any extra ones, so each field below is checked by
        // name whatever its position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.ab(i), table.ac(i));
        }

        // ColumnInfo is built only after the count check, and the per-field checks below use its
        // indices for the at(index) test.
        final GeneralFormCRealmProxy.ColumnInfo columnInfo = new GeneralFormCRealmProxy.ColumnInfo(sharedRealm.getPath(), table);

        // Any table for which Zo() is true is rejected, with the message naming the column at
        // aat().
        if (table.Zo()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.ab(table.aat()) + " was removed.");
        }
        // Each string field passes three checks in turn: the name exists, the type is STRING, and
        // at(index) is true. The first failure throws, so the message describes only that one
        // problem.
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.at(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mainText")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mainText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainText") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mainText' in existing Realm file.");
        }
        if (!table.at(columnInfo.mainTextIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mainText' is required. Either set @Required to field 'mainText' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subText")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subText") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'subText' in existing Realm file.");
        }
        if (!table.at(columnInfo.subTextIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'subText' is required. Either set @Required to field 'subText' or migrate using RealmObjectSchema.setNullable().");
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
        // The link field needs type OBJECT and an existing "class_RealmImage" table. Its target
        // table from aA(index) must also satisfy b(imageRealmTable).
        if (!columnTypes.containsKey("imageRealm")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'imageRealm' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageRealm") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RealmImage' for field 'imageRealm'");
        }
        if (!sharedRealm.fR("class_RealmImage")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RealmImage' for field 'imageRealm'");
        }
        Table imageRealmTable = sharedRealm.fM("class_RealmImage");
        if (!table.aA(columnInfo.imageRealmIndex).b(imageRealmTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'imageRealm': '" + table.aA(columnInfo.imageRealmIndex).getName() + "' expected - was '" + imageRealmTable.getName() + "'");
        }
        // The returned ColumnInfo carries the indices resolved from this table by the constructor
        // above.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list, so any attempt by a caller to modify it throws
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * update is only passed on to the nested RealmImage creation; the GeneralFormC row itself is
     * always created through realm.a. A key missing from the JSON leaves its field untouched, JSON
     * null sets null, and any other value is read with getString. For example,
     * {"title":"A","imageRealm":null} sets title to "A", clears the link and leaves the other four
     * fields as created.
     */
    @SuppressWarnings("cast")
    public static GeneralFormC createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity 1 because "imageRealm" is the only name this method ever excludes.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("imageRealm")) {
            excludeFields.add("imageRealm");
        }
        // The object is created before any field is set, so each realmSet$ call below writes to
        // the row of obj.
        GeneralFormC obj = realm.a(GeneralFormC.class, true, excludeFields);
        if (json.has("title")) {
            if (json.isNull("title")) {
                ((RealmAccessor) obj).realmSet$title(null);
            } else {
                ((RealmAccessor) obj).realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("mainText")) {
            if (json.isNull("mainText")) {
                ((RealmAccessor) obj).realmSet$mainText(null);
            } else {
                ((RealmAccessor) obj).realmSet$mainText((String) json.getString("mainText"));
            }
        }
        if (json.has("subText")) {
            if (json.isNull("subText")) {
                ((RealmAccessor) obj).realmSet$subText(null);
            } else {
                ((RealmAccessor) obj).realmSet$subText((String) json.getString("subText"));
            }
        }
        if (json.has("imageUrl")) {
            if (json.isNull("imageUrl")) {
                ((RealmAccessor) obj).realmSet$imageUrl(null);
            } else {
                ((RealmAccessor) obj).realmSet$imageUrl((String) json.getString("imageUrl"));
            }
        }
        if (json.has("linkUrl")) {
            if (json.isNull("linkUrl")) {
                ((RealmAccessor) obj).realmSet$linkUrl(null);
            } else {
                ((RealmAccessor) obj).realmSet$linkUrl((String) json.getString("linkUrl"));
            }
        }
        if (json.has("imageRealm")) {
            if (json.isNull("imageRealm")) {
                ((RealmAccessor) obj).realmSet$imageRealm(null);
            } else {
                // The nested object is built recursively with the same realm and update flag and
                // then linked. getJSONObject throws JSONException if the value is not an object.
                RealmImage imageRealmObj = RealmImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("imageRealm"), update);
                ((RealmAccessor) obj).realmSet$imageRealm(imageRealmObj);
            }
        }
        return obj;
    }

    /**
     * Fills a plain GeneralFormC as names arrive, in any order. It hands the finished object to
     * realm.d and returns that result, not obj itself.
     */
    @SuppressWarnings("cast")
    public static GeneralFormC createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        GeneralFormC obj = new GeneralFormC();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                // A null token must be consumed with skipValue before the field is set to null;
                // otherwise the reader stays on the value and the next nextName call fails.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccessor) obj).realmSet$title(null);
                } else {
                    ((RealmAccessor) obj).realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("mainText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccessor) obj).realmSet$mainText(null);
                } else {
                    ((RealmAccessor) obj).realmSet$mainText((String) reader.nextString());
                }
            } else if (name.equals("subText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccessor) obj).realmSet$subText(null);
                } else {
                    ((RealmAccessor) obj).realmSet$subText((String) reader.nextString());
                }
            } else if (name.equals("imageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccessor) obj).realmSet$imageUrl(null);
                } else {
                    ((RealmAccessor) obj).realmSet$imageUrl((String) reader.nextString());
                }
            } else if (name.equals("linkUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccessor) obj).realmSet$linkUrl(null);
                } else {
                    ((RealmAccessor) obj).realmSet$linkUrl((String) reader.nextString());
                }
            } else if (name.equals("imageRealm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccessor) obj).realmSet$imageRealm(null);
                } else {
                    // The nested call reads the whole RealmImage object from the same reader,
                    // leaving it positioned at the next name of this object.
                    RealmImage imageRealmObj = RealmImageRealmProxy.createUsingJsonStream(realm, reader);
                    ((RealmAccessor) obj).realmSet$imageRealm(imageRealmObj);
                }
            } else {
                // Unknown names have their values skipped, so extra keys in the stream do not stop
                // parsing.
                reader.skipValue();
            }
        }
        // Requires the reader to be at the end of the object; the loop above guarantees that by
        // consuming every name and value.
        reader.endObject();
        return realm.d(obj);
    }

    /**
     * Rejects an object whose context has a different cAR from realm, with the "other threads"
     * message. An object already bound to a realm with the same path is returned unchanged.
     * Otherwise a copy already recorded in cache is reused, and only a cache miss triggers copy.
     */
    public static GeneralFormC copyOrUpdate(Realm realm, GeneralFormC object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().YA() != null) {
            final ObjectContextStore otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().YA();
            if (otherRealm.cAR != realm.cAR) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().YA() != null && ((RealmObjectProxy)object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
            return object;
        }
        final ObjectContextStore.ObjectContext objectContext = ObjectContextStore.cAU.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GeneralFormC) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new object through realm.a, passing false and an empty exclusion list. It records
     * the object in cache before copying any field, so a nested copy that reaches newObject again
     * through the shared cache gets this same object instead of a second copy.
     */
    public static GeneralFormC copy(Realm realm, GeneralFormC newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GeneralFormC) cachedRealmObject;
        } else {
            GeneralFormC realmObject = realm.a(GeneralFormC.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((RealmAccessor) realmObject).realmSet$title(((RealmAccessor) newObject).realmGet$title());
            ((RealmAccessor) realmObject).realmSet$mainText(((RealmAccessor) newObject).realmGet$mainText());
            ((RealmAccessor) realmObject).realmSet$subText(((RealmAccessor) newObject).realmGet$subText());
            ((RealmAccessor) realmObject).realmSet$imageUrl(((RealmAccessor) newObject).realmGet$imageUrl());
            ((RealmAccessor) realmObject).realmSet$linkUrl(((RealmAccessor) newObject).realmGet$linkUrl());
            // A RealmImage already copied in this run is reused from cache. Otherwise it is copied
            // with RealmImageRealmProxy.copyOrUpdate, with the same flag and cache. A null source
            // clears the link.
            RealmImage imageRealmObj = ((RealmAccessor) newObject).realmGet$imageRealm();
            if (imageRealmObj != null) {
                RealmImage cacheimageRealm = (RealmImage) cache.get(imageRealmObj);
                if (cacheimageRealm != null) {
                    ((RealmAccessor) realmObject).realmSet$imageRealm(cacheimageRealm);
                } else {
                    ((RealmAccessor) realmObject).realmSet$imageRealm(RealmImageRealmProxy.copyOrUpdate(realm, imageRealmObj, update, cache));
                }
            } else {
                ((RealmAccessor) realmObject).realmSet$imageRealm(null);
            }
            return realmObject;
        }
    }

    /**
     * If the object is already bound to a realm with this path, returns its existing row index and
     * writes nothing. Otherwise it adds one row, records object-to-row in cache before the writes,
     * and returns the new row index. Null strings are skipped, so those columns keep whatever the
     * new row starts with. This form does not check cache for object itself, so two calls with the
     * same object add two rows.
     */
    public static long insert(Realm realm, GeneralFormC object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().YA() != null && ((RealmObjectProxy)object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().YB().ZV();
        }
        Table table = realm.X(GeneralFormC.class);
        // The native pointer and column info are fetched once and used for every native write of
        // this call.
        long tableNativePtr = table.aap();
        GeneralFormCRealmProxy.ColumnInfo columnInfo = (GeneralFormCRealmProxy.ColumnInfo) realm.cAT.Z(GeneralFormC.class);
        // Adds exactly one row; its index is used for every column write and is the return value.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$title = ((RealmAccessor) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$mainText = ((RealmAccessor) object).realmGet$mainText();
        if (realmGet$mainText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mainTextIndex, rowIndex, realmGet$mainText, false);
        }
        String realmGet$subText = ((RealmAccessor) object).realmGet$subText();
        if (realmGet$subText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subTextIndex, rowIndex, realmGet$subText, false);
        }
        String realmGet$imageUrl = ((RealmAccessor) object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        }
        String realmGet$linkUrl = ((RealmAccessor) object).realmGet$linkUrl();
        if (realmGet$linkUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
        }
        RealmImage imageRealmObj = ((RealmAccessor) object).realmGet$imageRealm();
        if (imageRealmObj != null) {
            // The linked RealmImage is inserted only when the cache has no row for it yet, so an
            // image shared by several forms gets one row.
            Long cacheimageRealm = cache.get(imageRealmObj);
            if (cacheimageRealm == null) {
                cacheimageRealm = RealmImageRealmProxy.insert(realm, imageRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
        }
        return rowIndex;
    }

    /**
     * Processes every object from the iterator. Objects already in cache are skipped entirely.
     * Objects bound to a realm with this path are recorded with their existing row index and get
     * no new row. For example, iterating [a, b, a] with an empty cache gives a a new row, gives b
     * another one and skips the second a.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.X(GeneralFormC.class);
        long tableNativePtr = table.aap();
        GeneralFormCRealmProxy.ColumnInfo columnInfo = (GeneralFormCRealmProxy.ColumnInfo) realm.cAT.Z(GeneralFormC.class);
        GeneralFormC object = null;
        while (objects.hasNext()) {
            object = (GeneralFormC) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().YA() != null && ((RealmObjectProxy)object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().YB().ZV());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$title = ((RealmAccessor) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                }
                String realmGet$mainText = ((RealmAccessor) object).realmGet$mainText();
                if (realmGet$mainText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mainTextIndex, rowIndex, realmGet$mainText, false);
                }
                String realmGet$subText = ((RealmAccessor) object).realmGet$subText();
                if (realmGet$subText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subTextIndex, rowIndex, realmGet$subText, false);
                }
                String realmGet$imageUrl = ((RealmAccessor) object).realmGet$imageUrl();
                if (realmGet$imageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
                }
                String realmGet$linkUrl = ((RealmAccessor) object).realmGet$linkUrl();
                if (realmGet$linkUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
                }
                RealmImage imageRealmObj = ((RealmAccessor) object).realmGet$imageRealm();
                if (imageRealmObj != null) {
                    Long cacheimageRealm = cache.get(imageRealmObj);
                    if (cacheimageRealm == null) {
                        cacheimageRealm = RealmImageRealmProxy.insert(realm, imageRealmObj, cache);
                    }
                    // Here the link is written through table.b with the table object rather than
                    // through the native pointer.
                    table.b(columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
                }
            }
        }
    }

    /**
     * Works like insert, but every column of the new row is written explicitly: null strings
     * become explicit nulls and a null imageRealm nullifies the link. A new row is still added on
     * each call, since nothing here searches for an existing row to update.
     */
    public static long insertOrUpdate(Realm realm, GeneralFormC object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().YA() != null && ((RealmObjectProxy)object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().YB().ZV();
        }
        Table table = realm.X(GeneralFormC.class);
        long tableNativePtr = table.aap();
        GeneralFormCRealmProxy.ColumnInfo columnInfo = (GeneralFormCRealmProxy.ColumnInfo) realm.cAT.Z(GeneralFormC.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$title = ((RealmAccessor) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$mainText = ((RealmAccessor) object).realmGet$mainText();
        if (realmGet$mainText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mainTextIndex, rowIndex, realmGet$mainText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mainTextIndex, rowIndex, false);
        }
        String realmGet$subText = ((RealmAccessor) object).realmGet$subText();
        if (realmGet$subText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subTextIndex, rowIndex, realmGet$subText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subTextIndex, rowIndex, false);
        }
        String realmGet$imageUrl = ((RealmAccessor) object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
        }
        String realmGet$linkUrl = ((RealmAccessor) object).realmGet$linkUrl();
        if (realmGet$linkUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, false);
        }
        RealmImage imageRealmObj = ((RealmAccessor) object).realmGet$imageRealm();
        if (imageRealmObj != null) {
            Long cacheimageRealm = cache.get(imageRealmObj);
            if (cacheimageRealm == null) {
                // The nested image also goes through insertOrUpdate, so its null fields are
                // written explicitly as well.
                cacheimageRealm = RealmImageRealmProxy.insertOrUpdate(realm, imageRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate: the same cache and same-path skips as the iterator insert,
     * with the explicit null writes of the single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.X(GeneralFormC.class);
        long tableNativePtr = table.aap();
        GeneralFormCRealmProxy.ColumnInfo columnInfo = (GeneralFormCRealmProxy.ColumnInfo) realm.cAT.Z(GeneralFormC.class);
        GeneralFormC object = null;
        while (objects.hasNext()) {
            object = (GeneralFormC) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().YA() != null && ((RealmObjectProxy)object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().YB().ZV());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$title = ((RealmAccessor) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }
                String realmGet$mainText = ((RealmAccessor) object).realmGet$mainText();
                if (realmGet$mainText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mainTextIndex, rowIndex, realmGet$mainText, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mainTextIndex, rowIndex, false);
                }
                String realmGet$subText = ((RealmAccessor) object).realmGet$subText();
                if (realmGet$subText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subTextIndex, rowIndex, realmGet$subText, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.subTextIndex, rowIndex, false);
                }
                String realmGet$imageUrl = ((RealmAccessor) object).realmGet$imageUrl();
                if (realmGet$imageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
                }
                String realmGet$linkUrl = ((RealmAccessor) object).realmGet$linkUrl();
                if (realmGet$linkUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, false);
                }
                RealmImage imageRealmObj = ((RealmAccessor) object).realmGet$imageRealm();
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
     * Returns null for a null input or when currentDepth exceeds maxDepth. If an object is already
     * cached at the same or a shallower depth, the earlier copy is returned untouched. If it is
     * reached again at a shallower depth, the same copy is refilled and its recorded depth
     * lowered. For example, with maxDepth 1, an object first met at depth 1 gets a null
     * imageRealm, because depth 2 is over the limit; met later at depth 0, cFa becomes 0 and
     * imageRealm is copied at depth 1.
     */
    public static GeneralFormC createDetachedCopy(GeneralFormC realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GeneralFormC unmanagedObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.cFa) {
                return (GeneralFormC) cachedObject.cFb;
            }
            unmanagedObject = (GeneralFormC) cachedObject.cFb;
            cachedObject.cFa = currentDepth;
        } else {
            // The cache entry is added before the fields are copied, so a nested call that meets
            // this object again finds it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject = new GeneralFormC()));
        }
        ((RealmAccessor) unmanagedObject).realmSet$title(((RealmAccessor) realmObject).realmGet$title());
        ((RealmAccessor) unmanagedObject).realmSet$mainText(((RealmAccessor) realmObject).realmGet$mainText());
        ((RealmAccessor) unmanagedObject).realmSet$subText(((RealmAccessor) realmObject).realmGet$subText());
        ((RealmAccessor) unmanagedObject).realmSet$imageUrl(((RealmAccessor) realmObject).realmGet$imageUrl());
        ((RealmAccessor) unmanagedObject).realmSet$linkUrl(((RealmAccessor) realmObject).realmGet$linkUrl());

        ((RealmAccessor) unmanagedObject).realmSet$imageRealm(RealmImageRealmProxy.createDetachedCopy(((RealmAccessor) realmObject).realmGet$imageRealm(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object is described only as "Invalid object", and no getter is called on it.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GeneralFormC = [");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainText:");
        stringBuilder.append(realmGet$mainText() != null ? realmGet$mainText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subText:");
        stringBuilder.append(realmGet$subText() != null ? realmGet$subText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{linkUrl:");
        stringBuilder.append(realmGet$linkUrl() != null ? realmGet$linkUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageRealm:");
        // The linked image is shown only as the word "RealmImage" or "null"; its contents are not
        // printed.
        stringBuilder.append(realmGet$imageRealm() != null ? "RealmImage" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values that equals compares: realm path, table name and row index.
     * Equal proxies therefore get equal hashes. The long row index is folded to an int by XOR of
     * its two halves; for row 5 that is 5 ^ 0 = 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.YA().getPath();
        String tableName = proxyState.YB().getTable().getName();
        long rowIndex = proxyState.YB().ZV();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same runtime class, the same realm path, the same
     * table name and the same row index. Field values are never compared, so two different
     * instances bound to one row are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeneralFormCRealmProxy aGeneralFormC = (GeneralFormCRealmProxy)o;

        String path = proxyState.YA().getPath();
        String otherPath = aGeneralFormC.proxyState.YA().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.YB().getTable().getName();
        String otherTableName = aGeneralFormC.proxyState.YB().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.YB().ZV() != aGeneralFormC.proxyState.YB().ZV()) return false;

        return true;
    }

    /**
     * This name must match the literals used by initTable and validateTable; changing one without
     * the others would make those lookups miss the table.
     */
    public static String getTableName() {
        return "class_GeneralFormC";
    }
}
