/*
 * Binds ExternalStorageMedia objects to rows of the table "class_ExternalStorageMedia", which has
 * sixteen columns: an int key "id", four String columns, one binary column and ten more integer
 * columns. Static methods build or check that table and its schema, and move data into it from
 * JSON, from other objects or from iterators, writing cells by column index. Instances are proxies
 * whose getters and setters read and write one row through proxyState, using the column indices
 * held in the nested class a. A proxy takes its state from the context returned by
 * ObjectContextStore.cAU.get(), so callers fill that context before construction and clear it
 * afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.raltetix.mobizen.ui.more.media.common.db.model.ExternalStorageMedia;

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

import unnamed.ExternalStorageMediaRealmInterface;
import unnamed.ObjectContextStore;
import unnamed.azv;
import unnamed.azx;
import unnamed.bag;
import unnamed.ColumnInfoBase;
import unnamed.bbh;
import unnamed.bbj;
import unnamed.RealmByteUtils;

/**
 * Extends the model class so code holding an ExternalStorageMedia can work with a row-backed
 * instance; every field accessor of ExternalStorageMediaRealmInterface is overridden here to read
 * or write the row held by proxyState. Instances are created with new only inside this class,
 * right after the object context has been filled, as createOrUpdateUsingJsonObject and
 * copyOrUpdate show.
 */
public class ExternalStorageMediaRealmProxy extends ExternalStorageMedia
    implements bbh, ExternalStorageMediaRealmInterface {

    /**
     * Holds the sixteen column indices of the table, one long per field, resolved by name when
     * built from a Table. Each accessor and each native insert takes its column index from an
     * instance of this class, so the indices must match the table the row belongs to;
     * validateTable builds the instance used to check an existing file.
     */
    static final class a extends ColumnInfoBase implements Cloneable {

        // Column indices of the fields, in the order of FIELD_NAMES.
        public long cBl;
        public long cBm;
        public long cBn;
        public long cBo;
        public long cBp;
        public long cBq;
        public long cBr;
        /**
         * cAH and cAI carry the width and height column indices, as the constructor below assigns
         * them, even though their names break the cB pattern used by the other fields.
         */
        public long cAH;
        public long cAI;
        public long cBs;
        public long cBt;
        public long cBu;
        public long cBv;
        public long cBw;
        public long cBx;
        public long cBy;

        /**
         * Returns the same typed result as Yh, which calls the base XF and narrows it to a; this
         * override does not recurse because Yh goes to super.
         */
        @Override
        public ColumnInfoBase XF() {
            return Yh();
        }

        /**
         * clone defers to Yh as well, so cloning and XF yield the same kind of result.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return Yh();
        }

        /**
         * Looks up each field's column index by name through the base method a, passing the path
         * and the class name "ExternalStorageMedia" along, and also records name to index pairs
         * for the base class. The sixteen lookups follow FIELD_NAMES order; adding a field means
         * adding a lookup here, a field above and a copy line in a(ColumnInfoBase).
         */
        a(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(16);
            this.cBl = a(path, table, "ExternalStorageMedia", "id");
            indicesMap.put("id", this.cBl);

            this.cBm = a(path, table, "ExternalStorageMedia", "path");
            indicesMap.put("path", this.cBm);

            this.cBn = a(path, table, "ExternalStorageMedia", "mimetype");
            indicesMap.put("mimetype", this.cBn);

            this.cBo = a(path, table, "ExternalStorageMedia", "title");
            indicesMap.put("title", this.cBo);

            this.cBp = a(path, table, "ExternalStorageMedia", "size");
            indicesMap.put("size", this.cBp);

            this.cBq = a(path, table, "ExternalStorageMedia", "date_added");
            indicesMap.put("date_added", this.cBq);

            this.cBr = a(path, table, "ExternalStorageMedia", "date_modify");
            indicesMap.put("date_modify", this.cBr);

            this.cAH = a(path, table, "ExternalStorageMedia", "width");
            indicesMap.put("width", this.cAH);

            this.cAI = a(path, table, "ExternalStorageMedia", "height");
            indicesMap.put("height", this.cAI);

            this.cBs = a(path, table, "ExternalStorageMedia", "latitude");
            indicesMap.put("latitude", this.cBs);

            this.cBt = a(path, table, "ExternalStorageMedia", "longitud");
            indicesMap.put("longitud", this.cBt);

            this.cBu = a(path, table, "ExternalStorageMedia", "duration");
            indicesMap.put("duration", this.cBu);

            this.cBv = a(path, table, "ExternalStorageMedia", "bookmark");
            indicesMap.put("bookmark", this.cBv);

            this.cBw = a(path, table, "ExternalStorageMedia", "orientation");
            indicesMap.put("orientation", this.cBw);

            this.cBx = a(path, table, "ExternalStorageMedia", "group");
            indicesMap.put("group", this.cBx);

            this.cBy = a(path, table, "ExternalStorageMedia", "thumbnailImage");
            indicesMap.put("thumbnailImage", this.cBy);

            // The map reaches the base class only after all sixteen entries are in, so c never
            // sees a partial map.
            c(indicesMap);
        }

        /**
         * Overwrites every index with the one from src and then copies src's name to index map
         * through ZP and c, leaving this instance matching src. The cast below means src must be
         * an instance of a; any other ColumnInfoBase subtype ends in a ClassCastException.
         */
        @Override
        public final void a(ColumnInfoBase src) {
            final a src1 = (a) src;
            this.cBl = src1.cBl;
            this.cBm = src1.cBm;
            this.cBn = src1.cBn;
            this.cBo = src1.cBo;
            this.cBp = src1.cBp;
            this.cBq = src1.cBq;
            this.cBr = src1.cBr;
            this.cAH = src1.cAH;
            this.cAI = src1.cAI;
            this.cBs = src1.cBs;
            this.cBt = src1.cBt;
            this.cBu = src1.cBu;
            this.cBv = src1.cBv;
            this.cBw = src1.cBw;
            this.cBx = src1.cBx;
            this.cBy = src1.cBy;

            // The map is copied after the individual fields, so both views of the indices agree by
            // the time this returns.
            c(src1.ZP());
        }

        /**
         * Narrows the base XF result to a, so callers reach the typed column fields without
         * casting themselves.
         */
        public final a Yh() {
            return (a) super.XF();
        }
    }

    /**
     * Column indices used by every field accessor; assigned only in realm$injectObjectContext from
     * the context, so it stays null on an instance that was never injected.
     */
    private a columnInfo;
    /**
     * Per-instance state for the row; the field accessors, equals and hashCode all dereference it,
     * so it must be set before any of them run.
     */
    private azv<ExternalStorageMedia> proxyState;
    /**
     * Field names in column order; the list length, sixteen, is the column count validateTable
     * demands, and the order matches the lookups in the constructor of a.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("path");
        fieldNames.add("mimetype");
        fieldNames.add("title");
        fieldNames.add("size");
        fieldNames.add("date_added");
        fieldNames.add("date_modify");
        fieldNames.add("width");
        fieldNames.add("height");
        fieldNames.add("latitude");
        fieldNames.add("longitud");
        fieldNames.add("duration");
        fieldNames.add("bookmark");
        fieldNames.add("orientation");
        fieldNames.add("group");
        fieldNames.add("thumbnailImage");
        // Wrapped unmodifiable so getFieldNames can hand the same list to every caller; an attempt
        // to add or remove through it throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The body dereferences proxyState, and realm$injectObjectContext is the only method that
     * assigns it, so injection must already have happened when this body runs; callers in this
     * class fill the object context first and create the proxy inside a try whose finally clears
     * it.
     */
    ExternalStorageMediaRealmProxy() {
        proxyState.YH();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection happens at most once per instance: a second call keeps the first state instead
        // of rereading a context that may since have been cleared or refilled.
        if (this.proxyState != null) {
            return;
        }
        // The context must have been filled beforehand through objectContext.a(...) with the
        // realm, the row, this class's column info, a flag and a list, as
        // createOrUpdateUsingJsonObject and copyOrUpdate do; its values are read back here into
        // columnInfo and proxyState.
        final ObjectContextStore.b context = (ObjectContextStore.b) ObjectContextStore.cAU.get();
        this.columnInfo = (a) context.Ya();
        // columnInfo is already set at this point, and proxyState is created with this proxy as
        // owner and then receives the four remaining context values before any accessor can use
        // it.
        this.proxyState = new azv<ExternalStorageMedia>(this);
        proxyState.a(context.XY());
        proxyState.a(context.XZ());
        proxyState.ef(context.Yb());
        proxyState.O(context.Yc());
    }

    /**
     * Reads the key column and narrows it to int; a stored long outside the int range keeps only
     * its low 32 bits, so 4294967297 would come back as 1. Like every field getter here, it runs
     * proxyState.YA().XO() before touching the row.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.YA().XO();
        return (int) proxyState.YB().ad(columnInfo.cBl);
    }

    /**
     * The key can't be changed through a proxy: when YG() is true the value is ignored, and
     * otherwise the call always ends in a RealmException after XO runs. For that reason copy
     * passes the id to realm.a when the object is created, and update never sets it.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.YG()) {
            // Primary Key
            return;
        } else {
            proxyState.YA().XO();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * String getters read through ai with the field's column index from columnInfo; path,
     * mimetype, title and group all follow this shape and differ only in the index.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$path() {
        proxyState.YA().XO();
        return proxyState.YB().ai(columnInfo.cBm);
    }

    /**
     * String setters branch on YG(). When it is true, nothing happens unless YC() is true, and the
     * write goes through the row's table with the row index from ZV and a trailing true flag.
     * Otherwise XO runs first and the row itself is written. In both branches null takes a
     * separate call (the table overload without a value, or aa on the row), so the value-taking
     * overloads only ever receive non-null strings.
     */
    @Override
    public void realmSet$path(String value) {
        if (proxyState.YG()) {
            // Returning here drops the value silently when YC() is false, so the caller cannot
            // tell from this method whether the cell changed.
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            if (value == null) {
                row.getTable().a(columnInfo.cBm, row.ZV(), true);
            } else {
                row.getTable().a(columnInfo.cBm, row.ZV(), value, true);
            }
        } else {
            proxyState.YA().XO();
            if (value == null) {
                // A null path goes to aa and returns early, so the value-taking write below is
                // never reached with null.
                proxyState.YB().aa(columnInfo.cBm);
                return;
            }
            proxyState.YB().a(columnInfo.cBm, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$mimetype() {
        proxyState.YA().XO();
        return proxyState.YB().ai(columnInfo.cBn);
    }

    @Override
    public void realmSet$mimetype(String value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            if (value == null) {
                row.getTable().a(columnInfo.cBn, row.ZV(), true);
            } else {
                row.getTable().a(columnInfo.cBn, row.ZV(), value, true);
            }
        } else {
            proxyState.YA().XO();
            if (value == null) {
                proxyState.YB().aa(columnInfo.cBn);
                return;
            }
            proxyState.YB().a(columnInfo.cBn, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.YA().XO();
        return proxyState.YB().ai(columnInfo.cBo);
    }

    @Override
    public void realmSet$title(String value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            if (value == null) {
                row.getTable().a(columnInfo.cBo, row.ZV(), true);
            } else {
                row.getTable().a(columnInfo.cBo, row.ZV(), value, true);
            }
        } else {
            proxyState.YA().XO();
            if (value == null) {
                proxyState.YB().aa(columnInfo.cBo);
                return;
            }
            proxyState.YB().a(columnInfo.cBo, value);
        }
    }

    /**
     * long fields such as size, date_added, date_modify, latitude and longitud are returned from
     * ad without any narrowing.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$size() {
        proxyState.YA().XO();
        return proxyState.YB().ad(columnInfo.cBp);
    }

    /**
     * Primitive setters need no null branch because a long, int or short parameter can't be null;
     * the null checks for these fields live in the JSON importers, which throw
     * IllegalArgumentException instead.
     */
    @Override
    public void realmSet$size(long value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            // The value goes through the table with the row index and a trailing true flag, the
            // same call shape the string setters use in this branch.
            row.getTable().a(columnInfo.cBp, row.ZV(), value, true);
        } else {
            proxyState.YA().XO();
            proxyState.YB().c(columnInfo.cBp, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$date_added() {
        proxyState.YA().XO();
        return proxyState.YB().ad(columnInfo.cBq);
    }

    @Override
    public void realmSet$date_added(long value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            row.getTable().a(columnInfo.cBq, row.ZV(), value, true);
        } else {
            proxyState.YA().XO();
            proxyState.YB().c(columnInfo.cBq, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$date_modify() {
        proxyState.YA().XO();
        return proxyState.YB().ad(columnInfo.cBr);
    }

    @Override
    public void realmSet$date_modify(long value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            row.getTable().a(columnInfo.cBr, row.ZV(), value, true);
        } else {
            proxyState.YA().XO();
            proxyState.YB().c(columnInfo.cBr, value);
        }
    }

    /**
     * width is read as a long and narrowed to int; a long outside the int range would wrap, for
     * example 2147483648 reads back as -2147483648. height, duration and bookmark are read the
     * same way.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$width() {
        proxyState.YA().XO();
        return (int) proxyState.YB().ad(columnInfo.cAH);
    }

    @Override
    public void realmSet$width(int value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            row.getTable().a(columnInfo.cAH, row.ZV(), value, true);
        } else {
            proxyState.YA().XO();
            proxyState.YB().c(columnInfo.cAH, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$height() {
        proxyState.YA().XO();
        return (int) proxyState.YB().ad(columnInfo.cAI);
    }

    @Override
    public void realmSet$height(int value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            row.getTable().a(columnInfo.cAI, row.ZV(), value, true);
        } else {
            proxyState.YA().XO();
            proxyState.YB().c(columnInfo.cAI, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$latitude() {
        proxyState.YA().XO();
        return proxyState.YB().ad(columnInfo.cBs);
    }

    @Override
    public void realmSet$latitude(long value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            row.getTable().a(columnInfo.cBs, row.ZV(), value, true);
        } else {
            proxyState.YA().XO();
            proxyState.YB().c(columnInfo.cBs, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$longitud() {
        proxyState.YA().XO();
        return proxyState.YB().ad(columnInfo.cBt);
    }

    @Override
    public void realmSet$longitud(long value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            row.getTable().a(columnInfo.cBt, row.ZV(), value, true);
        } else {
            proxyState.YA().XO();
            proxyState.YB().c(columnInfo.cBt, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$duration() {
        proxyState.YA().XO();
        return (int) proxyState.YB().ad(columnInfo.cBu);
    }

    @Override
    public void realmSet$duration(int value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            row.getTable().a(columnInfo.cBu, row.ZV(), value, true);
        } else {
            proxyState.YA().XO();
            proxyState.YB().c(columnInfo.cBu, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$bookmark() {
        proxyState.YA().XO();
        return (int) proxyState.YB().ad(columnInfo.cBv);
    }

    @Override
    public void realmSet$bookmark(int value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            row.getTable().a(columnInfo.cBv, row.ZV(), value, true);
        } else {
            proxyState.YA().XO();
            proxyState.YB().c(columnInfo.cBv, value);
        }
    }

    /**
     * orientation is the only short field: the long from ad is cast to short, keeping the low 16
     * bits, so a stored 70000 reads back as 4464 (70000 minus 65536).
     */
    @Override
    @SuppressWarnings("cast")
    public short realmGet$orientation() {
        proxyState.YA().XO();
        return (short) proxyState.YB().ad(columnInfo.cBw);
    }

    @Override
    public void realmSet$orientation(short value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            row.getTable().a(columnInfo.cBw, row.ZV(), value, true);
        } else {
            proxyState.YA().XO();
            proxyState.YB().c(columnInfo.cBw, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$group() {
        proxyState.YA().XO();
        return proxyState.YB().ai(columnInfo.cBx);
    }

    @Override
    public void realmSet$group(String value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            if (value == null) {
                row.getTable().a(columnInfo.cBx, row.ZV(), true);
            } else {
                row.getTable().a(columnInfo.cBx, row.ZV(), value, true);
            }
        } else {
            proxyState.YA().XO();
            if (value == null) {
                proxyState.YB().aa(columnInfo.cBx);
                return;
            }
            proxyState.YB().a(columnInfo.cBx, value);
        }
    }

    /**
     * thumbnailImage is the only binary field; the getter takes the value from aj and casts it to
     * byte[].
     */
    @Override
    @SuppressWarnings("cast")
    public byte[] realmGet$thumbnailImage() {
        proxyState.YA().XO();
        return (byte[])proxyState.YB().aj(columnInfo.cBy);
    }

    /**
     * Follows the string setter pattern with byte[] in place of String: null goes to the
     * value-less table overload or to aa, and non-null arrays go through the value-taking
     * overloads.
     */
    @Override
    public void realmSet$thumbnailImage(byte[] value) {
        if (proxyState.YG()) {
            if (!proxyState.YC()) {
                return;
            }
            final bbj row = proxyState.YB();
            if (value == null) {
                row.getTable().a(columnInfo.cBy, row.ZV(), true);
            } else {
                row.getTable().a(columnInfo.cBy, row.ZV(), value, true);
            }
        } else {
            proxyState.YA().XO();
            if (value == null) {
                proxyState.YB().aa(columnInfo.cBy);
                return;
            }
            proxyState.YB().a(columnInfo.cBy, value);
        }
    }

    /**
     * Adds the ExternalStorageMedia class with its sixteen properties to realmSchema when contains
     * reports it absent, and otherwise returns fK's result for that name, so calling it twice
     * doesn't add the properties twice.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("ExternalStorageMedia")) {
            RealmObjectSchema realmObjectSchema = realmSchema.fL("ExternalStorageMedia");
            // id is the only property whose second and third flags are true; in every Property
            // here the last flag is true for the integer fields and false for the String and
            // binary ones, the reverse of the per-column flag initTable passes to table.a.
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.a(new Property("path", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("mimetype", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("title", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("size", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("date_added", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("date_modify", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("width", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("height", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("latitude", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("longitud", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("duration", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("bookmark", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("orientation", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("group", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("thumbnailImage", RealmFieldType.BINARY, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.fK("ExternalStorageMedia");
    }

    /**
     * Creates the table "class_ExternalStorageMedia" with its sixteen columns when fR is false for
     * that name, and otherwise returns what fM gives for the same name without changing it.
     * Columns are added in the same order as FIELD_NAMES.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.fR("class_ExternalStorageMedia")) {
            Table table = sharedRealm.fM("class_ExternalStorageMedia");
            // The trailing flag of table.a is false for each integer column and true for each
            // String or binary column; validateTable later tests the same columns with table.at,
            // expecting true for the String and binary ones and false for the non-key integer
            // ones.
            table.a(RealmFieldType.INTEGER, "id", false);
            table.a(RealmFieldType.STRING, "path", true);
            table.a(RealmFieldType.STRING, "mimetype", true);
            table.a(RealmFieldType.STRING, "title", true);
            table.a(RealmFieldType.INTEGER, "size", false);
            table.a(RealmFieldType.INTEGER, "date_added", false);
            table.a(RealmFieldType.INTEGER, "date_modify", false);
            table.a(RealmFieldType.INTEGER, "width", false);
            table.a(RealmFieldType.INTEGER, "height", false);
            table.a(RealmFieldType.INTEGER, "latitude", false);
            table.a(RealmFieldType.INTEGER, "longitud", false);
            table.a(RealmFieldType.INTEGER, "duration", false);
            table.a(RealmFieldType.INTEGER, "bookmark", false);
            table.a(RealmFieldType.INTEGER, "orientation", false);
            table.a(RealmFieldType.STRING, "group", true);
            table.a(RealmFieldType.BINARY, "thumbnailImage", true);
            // The id column gets two more calls only after all columns exist: aC on its index from
            // fw, then fU with its name.
            table.aC(table.fw("id"));
            table.fU("id");
            return table;
        }
        // When the table already exists it is returned as is, with no check that its columns
        // match; validateTable is where a mismatch is detected.
        return sharedRealm.fM("class_ExternalStorageMedia");
    }

    /**
     * Checks an existing file's table against this class and returns freshly resolved column
     * indices when everything matches. A mismatch ends in RealmMigrationNeededException carrying
     * the realm path, except when at is true for the id column and aU on it is not -1, which
     * raises IllegalStateException. Checks run in a fixed order and stop at the first failure:
     * column count, key checks, then presence, type and the at flag for each field.
     */
    public static ExternalStorageMediaRealmProxy.a validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.fR("class_ExternalStorageMedia")) {
            Table table = sharedRealm.fM("class_ExternalStorageMedia");
            final long columnCount = table.ZU();
            // Sixteen is the field count in FIELD_NAMES. Fewer columns always fails; more columns
            // fails unless allowExtraColumns is true, in which case the count is only logged
            // through RealmLog.q. For example 15 throws, while 17 with allowExtraColumns logs and
            // goes on to the per-field checks.
            if (columnCount != 16) {
                if (columnCount < 16) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 16 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.q("Field count is more than expected - expected 16 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 16 but was " + columnCount);
                }
            }
            // Pairs ab(i) with ac(i) for every index below columnCount, extra columns included;
            // the field checks then look entries up by field name and compare them with
            // RealmFieldType values, so a field is found by name rather than by position.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.ab(i), table.ac(i));
            }

            // Built before the key checks because they compare against its resolved cBl; building
            // it resolves all sixteen indices by name in the existing table.
            final ExternalStorageMediaRealmProxy.a columnInfo = new ExternalStorageMediaRealmProxy.a(sharedRealm.getPath(), table);

            // The key checks come before any field check: a table whose Zo is false fails here,
            // and so does one whose aat index differs from the resolved id index, with the message
            // built from ab on that index.
            if (!table.Zo()) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
            }
            if (table.aat() != columnInfo.cBl) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.ab(table.aat()) + " to field id");
            }
            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            // Each field gets the same three tests in turn: the name must be in columnTypes, the
            // type must match the Java type named in the message, and at for its resolved index
            // must agree with what initTable sets.
            if (columnTypes.get("id") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
            }
            if (table.at(columnInfo.cBl) && table.aU(columnInfo.cBl) != -1L) {
                throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
            }
            // The last key check tests aF on the id column's index from fw; it runs after the
            // presence and type checks, so a missing or mistyped id is reported first.
            if (!table.aF(table.fw("id"))) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("path")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'path' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("path") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'path' in existing Realm file.");
            }
            // For the String and binary fields at must be true, and a false result is reported
            // with the "is required" wording; for the integer fields the test is reversed and a
            // true result fails.
            if (!table.at(columnInfo.cBm)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'path' is required. Either set @Required to field 'path' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("mimetype")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mimetype' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mimetype") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mimetype' in existing Realm file.");
            }
            if (!table.at(columnInfo.cBn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mimetype' is required. Either set @Required to field 'mimetype' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("title")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("title") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
            }
            if (!table.at(columnInfo.cBo)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("size")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'size' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("size") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'size' in existing Realm file.");
            }
            if (table.at(columnInfo.cBp)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'size' does support null values in the existing Realm file. Use corresponding boxed type for field 'size' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("date_added")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'date_added' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("date_added") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'date_added' in existing Realm file.");
            }
            if (table.at(columnInfo.cBq)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'date_added' does support null values in the existing Realm file. Use corresponding boxed type for field 'date_added' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("date_modify")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'date_modify' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("date_modify") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'date_modify' in existing Realm file.");
            }
            if (table.at(columnInfo.cBr)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'date_modify' does support null values in the existing Realm file. Use corresponding boxed type for field 'date_modify' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("width")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'width' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("width") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'width' in existing Realm file.");
            }
            if (table.at(columnInfo.cAH)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'width' does support null values in the existing Realm file. Use corresponding boxed type for field 'width' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("height")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'height' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("height") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'height' in existing Realm file.");
            }
            if (table.at(columnInfo.cAI)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'height' does support null values in the existing Realm file. Use corresponding boxed type for field 'height' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("latitude")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'latitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("latitude") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'latitude' in existing Realm file.");
            }
            if (table.at(columnInfo.cBs)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'latitude' does support null values in the existing Realm file. Use corresponding boxed type for field 'latitude' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("longitud")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'longitud' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("longitud") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'longitud' in existing Realm file.");
            }
            if (table.at(columnInfo.cBt)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'longitud' does support null values in the existing Realm file. Use corresponding boxed type for field 'longitud' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("duration")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'duration' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("duration") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'duration' in existing Realm file.");
            }
            if (table.at(columnInfo.cBu)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'duration' does support null values in the existing Realm file. Use corresponding boxed type for field 'duration' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("bookmark")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'bookmark' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("bookmark") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'bookmark' in existing Realm file.");
            }
            if (table.at(columnInfo.cBv)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'bookmark' does support null values in the existing Realm file. Use corresponding boxed type for field 'bookmark' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("orientation")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'orientation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("orientation") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'short' for field 'orientation' in existing Realm file.");
            }
            if (table.at(columnInfo.cBw)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'orientation' does support null values in the existing Realm file. Use corresponding boxed type for field 'orientation' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("group")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'group' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("group") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'group' in existing Realm file.");
            }
            if (!table.at(columnInfo.cBx)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'group' is required. Either set @Required to field 'group' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("thumbnailImage")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'thumbnailImage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("thumbnailImage") != RealmFieldType.BINARY) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'byte[]' for field 'thumbnailImage' in existing Realm file.");
            }
            // thumbnailImage is the last field checked; reaching the return means all sixteen
            // fields passed, and the caller gets the column info resolved against this file.
            if (!table.at(columnInfo.cBy)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'thumbnailImage' is required. Either set @Required to field 'thumbnailImage' or migrate using RealmObjectSchema.setNullable().");
            }
            return columnInfo;
        } else {
            // A file without the table fails outright; initTable is the method that creates it.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'ExternalStorageMedia' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Returns the shared unmodifiable list; its order is column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates an object from a JSONObject. With update true and a non-null id, an
     * existing row with that id is bound to a new proxy; otherwise realm.a creates an object with
     * the id from the JSON, or with null when the id is JSON null. Each field present in the JSON
     * is then written through the proxy setters; absent keys are left untouched, so an update
     * keeps existing values for them.
     */
    @SuppressWarnings("cast")
    public static ExternalStorageMedia createOrUpdateUsingJsonObject(azx realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields;
        if (update) {
            excludeFields = Collections.<String> emptyList();
        } else {
            excludeFields = Collections.<String> emptyList();
        }
        ExternalStorageMediaRealmProxy obj = null;
        if (update) {
            Table table = realm.X(ExternalStorageMedia.class);
            long pkColumnIndex = table.aat();
            long colIndex = -1;
            // A JSON null id skips the lookup and leaves colIndex at -1, so the call falls through
            // to creating an object with a null key even when update is true.
            if (!json.isNull("id")) {
                colIndex = table.u(pkColumnIndex, json.getLong("id"));
            }
            // A result of -1 from table.u leaves obj null, so a new object is created below; any
            // other value is the row passed to table.an and bound to the proxy.
            if (colIndex != -1) {
                // Fill the context, construct the proxy while it is filled, then clear it in
                // finally: the constructor injects from this context, and clearing even when
                // construction throws keeps this row from reaching the next proxy built on the
                // same context.
                final ObjectContextStore.b objectContext = (ObjectContextStore.b) ObjectContextStore.cAU.get();
                try {
                    objectContext.a(realm, table.an(colIndex), realm.cAT.Z(ExternalStorageMedia.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ExternalStorageMediaRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A missing id key is an error, but an explicit null id is passed on to realm.a as a
            // null key; a present id is read with getInt.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (ExternalStorageMediaRealmProxy) realm.a(ExternalStorageMedia.class, null, true, excludeFields);
                } else {
                    obj = (ExternalStorageMediaRealmProxy) realm.a(ExternalStorageMedia.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // String fields accept JSON null and write null through the setter; the numeric fields
        // below reject JSON null with IllegalArgumentException, leaving the fields already handled
        // in this call written.
        if (json.has("path")) {
            if (json.isNull("path")) {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$path(null);
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$path((String) json.getString("path"));
            }
        }
        if (json.has("mimetype")) {
            if (json.isNull("mimetype")) {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$mimetype(null);
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$mimetype((String) json.getString("mimetype"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$title(null);
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("size")) {
            if (json.isNull("size")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'size' to null.");
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$size((long) json.getLong("size"));
            }
        }
        if (json.has("date_added")) {
            if (json.isNull("date_added")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'date_added' to null.");
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$date_added((long) json.getLong("date_added"));
            }
        }
        if (json.has("date_modify")) {
            if (json.isNull("date_modify")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'date_modify' to null.");
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$date_modify((long) json.getLong("date_modify"));
            }
        }
        if (json.has("width")) {
            if (json.isNull("width")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'width' to null.");
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$width((int) json.getInt("width"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$height((int) json.getInt("height"));
            }
        }
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$latitude((long) json.getLong("latitude"));
            }
        }
        if (json.has("longitud")) {
            if (json.isNull("longitud")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'longitud' to null.");
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$longitud((long) json.getLong("longitud"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$duration((int) json.getInt("duration"));
            }
        }
        if (json.has("bookmark")) {
            if (json.isNull("bookmark")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bookmark' to null.");
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$bookmark((int) json.getInt("bookmark"));
            }
        }
        // orientation is read with getInt and narrowed to short, so 70000 in the JSON is stored as
        // 4464.
        if (json.has("orientation")) {
            if (json.isNull("orientation")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'orientation' to null.");
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$orientation((short) json.getInt("orientation"));
            }
        }
        if (json.has("group")) {
            if (json.isNull("group")) {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$group(null);
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$group((String) json.getString("group"));
            }
        }
        // thumbnailImage arrives as a JSON string and is turned into bytes by RealmByteUtils.fZ
        // before the setter runs; JSON null writes null.
        if (json.has("thumbnailImage")) {
            if (json.isNull("thumbnailImage")) {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$thumbnailImage((byte[]) null);
            } else {
                ((ExternalStorageMediaRealmInterface) obj).realmSet$thumbnailImage(RealmByteUtils.fZ(json.getString("thumbnailImage")));
            }
        }
        // Returns the proxy that was bound or created, so the caller holds an object backed by the
        // row.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain ExternalStorageMedia and hands it to
     * realm.d, returning that result. Keys are handled in the order they appear, a repeated key
     * overwrites the earlier value, unknown keys are skipped, and the id may appear anywhere
     * because the check for it runs only after endObject.
     */
    @SuppressWarnings("cast")
    public static ExternalStorageMedia createUsingJsonStream(azx realm, JsonReader reader)
        throws IOException {
        ExternalStorageMedia obj = new ExternalStorageMedia();
        // The cast means ExternalStorageMedia itself must implement
        // ExternalStorageMediaRealmInterface; since obj is a plain instance, not this proxy,
        // realmSet$id here is the model's own setter and not the throwing override above.
        final ExternalStorageMediaRealmInterface objProxy = (ExternalStorageMediaRealmInterface) obj;
        reader.beginObject();
        boolean hasId = false;
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (name.equals("id")) {
                // A null id token is consumed with skipValue before the exception, as with every
                // null numeric field, and hasId is set only after a value was read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                hasId = true;
            } else if (name.equals("path")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$path(null);
                } else {
                    objProxy.realmSet$path((String) reader.nextString());
                }
            } else if (name.equals("mimetype")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mimetype(null);
                } else {
                    objProxy.realmSet$mimetype((String) reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                } else {
                    objProxy.realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("size")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'size' to null.");
                } else {
                    objProxy.realmSet$size((long) reader.nextLong());
                }
            } else if (name.equals("date_added")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'date_added' to null.");
                } else {
                    objProxy.realmSet$date_added((long) reader.nextLong());
                }
            } else if (name.equals("date_modify")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'date_modify' to null.");
                } else {
                    objProxy.realmSet$date_modify((long) reader.nextLong());
                }
            } else if (name.equals("width")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'width' to null.");
                } else {
                    objProxy.realmSet$width((int) reader.nextInt());
                }
            } else if (name.equals("height")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
                } else {
                    objProxy.realmSet$height((int) reader.nextInt());
                }
            } else if (name.equals("latitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
                } else {
                    objProxy.realmSet$latitude((long) reader.nextLong());
                }
            } else if (name.equals("longitud")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'longitud' to null.");
                } else {
                    objProxy.realmSet$longitud((long) reader.nextLong());
                }
            } else if (name.equals("duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                } else {
                    objProxy.realmSet$duration((int) reader.nextInt());
                }
            } else if (name.equals("bookmark")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bookmark' to null.");
                } else {
                    objProxy.realmSet$bookmark((int) reader.nextInt());
                }
            } else if (name.equals("orientation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'orientation' to null.");
                } else {
                    objProxy.realmSet$orientation((short) reader.nextInt());
                }
            } else if (name.equals("group")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$group(null);
                } else {
                    objProxy.realmSet$group((String) reader.nextString());
                }
            } else if (name.equals("thumbnailImage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$thumbnailImage((byte[]) null);
                } else {
                    objProxy.realmSet$thumbnailImage(RealmByteUtils.fZ(reader.nextString()));
                }
            } else {
                // Names not listed above have their value skipped, nested objects and arrays
                // included, so extra keys don't stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"title":"a"} parses fully and then fails here because no id was seen, while
        // {"id":null} fails earlier in the id branch.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.d(obj);
    }

    /**
     * Returns an object in this realm matching the given one. An object whose realm has a
     * different cAR is refused, one already in a realm at the same path is returned unchanged, and
     * one already in cache returns its earlier result. Otherwise update true with an existing row
     * of the same id binds that row and overwrites its fields through update; every other case
     * goes to copy, which creates a new object.
     */
    public static ExternalStorageMedia copyOrUpdate(azx realm, ExternalStorageMedia object, boolean update, Map<bag,bbh> cache) {
        // This check runs before the same-path shortcut, so an object whose cAR differs is refused
        // even when both realms use the same path.
        if (object instanceof bbh && ((bbh) object).realmGet$proxyState().YA() != null && ((bbh) object).realmGet$proxyState().YA().cAR != realm.cAR) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof bbh && ((bbh) object).realmGet$proxyState().YA() != null && ((bbh) object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
            return object;
        }
        final ObjectContextStore.b objectContext = (ObjectContextStore.b) ObjectContextStore.cAU.get();
        // The cache maps each source object to its result for one copy operation, so a source
        // reached twice yields one target.
        bbh cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ExternalStorageMedia) cachedRealmObject;
        }

        ExternalStorageMedia realmObject = null;
        // canUpdate starts as update and drops to false when the lookup gives -1, sending the
        // object to copy; copy still receives the original update flag.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.X(ExternalStorageMedia.class);
            long pkColumnIndex = table.aat();
            long rowIndex = table.u(pkColumnIndex, ((ExternalStorageMediaRealmInterface) object).realmGet$id());
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                try {
                    // Same fill, construct, clear sequence as in createOrUpdateUsingJsonObject;
                    // the new proxy is cached before the context is cleared, so a repeated source
                    // maps to this proxy.
                    objectContext.a(realm, table.an(rowIndex), realm.cAT.Z(ExternalStorageMedia.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.ExternalStorageMediaRealmProxy();
                    cache.put(object, (bbh) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the bound row's non-key fields from object; copy creates an object
        // with the object's id and fills it.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates an object with newObject's id through realm.a, caches it, then copies the fifteen
     * non-key fields one by one, nulls included. A cache hit returns the earlier result without
     * creating a second object.
     */
    public static ExternalStorageMedia copy(azx realm, ExternalStorageMedia newObject, boolean update, Map<bag,bbh> cache) {
        bbh cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ExternalStorageMedia) cachedRealmObject;
        }

        ExternalStorageMedia realmObject = (ExternalStorageMedia) realm.a(ExternalStorageMedia.class, ((ExternalStorageMediaRealmInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached before the field copy, so a lookup for the same source during the copy returns
        // this object rather than creating another.
        cache.put(newObject, (bbh) realmObject);
        ExternalStorageMediaRealmInterface realmObjectSource = (ExternalStorageMediaRealmInterface) newObject;
        ExternalStorageMediaRealmInterface realmObjectCopy = (ExternalStorageMediaRealmInterface) realmObject;

        realmObjectCopy.realmSet$path(realmObjectSource.realmGet$path());
        realmObjectCopy.realmSet$mimetype(realmObjectSource.realmGet$mimetype());
        realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectCopy.realmSet$size(realmObjectSource.realmGet$size());
        realmObjectCopy.realmSet$date_added(realmObjectSource.realmGet$date_added());
        realmObjectCopy.realmSet$date_modify(realmObjectSource.realmGet$date_modify());
        realmObjectCopy.realmSet$width(realmObjectSource.realmGet$width());
        realmObjectCopy.realmSet$height(realmObjectSource.realmGet$height());
        realmObjectCopy.realmSet$latitude(realmObjectSource.realmGet$latitude());
        realmObjectCopy.realmSet$longitud(realmObjectSource.realmGet$longitud());
        realmObjectCopy.realmSet$duration(realmObjectSource.realmGet$duration());
        realmObjectCopy.realmSet$bookmark(realmObjectSource.realmGet$bookmark());
        realmObjectCopy.realmSet$orientation(realmObjectSource.realmGet$orientation());
        realmObjectCopy.realmSet$group(realmObjectSource.realmGet$group());
        realmObjectCopy.realmSet$thumbnailImage(realmObjectSource.realmGet$thumbnailImage());
        return realmObject;
    }

    /**
     * Writes one object straight into the table by native column index and returns its row index.
     * An object already in a realm at the same path is not written; its own row index is returned.
     * The row is found by id with nativeFindFirstInt, and table.h supplies one when none is found;
     * null strings and a null image are not written, so those cells keep what the row had.
     */
    public static long insert(azx realm, ExternalStorageMedia object, Map<bag, Long> cache) {
        if (object instanceof bbh && ((bbh) object).realmGet$proxyState().YA() != null && ((bbh) object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
            return ((bbh) object).realmGet$proxyState().YB().ZV();
        }
        Table table = realm.X(ExternalStorageMedia.class);
        // The value from aap, held as tableNativePtr, is what every Table.native* call below takes
        // together with a column index from the realm's stored column info.
        long tableNativePtr = table.aap();
        ExternalStorageMediaRealmProxy.a columnInfo = (ExternalStorageMediaRealmProxy.a) realm.cAT.Z(ExternalStorageMedia.class);
        long pkColumnIndex = table.aat();
        ExternalStorageMediaRealmInterface realmObjectSource = (ExternalStorageMediaRealmInterface) object;
        Integer primaryKeyValue = realmObjectSource.realmGet$id();
        long rowIndex = -1L;
        // nativeFindFirstInt gives -1 when no row holds this id, and that -1 sends the next step
        // to table.h with the same id.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, realmObjectSource.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = table.h(realmObjectSource.realmGet$id(), false);
        } else {
            // When a row with this id already exists, insert passes the key to Table.aI;
            // insertOrUpdate has no such branch and goes straight to overwriting the found row.
            Table.aI(primaryKeyValue);
        }
        // The cache records object to row index before the field writes, in both insert forms.
        cache.put(object, rowIndex);
        String realmGet$path = realmObjectSource.realmGet$path();
        if (realmGet$path != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cBm, rowIndex, realmGet$path, false);
        }
        String realmGet$mimetype = realmObjectSource.realmGet$mimetype();
        if (realmGet$mimetype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cBn, rowIndex, realmGet$mimetype, false);
        }
        String realmGet$title = realmObjectSource.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cBo, rowIndex, realmGet$title, false);
        }
        // Numeric fields are always written; int and short values are widened to long for
        // nativeSetLong.
        Table.nativeSetLong(tableNativePtr, columnInfo.cBp, rowIndex, realmObjectSource.realmGet$size(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBq, rowIndex, realmObjectSource.realmGet$date_added(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBr, rowIndex, realmObjectSource.realmGet$date_modify(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cAH, rowIndex, realmObjectSource.realmGet$width(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cAI, rowIndex, realmObjectSource.realmGet$height(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBs, rowIndex, realmObjectSource.realmGet$latitude(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBt, rowIndex, realmObjectSource.realmGet$longitud(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBu, rowIndex, realmObjectSource.realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBv, rowIndex, realmObjectSource.realmGet$bookmark(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBw, rowIndex, realmObjectSource.realmGet$orientation(), false);
        String realmGet$group = realmObjectSource.realmGet$group();
        if (realmGet$group != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cBx, rowIndex, realmGet$group, false);
        }
        byte[] realmGet$thumbnailImage = realmObjectSource.realmGet$thumbnailImage();
        if (realmGet$thumbnailImage != null) {
            Table.nativeSetByteArray(tableNativePtr, columnInfo.cBy, rowIndex, realmGet$thumbnailImage, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native handle, the column info and the key index are
     * fetched once and reused for every object. Objects already in cache are skipped entirely, so
     * one object appearing twice in the iterator is written once; objects already in a realm at
     * the same path are only recorded with their own row index.
     */
    public static void insert(azx realm, Iterator<? extends bag> objects, Map<bag, Long> cache) {
        Table table = realm.X(ExternalStorageMedia.class);
        long tableNativePtr = table.aap();
        ExternalStorageMediaRealmProxy.a columnInfo = (ExternalStorageMediaRealmProxy.a) realm.cAT.Z(ExternalStorageMedia.class);
        long pkColumnIndex = table.aat();
        ExternalStorageMedia object = null;
        while (objects.hasNext()) {
            object = (ExternalStorageMedia) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof bbh && ((bbh) object).realmGet$proxyState().YA() != null && ((bbh) object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
                    cache.put(object, ((bbh) object).realmGet$proxyState().YB().ZV());
                    continue;
                }
                ExternalStorageMediaRealmInterface realmObjectSource = (ExternalStorageMediaRealmInterface) object;
                Integer primaryKeyValue = realmObjectSource.realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, realmObjectSource.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = table.h(realmObjectSource.realmGet$id(), false);
                } else {
                    Table.aI(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$path = realmObjectSource.realmGet$path();
                if (realmGet$path != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cBm, rowIndex, realmGet$path, false);
                }
                String realmGet$mimetype = realmObjectSource.realmGet$mimetype();
                if (realmGet$mimetype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cBn, rowIndex, realmGet$mimetype, false);
                }
                String realmGet$title = realmObjectSource.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cBo, rowIndex, realmGet$title, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.cBp, rowIndex, realmObjectSource.realmGet$size(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBq, rowIndex, realmObjectSource.realmGet$date_added(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBr, rowIndex, realmObjectSource.realmGet$date_modify(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cAH, rowIndex, realmObjectSource.realmGet$width(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cAI, rowIndex, realmObjectSource.realmGet$height(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBs, rowIndex, realmObjectSource.realmGet$latitude(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBt, rowIndex, realmObjectSource.realmGet$longitud(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBu, rowIndex, realmObjectSource.realmGet$duration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBv, rowIndex, realmObjectSource.realmGet$bookmark(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBw, rowIndex, realmObjectSource.realmGet$orientation(), false);
                String realmGet$group = realmObjectSource.realmGet$group();
                if (realmGet$group != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cBx, rowIndex, realmGet$group, false);
                }
                byte[] realmGet$thumbnailImage = realmObjectSource.realmGet$thumbnailImage();
                if (realmGet$thumbnailImage != null) {
                    Table.nativeSetByteArray(tableNativePtr, columnInfo.cBy, rowIndex, realmGet$thumbnailImage, false);
                }
            }
        }
    }

    /**
     * Like the single insert, but a found row is overwritten without going through Table.aI, and
     * null strings or a null image are written as nulls with nativeSetNull, so every cell of the
     * row reflects the source object afterwards.
     */
    public static long insertOrUpdate(azx realm, ExternalStorageMedia object, Map<bag, Long> cache) {
        if (object instanceof bbh && ((bbh) object).realmGet$proxyState().YA() != null && ((bbh) object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
            return ((bbh) object).realmGet$proxyState().YB().ZV();
        }
        Table table = realm.X(ExternalStorageMedia.class);
        long tableNativePtr = table.aap();
        ExternalStorageMediaRealmProxy.a columnInfo = (ExternalStorageMediaRealmProxy.a) realm.cAT.Z(ExternalStorageMedia.class);
        long pkColumnIndex = table.aat();
        ExternalStorageMediaRealmInterface realmObjectSource = (ExternalStorageMediaRealmInterface) object;
        Integer primaryKeyValue = realmObjectSource.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, realmObjectSource.realmGet$id());
        }
        // Only a -1 from the lookup leads to table.h; a found row is reused as is.
        if (rowIndex == -1L) {
            rowIndex = table.h(realmObjectSource.realmGet$id(), false);
        }
        cache.put(object, rowIndex);
        String realmGet$path = realmObjectSource.realmGet$path();
        if (realmGet$path != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cBm, rowIndex, realmGet$path, false);
        } else {
            // Writing null here clears a value left by an earlier write, which the plain insert
            // would keep.
            Table.nativeSetNull(tableNativePtr, columnInfo.cBm, rowIndex, false);
        }
        String realmGet$mimetype = realmObjectSource.realmGet$mimetype();
        if (realmGet$mimetype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cBn, rowIndex, realmGet$mimetype, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cBn, rowIndex, false);
        }
        String realmGet$title = realmObjectSource.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cBo, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cBo, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.cBp, rowIndex, realmObjectSource.realmGet$size(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBq, rowIndex, realmObjectSource.realmGet$date_added(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBr, rowIndex, realmObjectSource.realmGet$date_modify(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cAH, rowIndex, realmObjectSource.realmGet$width(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cAI, rowIndex, realmObjectSource.realmGet$height(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBs, rowIndex, realmObjectSource.realmGet$latitude(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBt, rowIndex, realmObjectSource.realmGet$longitud(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBu, rowIndex, realmObjectSource.realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBv, rowIndex, realmObjectSource.realmGet$bookmark(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cBw, rowIndex, realmObjectSource.realmGet$orientation(), false);
        String realmGet$group = realmObjectSource.realmGet$group();
        if (realmGet$group != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cBx, rowIndex, realmGet$group, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cBx, rowIndex, false);
        }
        byte[] realmGet$thumbnailImage = realmObjectSource.realmGet$thumbnailImage();
        if (realmGet$thumbnailImage != null) {
            Table.nativeSetByteArray(tableNativePtr, columnInfo.cBy, rowIndex, realmGet$thumbnailImage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cBy, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same once-only setup and cache rules as the bulk
     * insert and the same null writes as the single insertOrUpdate.
     */
    public static void insertOrUpdate(azx realm, Iterator<? extends bag> objects, Map<bag, Long> cache) {
        Table table = realm.X(ExternalStorageMedia.class);
        long tableNativePtr = table.aap();
        ExternalStorageMediaRealmProxy.a columnInfo = (ExternalStorageMediaRealmProxy.a) realm.cAT.Z(ExternalStorageMedia.class);
        long pkColumnIndex = table.aat();
        ExternalStorageMedia object = null;
        while (objects.hasNext()) {
            object = (ExternalStorageMedia) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof bbh && ((bbh) object).realmGet$proxyState().YA() != null && ((bbh) object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
                    cache.put(object, ((bbh) object).realmGet$proxyState().YB().ZV());
                    continue;
                }
                ExternalStorageMediaRealmInterface realmObjectSource = (ExternalStorageMediaRealmInterface) object;
                Integer primaryKeyValue = realmObjectSource.realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, realmObjectSource.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = table.h(realmObjectSource.realmGet$id(), false);
                }
                cache.put(object, rowIndex);
                String realmGet$path = realmObjectSource.realmGet$path();
                if (realmGet$path != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cBm, rowIndex, realmGet$path, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cBm, rowIndex, false);
                }
                String realmGet$mimetype = realmObjectSource.realmGet$mimetype();
                if (realmGet$mimetype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cBn, rowIndex, realmGet$mimetype, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cBn, rowIndex, false);
                }
                String realmGet$title = realmObjectSource.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cBo, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cBo, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.cBp, rowIndex, realmObjectSource.realmGet$size(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBq, rowIndex, realmObjectSource.realmGet$date_added(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBr, rowIndex, realmObjectSource.realmGet$date_modify(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cAH, rowIndex, realmObjectSource.realmGet$width(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cAI, rowIndex, realmObjectSource.realmGet$height(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBs, rowIndex, realmObjectSource.realmGet$latitude(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBt, rowIndex, realmObjectSource.realmGet$longitud(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBu, rowIndex, realmObjectSource.realmGet$duration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBv, rowIndex, realmObjectSource.realmGet$bookmark(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cBw, rowIndex, realmObjectSource.realmGet$orientation(), false);
                String realmGet$group = realmObjectSource.realmGet$group();
                if (realmGet$group != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cBx, rowIndex, realmGet$group, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cBx, rowIndex, false);
                }
                byte[] realmGet$thumbnailImage = realmObjectSource.realmGet$thumbnailImage();
                if (realmGet$thumbnailImage != null) {
                    Table.nativeSetByteArray(tableNativePtr, columnInfo.cBy, rowIndex, realmGet$thumbnailImage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cBy, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain ExternalStorageMedia holding all sixteen field values of realmObject. It
     * returns null when realmObject is null or currentDepth exceeds maxDepth; with maxDepth 0,
     * depth 0 copies and depth 1 gives null. cache maps a source to its copy and the depth at
     * which that copy was made, and that depth decides whether a cached copy is returned or
     * refilled.
     */
    public static ExternalStorageMedia createDetachedCopy(ExternalStorageMedia realmObject, int currentDepth, int maxDepth, Map<bag, bbh.a<bag>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Example: a copy cached at depth 2 and met again at depth 3 is returned unchanged; met at
        // depth 1, the same instance is refilled and its recorded depth lowered to 1.
        bbh.a<bag> cachedObject = cache.get(realmObject);
        ExternalStorageMedia unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.cFa) {
                return (ExternalStorageMedia) cachedObject.cFb;
            }
            unmanagedObject = (ExternalStorageMedia) cachedObject.cFb;
            cachedObject.cFa = currentDepth;
        } else {
            // A new copy is cached before its fields are filled, so the same source met again
            // during this call maps to this instance.
            unmanagedObject = new ExternalStorageMedia();
            cache.put(realmObject, new bbh.a<bag>(currentDepth, unmanagedObject));
        }
        ExternalStorageMediaRealmInterface unmanagedCopy = (ExternalStorageMediaRealmInterface) unmanagedObject;
        ExternalStorageMediaRealmInterface realmSource = (ExternalStorageMediaRealmInterface) realmObject;
        // The id is copied too, unlike in copy and update, since the target is a plain instance
        // whose id setter is the model's own.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$path(realmSource.realmGet$path());
        unmanagedCopy.realmSet$mimetype(realmSource.realmGet$mimetype());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$size(realmSource.realmGet$size());
        unmanagedCopy.realmSet$date_added(realmSource.realmGet$date_added());
        unmanagedCopy.realmSet$date_modify(realmSource.realmGet$date_modify());
        unmanagedCopy.realmSet$width(realmSource.realmGet$width());
        unmanagedCopy.realmSet$height(realmSource.realmGet$height());
        unmanagedCopy.realmSet$latitude(realmSource.realmGet$latitude());
        unmanagedCopy.realmSet$longitud(realmSource.realmGet$longitud());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$bookmark(realmSource.realmGet$bookmark());
        unmanagedCopy.realmSet$orientation(realmSource.realmGet$orientation());
        unmanagedCopy.realmSet$group(realmSource.realmGet$group());
        unmanagedCopy.realmSet$thumbnailImage(realmSource.realmGet$thumbnailImage());

        return unmanagedObject;
    }

    /**
     * Overwrites the fifteen non-key fields of realmObject with newObject's values, nulls
     * included, and returns realmObject; id is left alone because the proxy setter refuses key
     * changes.
     */
    static ExternalStorageMedia update(azx realm, ExternalStorageMedia realmObject, ExternalStorageMedia newObject, Map<bag, bbh> cache) {
        ExternalStorageMediaRealmInterface realmObjectTarget = (ExternalStorageMediaRealmInterface) realmObject;
        ExternalStorageMediaRealmInterface realmObjectSource = (ExternalStorageMediaRealmInterface) newObject;
        realmObjectTarget.realmSet$path(realmObjectSource.realmGet$path());
        realmObjectTarget.realmSet$mimetype(realmObjectSource.realmGet$mimetype());
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$size(realmObjectSource.realmGet$size());
        realmObjectTarget.realmSet$date_added(realmObjectSource.realmGet$date_added());
        realmObjectTarget.realmSet$date_modify(realmObjectSource.realmGet$date_modify());
        realmObjectTarget.realmSet$width(realmObjectSource.realmGet$width());
        realmObjectTarget.realmSet$height(realmObjectSource.realmGet$height());
        realmObjectTarget.realmSet$latitude(realmObjectSource.realmGet$latitude());
        realmObjectTarget.realmSet$longitud(realmObjectSource.realmGet$longitud());
        realmObjectTarget.realmSet$duration(realmObjectSource.realmGet$duration());
        realmObjectTarget.realmSet$bookmark(realmObjectSource.realmGet$bookmark());
        realmObjectTarget.realmSet$orientation(realmObjectSource.realmGet$orientation());
        realmObjectTarget.realmSet$group(realmObjectSource.realmGet$group());
        realmObjectTarget.realmSet$thumbnailImage(realmObjectSource.realmGet$thumbnailImage());
        return realmObject;
    }

    /**
     * Exposes the state that copyOrUpdate and the insert methods read to tell whether an object is
     * already in a realm and at which row.
     */
    @Override
    @SuppressWarnings("unused")
    public azv realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash of realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike. Example with both names null and row 5: 17*31 = 527, 527*31 =
     * 16337, 16337*31 + 5 = 506452.
     */
    @Override
    @SuppressWarnings("unused")
    public int hashCode() {
        String realmName = proxyState.YA().getPath();
        String tableName = proxyState.YB().getTable().getName();
        long rowIndex = proxyState.YB().ZV();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits: row 0x100000003 gives 0x100000003 ^ 0x1 =
        // 0x100000002, which casts to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("unused")
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of exactly this class can be equal; a plain ExternalStorageMedia
        // or a subclass never is.
        if (o == null || getClass() != o.getClass()) return false;

        ExternalStorageMediaRealmProxy aExternalStorageMedia = (ExternalStorageMediaRealmProxy)o;

        String path = proxyState.YA().getPath();
        String otherPath = aExternalStorageMedia.proxyState.YA().getPath();
        // Two proxies are equal when their realm paths, table names and row indices all match,
        // with two null paths or two null names counting as a match; field values are never
        // compared.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.YB().getTable().getName();
        String otherTableName = aExternalStorageMedia.proxyState.YB().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.YB().ZV() != aExternalStorageMedia.proxyState.YB().ZV()) return false;

        return true;
    }

    /**
     * Same literal as the one initTable and validateTable use; renaming the table means changing
     * all three.
     */
    public static String getTableName() {
        return "class_ExternalStorageMedia";
    }
}
