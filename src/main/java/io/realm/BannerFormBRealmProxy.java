/*
 * Maps one banner model onto a table row, with five scalar columns (imageUrl, linkUrl, bgColor,
 * width, height) and one link (imageRealm) to a RealmImage row. Managed instances read and write
 * their row through column indices held in a ColumnInfo, which validateTable resolves once per
 * file and which realm$injectObjectContext hands to each proxy from a thread-local context. Static
 * helpers build the schema and table, check an existing file against the expected layout, and move
 * data in and out: from JSON, from unmanaged objects (copy, insert, insertOrUpdate), and back to
 * unmanaged copies. A shared identity cache runs through those helpers so that each source object,
 * including a RealmImage reached through the link, maps to exactly one row per operation.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.raltetix.mobizen.ui.advertise.model.BannerFormB;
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

import unnamed.RealmAccessors;
import unnamed.ObjectContextStore;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmModel;
import unnamed.RealmObjectUtils;
import unnamed.ColumnInfoBase;
import unnamed.RealmObjectProxy;
import unnamed.Row;

/**
 * Managed subclass of the model: every getter and setter is redirected from plain fields to the
 * backing row described by proxyState and columnInfo, so both must be set before any accessor
 * runs.
 */
public class BannerFormBRealmProxy  extends BannerFormB
        implements RealmAccessors, RealmObjectProxy {

    /**
     * Holds the resolved column index of each model field for one table, so accessors never look
     * columns up by name at run time.
     */
    static final class ColumnInfo
            extends ColumnInfoBase
            implements Cloneable {

        /**
         * Column indices come from the table on disk by name, not from declaration order, so they
         * stay correct even when the stored column order differs from FIELD_NAMES.
         */
        public long imageUrlIndex;
        public long linkUrlIndex;
        public long bgColorIndex;
        public long widthIndex;
        public long heightIndex;
        public long imageRealmIndex;

        /**
         * Both copy paths funnel into copyColumnInfoTyped, which calls the superclass copy; that
         * avoids recursing back into this override.
         */
        @Override
        public ColumnInfoBase copyColumnInfo() {
            return copyColumnInfoTyped();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyColumnInfoTyped();
        }

        /**
         * Resolves each of the six fields by name through getValidColumnIndex, passing the file
         * path and the class name along, and records the same name-to-index pairs in a map sized
         * for six entries.
         */
        ColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(6);

            this.imageUrlIndex = getValidColumnIndex(path, table, "BannerFormB", "imageUrl");
            indicesMap.put("imageUrl", this.imageUrlIndex);


            this.linkUrlIndex = getValidColumnIndex(path, table, "BannerFormB", "linkUrl");
            indicesMap.put("linkUrl", this.linkUrlIndex);


            this.bgColorIndex = getValidColumnIndex(path, table, "BannerFormB", "bgColor");
            indicesMap.put("bgColor", this.bgColorIndex);


            this.widthIndex = getValidColumnIndex(path, table, "BannerFormB", "width");
            indicesMap.put("width", this.widthIndex);


            this.heightIndex = getValidColumnIndex(path, table, "BannerFormB", "height");
            indicesMap.put("height", this.heightIndex);


            this.imageRealmIndex = getValidColumnIndex(path, table, "BannerFormB", "imageRealm");
            indicesMap.put("imageRealm", this.imageRealmIndex);


            // Publishes the name-to-index map to the base class, so lookups by field name agree
            // with the typed index fields above.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index from another instance; the cast throws ClassCastException if
         * other belongs to a different model, so callers must pass a ColumnInfo for this same
         * class.
         */
        @Override
        public final void copyFrom(ColumnInfoBase other) {
            final ColumnInfo otherInfo = (ColumnInfo) other;

            this.imageUrlIndex = otherInfo.imageUrlIndex;
            this.linkUrlIndex = otherInfo.linkUrlIndex;
            this.bgColorIndex = otherInfo.bgColorIndex;
            this.widthIndex = otherInfo.widthIndex;
            this.heightIndex = otherInfo.heightIndex;
            this.imageRealmIndex = otherInfo.imageRealmIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Uses super.copyColumnInfo rather than this.copyColumnInfo, since the override above
         * delegates here and calling it would loop forever.
         */
        public final BannerFormBRealmProxy.ColumnInfo copyColumnInfoTyped() {
            return (BannerFormBRealmProxy.ColumnInfo) super.copyColumnInfo();
        }
    }

    /**
     * Shared by every accessor; stays null until realm$injectObjectContext runs, so any accessor
     * called before injection fails with a NullPointerException.
     */
    private BannerFormBRealmProxy.ColumnInfo columnInfo;

    /**
     * Carries the Realm, the backing row, the construction flag, the default-value flag and the
     * excluded fields for this instance.
     */
    private ProxyState<BannerFormB> proxyState;

    /**
     * Lists the fields in the same order as the columns created by initTable and the properties
     * declared by createRealmObjectSchema.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("imageUrl");
        fieldNames.add("linkUrl");
        fieldNames.add("bgColor");
        fieldNames.add("width");
        fieldNames.add("height");
        fieldNames.add("imageRealm");
        // Wrapped as unmodifiable because getFieldNames hands this one list to every caller.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Once construction is marked finished, setters leave the under-construction branch and take
     * the checked path; any setter that runs before this line, such as one called during
     * superclass construction, follows the default-value rules instead.
     */
    BannerFormBRealmProxy() {
        // proxyState is injected by the superclass constructor via realm$injectObjectContext()
        proxyState.setConstructionFinished();
    }

    /**
     * Idempotent: the null check makes a second call a no-op, so it is harmless if both the
     * superclass constructor and other code trigger it.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads the context from a thread-local, so the caller must fill it on the same thread
        // just before constructing the proxy; the cast assumes the context's ColumnInfo belongs to
        // this model.
        final ObjectContextStore.ObjectContext context = ObjectContextStore.objectContext.get();
        this.columnInfo = (BannerFormBRealmProxy.ColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BannerFormB>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    /**
     * Checks the owning Realm's validity before every read and returns the stored string, which
     * may be null because the string columns are created nullable.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$imageUrl() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.imageUrlIndex);
    }

    /**
     * Works in two modes: during construction it writes straight through the table with the
     * default flag set to true, or silently ignores the value when default values are not
     * accepted; afterwards it checks validity and writes through the row.
     */
    @Override
    public void realmSet$imageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here drops values assigned by field initializers, so a freshly created row
            // keeps whatever the table holds rather than model defaults.
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.imageUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.imageUrlIndex, row.getIndex(), value, true);
            }
        } else {
            // Null is stored as an explicit null rather than an empty string, which the nullable
            // string column permits.
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.imageUrlIndex);
                return;
            }
            proxyState.getRow().setString(columnInfo.imageUrlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$linkUrl() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.linkUrlIndex);
    }

    /**
     * Same two-mode write as realmSet$imageUrl, applied to the linkUrl column.
     */
    @Override
    public void realmSet$linkUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.linkUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.linkUrlIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.linkUrlIndex);
                return;
            }
            proxyState.getRow().setString(columnInfo.linkUrlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$bgColor() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.bgColorIndex);
    }

    /**
     * Same two-mode write as realmSet$imageUrl, applied to the bgColor column.
     */
    @Override
    public void realmSet$bgColor(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.bgColorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bgColorIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.bgColorIndex);
                return;
            }
            proxyState.getRow().setString(columnInfo.bgColorIndex, value);
        }
    }

    /**
     * The column holds a long, and the cast keeps only the low 32 bits; a stored 4294967301 (2^32
     * + 5) reads back as 5.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$width() {
        proxyState.getRealm().checkIfValid();
        return (int) proxyState.getRow().getLong(columnInfo.widthIndex);
    }

    /**
     * Ints widen to long without loss on write, and there is no null branch because the int
     * columns are created non-nullable.
     */
    @Override
    public void realmSet$width(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setLong(columnInfo.widthIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm().checkIfValid();
            proxyState.getRow().setLong(columnInfo.widthIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$height() {
        proxyState.getRealm().checkIfValid();
        return (int) proxyState.getRow().getLong(columnInfo.heightIndex);
    }

    /**
     * Same two-mode write as realmSet$width, applied to the height column.
     */
    @Override
    public void realmSet$height(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setLong(columnInfo.heightIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm().checkIfValid();
            proxyState.getRow().setLong(columnInfo.heightIndex, value);
        }
    }

    /**
     * A null link yields null; otherwise it asks the Realm for a RealmImage bound to the linked
     * row index, so every call returns a new proxy object for the same row, not a cached one.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmImage realmGet$imageRealm() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNullLink(columnInfo.imageRealmIndex)) {
            return null;
        }
        return proxyState.getRealm().get(RealmImage.class, proxyState.getRow().getLink(columnInfo.imageRealmIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction, excluded fields are skipped, and an unmanaged RealmImage is copied into
     * this Realm first, so callers may pass plain objects. After construction it refuses unmanaged
     * values instead. In both modes the target must be valid and owned by the very same Realm
     * instance, compared by reference, so one on the same file but from another instance is
     * rejected.
     */
    @Override
    public void realmSet$imageRealm(RealmImage value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            if (proxyState.getExcludeFields().contains("imageRealm")) {
                return;
            }
            if (value != null && !(RealmObjectUtils.isManaged(value))) {
                value = ((Realm) proxyState.getRealm()).copyToRealm((value));
            }

            Row row = proxyState.getRow();
            if (value == null) {
                row.nullifyLink(columnInfo.imageRealmIndex);
            } else {
                if (!RealmObjectUtils.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy)value).realmGet$proxyState().getRealm() != proxyState.getRealm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Stores only the target's row index; the link follows that row, not the Java
                // object that was passed in.
                row.getTable().setLink(columnInfo.imageRealmIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow().getIndex(), true);
            }
        } else {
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
    }

    /**
     * Returns the existing BannerFormB schema unchanged when one exists. Otherwise it declares the
     * RealmImage schema first when needed, because the imageRealm property must reference the
     * RealmImage schema object. The last property flag is false for the strings and true for the
     * ints, matching their nullability in initTable.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("BannerFormB")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("BannerFormB");
            realmObjectSchema.add(new Property("imageUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("linkUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("bgColor", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("width", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("height", RealmFieldType.INTEGER, false, false, true));
            if (!realmSchema.contains("RealmImage")) {
                RealmImageRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("imageRealm", RealmFieldType.OBJECT, realmSchema.get("RealmImage")));
            return realmObjectSchema;
        }
        return realmSchema.get("BannerFormB");
    }

    /**
     * Creates the table only when it is absent and adds its columns in FIELD_NAMES order, with the
     * strings nullable and the ints not. The RealmImage table is created first so the link column
     * has a target; a second call returns the existing table without changing it.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_BannerFormB")) {
            Table table = sharedRealm.getTable("class_BannerFormB");
            table.addColumn(RealmFieldType.STRING, "imageUrl", true);
            table.addColumn(RealmFieldType.STRING, "linkUrl", true);
            table.addColumn(RealmFieldType.STRING, "bgColor", true);
            table.addColumn(RealmFieldType.INTEGER, "width", false);
            table.addColumn(RealmFieldType.INTEGER, "height", false);
            if (!sharedRealm.hasTable("class_RealmImage")) {
                RealmImageRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "imageRealm", sharedRealm.getTable("class_RealmImage"));
            table.setPrimaryKey("");
            return table;
        }
        return sharedRealm.getTable("class_BannerFormB");
    }

    /**
     * Checks an existing file against the expected layout and returns the resolved column indices,
     * throwing RealmMigrationNeededException on the first mismatch. With 5 columns it always
     * throws; with 7 it only logs a warning when allowExtraColumns is true and throws otherwise.
     * After the count it checks, in order, for a primary key, then the name, type and nullability
     * of each field, then the link target.
     */
    public static BannerFormBRealmProxy.ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_BannerFormB")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'BannerFormB' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_BannerFormB");
        final long columnCount = table.getColumnCount();
        if (columnCount != 6) {
            if (columnCount < 6) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 6 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.warn("Field count is more than expected - expected 6 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 6 but was " + columnCount);
            }
        }
        // Indexes the columns by name, so the field checks below do not depend on column order and
        // extra columns are simply ignored.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, because the nullability checks below need the
        // resolved column indices.
        final BannerFormBRealmProxy.ColumnInfo columnInfo = new BannerFormBRealmProxy.ColumnInfo(sharedRealm.getPath(), table);

        // The model declares no primary key, so any primary key found in the file counts as a
        // mismatch.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        if (!columnTypes.containsKey("imageUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'imageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'imageUrl' in existing Realm file.");
        }
        // String fields must be nullable in the file, matching the nullable columns that initTable
        // creates.
        if (!table.isColumnNullable(columnInfo.imageUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'imageUrl' is required. Either set @Required to field 'imageUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("linkUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'linkUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("linkUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'linkUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.linkUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'linkUrl' is required. Either set @Required to field 'linkUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("bgColor")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'bgColor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bgColor") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'bgColor' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.bgColorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'bgColor' is required. Either set @Required to field 'bgColor' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("width")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'width' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("width") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'width' in existing Realm file.");
        }
        // Int fields must not be nullable, because the primitive int getter has no way to return
        // null.
        if (table.isColumnNullable(columnInfo.widthIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'width' does support null values in the existing Realm file. Use corresponding boxed type for field 'width' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("height")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'height' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("height") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'height' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.heightIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'height' does support null values in the existing Realm file. Use corresponding boxed type for field 'height' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("imageRealm")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'imageRealm' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageRealm") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RealmImage' for field 'imageRealm'");
        }
        if (!sharedRealm.hasTable("class_RealmImage")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RealmImage' for field 'imageRealm'");
        }
        Table table_4 = sharedRealm.getTable("class_RealmImage");
        // Compares the schema of the link column's actual target with the RealmImage table, so a
        // link to any other table with a different shape is rejected.
        if (!table.getLinkTarget(columnInfo.imageRealmIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'imageRealm': '" + table.getLinkTarget(columnInfo.imageRealmIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }

        return columnInfo;
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates the row first, then applies only the keys present in the JSON, so absent keys keep
     * the row's defaults. imageRealm is passed as an excluded field because it is set explicitly
     * below; that makes the construction-time setter skip it. A JSON null for width or height
     * throws IllegalArgumentException, and by then the row has already been created.
     */
    public static BannerFormB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("imageRealm")) {
            excludeFields.add("imageRealm");
        }
        BannerFormB obj = realm.createObjectInternal(BannerFormB.class, true, excludeFields);

        if (json.has("imageUrl")) {
            if (json.isNull("imageUrl")) {
                ((RealmAccessors) obj).realmSet$imageUrl(null);
            } else {
                ((RealmAccessors) obj).realmSet$imageUrl((String) json.getString("imageUrl"));
            }
        }
        if (json.has("linkUrl")) {
            if (json.isNull("linkUrl")) {
                ((RealmAccessors) obj).realmSet$linkUrl(null);
            } else {
                ((RealmAccessors) obj).realmSet$linkUrl((String) json.getString("linkUrl"));
            }
        }
        if (json.has("bgColor")) {
            if (json.isNull("bgColor")) {
                ((RealmAccessors) obj).realmSet$bgColor(null);
            } else {
                ((RealmAccessors) obj).realmSet$bgColor((String) json.getString("bgColor"));
            }
        }
        if (json.has("width")) {
            if (json.isNull("width")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'width' to null.");
            } else {
                ((RealmAccessors) obj).realmSet$width((int) json.getInt("width"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
            } else {
                ((RealmAccessors) obj).realmSet$height((int) json.getInt("height"));
            }
        }
        if (json.has("imageRealm")) {
            if (json.isNull("imageRealm")) {
                ((RealmAccessors) obj).realmSet$imageRealm(null);
            } else {
                // Builds or updates the nested RealmImage from its own JSON object and passes the
                // update flag down unchanged.
                RealmImage imageRealmObj = RealmImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("imageRealm"), update);
                ((RealmAccessors) obj).realmSet$imageRealm(imageRealmObj);
            }
        }
        return obj;
    }

    /**
     * Reads the stream into a plain unmanaged object and only then copies it into the Realm, so a
     * parse failure midway leaves nothing of this object behind. Unknown names are skipped, and a
     * null for width or height throws after the null token has been consumed.
     */
    public static BannerFormB createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        BannerFormB obj = new BannerFormB();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("imageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccessors) obj).realmSet$imageUrl(null);
                } else {
                    ((RealmAccessors) obj).realmSet$imageUrl((String) reader.nextString());
                }
            } else if (name.equals("linkUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccessors) obj).realmSet$linkUrl(null);
                } else {
                    ((RealmAccessors) obj).realmSet$linkUrl((String) reader.nextString());
                }
            } else if (name.equals("bgColor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccessors) obj).realmSet$bgColor(null);
                } else {
                    ((RealmAccessors) obj).realmSet$bgColor((String) reader.nextString());
                }
            } else if (name.equals("width")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'width' to null.");
                } else {
                    ((RealmAccessors) obj).realmSet$width((int) reader.nextInt());
                }
            } else if (name.equals("height")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
                } else {
                    ((RealmAccessors) obj).realmSet$height((int) reader.nextInt());
                }
            } else if (name.equals("imageRealm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccessors) obj).realmSet$imageRealm(null);
                } else {
                    // The nested object is read from the same reader, which therefore has to be
                    // positioned at its opening brace.
                    RealmImage imageRealmObj = RealmImageRealmProxy.createUsingJsonStream(realm, reader);
                    ((RealmAccessors) obj).realmSet$imageRealm(imageRealmObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Converts the fully populated unmanaged object into a managed one, including the linked
        // RealmImage.
        return realm.copyToRealm(obj);
    }

    /**
     * Rejects objects managed by a Realm on another thread. An object already managed by a Realm
     * with the same file path is returned as is. Otherwise the cache is checked first, so an
     * object seen earlier in this operation maps to one row; anything not yet copied goes to copy.
     */
    public static BannerFormB copyOrUpdate(Realm realm, BannerFormB object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return object;
        }
        final ObjectContextStore.ObjectContext objectContext = ObjectContextStore.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BannerFormB) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row with an empty exclude list and registers it in the cache before copying
     * the link. That way a cycle leading back to newObject reuses this row instead of recursing
     * forever. The setters run after construction has finished, so they take the checked write
     * path.
     */
    public static BannerFormB copy(Realm realm, BannerFormB newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BannerFormB) cachedRealmObject;
        } else {
            BannerFormB realmObject = realm.createObjectInternal(BannerFormB.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((RealmAccessors) realmObject).realmSet$imageUrl(((RealmAccessors) newObject).realmGet$imageUrl());
            ((RealmAccessors) realmObject).realmSet$linkUrl(((RealmAccessors) newObject).realmGet$linkUrl());
            ((RealmAccessors) realmObject).realmSet$bgColor(((RealmAccessors) newObject).realmGet$bgColor());
            ((RealmAccessors) realmObject).realmSet$width(((RealmAccessors) newObject).realmGet$width());
            ((RealmAccessors) realmObject).realmSet$height(((RealmAccessors) newObject).realmGet$height());

            // A null link is written as an explicit null; otherwise a cached copy is reused, or
            // the RealmImage is copied or updated through its own proxy with the same cache.
            RealmImage imageRealmObj = ((RealmAccessors) newObject).realmGet$imageRealm();
            if (imageRealmObj != null) {
                RealmImage cacheimageRealm = (RealmImage) cache.get(imageRealmObj);
                if (cacheimageRealm != null) {
                    ((RealmAccessors) realmObject).realmSet$imageRealm(cacheimageRealm);
                } else {
                    ((RealmAccessors) realmObject).realmSet$imageRealm(RealmImageRealmProxy.copyOrUpdate(realm, imageRealmObj, update, cache));
                }
            } else {
                ((RealmAccessors) realmObject).realmSet$imageRealm(null);
            }
            return realmObject;
        }
    }

    /**
     * Writes straight to the native table without creating proxies. A managed object from the same
     * file just returns its existing row index. The new row is cached before the link is handled
     * so that recursive inserts find it, and null strings are left unwritten, keeping the new
     * row's initial values.
     */
    public static long insert(Realm realm, BannerFormB object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex();
        }
        Table table = realm.getTable(BannerFormB.class);
        long tableNativePtr = table.getNativeTablePointer();
        BannerFormBRealmProxy.ColumnInfo columnInfo = (BannerFormBRealmProxy.ColumnInfo) realm.schema.getColumnInfo(BannerFormB.class);
        // Adds exactly one empty row and returns its index, which identifies the object in the
        // cache and in any links pointing to it.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$imageUrl = ((RealmAccessors)object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        }
        String realmGet$linkUrl = ((RealmAccessors)object).realmGet$linkUrl();
        if (realmGet$linkUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
        }
        String realmGet$bgColor = ((RealmAccessors)object).realmGet$bgColor();
        if (realmGet$bgColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bgColorIndex, rowIndex, realmGet$bgColor, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, ((RealmAccessors)object).realmGet$width(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, ((RealmAccessors)object).realmGet$height(), false);

        RealmImage imageRealmObj = ((RealmAccessors)object).realmGet$imageRealm();
        if (imageRealmObj != null) {
            // A RealmImage already inserted in this operation is linked by its cached row index
            // instead of being inserted a second time.
            Long cacheimageRealm = cache.get(imageRealmObj);
            if (cacheimageRealm == null) {
                cacheimageRealm = RealmImageRealmProxy.insert(realm, imageRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert that resolves the table, native pointer and ColumnInfo once for the
     * whole iterator. Objects already in the cache are skipped entirely, and managed objects from
     * the same file are only recorded with their existing row index. The link is written through
     * table.setLink here rather than the native call used in the single-object form.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BannerFormB.class);
        long tableNativePtr = table.getNativeTablePointer();
        BannerFormBRealmProxy.ColumnInfo columnInfo = (BannerFormBRealmProxy.ColumnInfo) realm.schema.getColumnInfo(BannerFormB.class);
        BannerFormB object = null;
        while (objects.hasNext()) {
            object = (BannerFormB) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$imageUrl = ((RealmAccessors)object).realmGet$imageUrl();
                if (realmGet$imageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
                }
                String realmGet$linkUrl = ((RealmAccessors)object).realmGet$linkUrl();
                if (realmGet$linkUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
                }
                String realmGet$bgColor = ((RealmAccessors)object).realmGet$bgColor();
                if (realmGet$bgColor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bgColorIndex, rowIndex, realmGet$bgColor, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, ((RealmAccessors)object).realmGet$width(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, ((RealmAccessors)object).realmGet$height(), false);

                RealmImage imageRealmObj = ((RealmAccessors)object).realmGet$imageRealm();
                if (imageRealmObj != null) {
                    Long cacheimageRealm = cache.get(imageRealmObj);
                    if (cacheimageRealm == null) {
                        cacheimageRealm = RealmImageRealmProxy.insert(realm, imageRealmObj, cache);
                    }
                    table.setLink(columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
                }
            }
        }
    }

    /**
     * Like insert, but nulls are written explicitly and a missing link is cleared, so every column
     * of the new row reflects the source object. With no primary key there is nothing to match on,
     * so each unmanaged object still gets a new row.
     */
    public static long insertOrUpdate(Realm realm, BannerFormB object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex();
        }
        Table table = realm.getTable(BannerFormB.class);
        long tableNativePtr = table.getNativeTablePointer();
        BannerFormBRealmProxy.ColumnInfo columnInfo = (BannerFormBRealmProxy.ColumnInfo) realm.schema.getColumnInfo(BannerFormB.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$imageUrl = ((RealmAccessors)object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
        }
        String realmGet$linkUrl = ((RealmAccessors)object).realmGet$linkUrl();
        if (realmGet$linkUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, false);
        }
        String realmGet$bgColor = ((RealmAccessors)object).realmGet$bgColor();
        if (realmGet$bgColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bgColorIndex, rowIndex, realmGet$bgColor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bgColorIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, ((RealmAccessors)object).realmGet$width(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, ((RealmAccessors)object).realmGet$height(), false);

        RealmImage imageRealmObj = ((RealmAccessors)object).realmGet$imageRealm();
        if (imageRealmObj != null) {
            Long cacheimageRealm = cache.get(imageRealmObj);
            if (cacheimageRealm == null) {
                cacheimageRealm = RealmImageRealmProxy.insertOrUpdate(realm, imageRealmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex, cacheimageRealm, false);
        } else {
            // Clears the link explicitly instead of relying on the new row's initial value,
            // matching the explicit nulls written for the strings.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imageRealmIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate; it uses the same cache rules as the bulk insert, with explicit
     * nulls and link clearing for each object.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BannerFormB.class);
        long tableNativePtr = table.getNativeTablePointer();
        BannerFormBRealmProxy.ColumnInfo columnInfo = (BannerFormBRealmProxy.ColumnInfo) realm.schema.getColumnInfo(BannerFormB.class);
        BannerFormB object = null;
        while (objects.hasNext()) {
            object = (BannerFormB) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$imageUrl = ((RealmAccessors)object).realmGet$imageUrl();
                if (realmGet$imageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
                }
                String realmGet$linkUrl = ((RealmAccessors)object).realmGet$linkUrl();
                if (realmGet$linkUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, realmGet$linkUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.linkUrlIndex, rowIndex, false);
                }
                String realmGet$bgColor = ((RealmAccessors)object).realmGet$bgColor();
                if (realmGet$bgColor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bgColorIndex, rowIndex, realmGet$bgColor, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bgColorIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, ((RealmAccessors)object).realmGet$width(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, ((RealmAccessors)object).realmGet$height(), false);

                RealmImage imageRealmObj = ((RealmAccessors)object).realmGet$imageRealm();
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
     * Builds an unmanaged copy down to maxDepth link levels; the top object is at currentDepth.
     * With maxDepth 1, the banner at depth 0 and its image at depth 1 are copied, while links
     * found at depth 2 come back as null. The cache keeps one copy per source object. If the
     * object was cached at a depth equal to or shallower than this one, that copy is reused. If it
     * is now reached at a shallower depth, its fields are refilled and minDepth lowered, so links
     * that were cut off before get copied.
     */
    public static BannerFormB createDetachedCopy(BannerFormB realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CachedObject<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CachedObject<RealmModel> cachedObject = cache.get(realmObject);
        BannerFormB unmanagedObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (BannerFormB)cachedObject.object;
            }
            unmanagedObject = (BannerFormB) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new BannerFormB();
            cache.put(realmObject, new RealmObjectProxy.CachedObject<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RealmAccessors)unmanagedObject).realmSet$imageUrl(((RealmAccessors)realmObject).realmGet$imageUrl());
        ((RealmAccessors)unmanagedObject).realmSet$linkUrl(((RealmAccessors)realmObject).realmGet$linkUrl());
        ((RealmAccessors)unmanagedObject).realmSet$bgColor(((RealmAccessors)realmObject).realmGet$bgColor());
        ((RealmAccessors)unmanagedObject).realmSet$width(((RealmAccessors)realmObject).realmGet$width());
        ((RealmAccessors)unmanagedObject).realmSet$height(((RealmAccessors)realmObject).realmGet$height());

        // Deep copy of imageRealm
        ((RealmAccessors)unmanagedObject).realmSet$imageRealm(RealmImageRealmProxy.createDetachedCopy(((RealmAccessors)realmObject).realmGet$imageRealm(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * An invalid object prints a fixed marker instead of reading its row; the link prints only its
     * type name, so the output never recurses into the RealmImage.
     */
    @Override
    public String toString() {
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BannerFormB = [");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{linkUrl:");
        stringBuilder.append(realmGet$linkUrl() != null ? realmGet$linkUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgColor:");
        stringBuilder.append(realmGet$bgColor() != null ? realmGet$bgColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{width:");
        stringBuilder.append(realmGet$width());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(realmGet$height());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageRealm:");
        stringBuilder.append(realmGet$imageRealm() != null ? "RealmImage" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state so other proxies and helpers can find this object's Realm and row, for
     * example in copyOrUpdate and the link setter.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity (file path, table name, row index) rather than field values, so it
     * agrees with equals; the index term folds the long's high 32 bits into the low ones. This
     * reads proxyState, so it needs an injected proxy.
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
     * Two proxies are equal when they point at the same row of the same table in the same file,
     * even if they are distinct Java instances; field contents are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerFormBRealmProxy aBannerFormB = (BannerFormBRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aBannerFormB.proxyState.getRealm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aBannerFormB.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (proxyState.getRow().getIndex() != aBannerFormB.proxyState.getRow().getIndex()) return false;

        return true;
    }

    /**
     * Returns the same name that initTable and validateTable use to create and find the table.
     */
    public static String getTableName() {
        return "class_BannerFormB";
    }
}
