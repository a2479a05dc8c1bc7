package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.raltetix.mobizen.ui.advertise.model.AnimationFormA;
import com.raltetix.mobizen.ui.advertise.model.BannerFormA;
import com.raltetix.mobizen.ui.advertise.model.BannerFormB;
import com.raltetix.mobizen.ui.advertise.model.GeneralFormA;
import com.raltetix.mobizen.ui.advertise.model.GeneralFormB;
import com.raltetix.mobizen.ui.advertise.model.GeneralFormC;
import com.raltetix.mobizen.ui.advertise.model.MobizenAdModel;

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

import unnamed.BaseRealm;
import unnamed.ColumnInfoBase;
import unnamed.MobizenAdModelRealmProxyInterface;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmModel;
import unnamed.RealmObjectProxy;
import unnamed.RealmObjectUtils;
import unnamed.Row;

/**
 * Subclasses the plain model, so a managed row can be passed anywhere a MobizenAdModel is
 * expected; all of its field state lives in the row reached through proxyState, and the inherited
 * fields of the plain model are not used by the accessors below.
 */
public class MobizenAdModelRealmProxy extends MobizenAdModel
        implements MobizenAdModelRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds one column index per persisted field, resolved by name against the table when the
     * object is built. Accessors and the static insert paths index rows only through these fields,
     * so adding a field to the model needs a new field here, a line in the constructor, a line in
     * a(ColumnInfoBase), an entry in FIELD_NAMES and matching entries in the schema builders and
     * validateTable.
     */
    static final class ColumnInfo extends ColumnInfoBase implements Cloneable {
        /**
         * Column of the primary key; validateTable requires the table's aat() to equal this index
         * and throws otherwise.
         */
        public long idColumn;
        /**
         * The eleven string columns from here through endDtColumn may hold null; their setters
         * have a dedicated null branch and the insert paths test each value for null before
         * writing.
         */
        public long advertisingTypeColumn;
        public long formTypeColumn;
        public long locationTypeColumn;
        public long divisionCategoryColumn;
        public long packageNameColumn;
        public long adAppIdColumn;
        public long dfpUnitIdColumn;
        public long adStandardIdColumn;
        public long dfpTemplateIdColumn;
        public long startDtColumn;
        public long endDtColumn;
        /**
         * From sortSeqColumn through isConsumedColumn the seven columns hold int, long or boolean
         * values; their setters have no null branch and every insert path writes them
         * unconditionally.
         */
        public long sortSeqColumn;
        public long fixedSortColumn;
        public long updatedDateColumn;
        public long displayDateMsColumn;
        public long expireDateMsColumn;
        public long forceShowColumn;
        public long isConsumedColumn;
        /**
         * The last six fields index link columns; getters read them with Y and ak, setters clear
         * them with am and set them with the table's b or the row's d.
         */
        public long generalAFormColumn;
        public long generalBFormColumn;
        public long generalCFormColumn;
        public long bannerAFormColumn;
        public long bannerBFormColumn;
        public long animationAFormColumn;

        /**
         * Resolves each of the 25 field names with a(path, table, "MobizenAdModel", name), keeping
         * the result both in the named field and in indicesMap under the same name, and hands the
         * completed map to c once at the end. The order of lookups matches FIELD_NAMES and the
         * schema builders.
         */
        ColumnInfo(String path, Table table) {
            // Initial capacity 25, one slot for each field name put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(25);
            // The same class name "MobizenAdModel" is passed for every lookup, so every index here
            // belongs to the one table this proxy serves.
            this.idColumn = a(path, table, "MobizenAdModel", "id");
            indicesMap.put("id", this.idColumn);

            this.advertisingTypeColumn = a(path, table, "MobizenAdModel", "advertisingType");
            indicesMap.put("advertisingType", this.advertisingTypeColumn);

            this.formTypeColumn = a(path, table, "MobizenAdModel", "formType");
            indicesMap.put("formType", this.formTypeColumn);

            this.locationTypeColumn = a(path, table, "MobizenAdModel", "locationType");
            indicesMap.put("locationType", this.locationTypeColumn);

            this.divisionCategoryColumn = a(path, table, "MobizenAdModel", "divisionCategory");
            indicesMap.put("divisionCategory", this.divisionCategoryColumn);

            this.packageNameColumn = a(path, table, "MobizenAdModel", "packageName");
            indicesMap.put("packageName", this.packageNameColumn);

            this.adAppIdColumn = a(path, table, "MobizenAdModel", "adAppId");
            indicesMap.put("adAppId", this.adAppIdColumn);

            this.dfpUnitIdColumn = a(path, table, "MobizenAdModel", "dfpUnitId");
            indicesMap.put("dfpUnitId", this.dfpUnitIdColumn);

            this.adStandardIdColumn = a(path, table, "MobizenAdModel", "adStandardId");
            indicesMap.put("adStandardId", this.adStandardIdColumn);

            this.dfpTemplateIdColumn = a(path, table, "MobizenAdModel", "dfpTemplateId");
            indicesMap.put("dfpTemplateId", this.dfpTemplateIdColumn);

            this.startDtColumn = a(path, table, "MobizenAdModel", "startDt");
            indicesMap.put("startDt", this.startDtColumn);

            this.endDtColumn = a(path, table, "MobizenAdModel", "endDt");
            indicesMap.put("endDt", this.endDtColumn);

            this.sortSeqColumn = a(path, table, "MobizenAdModel", "sortSeq");
            indicesMap.put("sortSeq", this.sortSeqColumn);

            this.fixedSortColumn = a(path, table, "MobizenAdModel", "fixedSort");
            indicesMap.put("fixedSort", this.fixedSortColumn);

            this.updatedDateColumn = a(path, table, "MobizenAdModel", "updatedDate");
            indicesMap.put("updatedDate", this.updatedDateColumn);

            this.displayDateMsColumn = a(path, table, "MobizenAdModel", "displayDateMs");
            indicesMap.put("displayDateMs", this.displayDateMsColumn);

            this.expireDateMsColumn = a(path, table, "MobizenAdModel", "expireDateMs");
            indicesMap.put("expireDateMs", this.expireDateMsColumn);

            this.forceShowColumn = a(path, table, "MobizenAdModel", "forceShow");
            indicesMap.put("forceShow", this.forceShowColumn);

            this.isConsumedColumn = a(path, table, "MobizenAdModel", "isConsumed");
            indicesMap.put("isConsumed", this.isConsumedColumn);

            this.generalAFormColumn = a(path, table, "MobizenAdModel", "generalAForm");
            indicesMap.put("generalAForm", this.generalAFormColumn);

            this.generalBFormColumn = a(path, table, "MobizenAdModel", "generalBForm");
            indicesMap.put("generalBForm", this.generalBFormColumn);

            this.generalCFormColumn = a(path, table, "MobizenAdModel", "generalCForm");
            indicesMap.put("generalCForm", this.generalCFormColumn);

            this.bannerAFormColumn = a(path, table, "MobizenAdModel", "bannerAForm");
            indicesMap.put("bannerAForm", this.bannerAFormColumn);

            this.bannerBFormColumn = a(path, table, "MobizenAdModel", "bannerBForm");
            indicesMap.put("bannerBForm", this.bannerBFormColumn);

            this.animationAFormColumn = a(path, table, "MobizenAdModel", "animationAForm");
            indicesMap.put("animationAForm", this.animationAFormColumn);

            // Called only after all 25 entries are in the map, so c never receives a partial
            // mapping.
            c(indicesMap);
        }

        /**
         * Overwrites every index field of this instance with those of another ColumnInfo and then
         * passes that instance's ZP() map to c, so afterwards this object reports the other one's
         * layout in both forms. The cast throws ClassCastException if the argument is some other
         * ColumnInfoBase subtype, so callers must pass a ColumnInfo of this same model.
         */
        @Override
        public final void a(ColumnInfoBase columnInfoBase) {
            final ColumnInfo src = (ColumnInfo) columnInfoBase;
            this.idColumn = src.idColumn;
            this.advertisingTypeColumn = src.advertisingTypeColumn;
            this.formTypeColumn = src.formTypeColumn;
            this.locationTypeColumn = src.locationTypeColumn;
            this.divisionCategoryColumn = src.divisionCategoryColumn;
            this.packageNameColumn = src.packageNameColumn;
            this.adAppIdColumn = src.adAppIdColumn;
            this.dfpUnitIdColumn = src.dfpUnitIdColumn;
            this.adStandardIdColumn = src.adStandardIdColumn;
            this.dfpTemplateIdColumn = src.dfpTemplateIdColumn;
            this.startDtColumn = src.startDtColumn;
            this.endDtColumn = src.endDtColumn;
            this.sortSeqColumn = src.sortSeqColumn;
            this.fixedSortColumn = src.fixedSortColumn;
            this.updatedDateColumn = src.updatedDateColumn;
            this.displayDateMsColumn = src.displayDateMsColumn;
            this.expireDateMsColumn = src.expireDateMsColumn;
            this.forceShowColumn = src.forceShowColumn;
            this.isConsumedColumn = src.isConsumedColumn;
            this.generalAFormColumn = src.generalAFormColumn;
            this.generalBFormColumn = src.generalBFormColumn;
            this.generalCFormColumn = src.generalCFormColumn;
            this.bannerAFormColumn = src.bannerAFormColumn;
            this.bannerBFormColumn = src.bannerBFormColumn;
            this.animationAFormColumn = src.animationAFormColumn;

            // Runs after the field copies, keeping the constructor's order of named fields first
            // and map last.
            c(src.ZP());
        }

        /**
         * Delegates to copyColumnInfo so that copy() and clone() hand back the same kind of
         * object.
         */
        @Override
        public ColumnInfoBase copy() {
            return copyColumnInfo();
        }

        /**
         * Declares CloneNotSupportedException to satisfy the Cloneable contract, but the body only
         * delegates to copyColumnInfo and throws nothing of its own.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyColumnInfo();
        }

        /**
         * Narrows the base class copy to ColumnInfo, giving callers typed access to the index
         * fields; the cast succeeds only if super.copy() builds an object of this runtime class.
         */
        public final ColumnInfo copyColumnInfo() {
            return (ColumnInfo) super.copy();
        }
    }
    /**
     * Column indices for this proxy's table; assigned once in realm$injectObjectContext from the
     * object context's Ya() and read by every accessor.
     */
    private MobizenAdModelRealmProxy.ColumnInfo columnInfo;
    /**
     * Assigned only in realm$injectObjectContext, whose null check keeps the first assignment; the
     * accessors, hashCode and equals all reach the realm and row through it.
     */
    private ProxyState<MobizenAdModel> proxyState;
    /**
     * The 25 persisted field names in column order, returned as is by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled in the same order the ColumnInfo constructor resolves columns and initTable adds
        // them.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("advertisingType");
        fieldNames.add("formType");
        fieldNames.add("locationType");
        fieldNames.add("divisionCategory");
        fieldNames.add("packageName");
        fieldNames.add("adAppId");
        fieldNames.add("dfpUnitId");
        fieldNames.add("adStandardId");
        fieldNames.add("dfpTemplateId");
        fieldNames.add("startDt");
        fieldNames.add("endDt");
        fieldNames.add("sortSeq");
        fieldNames.add("fixedSort");
        fieldNames.add("updatedDate");
        fieldNames.add("displayDateMs");
        fieldNames.add("expireDateMs");
        fieldNames.add("forceShow");
        fieldNames.add("isConsumed");
        fieldNames.add("generalAForm");
        fieldNames.add("generalBForm");
        fieldNames.add("generalCForm");
        fieldNames.add("bannerAForm");
        fieldNames.add("bannerBForm");
        fieldNames.add("animationAForm");
        // unmodifiableList wraps the list rather than copying it; fieldNames is a local of this
        // block, so no reference that could change the contents survives, and callers of
        // getFieldNames get UnsupportedOperationException if they try to add or remove names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private; in this class, instances are built by copyOrUpdate and
     * createOrUpdateUsingJsonObject, each time right after objectContext.a(...) has described the
     * target row and before objectContext.clear() runs.
     */
    MobizenAdModelRealmProxy() {
        ((ProxyState)this.proxyState).YH();
    }

    /**
     * Returns at once if proxyState is already set, so later calls keep the first context.
     * Otherwise it reads the current object context from BaseRealm.cAU, takes this proxy's
     * ColumnInfo from Ya(), creates a ProxyState for this object and copies four more values from
     * the context into it with a, a, ef and O. The context therefore has to be filled for this
     * object before the call and not cleared until it returns.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // This is the context that copyOrUpdate and createOrUpdateUsingJsonObject fill with
        // objectContext.a(...) before constructing a proxy and clear in a finally block
        // afterwards.
        final BaseRealm.ObjectContext objectContext = BaseRealm.cAU.get();
        // The cast requires the context to carry this model's ColumnInfo; one belonging to another
        // model would throw ClassCastException here.
        this.columnInfo = (MobizenAdModelRealmProxy.ColumnInfo) objectContext.Ya();
        this.proxyState = new ProxyState<MobizenAdModel>(this);
        proxyState.a(objectContext.XY());
        proxyState.a(objectContext.XZ());
        proxyState.ef(objectContext.Yb());
        proxyState.O(objectContext.Yc());
    }

    /**
     * Every getter in this class first calls YA().XO() and only then reads the row from YB(); here
     * the string in idColumn is read through ai and cast to String.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).idColumn));
    }

    /**
     * The key cannot be changed through the proxy: in the YG() branch the value is ignored without
     * effect, and in the other branch the XO() guard runs and RealmException is thrown. Rows
     * therefore keep the id given when realm.a(...) or table.h(...) created them, which is why
     * copy and createOrUpdateUsingJsonObject pass the id at creation and never call this setter on
     * a managed row.
     */
    @Override
    public void realmSet$id(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            // Primary Key
            // 값변경불가
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            // Thrown for every value, including null and a value equal to the current id.
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Same read as realmGet$id, on advertisingTypeColumn; the result is whatever string ai returns
     * for that cell.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$advertisingType() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).advertisingTypeColumn));
    }

    /**
     * Chooses one of two write paths with YG(). When YG() is true the write happens only if YC()
     * is also true, and it goes through the row's table with the row index from ZV() and a
     * trailing true flag. When YG() is false the XO() guard runs first and the row itself takes
     * the write. Each path has its own null branch, so null and non-null values reach different
     * overloads. The YG() path never calls XO().
     */
    @Override
    public void realmSet$advertisingType(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            // Returning here drops the value without any exception, so a caller cannot tell that
            // nothing was stored.
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            // The row is fetched once and used both for its table and for its index.
            Row row = ((ProxyState)this.proxyState).YB();
            // Null takes the overload without a value argument and returns at once, so the string
            // overload below is not also called.
            if (value == null) {
                ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).advertisingTypeColumn, row.ZV(), true);
                return;
            }
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).advertisingTypeColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            // On the row path null goes to aa and any other string to a(column, value), after the
            // XO() guard above.
            if (value == null) {
                ((ProxyState)this.proxyState).YB().aa(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).advertisingTypeColumn);
            } else {
                ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).advertisingTypeColumn, value);
            }
        }
    }

    /**
     * Same read as realmGet$advertisingType, on formTypeColumn.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$formType() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).formTypeColumn));
    }

    /**
     * Same two-path write as realmSet$advertisingType, applied to formTypeColumn; a false YC()
     * drops the value, null uses the value-less overloads.
     */
    @Override
    public void realmSet$formType(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).formTypeColumn, row.ZV(), true);
                return;
            }
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).formTypeColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().aa(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).formTypeColumn);
            } else {
                ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).formTypeColumn, value);
            }
        }
    }

    /**
     * Reads locationTypeColumn with the same XO() guard and ai call as the other string getters.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$locationType() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).locationTypeColumn));
    }

    /**
     * Same two-path write as realmSet$advertisingType, applied to locationTypeColumn.
     */
    @Override
    public void realmSet$locationType(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).locationTypeColumn, row.ZV(), true);
                return;
            }
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).locationTypeColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().aa(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).locationTypeColumn);
            } else {
                ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).locationTypeColumn, value);
            }
        }
    }

    /**
     * Reads divisionCategoryColumn the same way as the other string getters.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$divisionCategory() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).divisionCategoryColumn));
    }

    /**
     * Same two-path write as realmSet$advertisingType, applied to divisionCategoryColumn.
     */
    @Override
    public void realmSet$divisionCategory(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).divisionCategoryColumn, row.ZV(), true);
                return;
            }
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).divisionCategoryColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().aa(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).divisionCategoryColumn);
            } else {
                ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).divisionCategoryColumn, value);
            }
        }
    }

    /**
     * Reads packageNameColumn the same way as the other string getters.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$packageName() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).packageNameColumn));
    }

    /**
     * Same two-path write as realmSet$advertisingType, applied to packageNameColumn.
     */
    @Override
    public void realmSet$packageName(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).packageNameColumn, row.ZV(), true);
                return;
            }
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).packageNameColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().aa(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).packageNameColumn);
            } else {
                ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).packageNameColumn, value);
            }
        }
    }

    /**
     * Reads adAppIdColumn the same way as the other string getters.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$adAppId() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).adAppIdColumn));
    }

    /**
     * Same two-path write as realmSet$advertisingType, applied to adAppIdColumn.
     */
    @Override
    public void realmSet$adAppId(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).adAppIdColumn, row.ZV(), true);
                return;
            }
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).adAppIdColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().aa(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).adAppIdColumn);
            } else {
                ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).adAppIdColumn, value);
            }
        }
    }

    /**
     * Reads dfpUnitIdColumn the same way as the other string getters.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dfpUnitId() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).dfpUnitIdColumn));
    }

    /**
     * Same two-path write as realmSet$advertisingType, applied to dfpUnitIdColumn.
     */
    @Override
    public void realmSet$dfpUnitId(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).dfpUnitIdColumn, row.ZV(), true);
                return;
            }
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).dfpUnitIdColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().aa(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).dfpUnitIdColumn);
            } else {
                ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).dfpUnitIdColumn, value);
            }
        }
    }

    /**
     * Reads adStandardIdColumn the same way as the other string getters.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$adStandardId() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).adStandardIdColumn));
    }

    /**
     * Same two-path write as realmSet$advertisingType, applied to adStandardIdColumn.
     */
    @Override
    public void realmSet$adStandardId(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).adStandardIdColumn, row.ZV(), true);
                return;
            }
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).adStandardIdColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().aa(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).adStandardIdColumn);
            } else {
                ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).adStandardIdColumn, value);
            }
        }
    }

    /**
     * Reads dfpTemplateIdColumn the same way as the other string getters.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dfpTemplateId() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).dfpTemplateIdColumn));
    }

    /**
     * Same two-path write as realmSet$advertisingType, applied to dfpTemplateIdColumn.
     */
    @Override
    public void realmSet$dfpTemplateId(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).dfpTemplateIdColumn, row.ZV(), true);
                return;
            }
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).dfpTemplateIdColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().aa(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).dfpTemplateIdColumn);
            } else {
                ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).dfpTemplateIdColumn, value);
            }
        }
    }

    /**
     * Reads startDtColumn as a plain string; nothing in this class parses or checks its contents.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$startDt() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).startDtColumn));
    }

    /**
     * Same two-path write as realmSet$advertisingType, applied to startDtColumn; any string is
     * accepted unchanged.
     */
    @Override
    public void realmSet$startDt(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).startDtColumn, row.ZV(), true);
                return;
            }
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).startDtColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().aa(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).startDtColumn);
            } else {
                ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).startDtColumn, value);
            }
        }
    }

    /**
     * Reads endDtColumn as a plain string, like startDt.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$endDt() {
        ((ProxyState)this.proxyState).YA().XO();
        return ((String) ((ProxyState)this.proxyState).YB().ai(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).endDtColumn));
    }

    /**
     * Same two-path write as realmSet$advertisingType, applied to endDtColumn; no ordering against
     * startDt is enforced here.
     */
    @Override
    public void realmSet$endDt(String value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).endDtColumn, row.ZV(), true);
                return;
            }
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).endDtColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().aa(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).endDtColumn);
            } else {
                ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).endDtColumn, value);
            }
        }
    }

    /**
     * Reads with YB().ad, the call used for every int and long column in this class, and narrows
     * the result with an int cast; within this class sortSeq is only written from int values, so
     * the narrowing gives back the number that was stored.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$sortSeq() {
        ((ProxyState)this.proxyState).YA().XO();
        return (int) ((ProxyState)this.proxyState).YB().ad(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).sortSeqColumn);
    }

    /**
     * A primitive setter has no null case, so both paths write straight away: the YG() path
     * through the table's a overload with the row index and a trailing true, the row path through
     * YB().c after the XO() guard. A false YC() still drops the value without an exception.
     */
    @Override
    public void realmSet$sortSeq(int value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).sortSeqColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            ((ProxyState)this.proxyState).YB().c(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).sortSeqColumn, value);
        }
    }

    /**
     * Boolean columns are read with YB().ae and cast to boolean.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$fixedSort() {
        ((ProxyState)this.proxyState).YA().XO();
        return (boolean) ((ProxyState)this.proxyState).YB().ae(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).fixedSortColumn);
    }

    /**
     * On the row path booleans go to a(column, boolean), not to c, which the int and long setters
     * use.
     */
    @Override
    public void realmSet$fixedSort(boolean value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).fixedSortColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).fixedSortColumn, value);
        }
    }

    /**
     * Same ad read as realmGet$sortSeq but without narrowing, so the full long range comes back.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$updatedDate() {
        ((ProxyState)this.proxyState).YA().XO();
        return (long) ((ProxyState)this.proxyState).YB().ad(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).updatedDateColumn);
    }

    /**
     * Same two-path write as realmSet$sortSeq with a long; c receives the value without any
     * narrowing.
     */
    @Override
    public void realmSet$updatedDate(long value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).updatedDateColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            ((ProxyState)this.proxyState).YB().c(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).updatedDateColumn, value);
        }
    }

    /**
     * Reads displayDateMsColumn through ad as a long, like updatedDate.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$displayDateMs() {
        ((ProxyState)this.proxyState).YA().XO();
        return (long) ((ProxyState)this.proxyState).YB().ad(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).displayDateMsColumn);
    }

    /**
     * Same two-path write as realmSet$updatedDate, applied to displayDateMsColumn.
     */
    @Override
    public void realmSet$displayDateMs(long value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).displayDateMsColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            ((ProxyState)this.proxyState).YB().c(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).displayDateMsColumn, value);
        }
    }

    /**
     * Reads expireDateMsColumn through ad as a long, like updatedDate.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$expireDateMs() {
        ((ProxyState)this.proxyState).YA().XO();
        return (long) ((ProxyState)this.proxyState).YB().ad(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).expireDateMsColumn);
    }

    /**
     * Same two-path write as realmSet$updatedDate, applied to expireDateMsColumn; no check against
     * displayDateMs is made here.
     */
    @Override
    public void realmSet$expireDateMs(long value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).expireDateMsColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            ((ProxyState)this.proxyState).YB().c(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).expireDateMsColumn, value);
        }
    }

    /**
     * Reads forceShowColumn through ae, like fixedSort.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$forceShow() {
        ((ProxyState)this.proxyState).YA().XO();
        return (boolean) ((ProxyState)this.proxyState).YB().ae(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).forceShowColumn);
    }

    /**
     * Same two-path write as realmSet$fixedSort, applied to forceShowColumn.
     */
    @Override
    public void realmSet$forceShow(boolean value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).forceShowColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).forceShowColumn, value);
        }
    }

    /**
     * Reads isConsumedColumn through ae, like fixedSort.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isConsumed() {
        ((ProxyState)this.proxyState).YA().XO();
        return (boolean) ((ProxyState)this.proxyState).YB().ae(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).isConsumedColumn);
    }

    /**
     * Same two-path write as realmSet$fixedSort, applied to isConsumedColumn.
     */
    @Override
    public void realmSet$isConsumed(boolean value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            Row row = ((ProxyState)this.proxyState).YB();
            ((Row)row).getTable().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).isConsumedColumn, row.ZV(), value, true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            ((ProxyState)this.proxyState).YB().a(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).isConsumedColumn, value);
        }
    }

    /**
     * Returns null when YB().Y(column) is true for the link column. Otherwise it takes the linked
     * row index from YB().ak and returns what YA().a gives for GeneralFormA.class, that index,
     * false and an empty string list.
     */
    @Override
    public GeneralFormA realmGet$generalAForm() {
        ((ProxyState)this.proxyState).YA().XO();
        if (((ProxyState)this.proxyState).YB().Y(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalAFormColumn)) {
            return null;
        }
        return ((ProxyState)this.proxyState).YA().a(GeneralFormA.class, ((ProxyState)this.proxyState).YB().ak(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalAFormColumn), false, Collections.<String>emptyList());
    }

    /**
     * Two paths chosen by YG(), as in the scalar setters, with checks on the linked value. On the
     * YG() path the write is skipped if YC() is false or if the YD() collection contains
     * "generalAForm"; an unmanaged value is first passed to Realm.d and the result is linked
     * instead. On the other path unmanaged values are rejected. On both paths null clears the link
     * with am, and a value that is invalid or whose YA() is a different instance from this proxy's
     * YA() raises IllegalArgumentException.
     */
    @Override
    public void realmSet$generalAForm(GeneralFormA value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            // A name in YD() blocks this field entirely on the YG() path, null included.
            if (((ProxyState)this.proxyState).YD().contains("generalAForm")) {
                return;
            }
            // Only this path accepts unmanaged values; the object returned by d replaces value and
            // goes through the same checks below as any managed value.
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) ((ProxyState)this.proxyState).YA()).d((GeneralFormA) value);
            }
            Row row = ((ProxyState)this.proxyState).YB();
            // Null clears the link with row.am and returns before any validity or realm check.
            if (value == null) {
                row.am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalAFormColumn);
                return;
            }
            // Reached only with a managed value, either passed in or produced by d above.
            if (!RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // Compared with !=, so two distinct realm instances count as different even when they
            // have the same path.
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((Row)row).getTable().b(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalAFormColumn, row.ZV(), ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV(), true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            // On the row path the XO() guard has already run, then null clears the link with am.
            if (value == null) {
                ((ProxyState)this.proxyState).YB().am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalAFormColumn);
                return;
            }
            // Here an unmanaged value is rejected with IllegalArgumentException instead of being
            // converted by d.
            if (!RealmObjectUtils.isManaged(value) || !RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // Same instance check as on the YG() path; only after it does d store the target's row
            // index.
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((ProxyState)this.proxyState).YB().d(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalAFormColumn, ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV());
        }
    }

    /**
     * Same link read as realmGet$generalAForm, on generalBFormColumn and returning GeneralFormB.
     */
    @Override
    public GeneralFormB realmGet$generalBForm() {
        ((ProxyState)this.proxyState).YA().XO();
        if (((ProxyState)this.proxyState).YB().Y(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalBFormColumn)) {
            return null;
        }
        return ((ProxyState)this.proxyState).YA().a(GeneralFormB.class, ((ProxyState)this.proxyState).YB().ak(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalBFormColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path link write as realmSet$generalAForm, on generalBFormColumn; the YD() check
     * uses the name "generalBForm" and unmanaged values go to Realm.d only on the YG() path.
     */
    @Override
    public void realmSet$generalBForm(GeneralFormB value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            if (((ProxyState)this.proxyState).YD().contains("generalBForm")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) ((ProxyState)this.proxyState).YA()).d((GeneralFormB) value);
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                row.am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalBFormColumn);
                return;
            }
            if (!RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((Row)row).getTable().b(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalBFormColumn, row.ZV(), ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV(), true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalBFormColumn);
                return;
            }
            if (!RealmObjectUtils.isManaged(value) || !RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((ProxyState)this.proxyState).YB().d(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalBFormColumn, ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV());
        }
    }

    /**
     * Same link read as realmGet$generalAForm, on generalCFormColumn and returning GeneralFormC.
     */
    @Override
    public GeneralFormC realmGet$generalCForm() {
        ((ProxyState)this.proxyState).YA().XO();
        if (((ProxyState)this.proxyState).YB().Y(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalCFormColumn)) {
            return null;
        }
        return ((ProxyState)this.proxyState).YA().a(GeneralFormC.class, ((ProxyState)this.proxyState).YB().ak(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalCFormColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path link write as realmSet$generalAForm, on generalCFormColumn; the YD() check
     * uses the name "generalCForm".
     */
    @Override
    public void realmSet$generalCForm(GeneralFormC value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            if (((ProxyState)this.proxyState).YD().contains("generalCForm")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) ((ProxyState)this.proxyState).YA()).d((GeneralFormC) value);
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                row.am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalCFormColumn);
                return;
            }
            if (!RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((Row)row).getTable().b(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalCFormColumn, row.ZV(), ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV(), true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalCFormColumn);
                return;
            }
            if (!RealmObjectUtils.isManaged(value) || !RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((ProxyState)this.proxyState).YB().d(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).generalCFormColumn, ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV());
        }
    }

    /**
     * Same link read as realmGet$generalAForm, on bannerAFormColumn and returning BannerFormA.
     */
    @Override
    public BannerFormA realmGet$bannerAForm() {
        ((ProxyState)this.proxyState).YA().XO();
        if (((ProxyState)this.proxyState).YB().Y(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerAFormColumn)) {
            return null;
        }
        return ((ProxyState)this.proxyState).YA().a(BannerFormA.class, ((ProxyState)this.proxyState).YB().ak(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerAFormColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path link write as realmSet$generalAForm, on bannerAFormColumn; the YD() check uses
     * the name "bannerAForm".
     */
    @Override
    public void realmSet$bannerAForm(BannerFormA value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            if (((ProxyState)this.proxyState).YD().contains("bannerAForm")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) ((ProxyState)this.proxyState).YA()).d((BannerFormA) value);
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                row.am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerAFormColumn);
                return;
            }
            if (!RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((Row)row).getTable().b(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerAFormColumn, row.ZV(), ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV(), true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerAFormColumn);
                return;
            }
            if (!RealmObjectUtils.isManaged(value) || !RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((ProxyState)this.proxyState).YB().d(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerAFormColumn, ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV());
        }
    }

    /**
     * Same link read as realmGet$generalAForm, on bannerBFormColumn and returning BannerFormB.
     */
    @Override
    public BannerFormB realmGet$bannerBForm() {
        ((ProxyState)this.proxyState).YA().XO();
        if (((ProxyState)this.proxyState).YB().Y(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerBFormColumn)) {
            return null;
        }
        return ((ProxyState)this.proxyState).YA().a(BannerFormB.class, ((ProxyState)this.proxyState).YB().ak(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerBFormColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path link write as realmSet$generalAForm, on bannerBFormColumn; the YD() check uses
     * the name "bannerBForm".
     */
    @Override
    public void realmSet$bannerBForm(BannerFormB value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            if (((ProxyState)this.proxyState).YD().contains("bannerBForm")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) ((ProxyState)this.proxyState).YA()).d((BannerFormB) value);
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                row.am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerBFormColumn);
                return;
            }
            if (!RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((Row)row).getTable().b(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerBFormColumn, row.ZV(), ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV(), true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerBFormColumn);
                return;
            }
            if (!RealmObjectUtils.isManaged(value) || !RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((ProxyState)this.proxyState).YB().d(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).bannerBFormColumn, ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV());
        }
    }

    /**
     * Same link read as realmGet$generalAForm, on animationAFormColumn and returning
     * AnimationFormA.
     */
    @Override
    public AnimationFormA realmGet$animationAForm() {
        ((ProxyState)this.proxyState).YA().XO();
        if (((ProxyState)this.proxyState).YB().Y(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).animationAFormColumn)) {
            return null;
        }
        return ((ProxyState)this.proxyState).YA().a(AnimationFormA.class, ((ProxyState)this.proxyState).YB().ak(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).animationAFormColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path link write as realmSet$generalAForm, on animationAFormColumn; the YD() check
     * uses the name "animationAForm".
     */
    @Override
    public void realmSet$animationAForm(AnimationFormA value) {
        if (((ProxyState)this.proxyState).YG()) {
            if (!((ProxyState)this.proxyState).YC()) {
                return;
            }
            if (((ProxyState)this.proxyState).YD().contains("animationAForm")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) ((ProxyState)this.proxyState).YA()).d((AnimationFormA) value);
            }
            Row row = ((ProxyState)this.proxyState).YB();
            if (value == null) {
                row.am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).animationAFormColumn);
                return;
            }
            if (!RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((Row)row).getTable().b(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).animationAFormColumn, row.ZV(), ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV(), true);
        } else {
            ((ProxyState)this.proxyState).YA().XO();
            if (value == null) {
                ((ProxyState)this.proxyState).YB().am(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).animationAFormColumn);
                return;
            }
            if (!RealmObjectUtils.isManaged(value) || !RealmObjectUtils.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().YA() != ((ProxyState)this.proxyState).YA()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            ((ProxyState)this.proxyState).YB().d(((MobizenAdModelRealmProxy.ColumnInfo) this.columnInfo).animationAFormColumn, ((RealmObjectProxy) value).realmGet$proxyState().YB().ZV());
        }
    }

    /**
     * Returns the existing MobizenAdModel schema if realmSchema already has one. Otherwise it
     * creates one with fL and adds the 25 properties in column order. Of the five-argument
     * properties, only id passes true for the first two flags, and only the seven int, long and
     * boolean fields pass true for the last flag. Each OBJECT property is built from
     * realmSchema.fK(target), so the target type's own createRealmObjectSchema runs first whenever
     * that type is not yet present.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("MobizenAdModel")) {
            RealmObjectSchema realmObjectSchema = realmSchema.fL("MobizenAdModel");
            Property property;
            // The id property is the only one that sets the first two flags; keep it consistent
            // with validateTable's key and aF checks when changing it.
            property = new Property("id", RealmFieldType.STRING, true, true, false);
            realmObjectSchema.a((Property) property);
            property = new Property("advertisingType", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a((Property) property);
            property = new Property("formType", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a((Property) property);
            property = new Property("locationType", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a((Property) property);
            property = new Property("divisionCategory", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a((Property) property);
            property = new Property("packageName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a((Property) property);
            property = new Property("adAppId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a((Property) property);
            property = new Property("dfpUnitId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a((Property) property);
            property = new Property("adStandardId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a((Property) property);
            property = new Property("dfpTemplateId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a((Property) property);
            property = new Property("startDt", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a((Property) property);
            property = new Property("endDt", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a((Property) property);
            // The seven primitive properties, sortSeq through isConsumed, pass true for the last
            // flag; every string property passes false there.
            property = new Property("sortSeq", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.a((Property) property);
            property = new Property("fixedSort", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.a((Property) property);
            property = new Property("updatedDate", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.a((Property) property);
            property = new Property("displayDateMs", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.a((Property) property);
            property = new Property("expireDateMs", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.a((Property) property);
            property = new Property("forceShow", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.a((Property) property);
            property = new Property("isConsumed", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.a((Property) property);
            // Linked schemas are created on demand, so building MobizenAdModel alone also
            // registers all six linked types, and a type already present is not built twice.
            if (!realmSchema.contains("GeneralFormA")) {
                GeneralFormARealmProxy.createRealmObjectSchema(realmSchema);
            }
            // fK is looked up only after the contains check above, so the linked schema exists by
            // this point.
            property = new Property("generalAForm", RealmFieldType.OBJECT, realmSchema.fK("GeneralFormA"));
            realmObjectSchema.a((Property) property);
            if (!realmSchema.contains("GeneralFormB")) {
                GeneralFormBRealmProxy.createRealmObjectSchema(realmSchema);
            }
            property = new Property("generalBForm", RealmFieldType.OBJECT, realmSchema.fK("GeneralFormB"));
            realmObjectSchema.a((Property) property);
            if (!realmSchema.contains("GeneralFormC")) {
                GeneralFormCRealmProxy.createRealmObjectSchema(realmSchema);
            }
            property = new Property("generalCForm", RealmFieldType.OBJECT, realmSchema.fK("GeneralFormC"));
            realmObjectSchema.a((Property) property);
            if (!realmSchema.contains("BannerFormA")) {
                BannerFormARealmProxy.createRealmObjectSchema(realmSchema);
            }
            property = new Property("bannerAForm", RealmFieldType.OBJECT, realmSchema.fK("BannerFormA"));
            realmObjectSchema.a((Property) property);
            if (!realmSchema.contains("BannerFormB")) {
                BannerFormBRealmProxy.createRealmObjectSchema(realmSchema);
            }
            property = new Property("bannerBForm", RealmFieldType.OBJECT, realmSchema.fK("BannerFormB"));
            realmObjectSchema.a((Property) property);
            if (!realmSchema.contains("AnimationFormA")) {
                AnimationFormARealmProxy.createRealmObjectSchema(realmSchema);
            }
            property = new Property("animationAForm", RealmFieldType.OBJECT, realmSchema.fK("AnimationFormA"));
            realmObjectSchema.a((Property) property);
            // Only the newly built schema is returned from this branch.
            return realmObjectSchema;
        }
        // An existing schema is returned unchanged; its properties are not compared with the list
        // above.
        return realmSchema.fK("MobizenAdModel");
    }

    /**
     * Creates the class_MobizenAdModel table and its 25 columns only when fR reports it missing.
     * String columns are added with true and primitive columns with false as the third argument.
     * Each link column is added after the linked table has been set up through its own initTable
     * if fR reports it missing. The id column is passed to aC and fU only after every column
     * exists. When the table already exists, fM returns it and no column is added or checked here;
     * validateTable does the checking.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.fR("class_MobizenAdModel")) {
            // Columns are added in the same order as FIELD_NAMES, so id takes the first position.
            Table table = sharedRealm.fM("class_MobizenAdModel");
            table.a(RealmFieldType.STRING, "id", true);
            table.a(RealmFieldType.STRING, "advertisingType", true);
            table.a(RealmFieldType.STRING, "formType", true);
            table.a(RealmFieldType.STRING, "locationType", true);
            table.a(RealmFieldType.STRING, "divisionCategory", true);
            table.a(RealmFieldType.STRING, "packageName", true);
            table.a(RealmFieldType.STRING, "adAppId", true);
            table.a(RealmFieldType.STRING, "dfpUnitId", true);
            table.a(RealmFieldType.STRING, "adStandardId", true);
            table.a(RealmFieldType.STRING, "dfpTemplateId", true);
            table.a(RealmFieldType.STRING, "startDt", true);
            table.a(RealmFieldType.STRING, "endDt", true);
            // Primitive columns get false as the third argument, the reverse of the string columns
            // above; validateTable's at() checks expect the matching split.
            table.a(RealmFieldType.INTEGER, "sortSeq", false);
            table.a(RealmFieldType.BOOLEAN, "fixedSort", false);
            table.a(RealmFieldType.INTEGER, "updatedDate", false);
            table.a(RealmFieldType.INTEGER, "displayDateMs", false);
            table.a(RealmFieldType.INTEGER, "expireDateMs", false);
            table.a(RealmFieldType.BOOLEAN, "forceShow", false);
            table.a(RealmFieldType.BOOLEAN, "isConsumed", false);
            // GeneralFormARealmProxy.initTable runs only when fR says its table is missing, so an
            // existing linked table is left as it is before it is named as this column's target.
            if (!sharedRealm.fR("class_GeneralFormA")) {
                GeneralFormARealmProxy.initTable(sharedRealm);
            }
            // The link column takes the table fM returns for class_GeneralFormA as its target.
            table.a(RealmFieldType.OBJECT, "generalAForm", sharedRealm.fM("class_GeneralFormA"));
            if (!sharedRealm.fR("class_GeneralFormB")) {
                GeneralFormBRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "generalBForm", sharedRealm.fM("class_GeneralFormB"));
            if (!sharedRealm.fR("class_GeneralFormC")) {
                GeneralFormCRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "generalCForm", sharedRealm.fM("class_GeneralFormC"));
            if (!sharedRealm.fR("class_BannerFormA")) {
                BannerFormARealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "bannerAForm", sharedRealm.fM("class_BannerFormA"));
            if (!sharedRealm.fR("class_BannerFormB")) {
                BannerFormBRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "bannerBForm", sharedRealm.fM("class_BannerFormB"));
            if (!sharedRealm.fR("class_AnimationFormA")) {
                AnimationFormARealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "animationAForm", sharedRealm.fM("class_AnimationFormA"));
            // aC receives the position that fw returns for "id", and fU the name itself; both run
            // after the last column is added.
            table.aC(table.fw("id"));
            table.fU("id");
            return table;
        }
        // Existing table: returned without any change to its columns.
        return sharedRealm.fM("class_MobizenAdModel");
    }

    /**
     * Checks an existing class_MobizenAdModel table against this model and returns a ColumnInfo
     * for it, or throws RealmMigrationNeededException at the first mismatch. The order is fixed:
     * column count, primary key, then presence, type and at() result of each field in column
     * order, and for link fields the target table and aA(column).b(target). allowExtraColumns
     * relaxes only the count check; extra columns are otherwise ignored, since later checks look
     * fields up by name.
     */
    public static MobizenAdModelRealmProxy.ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.fR("class_MobizenAdModel")) {
            Table table = sharedRealm.fM("class_MobizenAdModel");
            // Counts every column, including ones this model does not declare.
            final long columnCount = table.ZU();
            // Example: 24 columns throws at once; 26 throws unless allowExtraColumns is true, in
            // which case the count is passed to RealmLog.q and validation continues with the named
            // checks.
            if (columnCount != 25L) {
                if (columnCount < 25L) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 25 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.q("Field count is more than expected - expected 25 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 25 but was " + columnCount);
                }
            }
            // Maps every column name, extras included, to its type; a renamed column therefore
            // shows up below as missing, not as mistyped.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.ab(i), table.ac(i));
            }

            // Built before the field checks so they can address columns by the indices it
            // resolves.
            final MobizenAdModelRealmProxy.ColumnInfo columnInfo = new MobizenAdModelRealmProxy.ColumnInfo(sharedRealm.getPath(), table);

            // Primary-key checks come before any field check, so a table with a wrong or missing
            // key fails here even when every field matches.
            if (!table.Zo()) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
            }
            // aat() must equal the index ColumnInfo found for "id"; a key on any other column
            // throws, naming that column through ab.
            if (table.aat() != columnInfo.idColumn) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.ab(table.aat()) + " to field id");
            }
            // id is then checked like a string field: present, typed STRING, and at() true for its
            // column.
            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("id") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
            }
            if (!table.at(columnInfo.idColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
            }
            // In addition to the string checks, aF must be true for the position fw returns for
            // "id".
            if (!table.aF(table.fw("id"))) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            // Every string field gets the same three checks: present by name, typed STRING, and
            // at() true; the first one to fail decides the message.
            if (!columnTypes.containsKey("advertisingType")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'advertisingType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("advertisingType") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'advertisingType' in existing Realm file.");
            }
            if (!table.at(columnInfo.advertisingTypeColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'advertisingType' is required. Either set @Required to field 'advertisingType' or migrate using RealmObjectSchema.setNullable().");
            }
            // Reached only when advertisingType passed all three checks, so one migration run
            // reports at most one problem.
            if (!columnTypes.containsKey("formType")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'formType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("formType") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'formType' in existing Realm file.");
            }
            if (!table.at(columnInfo.formTypeColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'formType' is required. Either set @Required to field 'formType' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same three checks for locationType.
            if (!columnTypes.containsKey("locationType")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'locationType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("locationType") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'locationType' in existing Realm file.");
            }
            if (!table.at(columnInfo.locationTypeColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'locationType' is required. Either set @Required to field 'locationType' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same three checks for divisionCategory.
            if (!columnTypes.containsKey("divisionCategory")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'divisionCategory' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("divisionCategory") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'divisionCategory' in existing Realm file.");
            }
            if (!table.at(columnInfo.divisionCategoryColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'divisionCategory' is required. Either set @Required to field 'divisionCategory' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same three checks for packageName.
            if (!columnTypes.containsKey("packageName")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'packageName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("packageName") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'packageName' in existing Realm file.");
            }
            if (!table.at(columnInfo.packageNameColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'packageName' is required. Either set @Required to field 'packageName' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same three checks for adAppId.
            if (!columnTypes.containsKey("adAppId")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'adAppId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("adAppId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'adAppId' in existing Realm file.");
            }
            if (!table.at(columnInfo.adAppIdColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'adAppId' is required. Either set @Required to field 'adAppId' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same three checks for dfpUnitId.
            if (!columnTypes.containsKey("dfpUnitId")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'dfpUnitId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("dfpUnitId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'dfpUnitId' in existing Realm file.");
            }
            if (!table.at(columnInfo.dfpUnitIdColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'dfpUnitId' is required. Either set @Required to field 'dfpUnitId' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same three checks for adStandardId.
            if (!columnTypes.containsKey("adStandardId")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'adStandardId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("adStandardId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'adStandardId' in existing Realm file.");
            }
            if (!table.at(columnInfo.adStandardIdColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'adStandardId' is required. Either set @Required to field 'adStandardId' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same three checks for dfpTemplateId.
            if (!columnTypes.containsKey("dfpTemplateId")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'dfpTemplateId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("dfpTemplateId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'dfpTemplateId' in existing Realm file.");
            }
            if (!table.at(columnInfo.dfpTemplateIdColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'dfpTemplateId' is required. Either set @Required to field 'dfpTemplateId' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same three checks for startDt.
            if (!columnTypes.containsKey("startDt")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'startDt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("startDt") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'startDt' in existing Realm file.");
            }
            if (!table.at(columnInfo.startDtColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'startDt' is required. Either set @Required to field 'startDt' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same three checks for endDt, the last string field.
            if (!columnTypes.containsKey("endDt")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'endDt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("endDt") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'endDt' in existing Realm file.");
            }
            if (!table.at(columnInfo.endDtColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'endDt' is required. Either set @Required to field 'endDt' or migrate using RealmObjectSchema.setNullable().");
            }
            // Primitive fields reverse the at() check: present, of the matching type, and at()
            // false; a column for which at() is true is rejected.
            if (!columnTypes.containsKey("sortSeq")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sortSeq' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("sortSeq") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'sortSeq' in existing Realm file.");
            }
            if (table.at(columnInfo.sortSeqColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sortSeq' does support null values in the existing Realm file. Use corresponding boxed type for field 'sortSeq' or migrate using RealmObjectSchema.setNullable().");
            }
            // Booleans are checked against RealmFieldType.BOOLEAN with the same reversed at()
            // rule.
            if (!columnTypes.containsKey("fixedSort")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'fixedSort' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("fixedSort") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'fixedSort' in existing Realm file.");
            }
            if (table.at(columnInfo.fixedSortColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'fixedSort' does support null values in the existing Realm file. Use corresponding boxed type for field 'fixedSort' or migrate using RealmObjectSchema.setNullable().");
            }
            // long fields share RealmFieldType.INTEGER with the int field sortSeq; only the
            // message names the Java type.
            if (!columnTypes.containsKey("updatedDate")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'updatedDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("updatedDate") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'updatedDate' in existing Realm file.");
            }
            if (table.at(columnInfo.updatedDateColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'updatedDate' does support null values in the existing Realm file. Use corresponding boxed type for field 'updatedDate' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same INTEGER checks for displayDateMs.
            if (!columnTypes.containsKey("displayDateMs")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'displayDateMs' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("displayDateMs") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'displayDateMs' in existing Realm file.");
            }
            if (table.at(columnInfo.displayDateMsColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'displayDateMs' does support null values in the existing Realm file. Use corresponding boxed type for field 'displayDateMs' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same INTEGER checks for expireDateMs.
            if (!columnTypes.containsKey("expireDateMs")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'expireDateMs' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("expireDateMs") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'expireDateMs' in existing Realm file.");
            }
            if (table.at(columnInfo.expireDateMsColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'expireDateMs' does support null values in the existing Realm file. Use corresponding boxed type for field 'expireDateMs' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same BOOLEAN checks for forceShow.
            if (!columnTypes.containsKey("forceShow")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'forceShow' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("forceShow") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'forceShow' in existing Realm file.");
            }
            if (table.at(columnInfo.forceShowColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'forceShow' does support null values in the existing Realm file. Use corresponding boxed type for field 'forceShow' or migrate using RealmObjectSchema.setNullable().");
            }
            // Same BOOLEAN checks for isConsumed, the last primitive field.
            if (!columnTypes.containsKey("isConsumed")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isConsumed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("isConsumed") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isConsumed' in existing Realm file.");
            }
            if (table.at(columnInfo.isConsumedColumn)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isConsumed' does support null values in the existing Realm file. Use corresponding boxed type for field 'isConsumed' or migrate using RealmObjectSchema.setNullable().");
            }
            // Link fields are checked for OBJECT type, for a table named class_ plus the target
            // type, and for aA(column).b(target) being true.
            if (!columnTypes.containsKey("generalAForm")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'generalAForm' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("generalAForm") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'GeneralFormA' for field 'generalAForm'");
            }
            if (!sharedRealm.fR("class_GeneralFormA")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_GeneralFormA' for field 'generalAForm'");
            }
            // The target table is fetched only after fR confirmed it exists.
            Table table_19 = sharedRealm.fM("class_GeneralFormA");
            if (!table.aA(columnInfo.generalAFormColumn).b(table_19)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'generalAForm': '" + table.aA(columnInfo.generalAFormColumn).getName() + "' expected - was '" + table_19.getName() + "'");
            }
            // Same link checks for generalBForm against class_GeneralFormB.
            if (!columnTypes.containsKey("generalBForm")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'generalBForm' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("generalBForm") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'GeneralFormB' for field 'generalBForm'");
            }
            if (!sharedRealm.fR("class_GeneralFormB")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_GeneralFormB' for field 'generalBForm'");
            }
            Table table_20 = sharedRealm.fM("class_GeneralFormB");
            if (!table.aA(columnInfo.generalBFormColumn).b(table_20)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'generalBForm': '" + table.aA(columnInfo.generalBFormColumn).getName() + "' expected - was '" + table_20.getName() + "'");
            }
            // Same link checks for generalCForm against class_GeneralFormC.
            if (!columnTypes.containsKey("generalCForm")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'generalCForm' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("generalCForm") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'GeneralFormC' for field 'generalCForm'");
            }
            if (!sharedRealm.fR("class_GeneralFormC")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_GeneralFormC' for field 'generalCForm'");
            }
            Table table_21 = sharedRealm.fM("class_GeneralFormC");
            if (!table.aA(columnInfo.generalCFormColumn).b(table_21)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'generalCForm': '" + table.aA(columnInfo.generalCFormColumn).getName() + "' expected - was '" + table_21.getName() + "'");
            }
            // Same link checks for bannerAForm against class_BannerFormA.
            if (!columnTypes.containsKey("bannerAForm")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'bannerAForm' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("bannerAForm") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'BannerFormA' for field 'bannerAForm'");
            }
            if (!sharedRealm.fR("class_BannerFormA")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_BannerFormA' for field 'bannerAForm'");
            }
            Table table_22 = sharedRealm.fM("class_BannerFormA");
            if (!table.aA(columnInfo.bannerAFormColumn).b(table_22)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'bannerAForm': '" + table.aA(columnInfo.bannerAFormColumn).getName() + "' expected - was '" + table_22.getName() + "'");
            }
            // Same link checks for bannerBForm against class_BannerFormB.
            if (!columnTypes.containsKey("bannerBForm")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'bannerBForm' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("bannerBForm") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'BannerFormB' for field 'bannerBForm'");
            }
            if (!sharedRealm.fR("class_BannerFormB")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_BannerFormB' for field 'bannerBForm'");
            }
            Table table_23 = sharedRealm.fM("class_BannerFormB");
            if (!table.aA(columnInfo.bannerBFormColumn).b(table_23)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'bannerBForm': '" + table.aA(columnInfo.bannerBFormColumn).getName() + "' expected - was '" + table_23.getName() + "'");
            }
            // Same link checks for animationAForm against class_AnimationFormA.
            if (!columnTypes.containsKey("animationAForm")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'animationAForm' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("animationAForm") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'AnimationFormA' for field 'animationAForm'");
            }
            if (!sharedRealm.fR("class_AnimationFormA")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_AnimationFormA' for field 'animationAForm'");
            }
            Table table_24 = sharedRealm.fM("class_AnimationFormA");
            if (!table.aA(columnInfo.animationAFormColumn).b(table_24)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'animationAForm': '" + table.aA(columnInfo.animationAFormColumn).getName() + "' expected - was '" + table_24.getName() + "'");
            }
            // All checks passed; the indices in this object are the ones accessors and insert
            // paths will use for this table.
            return columnInfo;
        }
        // Reached only when fR reports the table missing, before any other check.
        throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'MobizenAdModel' class is missing from the schema for this Realm.");
    }

    /**
     * Returns the same unmodifiable list on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills a MobizenAdModel row from a JSONObject. With update true it first looks up a row by id
     * and wraps it in a new proxy; when update is false or no row matches, it creates a row with
     * the JSON id and passes as excludeFields the link names the JSON contains. Each field present
     * in the JSON is then written through the proxy setters, absent keys leave the row as it was,
     * and nested link objects go to the target proxy's createOrUpdateUsingJsonObject with the same
     * update flag. Example: {"id":"a1","sortSeq":3} with update true and a row keyed "a1" changes
     * only sortSeq to 3.
     */
    public static MobizenAdModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 6, one for each link field that may be added below.
        final List<String> excludeFields = new ArrayList<String>(6);
        MobizenAdModel obj = null;
        // Without update no lookup happens and a row is always created below.
        if (update) {
            Table table = realm.X(MobizenAdModel.class);
            long pkColumnIndex = table.aat();
            long rowIndex;
            // isNull is also true when the key is absent, so with update true a JSON without "id"
            // looks up a row with a null key; only if none exists does the missing-key check below
            // throw.
            if (json.isNull("id")) {
                rowIndex = table.aU(pkColumnIndex);
            } else {
                // getString turns a JSON number into its text, so a numeric id 7 is looked up as
                // "7".
                rowIndex = table.d(pkColumnIndex, json.getString("id"));
            }
            // -1 means no row matched, and obj stays null so the creation branch below runs.
            if (rowIndex != -1L) {
                // The context is filled for exactly one construction and cleared in finally, so
                // the proxy built next can take this row from it and the context is empty again
                // even if construction throws.
                final BaseRealm.ObjectContext objectContext = BaseRealm.cAU.get();
                try {
                    objectContext.a(realm, table.an(rowIndex), realm.cAT.Z(MobizenAdModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.MobizenAdModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Exclusions are gathered only for creation; an updated row keeps its existing links until
        // the link blocks below overwrite them.
        if (obj == null) {
            if (json.has("generalAForm")) {
                excludeFields.add("generalAForm");
            }
            if (json.has("generalBForm")) {
                excludeFields.add("generalBForm");
            }
            if (json.has("generalCForm")) {
                excludeFields.add("generalCForm");
            }
            if (json.has("bannerAForm")) {
                excludeFields.add("bannerAForm");
            }
            if (json.has("bannerBForm")) {
                excludeFields.add("bannerBForm");
            }
            if (json.has("animationAForm")) {
                excludeFields.add("animationAForm");
            }
            // The key must be present, though it may be null; a missing key throws
            // IllegalArgumentException before any row is created.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.MobizenAdModelRealmProxy) realm.a(MobizenAdModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.MobizenAdModelRealmProxy) realm.a(MobizenAdModel.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each string field follows one rule: key absent leaves the column, JSON null writes null,
        // anything else is written as its string form, so a JSON number 12 becomes "12".
        if (json.has("advertisingType")) {
            if (json.isNull("advertisingType")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$advertisingType(null);
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$advertisingType((String) json.getString("advertisingType"));
            }
        }
        // Same rule for formType.
        if (json.has("formType")) {
            if (json.isNull("formType")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$formType(null);
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$formType((String) json.getString("formType"));
            }
        }
        // Same rule for locationType.
        if (json.has("locationType")) {
            if (json.isNull("locationType")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$locationType(null);
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$locationType((String) json.getString("locationType"));
            }
        }
        // Same rule for divisionCategory.
        if (json.has("divisionCategory")) {
            if (json.isNull("divisionCategory")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$divisionCategory(null);
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$divisionCategory((String) json.getString("divisionCategory"));
            }
        }
        // Same rule for packageName.
        if (json.has("packageName")) {
            if (json.isNull("packageName")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$packageName(null);
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$packageName((String) json.getString("packageName"));
            }
        }
        // Same rule for adAppId.
        if (json.has("adAppId")) {
            if (json.isNull("adAppId")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$adAppId(null);
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$adAppId((String) json.getString("adAppId"));
            }
        }
        // Same rule for dfpUnitId.
        if (json.has("dfpUnitId")) {
            if (json.isNull("dfpUnitId")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$dfpUnitId(null);
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$dfpUnitId((String) json.getString("dfpUnitId"));
            }
        }
        // Same rule for adStandardId.
        if (json.has("adStandardId")) {
            if (json.isNull("adStandardId")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$adStandardId(null);
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$adStandardId((String) json.getString("adStandardId"));
            }
        }
        // Same rule for dfpTemplateId.
        if (json.has("dfpTemplateId")) {
            if (json.isNull("dfpTemplateId")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$dfpTemplateId(null);
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$dfpTemplateId((String) json.getString("dfpTemplateId"));
            }
        }
        // Same rule for startDt; the text is stored without parsing.
        if (json.has("startDt")) {
            if (json.isNull("startDt")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$startDt(null);
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$startDt((String) json.getString("startDt"));
            }
        }
        // Same rule for endDt.
        if (json.has("endDt")) {
            if (json.isNull("endDt")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$endDt(null);
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$endDt((String) json.getString("endDt"));
            }
        }
        // Primitive fields reject JSON null with IllegalArgumentException; the row already exists
        // and the string fields above are already written when this happens. getInt accepts a
        // number or a numeric string and throws JSONException for anything else.
        if (json.has("sortSeq")) {
            if (json.isNull("sortSeq")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortSeq' to null.");
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$sortSeq((int) json.getInt("sortSeq"));
            }
        }
        // Same null rejection for fixedSort; getBoolean throws JSONException for a value it cannot
        // read as a boolean.
        if (json.has("fixedSort")) {
            if (json.isNull("fixedSort")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fixedSort' to null.");
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$fixedSort((boolean) json.getBoolean("fixedSort"));
            }
        }
        // Same null rejection for updatedDate, read with getLong.
        if (json.has("updatedDate")) {
            if (json.isNull("updatedDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedDate' to null.");
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$updatedDate((long) json.getLong("updatedDate"));
            }
        }
        // Same null rejection for displayDateMs.
        if (json.has("displayDateMs")) {
            if (json.isNull("displayDateMs")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'displayDateMs' to null.");
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$displayDateMs((long) json.getLong("displayDateMs"));
            }
        }
        // Same null rejection for expireDateMs.
        if (json.has("expireDateMs")) {
            if (json.isNull("expireDateMs")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'expireDateMs' to null.");
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$expireDateMs((long) json.getLong("expireDateMs"));
            }
        }
        // Same null rejection for forceShow.
        if (json.has("forceShow")) {
            if (json.isNull("forceShow")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'forceShow' to null.");
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$forceShow((boolean) json.getBoolean("forceShow"));
            }
        }
        // Same null rejection for isConsumed.
        if (json.has("isConsumed")) {
            if (json.isNull("isConsumed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isConsumed' to null.");
            } else {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$isConsumed((boolean) json.getBoolean("isConsumed"));
            }
        }
        // JSON null clears the link; an object is handed to GeneralFormARealmProxy with the same
        // realm and update flag, and the object it returns is linked here. A value that is not a
        // JSON object makes getJSONObject throw JSONException.
        if (json.has("generalAForm")) {
            if (json.isNull("generalAForm")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$generalAForm(null);
            } else {
                GeneralFormA generalAFormObj = GeneralFormARealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("generalAForm"), update);
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$generalAForm(generalAFormObj);
            }
        }
        // Same link handling for generalBForm through GeneralFormBRealmProxy.
        if (json.has("generalBForm")) {
            if (json.isNull("generalBForm")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$generalBForm(null);
            } else {
                GeneralFormB generalBFormObj = GeneralFormBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("generalBForm"), update);
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$generalBForm(generalBFormObj);
            }
        }
        // Same link handling for generalCForm through GeneralFormCRealmProxy.
        if (json.has("generalCForm")) {
            if (json.isNull("generalCForm")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$generalCForm(null);
            } else {
                GeneralFormC generalCFormObj = GeneralFormCRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("generalCForm"), update);
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$generalCForm(generalCFormObj);
            }
        }
        // Same link handling for bannerAForm through BannerFormARealmProxy.
        if (json.has("bannerAForm")) {
            if (json.isNull("bannerAForm")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$bannerAForm(null);
            } else {
                BannerFormA bannerAFormObj = BannerFormARealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bannerAForm"), update);
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$bannerAForm(bannerAFormObj);
            }
        }
        // Same link handling for bannerBForm through BannerFormBRealmProxy.
        if (json.has("bannerBForm")) {
            if (json.isNull("bannerBForm")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$bannerBForm(null);
            } else {
                BannerFormB bannerBFormObj = BannerFormBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bannerBForm"), update);
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$bannerBForm(bannerBFormObj);
            }
        }
        // Same link handling for animationAForm through AnimationFormARealmProxy.
        if (json.has("animationAForm")) {
            if (json.isNull("animationAForm")) {
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$animationAForm(null);
            } else {
                AnimationFormA animationAFormObj = AnimationFormARealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("animationAForm"), update);
                ((MobizenAdModelRealmProxyInterface)obj).realmSet$animationAForm(animationAFormObj);
            }
        }
        // The returned object is the managed proxy, found or created above.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged MobizenAdModel, then passes it to
     * realm.d and returns the result. Unknown names are skipped, a repeated name overwrites the
     * earlier value because each occurrence runs its setter again, and nested link objects are
     * read from the same reader by the target proxy's createUsingJsonStream. The "id" key must
     * appear, even with a null value. Example: {"id":"x","extra":1,"sortSeq":2} skips extra, sets
     * sortSeq to 2 and succeeds.
     */
    @SuppressWarnings("cast")
    public static MobizenAdModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // A plain model object, so the setter calls below run MobizenAdModel's own methods rather
        // than this proxy's managed ones.
        MobizenAdModel obj = new MobizenAdModel();
        boolean jsonHasPrimaryKey = false;
        // The reader must be positioned at the start of an object; the loop consumes name and
        // value pairs until its end.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token has to be consumed with skipValue, otherwise the next nextName call
                // would meet a value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
                // Set for a null id too, so only an absent key fails the check after endObject.
                jsonHasPrimaryKey = true;
            } else if (name.equals("advertisingType")) {
                // String fields: nextString also accepts a number token and returns its text.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$advertisingType(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$advertisingType((String) reader.nextString());
                }
            } else if (name.equals("formType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$formType(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$formType((String) reader.nextString());
                }
            } else if (name.equals("locationType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$locationType(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$locationType((String) reader.nextString());
                }
            } else if (name.equals("divisionCategory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$divisionCategory(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$divisionCategory((String) reader.nextString());
                }
            } else if (name.equals("packageName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$packageName(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$packageName((String) reader.nextString());
                }
            } else if (name.equals("adAppId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$adAppId(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$adAppId((String) reader.nextString());
                }
            } else if (name.equals("dfpUnitId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$dfpUnitId(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$dfpUnitId((String) reader.nextString());
                }
            } else if (name.equals("adStandardId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$adStandardId(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$adStandardId((String) reader.nextString());
                }
            } else if (name.equals("dfpTemplateId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$dfpTemplateId(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$dfpTemplateId((String) reader.nextString());
                }
            } else if (name.equals("startDt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$startDt(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$startDt((String) reader.nextString());
                }
            } else if (name.equals("endDt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$endDt(null);
                } else {
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$endDt((String) reader.nextString());
                }
            } else if (name.equals("sortSeq")) {
                    // skipValue consumes the null before the exception, leaving the reader just
                    // after that value. nextInt also parses a quoted number and throws
                    // NumberFormatException when the value is not exactly an int, such as 1.5.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'sortSeq' to null.");
                    } else {
                        ((MobizenAdModelRealmProxyInterface) obj).realmSet$sortSeq((int) reader.nextInt());
                    }
            } else if (name.equals("fixedSort")) {
                    // Same null rejection for fixedSort; nextBoolean reads only a boolean token.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'fixedSort' to null.");
                    } else {
                        ((MobizenAdModelRealmProxyInterface) obj).realmSet$fixedSort((boolean) reader.nextBoolean());
                    }
            } else if (name.equals("updatedDate")) {
                    // Same null rejection for updatedDate, read with nextLong.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'updatedDate' to null.");
                    } else {
                        ((MobizenAdModelRealmProxyInterface) obj).realmSet$updatedDate((long) reader.nextLong());
                    }
            } else if (name.equals("displayDateMs")) {
                    // Same null rejection for displayDateMs.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'displayDateMs' to null.");
                    } else {
                        ((MobizenAdModelRealmProxyInterface) obj).realmSet$displayDateMs((long) reader.nextLong());
                    }
            } else if (name.equals("expireDateMs")) {
                    // Same null rejection for expireDateMs.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'expireDateMs' to null.");
                    } else {
                        ((MobizenAdModelRealmProxyInterface) obj).realmSet$expireDateMs((long) reader.nextLong());
                    }
            } else if (name.equals("forceShow")) {
                    // Same null rejection for forceShow.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'forceShow' to null.");
                    } else {
                        ((MobizenAdModelRealmProxyInterface) obj).realmSet$forceShow((boolean) reader.nextBoolean());
                    }
            } else if (name.equals("isConsumed")) {
                    // Same null rejection for isConsumed.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'isConsumed' to null.");
                    } else {
                        ((MobizenAdModelRealmProxyInterface) obj).realmSet$isConsumed((boolean) reader.nextBoolean());
                    }
            } else if (name.equals("generalAForm")) {
                // Null clears the link on the unmanaged object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$generalAForm(null);
                } else {
                    // The nested call consumes the whole nested object, so the loop resumes at
                    // this object's next name.
                    GeneralFormA generalAFormObj = GeneralFormARealmProxy.createUsingJsonStream(realm, reader);
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$generalAForm(generalAFormObj);
                }
            } else if (name.equals("generalBForm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$generalBForm(null);
                } else {
                    // Same nested read for generalBForm.
                    GeneralFormB generalBFormObj = GeneralFormBRealmProxy.createUsingJsonStream(realm, reader);
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$generalBForm(generalBFormObj);
                }
            } else if (name.equals("generalCForm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$generalCForm(null);
                } else {
                    // Same nested read for generalCForm.
                    GeneralFormC generalCFormObj = GeneralFormCRealmProxy.createUsingJsonStream(realm, reader);
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$generalCForm(generalCFormObj);
                }
            } else if (name.equals("bannerAForm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$bannerAForm(null);
                } else {
                    // Same nested read for bannerAForm.
                    BannerFormA bannerAFormObj = BannerFormARealmProxy.createUsingJsonStream(realm, reader);
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$bannerAForm(bannerAFormObj);
                }
            } else if (name.equals("bannerBForm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$bannerBForm(null);
                } else {
                    // Same nested read for bannerBForm.
                    BannerFormB bannerBFormObj = BannerFormBRealmProxy.createUsingJsonStream(realm, reader);
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$bannerBForm(bannerBFormObj);
                }
            } else if (name.equals("animationAForm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$animationAForm(null);
                } else {
                    // Same nested read for animationAForm.
                    AnimationFormA animationAFormObj = AnimationFormARealmProxy.createUsingJsonStream(realm, reader);
                    ((MobizenAdModelRealmProxyInterface) obj).realmSet$animationAForm(animationAFormObj);
                }
            } else {
                // Unrecognised names are skipped together with their whole value, nested objects
                // and arrays included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is past this object before the key check runs.
        reader.endObject();
        // Checked only after endObject, so a missing id is detected after the whole object has
        // been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Nothing of this object is written to the realm until this call.
        return realm.d(obj);
    }

    /**
     * Returns a managed MobizenAdModel for object in realm. A proxy whose realm has a different
     * cAR is rejected, one already in a realm with the same path is returned unchanged, and one
     * already in cache gives back its cached copy. With update true and a row whose id matches,
     * that row is wrapped in a new proxy, cached, and overwritten by update; otherwise copy
     * creates a new row. Example: update true but id "a1" not in the table gives -1, so canUpdate
     * becomes false and copy runs, still passing update true on to the linked objects.
     */
    public static MobizenAdModel copyOrUpdate(Realm realm, MobizenAdModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
            if (cachedRealmObject.realmGet$proxyState().YA() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().YA();
                // Compared with !=, so only the very same cAR instance passes.
                if (otherRealm.cAR != realm.cAR) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            if (((RealmObjectProxy)object).realmGet$proxyState().YA() != null) {
                final BaseRealm realm$containerRealm = ((RealmObjectProxy)object).realmGet$proxyState().YA();
                // Path equality, not instance identity, decides that no copy is needed, so an
                // object from another instance of the same file is returned as it is.
                if (realm$containerRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        MobizenAdModel realmObject = null;
        final BaseRealm.ObjectContext objectContext = BaseRealm.cAU.get();
        // A hit means this object was already handled earlier in the same operation, for example
        // as a link of another object; returning it avoids a second row and ends cycles.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (MobizenAdModel) cachedRealmObject;
        }
        // canUpdate starts as the caller's flag and drops to false only when the lookup finds no
        // row.
        boolean canUpdate = update;
        if (update) {
            Table table = realm.X(MobizenAdModel.class);
            long pkColumnIndex = table.aat();
            String value = ((MobizenAdModelRealmProxyInterface) object).realmGet$id();
            long rowIndex;
            // A null id is looked up with aU, any other with d on the key column.
            if (value == null) {
                rowIndex = table.aU(pkColumnIndex);
            } else {
                rowIndex = table.d(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context describes the found row just long enough to build one proxy,
                    // then is cleared in finally.
                    objectContext.a(realm, table.an(rowIndex), realm.cAT.Z(MobizenAdModel.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.MobizenAdModelRealmProxy();
                    // Cached before update runs, so a link inside the object graph that points
                    // back to object resolves to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update overwrites the found row; copy creates a new one.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's id through realm.a(..., false, empty list) and copies
     * every other field. The new object enters cache before any link is followed, so a link chain
     * that leads back to newObject resolves to this row instead of recursing without end. Each
     * link is taken from cache if present, else copied by the target proxy's copyOrUpdate with the
     * caller's update flag; a null link writes null.
     */
    public static MobizenAdModel copy(Realm realm, MobizenAdModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A cached entry means another path of the same operation already copied this object.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MobizenAdModel) cachedRealmObject;
        }
        // The id is fixed at creation because realmSet$id on a managed proxy cannot change it
        // afterwards.
        MobizenAdModel realmObject = realm.a(MobizenAdModel.class, ((MobizenAdModelRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached here, before the fields below, so any recursion below finds this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$advertisingType(((MobizenAdModelRealmProxyInterface) newObject).realmGet$advertisingType());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$formType(((MobizenAdModelRealmProxyInterface) newObject).realmGet$formType());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$locationType(((MobizenAdModelRealmProxyInterface) newObject).realmGet$locationType());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$divisionCategory(((MobizenAdModelRealmProxyInterface) newObject).realmGet$divisionCategory());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$packageName(((MobizenAdModelRealmProxyInterface) newObject).realmGet$packageName());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$adAppId(((MobizenAdModelRealmProxyInterface) newObject).realmGet$adAppId());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$dfpUnitId(((MobizenAdModelRealmProxyInterface) newObject).realmGet$dfpUnitId());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$adStandardId(((MobizenAdModelRealmProxyInterface) newObject).realmGet$adStandardId());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$dfpTemplateId(((MobizenAdModelRealmProxyInterface) newObject).realmGet$dfpTemplateId());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$startDt(((MobizenAdModelRealmProxyInterface) newObject).realmGet$startDt());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$endDt(((MobizenAdModelRealmProxyInterface) newObject).realmGet$endDt());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$sortSeq(((MobizenAdModelRealmProxyInterface) newObject).realmGet$sortSeq());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$fixedSort(((MobizenAdModelRealmProxyInterface) newObject).realmGet$fixedSort());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$updatedDate(((MobizenAdModelRealmProxyInterface) newObject).realmGet$updatedDate());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$displayDateMs(((MobizenAdModelRealmProxyInterface) newObject).realmGet$displayDateMs());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$expireDateMs(((MobizenAdModelRealmProxyInterface) newObject).realmGet$expireDateMs());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$forceShow(((MobizenAdModelRealmProxyInterface) newObject).realmGet$forceShow());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$isConsumed(((MobizenAdModelRealmProxyInterface) newObject).realmGet$isConsumed());
        // Links are handled after all scalars; a cached target is linked directly.
        GeneralFormA generalAFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$generalAForm();
        if (generalAFormObj != null) {
            GeneralFormA cachegeneralAForm = (GeneralFormA) cache.get(generalAFormObj);
            if (cachegeneralAForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalAForm(cachegeneralAForm);
            } else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalAForm(GeneralFormARealmProxy.copyOrUpdate(realm, generalAFormObj, update, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalAForm(null);
        }
        // Same cache-or-copy handling for generalBForm.
        GeneralFormB generalBFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$generalBForm();
        if (generalBFormObj != null) {
            GeneralFormB cachegeneralBForm = (GeneralFormB) cache.get(generalBFormObj);
            if (cachegeneralBForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalBForm(cachegeneralBForm);
            } else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalBForm(GeneralFormBRealmProxy.copyOrUpdate(realm, generalBFormObj, update, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalBForm(null);
        }
        // Same cache-or-copy handling for generalCForm.
        GeneralFormC generalCFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$generalCForm();
        if (generalCFormObj != null) {
            GeneralFormC cachegeneralCForm = (GeneralFormC) cache.get(generalCFormObj);
            if (cachegeneralCForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalCForm(cachegeneralCForm);
            } else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalCForm(GeneralFormCRealmProxy.copyOrUpdate(realm, generalCFormObj, update, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalCForm(null);
        }
        // Same cache-or-copy handling for bannerAForm.
        BannerFormA bannerAFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$bannerAForm();
        if (bannerAFormObj != null) {
            BannerFormA cachebannerAForm = (BannerFormA) cache.get(bannerAFormObj);
            if (cachebannerAForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerAForm(cachebannerAForm);
            } else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerAForm(BannerFormARealmProxy.copyOrUpdate(realm, bannerAFormObj, update, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerAForm(null);
        }
        // Same cache-or-copy handling for bannerBForm.
        BannerFormB bannerBFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$bannerBForm();
        if (bannerBFormObj != null) {
            BannerFormB cachebannerBForm = (BannerFormB) cache.get(bannerBFormObj);
            if (cachebannerBForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerBForm(cachebannerBForm);
            } else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerBForm(BannerFormBRealmProxy.copyOrUpdate(realm, bannerBFormObj, update, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerBForm(null);
        }
        // Same cache-or-copy handling for animationAForm.
        AnimationFormA animationAFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$animationAForm();
        if (animationAFormObj != null) {
            AnimationFormA cacheanimationAForm = (AnimationFormA) cache.get(animationAFormObj);
            if (cacheanimationAForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$animationAForm(cacheanimationAForm);
            } else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$animationAForm(AnimationFormARealmProxy.copyOrUpdate(realm, animationAFormObj, update, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$animationAForm(null);
        }
        // The returned object is the proxy created by realm.a above.
        return realmObject;
    }

    /**
     * Writes object into realm through native table calls, without building proxies, and returns
     * its row index. An object already managed by a realm with the same path just returns its own
     * row index. The row is found by id or created with table.h; when one is found, the key is
     * passed to Table.aI. Null strings and null links are skipped, so they leave whatever the row
     * holds; primitive fields are always written. Linked objects are inserted first through the
     * target proxy's insert unless cache already holds their row index.
     */
    public static long insert(Realm realm, MobizenAdModel object, Map<RealmModel, Long> cache) {
        // Path equality, as in copyOrUpdate, decides that the object is already stored here.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().YA() != null && ((RealmObjectProxy)object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().YB().ZV();
        }
        Table table = realm.X(MobizenAdModel.class);
        // The table's native handle from aap is reused by every native call below.
        long tableNativePtr = table.aap();
        MobizenAdModelRealmProxy.ColumnInfo columnInfo = (MobizenAdModelRealmProxy.ColumnInfo) realm.cAT.Z(MobizenAdModel.class);
        long pkColumnIndex = table.aat();
        String primaryKeyValue = ((MobizenAdModelRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        // A null key is searched with nativeFindFirstNull, any other with nativeFindFirstString;
        // -1 means no row matched.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // A new row is created with the key already set, so the id column is never written
            // separately.
            rowIndex = table.h(primaryKeyValue, false);
        } else {
            // Reached when a row with this key already exists; insert hands the key to Table.aI
            // instead of writing into that row without comment.
            Table.aI(primaryKeyValue);
        }
        // Recorded before links are followed, so a link chain that returns to object finds this
        // row index in the cache.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$advertisingType = ((MobizenAdModelRealmProxyInterface)object).realmGet$advertisingType();
        // A null string is not written, leaving the column as the row holds it.
        if (realmGet$advertisingType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.advertisingTypeColumn, rowIndex, realmGet$advertisingType, false);
        }
        String realmGet$formType = ((MobizenAdModelRealmProxyInterface)object).realmGet$formType();
        if (realmGet$formType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formTypeColumn, rowIndex, realmGet$formType, false);
        }
        String realmGet$locationType = ((MobizenAdModelRealmProxyInterface)object).realmGet$locationType();
        if (realmGet$locationType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationTypeColumn, rowIndex, realmGet$locationType, false);
        }
        String realmGet$divisionCategory = ((MobizenAdModelRealmProxyInterface)object).realmGet$divisionCategory();
        if (realmGet$divisionCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.divisionCategoryColumn, rowIndex, realmGet$divisionCategory, false);
        }
        String realmGet$packageName = ((MobizenAdModelRealmProxyInterface)object).realmGet$packageName();
        if (realmGet$packageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.packageNameColumn, rowIndex, realmGet$packageName, false);
        }
        String realmGet$adAppId = ((MobizenAdModelRealmProxyInterface)object).realmGet$adAppId();
        if (realmGet$adAppId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adAppIdColumn, rowIndex, realmGet$adAppId, false);
        }
        String realmGet$dfpUnitId = ((MobizenAdModelRealmProxyInterface)object).realmGet$dfpUnitId();
        if (realmGet$dfpUnitId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dfpUnitIdColumn, rowIndex, realmGet$dfpUnitId, false);
        }
        String realmGet$adStandardId = ((MobizenAdModelRealmProxyInterface)object).realmGet$adStandardId();
        if (realmGet$adStandardId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adStandardIdColumn, rowIndex, realmGet$adStandardId, false);
        }
        String realmGet$dfpTemplateId = ((MobizenAdModelRealmProxyInterface)object).realmGet$dfpTemplateId();
        if (realmGet$dfpTemplateId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dfpTemplateIdColumn, rowIndex, realmGet$dfpTemplateId, false);
        }
        String realmGet$startDt = ((MobizenAdModelRealmProxyInterface)object).realmGet$startDt();
        if (realmGet$startDt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startDtColumn, rowIndex, realmGet$startDt, false);
        }
        String realmGet$endDt = ((MobizenAdModelRealmProxyInterface)object).realmGet$endDt();
        if (realmGet$endDt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endDtColumn, rowIndex, realmGet$endDt, false);
        }
        // Primitive fields have no null state and are written for every object.
        Table.nativeSetLong(tableNativePtr, columnInfo.sortSeqColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$sortSeq(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.fixedSortColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$fixedSort(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedDateColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$updatedDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.displayDateMsColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$displayDateMs(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.expireDateMsColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$expireDateMs(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.forceShowColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$forceShow(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isConsumedColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$isConsumed(), false);
        GeneralFormA generalAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalAForm();
        // A null link is skipped, so the row keeps any link it had.
        if (generalAFormObj != null) {
            // Row indices are cached per object, so a form shared by several models is inserted
            // once and linked from each of them.
            Long cachegeneralAForm = cache.get(generalAFormObj);
            if (cachegeneralAForm == null) {
                cachegeneralAForm = GeneralFormARealmProxy.insert(realm, generalAFormObj, cache);
            }
            // Links this row to the target's row index.
            Table.nativeSetLink(tableNativePtr, columnInfo.generalAFormColumn, rowIndex, cachegeneralAForm, false);
        }
        GeneralFormB generalBFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalBForm();
        if (generalBFormObj != null) {
            Long cachegeneralBForm = cache.get(generalBFormObj);
            if (cachegeneralBForm == null) {
                cachegeneralBForm = GeneralFormBRealmProxy.insert(realm, generalBFormObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalBFormColumn, rowIndex, cachegeneralBForm, false);
        }
        GeneralFormC generalCFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalCForm();
        if (generalCFormObj != null) {
            Long cachegeneralCForm = cache.get(generalCFormObj);
            if (cachegeneralCForm == null) {
                cachegeneralCForm = GeneralFormCRealmProxy.insert(realm, generalCFormObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalCFormColumn, rowIndex, cachegeneralCForm, false);
        }
        BannerFormA bannerAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$bannerAForm();
        if (bannerAFormObj != null) {
            Long cachebannerAForm = cache.get(bannerAFormObj);
            if (cachebannerAForm == null) {
                cachebannerAForm = BannerFormARealmProxy.insert(realm, bannerAFormObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bannerAFormColumn, rowIndex, cachebannerAForm, false);
        }
        BannerFormB bannerBFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$bannerBForm();
        if (bannerBFormObj != null) {
            Long cachebannerBForm = cache.get(bannerBFormObj);
            if (cachebannerBForm == null) {
                cachebannerBForm = BannerFormBRealmProxy.insert(realm, bannerBFormObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bannerBFormColumn, rowIndex, cachebannerBForm, false);
        }
        AnimationFormA animationAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$animationAForm();
        if (animationAFormObj != null) {
            Long cacheanimationAForm = cache.get(animationAFormObj);
            if (cacheanimationAForm == null) {
                cacheanimationAForm = AnimationFormARealmProxy.insert(realm, animationAFormObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.animationAFormColumn, rowIndex, cacheanimationAForm, false);
        }
        return rowIndex;
    }

    /**
     * Applies the same writes as the single-object insert to each element, but fetches the table,
     * native handle, ColumnInfo and key column once for the whole run. Elements already in cache
     * are skipped entirely, so an object appearing twice is written once. Managed objects from a
     * realm with the same path only record their row index. Link columns are set with table.b
     * instead of nativeSetLink.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.X(MobizenAdModel.class);
        long tableNativePtr = table.aap();
        MobizenAdModelRealmProxy.ColumnInfo columnInfo = (MobizenAdModelRealmProxy.ColumnInfo) realm.cAT.Z(MobizenAdModel.class);
        long pkColumnIndex = table.aat();
        MobizenAdModel object = null;
        // Every element is cast to MobizenAdModel, so an element of another model type throws
        // ClassCastException.
        while (objects.hasNext()) {
            object = (MobizenAdModel) objects.next();
            // containsKey also skips objects inserted earlier as links of other elements.
            if(!cache.containsKey(object)) {
                // Managed objects of this realm path are recorded and skipped without a write.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().YA() != null && ((RealmObjectProxy)object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().YB().ZV());
                    continue;
                }
                String primaryKeyValue = ((MobizenAdModelRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Same find-or-create step as the single insert, with the same Table.aI call for
                // an existing key.
                if (rowIndex == -1L) {
                    rowIndex = table.h(primaryKeyValue, false);
                } else {
                    Table.aI(primaryKeyValue);
                }
                // Cached before links are followed, as in the single insert.
                cache.put(object, Long.valueOf(rowIndex));
                String realmGet$advertisingType = ((MobizenAdModelRealmProxyInterface)object).realmGet$advertisingType();
                if (realmGet$advertisingType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.advertisingTypeColumn, rowIndex, realmGet$advertisingType, false);
                }
                String realmGet$formType = ((MobizenAdModelRealmProxyInterface)object).realmGet$formType();
                if (realmGet$formType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.formTypeColumn, rowIndex, realmGet$formType, false);
                }
                String realmGet$locationType = ((MobizenAdModelRealmProxyInterface)object).realmGet$locationType();
                if (realmGet$locationType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationTypeColumn, rowIndex, realmGet$locationType, false);
                }
                String realmGet$divisionCategory = ((MobizenAdModelRealmProxyInterface)object).realmGet$divisionCategory();
                if (realmGet$divisionCategory != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.divisionCategoryColumn, rowIndex, realmGet$divisionCategory, false);
                }
                String realmGet$packageName = ((MobizenAdModelRealmProxyInterface)object).realmGet$packageName();
                if (realmGet$packageName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.packageNameColumn, rowIndex, realmGet$packageName, false);
                }
                String realmGet$adAppId = ((MobizenAdModelRealmProxyInterface)object).realmGet$adAppId();
                if (realmGet$adAppId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.adAppIdColumn, rowIndex, realmGet$adAppId, false);
                }
                String realmGet$dfpUnitId = ((MobizenAdModelRealmProxyInterface)object).realmGet$dfpUnitId();
                if (realmGet$dfpUnitId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dfpUnitIdColumn, rowIndex, realmGet$dfpUnitId, false);
                }
                String realmGet$adStandardId = ((MobizenAdModelRealmProxyInterface)object).realmGet$adStandardId();
                if (realmGet$adStandardId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.adStandardIdColumn, rowIndex, realmGet$adStandardId, false);
                }
                String realmGet$dfpTemplateId = ((MobizenAdModelRealmProxyInterface)object).realmGet$dfpTemplateId();
                if (realmGet$dfpTemplateId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dfpTemplateIdColumn, rowIndex, realmGet$dfpTemplateId, false);
                }
                String realmGet$startDt = ((MobizenAdModelRealmProxyInterface)object).realmGet$startDt();
                if (realmGet$startDt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startDtColumn, rowIndex, realmGet$startDt, false);
                }
                String realmGet$endDt = ((MobizenAdModelRealmProxyInterface)object).realmGet$endDt();
                if (realmGet$endDt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.endDtColumn, rowIndex, realmGet$endDt, false);
                }
                // Primitive fields are written for every element, whatever the row held before.
                Table.nativeSetLong(tableNativePtr, columnInfo.sortSeqColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$sortSeq(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.fixedSortColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$fixedSort(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedDateColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$updatedDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.displayDateMsColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$displayDateMs(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.expireDateMsColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$expireDateMs(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.forceShowColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$forceShow(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isConsumedColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$isConsumed(), false);
                GeneralFormA generalAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalAForm();
                if (generalAFormObj != null) {
                    Long cachegeneralAForm = cache.get(generalAFormObj);
                    if (cachegeneralAForm == null) {
                        cachegeneralAForm = GeneralFormARealmProxy.insert(realm, generalAFormObj, cache);
                    }
                    // Here the link is set through table.b with the unboxed target index.
                    table.b(columnInfo.generalAFormColumn, rowIndex, cachegeneralAForm.longValue(), false);
                }
                GeneralFormB generalBFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalBForm();
                if (generalBFormObj != null) {
                    Long cachegeneralBForm = cache.get(generalBFormObj);
                    if (cachegeneralBForm == null) {
                        cachegeneralBForm = GeneralFormBRealmProxy.insert(realm, generalBFormObj, cache);
                    }
                    table.b(columnInfo.generalBFormColumn, rowIndex, cachegeneralBForm.longValue(), false);
                }
                GeneralFormC generalCFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalCForm();
                if (generalCFormObj != null) {
                    Long cachegeneralCForm = cache.get(generalCFormObj);
                    if (cachegeneralCForm == null) {
                        cachegeneralCForm = GeneralFormCRealmProxy.insert(realm, generalCFormObj, cache);
                    }
                    table.b(columnInfo.generalCFormColumn, rowIndex, cachegeneralCForm.longValue(), false);
                }
                BannerFormA bannerAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$bannerAForm();
                if (bannerAFormObj != null) {
                    Long cachebannerAForm = cache.get(bannerAFormObj);
                    if (cachebannerAForm == null) {
                        cachebannerAForm = BannerFormARealmProxy.insert(realm, bannerAFormObj, cache);
                    }
                    table.b(columnInfo.bannerAFormColumn, rowIndex, cachebannerAForm.longValue(), false);
                }
                BannerFormB bannerBFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$bannerBForm();
                if (bannerBFormObj != null) {
                    Long cachebannerBForm = cache.get(bannerBFormObj);
                    if (cachebannerBForm == null) {
                        cachebannerBForm = BannerFormBRealmProxy.insert(realm, bannerBFormObj, cache);
                    }
                    table.b(columnInfo.bannerBFormColumn, rowIndex, cachebannerBForm.longValue(), false);
                }
                AnimationFormA animationAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$animationAForm();
                if (animationAFormObj != null) {
                    Long cacheanimationAForm = cache.get(animationAFormObj);
                    if (cacheanimationAForm == null) {
                        cacheanimationAForm = AnimationFormARealmProxy.insert(realm, animationAFormObj, cache);
                    }
                    table.b(columnInfo.animationAFormColumn, rowIndex, cacheanimationAForm.longValue(), false);
                }
            }
        }
    }

    /**
     * Like insert, but a found row is reused without any call to Table.aI, and every column is
     * written: null strings with nativeSetNull and null links with nativeNullifyLink. The row
     * therefore ends up mirroring the object. Example: an existing row with packageName "p" and an
     * object whose packageName is null leaves the column null afterwards, whereas insert skips
     * that write.
     */
    public static long insertOrUpdate(Realm realm, MobizenAdModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().YA() != null && ((RealmObjectProxy)object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().YB().ZV();
        }
        Table table = realm.X(MobizenAdModel.class);
        long tableNativePtr = table.aap();
        MobizenAdModelRealmProxy.ColumnInfo columnInfo = (MobizenAdModelRealmProxy.ColumnInfo) realm.cAT.Z(MobizenAdModel.class);
        long pkColumnIndex = table.aat();
        String primaryKeyValue = ((MobizenAdModelRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing row is created; a matched row is overwritten in place.
        if (rowIndex == -1L) {
            rowIndex = table.h(primaryKeyValue, false);
        }
        // Cached before links are followed, so a link chain back to object finds this row.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$advertisingType = ((MobizenAdModelRealmProxyInterface)object).realmGet$advertisingType();
        if (realmGet$advertisingType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.advertisingTypeColumn, rowIndex, realmGet$advertisingType, false);
        } else {
            // Null is written explicitly so an old value does not survive the update.
            Table.nativeSetNull(tableNativePtr, columnInfo.advertisingTypeColumn, rowIndex, false);
        }
        String realmGet$formType = ((MobizenAdModelRealmProxyInterface)object).realmGet$formType();
        if (realmGet$formType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formTypeColumn, rowIndex, realmGet$formType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.formTypeColumn, rowIndex, false);
        }
        String realmGet$locationType = ((MobizenAdModelRealmProxyInterface)object).realmGet$locationType();
        if (realmGet$locationType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationTypeColumn, rowIndex, realmGet$locationType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationTypeColumn, rowIndex, false);
        }
        String realmGet$divisionCategory = ((MobizenAdModelRealmProxyInterface)object).realmGet$divisionCategory();
        if (realmGet$divisionCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.divisionCategoryColumn, rowIndex, realmGet$divisionCategory, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.divisionCategoryColumn, rowIndex, false);
        }
        String realmGet$packageName = ((MobizenAdModelRealmProxyInterface)object).realmGet$packageName();
        if (realmGet$packageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.packageNameColumn, rowIndex, realmGet$packageName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.packageNameColumn, rowIndex, false);
        }
        String realmGet$adAppId = ((MobizenAdModelRealmProxyInterface)object).realmGet$adAppId();
        if (realmGet$adAppId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adAppIdColumn, rowIndex, realmGet$adAppId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.adAppIdColumn, rowIndex, false);
        }
        String realmGet$dfpUnitId = ((MobizenAdModelRealmProxyInterface)object).realmGet$dfpUnitId();
        if (realmGet$dfpUnitId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dfpUnitIdColumn, rowIndex, realmGet$dfpUnitId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dfpUnitIdColumn, rowIndex, false);
        }
        String realmGet$adStandardId = ((MobizenAdModelRealmProxyInterface)object).realmGet$adStandardId();
        if (realmGet$adStandardId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adStandardIdColumn, rowIndex, realmGet$adStandardId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.adStandardIdColumn, rowIndex, false);
        }
        String realmGet$dfpTemplateId = ((MobizenAdModelRealmProxyInterface)object).realmGet$dfpTemplateId();
        if (realmGet$dfpTemplateId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dfpTemplateIdColumn, rowIndex, realmGet$dfpTemplateId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dfpTemplateIdColumn, rowIndex, false);
        }
        String realmGet$startDt = ((MobizenAdModelRealmProxyInterface)object).realmGet$startDt();
        if (realmGet$startDt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startDtColumn, rowIndex, realmGet$startDt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startDtColumn, rowIndex, false);
        }
        String realmGet$endDt = ((MobizenAdModelRealmProxyInterface)object).realmGet$endDt();
        if (realmGet$endDt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endDtColumn, rowIndex, realmGet$endDt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endDtColumn, rowIndex, false);
        }
        // Primitive fields are written for every object, exactly as in insert.
        Table.nativeSetLong(tableNativePtr, columnInfo.sortSeqColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$sortSeq(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.fixedSortColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$fixedSort(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedDateColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$updatedDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.displayDateMsColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$displayDateMs(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.expireDateMsColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$expireDateMs(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.forceShowColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$forceShow(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isConsumedColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$isConsumed(), false);
        GeneralFormA generalAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalAForm();
        if (generalAFormObj != null) {
            Long cachegeneralAForm = cache.get(generalAFormObj);
            if (cachegeneralAForm == null) {
                // Linked objects go through insertOrUpdate too, so their rows are overwritten the
                // same way.
                cachegeneralAForm = GeneralFormARealmProxy.insertOrUpdate(realm, generalAFormObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalAFormColumn, rowIndex, cachegeneralAForm, false);
        } else {
            // Clears the link when the object has none, so an earlier link does not remain.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.generalAFormColumn, rowIndex);
        }
        GeneralFormB generalBFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalBForm();
        if (generalBFormObj != null) {
            Long cachegeneralBForm = cache.get(generalBFormObj);
            if (cachegeneralBForm == null) {
                cachegeneralBForm = GeneralFormBRealmProxy.insertOrUpdate(realm, generalBFormObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalBFormColumn, rowIndex, cachegeneralBForm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.generalBFormColumn, rowIndex);
        }
        GeneralFormC generalCFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalCForm();
        if (generalCFormObj != null) {
            Long cachegeneralCForm = cache.get(generalCFormObj);
            if (cachegeneralCForm == null) {
                cachegeneralCForm = GeneralFormCRealmProxy.insertOrUpdate(realm, generalCFormObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalCFormColumn, rowIndex, cachegeneralCForm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.generalCFormColumn, rowIndex);
        }
        BannerFormA bannerAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$bannerAForm();
        if (bannerAFormObj != null) {
            Long cachebannerAForm = cache.get(bannerAFormObj);
            if (cachebannerAForm == null) {
                cachebannerAForm = BannerFormARealmProxy.insertOrUpdate(realm, bannerAFormObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bannerAFormColumn, rowIndex, cachebannerAForm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bannerAFormColumn, rowIndex);
        }
        BannerFormB bannerBFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$bannerBForm();
        if (bannerBFormObj != null) {
            Long cachebannerBForm = cache.get(bannerBFormObj);
            if (cachebannerBForm == null) {
                cachebannerBForm = BannerFormBRealmProxy.insertOrUpdate(realm, bannerBFormObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bannerBFormColumn, rowIndex, cachebannerBForm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bannerBFormColumn, rowIndex);
        }
        AnimationFormA animationAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$animationAForm();
        if (animationAFormObj != null) {
            Long cacheanimationAForm = cache.get(animationAFormObj);
            if (cacheanimationAForm == null) {
                cacheanimationAForm = AnimationFormARealmProxy.insertOrUpdate(realm, animationAFormObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.animationAFormColumn, rowIndex, cacheanimationAForm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.animationAFormColumn, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the same per-object writes, the table setup done once, and
     * elements already in cache skipped, as in the batch insert. Links here are set with
     * nativeSetLink, unlike the batch insert's table.b.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.X(MobizenAdModel.class);
        long tableNativePtr = table.aap();
        MobizenAdModelRealmProxy.ColumnInfo columnInfo = (MobizenAdModelRealmProxy.ColumnInfo) realm.cAT.Z(MobizenAdModel.class);
        long pkColumnIndex = table.aat();
        MobizenAdModel object = null;
        while (objects.hasNext()) {
            object = (MobizenAdModel) objects.next();
            // Skips any object already written in this run, as a top-level element or as a link.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().YA() != null && ((RealmObjectProxy)object).realmGet$proxyState().YA().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().YB().ZV());
                    continue;
                }
                String primaryKeyValue = ((MobizenAdModelRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A matched row is overwritten; only a missing row is created with table.h.
                if (rowIndex == -1L) {
                    rowIndex = table.h(primaryKeyValue, false);
                }
                cache.put(object, Long.valueOf(rowIndex));
                String realmGet$advertisingType = ((MobizenAdModelRealmProxyInterface)object).realmGet$advertisingType();
                if (realmGet$advertisingType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.advertisingTypeColumn, rowIndex, realmGet$advertisingType, false);
                } else {
                    // Null strings are written as null so the row mirrors the object.
                    Table.nativeSetNull(tableNativePtr, columnInfo.advertisingTypeColumn, rowIndex, false);
                }
                String realmGet$formType = ((MobizenAdModelRealmProxyInterface)object).realmGet$formType();
                if (realmGet$formType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.formTypeColumn, rowIndex, realmGet$formType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.formTypeColumn, rowIndex, false);
                }
                String realmGet$locationType = ((MobizenAdModelRealmProxyInterface)object).realmGet$locationType();
                if (realmGet$locationType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationTypeColumn, rowIndex, realmGet$locationType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locationTypeColumn, rowIndex, false);
                }
                String realmGet$divisionCategory = ((MobizenAdModelRealmProxyInterface)object).realmGet$divisionCategory();
                if (realmGet$divisionCategory != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.divisionCategoryColumn, rowIndex, realmGet$divisionCategory, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.divisionCategoryColumn, rowIndex, false);
                }
                String realmGet$packageName = ((MobizenAdModelRealmProxyInterface)object).realmGet$packageName();
                if (realmGet$packageName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.packageNameColumn, rowIndex, realmGet$packageName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.packageNameColumn, rowIndex, false);
                }
                String realmGet$adAppId = ((MobizenAdModelRealmProxyInterface)object).realmGet$adAppId();
                if (realmGet$adAppId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.adAppIdColumn, rowIndex, realmGet$adAppId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.adAppIdColumn, rowIndex, false);
                }
                String realmGet$dfpUnitId = ((MobizenAdModelRealmProxyInterface)object).realmGet$dfpUnitId();
                if (realmGet$dfpUnitId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dfpUnitIdColumn, rowIndex, realmGet$dfpUnitId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dfpUnitIdColumn, rowIndex, false);
                }
                String realmGet$adStandardId = ((MobizenAdModelRealmProxyInterface)object).realmGet$adStandardId();
                if (realmGet$adStandardId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.adStandardIdColumn, rowIndex, realmGet$adStandardId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.adStandardIdColumn, rowIndex, false);
                }
                String realmGet$dfpTemplateId = ((MobizenAdModelRealmProxyInterface)object).realmGet$dfpTemplateId();
                if (realmGet$dfpTemplateId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dfpTemplateIdColumn, rowIndex, realmGet$dfpTemplateId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dfpTemplateIdColumn, rowIndex, false);
                }
                String realmGet$startDt = ((MobizenAdModelRealmProxyInterface)object).realmGet$startDt();
                if (realmGet$startDt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startDtColumn, rowIndex, realmGet$startDt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startDtColumn, rowIndex, false);
                }
                String realmGet$endDt = ((MobizenAdModelRealmProxyInterface)object).realmGet$endDt();
                if (realmGet$endDt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.endDtColumn, rowIndex, realmGet$endDt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endDtColumn, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.sortSeqColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$sortSeq(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.fixedSortColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$fixedSort(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedDateColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$updatedDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.displayDateMsColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$displayDateMs(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.expireDateMsColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$expireDateMs(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.forceShowColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$forceShow(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isConsumedColumn, rowIndex, ((MobizenAdModelRealmProxyInterface)object).realmGet$isConsumed(), false);
                GeneralFormA generalAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalAForm();
                if (generalAFormObj != null) {
                    Long cachegeneralAForm = cache.get(generalAFormObj);
                    if (cachegeneralAForm == null) {
                        cachegeneralAForm = GeneralFormARealmProxy.insertOrUpdate(realm, generalAFormObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.generalAFormColumn, rowIndex, cachegeneralAForm, false);
                } else {
                    // Clears a link the object no longer has.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.generalAFormColumn, rowIndex);
                }
                GeneralFormB generalBFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalBForm();
                if (generalBFormObj != null) {
                    Long cachegeneralBForm = cache.get(generalBFormObj);
                    if (cachegeneralBForm == null) {
                        cachegeneralBForm = GeneralFormBRealmProxy.insertOrUpdate(realm, generalBFormObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.generalBFormColumn, rowIndex, cachegeneralBForm, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.generalBFormColumn, rowIndex);
                }
                GeneralFormC generalCFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$generalCForm();
                if (generalCFormObj != null) {
                    Long cachegeneralCForm = cache.get(generalCFormObj);
                    if (cachegeneralCForm == null) {
                        cachegeneralCForm = GeneralFormCRealmProxy.insertOrUpdate(realm, generalCFormObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.generalCFormColumn, rowIndex, cachegeneralCForm, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.generalCFormColumn, rowIndex);
                }
                BannerFormA bannerAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$bannerAForm();
                if (bannerAFormObj != null) {
                    Long cachebannerAForm = cache.get(bannerAFormObj);
                    if (cachebannerAForm == null) {
                        cachebannerAForm = BannerFormARealmProxy.insertOrUpdate(realm, bannerAFormObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bannerAFormColumn, rowIndex, cachebannerAForm, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bannerAFormColumn, rowIndex);
                }
                BannerFormB bannerBFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$bannerBForm();
                if (bannerBFormObj != null) {
                    Long cachebannerBForm = cache.get(bannerBFormObj);
                    if (cachebannerBForm == null) {
                        cachebannerBForm = BannerFormBRealmProxy.insertOrUpdate(realm, bannerBFormObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bannerBFormColumn, rowIndex, cachebannerBForm, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bannerBFormColumn, rowIndex);
                }
                AnimationFormA animationAFormObj = ((MobizenAdModelRealmProxyInterface)object).realmGet$animationAForm();
                if (animationAFormObj != null) {
                    Long cacheanimationAForm = cache.get(animationAFormObj);
                    if (cacheanimationAForm == null) {
                        cacheanimationAForm = AnimationFormARealmProxy.insertOrUpdate(realm, animationAFormObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.animationAFormColumn, rowIndex, cacheanimationAForm, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.animationAFormColumn, rowIndex);
                }
            }
        }
    }

    /**
     * Builds unmanaged copies of a managed object and its links down to maxDepth. For a null input
     * or a depth beyond maxDepth it returns null, so links at the cut-off level come out null. The
     * cache maps each source object to its copy and to the depth stored in cFa, so shared or
     * cyclic links produce a single copy. Example: with currentDepth 0 and maxDepth 0, the scalars
     * are copied, each link call gets depth 1, returns null, and all six links are null.
     */
    public static MobizenAdModel createDetachedCopy(MobizenAdModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        MobizenAdModel unmanagedObject;
        // Looks up the source object; a hit means a copy already exists from another path through
        // the graph.
        final RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.cFa) {
                return (MobizenAdModel)cachedObject.cFb;
            } else {
                // Example: first met at depth 2 and met again at depth 1: 1 >= 2 is false, so the
                // same copy is refilled from depth 1 and its links may go one level deeper.
                unmanagedObject = (MobizenAdModel)cachedObject.cFb;
                cachedObject.cFa = currentDepth;
            }
        } else {
            // Cached before fields and links are filled, so a cycle back to realmObject returns
            // this copy instead of recursing.
            unmanagedObject = new MobizenAdModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$id(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$id());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$advertisingType(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$advertisingType());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$formType(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$formType());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$locationType(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$locationType());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$divisionCategory(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$divisionCategory());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$packageName(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$packageName());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$adAppId(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$adAppId());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$dfpUnitId(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$dfpUnitId());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$adStandardId(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$adStandardId());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$dfpTemplateId(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$dfpTemplateId());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$startDt(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$startDt());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$endDt(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$endDt());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$sortSeq(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$sortSeq());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$fixedSort(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$fixedSort());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$updatedDate(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$updatedDate());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$displayDateMs(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$displayDateMs());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$expireDateMs(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$expireDateMs());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$forceShow(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$forceShow());
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$isConsumed(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$isConsumed());

        // Deep copy of generalAForm
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$generalAForm(GeneralFormARealmProxy.createDetachedCopy(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$generalAForm(), currentDepth + 1, maxDepth, cache));

        // Deep copy of generalBForm
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$generalBForm(GeneralFormBRealmProxy.createDetachedCopy(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$generalBForm(), currentDepth + 1, maxDepth, cache));

        // Deep copy of generalCForm
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$generalCForm(GeneralFormCRealmProxy.createDetachedCopy(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$generalCForm(), currentDepth + 1, maxDepth, cache));

        // Deep copy of bannerAForm
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$bannerAForm(BannerFormARealmProxy.createDetachedCopy(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$bannerAForm(), currentDepth + 1, maxDepth, cache));

        // Deep copy of bannerBForm
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$bannerBForm(BannerFormBRealmProxy.createDetachedCopy(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$bannerBForm(), currentDepth + 1, maxDepth, cache));

        // Deep copy of animationAForm
        ((MobizenAdModelRealmProxyInterface) unmanagedObject).realmSet$animationAForm(AnimationFormARealmProxy.createDetachedCopy(((MobizenAdModelRealmProxyInterface) realmObject).realmGet$animationAForm(), currentDepth + 1, maxDepth, cache));

        // Each link copy is requested at currentDepth + 1, so depth grows by one per link level.
        return unmanagedObject;
    }

    /**
     * Overwrites every field except id of the managed realmObject with newObject's values and
     * returns realmObject. Links come from cache when present, otherwise from the target proxy's
     * copyOrUpdate with update fixed to true, so linked objects with matching keys are updated
     * too, whatever flag the outer caller used. A null link clears the field.
     */
    static MobizenAdModel update(Realm realm, MobizenAdModel realmObject, MobizenAdModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$advertisingType(((MobizenAdModelRealmProxyInterface) newObject).realmGet$advertisingType());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$formType(((MobizenAdModelRealmProxyInterface) newObject).realmGet$formType());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$locationType(((MobizenAdModelRealmProxyInterface) newObject).realmGet$locationType());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$divisionCategory(((MobizenAdModelRealmProxyInterface) newObject).realmGet$divisionCategory());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$packageName(((MobizenAdModelRealmProxyInterface) newObject).realmGet$packageName());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$adAppId(((MobizenAdModelRealmProxyInterface) newObject).realmGet$adAppId());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$dfpUnitId(((MobizenAdModelRealmProxyInterface) newObject).realmGet$dfpUnitId());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$adStandardId(((MobizenAdModelRealmProxyInterface) newObject).realmGet$adStandardId());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$dfpTemplateId(((MobizenAdModelRealmProxyInterface) newObject).realmGet$dfpTemplateId());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$startDt(((MobizenAdModelRealmProxyInterface) newObject).realmGet$startDt());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$endDt(((MobizenAdModelRealmProxyInterface) newObject).realmGet$endDt());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$sortSeq(((MobizenAdModelRealmProxyInterface) newObject).realmGet$sortSeq());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$fixedSort(((MobizenAdModelRealmProxyInterface) newObject).realmGet$fixedSort());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$updatedDate(((MobizenAdModelRealmProxyInterface) newObject).realmGet$updatedDate());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$displayDateMs(((MobizenAdModelRealmProxyInterface) newObject).realmGet$displayDateMs());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$expireDateMs(((MobizenAdModelRealmProxyInterface) newObject).realmGet$expireDateMs());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$forceShow(((MobizenAdModelRealmProxyInterface) newObject).realmGet$forceShow());
        ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$isConsumed(((MobizenAdModelRealmProxyInterface) newObject).realmGet$isConsumed());
        // Same cache-or-copyOrUpdate choice as in copy, but always passing true.
        GeneralFormA generalAFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$generalAForm();
        if (generalAFormObj != null) {
            GeneralFormA cachegeneralAForm = (GeneralFormA) cache.get(generalAFormObj);
            if (cachegeneralAForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalAForm(cachegeneralAForm);
            }
            else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalAForm(GeneralFormARealmProxy.copyOrUpdate(realm, generalAFormObj, true, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalAForm(null);
        }
        // Same handling for generalBForm.
        GeneralFormB generalBFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$generalBForm();
        if (generalBFormObj != null) {
            GeneralFormB cachegeneralBForm = (GeneralFormB) cache.get(generalBFormObj);
            if (cachegeneralBForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalBForm(cachegeneralBForm);
            }
            else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalBForm(GeneralFormBRealmProxy.copyOrUpdate(realm, generalBFormObj, true, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalBForm(null);
        }
        // Same handling for generalCForm.
        GeneralFormC generalCFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$generalCForm();
        if (generalCFormObj != null) {
            GeneralFormC cachegeneralCForm = (GeneralFormC) cache.get(generalCFormObj);
            if (cachegeneralCForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalCForm(cachegeneralCForm);
            }
            else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalCForm(GeneralFormCRealmProxy.copyOrUpdate(realm, generalCFormObj, true, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$generalCForm(null);
        }
        // Same handling for bannerAForm.
        BannerFormA bannerAFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$bannerAForm();
        if (bannerAFormObj != null) {
            BannerFormA cachebannerAForm = (BannerFormA) cache.get(bannerAFormObj);
            if (cachebannerAForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerAForm(cachebannerAForm);
            }
            else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerAForm(BannerFormARealmProxy.copyOrUpdate(realm, bannerAFormObj, true, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerAForm(null);
        }
        // Same handling for bannerBForm.
        BannerFormB bannerBFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$bannerBForm();
        if (bannerBFormObj != null) {
            BannerFormB cachebannerBForm = (BannerFormB) cache.get(bannerBFormObj);
            if (cachebannerBForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerBForm(cachebannerBForm);
            }
            else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerBForm(BannerFormBRealmProxy.copyOrUpdate(realm, bannerBFormObj, true, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$bannerBForm(null);
        }
        // Same handling for animationAForm.
        AnimationFormA animationAFormObj = ((MobizenAdModelRealmProxyInterface) newObject).realmGet$animationAForm();
        if (animationAFormObj != null) {
            AnimationFormA cacheanimationAForm = (AnimationFormA) cache.get(animationAFormObj);
            if (cacheanimationAForm != null) {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$animationAForm(cacheanimationAForm);
            }
            else {
                ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$animationAForm(AnimationFormARealmProxy.copyOrUpdate(realm, animationAFormObj, true, cache));
            }
        } else {
            ((MobizenAdModelRealmProxyInterface) realmObject).realmSet$animationAForm(null);
        }
        // The same instance the caller passed in, now holding newObject's values.
        return realmObject;
    }

    /**
     * Exposes the state the other static methods use to reach another proxy's realm and row, for
     * example in the realm checks of the link setters.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index with the 17 and 31 scheme, from the same three
     * values equals compares, so equal proxies hash equally. Example: with both strings null the
     * steps give 31 * 17 = 527, then 31 * 527 = 16337, then 31 * 16337 + 5 = 506452 for row index
     * 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.YA().getPath();
        String tableName = proxyState.YB().getTable().getName();
        long rowIndex = proxyState.YB().ZV();

        int result = 17;
        // A null path contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits; for 4294967297, whose high and low halves are both
        // 1, the halves cancel and the term is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and share realm path, table name and
     * row index; field values are not compared. A plain MobizenAdModel is never equal to a proxy,
     * because getClass() must match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MobizenAdModelRealmProxy aMobizenAdModel = (MobizenAdModelRealmProxy)o;

        String realmName = proxyState.YA().getPath();
        String otherRealmName = aMobizenAdModel.proxyState.YA().getPath();
        // Handles null: two null paths count as equal, one null path does not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.YB().getTable().getName();
        String otherTableName = aMobizenAdModel.proxyState.YB().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after both names have matched.
        if (proxyState.YB().ZV() != aMobizenAdModel.proxyState.YB().ZV()) return false;

        return true;
    }

    /**
     * The same name that initTable and validateTable pass to fR and fM.
     */
    public static String getTableName() {
        return "class_MobizenAdModel";
    }
}
