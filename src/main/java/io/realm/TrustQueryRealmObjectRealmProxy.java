/*
 * Maps the TrustQueryRealmObject model onto a Realm table with five columns: the long primary key
 * createTime, the int queryState, and the strings queryType, adAppId and logType. Static methods
 * create or check the table schema, build objects from JSONObject or a JsonReader stream, copy or
 * update unmanaged objects into a Realm, write rows directly through the native Table calls, and
 * make detached copies. Proxy instances read and write their own row through a ProxyState, using
 * column indices held in the nested ColumnInfo. Before a proxy is constructed, the shared
 * ObjectContext must be filled, and it must be cleared afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.raltetix.mobizen.web.trust.db.TrustQueryRealmObject;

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

import unnamed.ColumnInfoBase;
import unnamed.ObjectContextStore;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmModel;
import unnamed.RealmObjectProxy;
import unnamed.Row;
import unnamed.TrustQueryRealmObjectInterface;

/**
 * Managed view of one table row: every getter and setter goes through proxyState's Realm and Row
 * rather than fields of the superclass, so a proxy only works once realm$injectObjectContext has
 * run.
 */
public class TrustQueryRealmObjectRealmProxy extends TrustQueryRealmObject
		implements TrustQueryRealmObjectInterface, RealmObjectProxy {

	/**
	 * Holds the column index of each of the five fields. validateTable resolves them from the live
	 * table, and the getters and setters use them to address row cells.
	 */
	static final class ColumnInfo extends ColumnInfoBase implements
			Cloneable {

		/**
		 * Each index field is filled in the constructor by name lookup and replaced wholesale by
		 * copyFrom; nothing else writes them.
		 */
		public long createTimeIndex;
		public long queryTypeIndex;
		public long queryStateIndex;
		public long adAppIdIndex;
		public long logTypeIndex;

		// ColumnInfoBase 関数

		@Override
		public ColumnInfoBase copyColumnInfo() {
			// Both copyColumnInfo and clone delegate to copy5, so either path yields a ColumnInfo
			// of this exact type.
			return copy5();
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			return copy5();
		}

		// constructors

		ColumnInfo(String path, Table table) {
			// Sized for the five known fields; the map records each field name against its
			// resolved index and is handed to the base class at the end.
			final Map<String, Long> indicesMap = new HashMap<String, Long>(5);

			// Each lookup passes the Realm path, the table, the class name and the field name, and
			// the result is stored both in its own field and in indicesMap under the same name, so
			// the two views stay in step.
			this.createTimeIndex = getValidColumnIndex(path, table,
					"TrustQueryRealmObject", "createTime");
			indicesMap.put("createTime", this.createTimeIndex);

            this.queryTypeIndex = getValidColumnIndex(path, table,
					"TrustQueryRealmObject", "queryType");
			indicesMap.put("queryType", this.queryTypeIndex);

			this.queryStateIndex = getValidColumnIndex(path, table,
					"TrustQueryRealmObject", "queryState");
			indicesMap.put("queryState", this.queryStateIndex);

			this.adAppIdIndex = getValidColumnIndex(path, table,
					"TrustQueryRealmObject", "adAppId");
			indicesMap.put("adAppId", this.adAppIdIndex);

			this.logTypeIndex = getValidColumnIndex(path, table,
					"TrustQueryRealmObject", "logType");
			indicesMap.put("logType", this.logTypeIndex);

			// Called once, after all five entries are in the map, so the base class only ever sees
			// the complete set.
			setIndicesMap(indicesMap);
		}

		// ColumnInfoBase 関数 コピー

		@Override
		public final void copyFrom(ColumnInfoBase src) {

			// The cast throws ClassCastException if src is some other ColumnInfoBase, so only
			// instances of this nested class may be passed in.
			final ColumnInfo srcCasted = (ColumnInfo) src;
			this.createTimeIndex = srcCasted.createTimeIndex;
			this.queryTypeIndex = srcCasted.queryTypeIndex;
			this.queryStateIndex = srcCasted.queryStateIndex;
			this.adAppIdIndex = srcCasted.adAppIdIndex;
			this.logTypeIndex = srcCasted.logTypeIndex;

			// Shares the source's indices map after the five long fields are copied, keeping the
			// named lookups consistent with the field values.
			setIndicesMap(srcCasted.getIndicesMap());
		}

		// 自身のコピー

		public final ColumnInfo copy5() {
			// Reuses the base class copy and narrows it. This relies on super.copyColumnInfo
			// returning an object of the runtime class, which the cast then checks.
			return (ColumnInfo) super.copyColumnInfo();
		}

	}

	// ===============================================================

	private static final List<String> FIELD_NAMES;
	static {
		// Same order as the columns added in initTable and the properties in
		// createRealmObjectSchema; the list is wrapped as unmodifiable before being published.
		final List<String> fieldNames = new ArrayList<String>();
		fieldNames.add("createTime");
		fieldNames.add("queryType");
		fieldNames.add("queryState");
		fieldNames.add("adAppId");
		fieldNames.add("logType");
		FIELD_NAMES = Collections.unmodifiableList(fieldNames);
	}

	// ===============================================================

	private ColumnInfo columnInfo;
	/**
	 * Null until realm$injectObjectContext runs; every accessor, hashCode and equals dereference
	 * it without a check.
	 */
	private ProxyState<TrustQueryRealmObject> proxyState;

	TrustQueryRealmObjectRealmProxy() {
		// The setters branch on isUnderConstruction(); this call ends that phase for the object,
		// so later setter calls take the checked, managed branch.
		this.proxyState.setConstructionFinished();
	}

	@Override
	public void realm$injectObjectContext() {
		// A proxy is injected at most once; repeated calls keep the first Realm, row and
		// ColumnInfo.
		if (this.proxyState != null) {
			return;
		}
		// Callers such as copyOrUpdate fill this context just before `new
		// TrustQueryRealmObjectRealmProxy()` and clear it afterwards, so the values read here
		// belong to the object being built.
		final ObjectContextStore.ObjectContext objectContext = ObjectContextStore.contextHolder
				.get();
		// The cast assumes the context was set with this class's ColumnInfo, which is what
		// realm.schema.Z(TrustQueryRealmObject.class) supplies in the callers shown.
		this.columnInfo = (ColumnInfo) objectContext.getColumnInfo();
		this.proxyState = new ProxyState<TrustQueryRealmObject>(this);
		this.proxyState.setRealm(objectContext.getRealm());
		this.proxyState.setRow(objectContext.getRow());
		this.proxyState.setAcceptDefaultValue(objectContext.getAcceptDefaultValue());
		this.proxyState.setExcludeFields(objectContext.getExcludeFields());
	}

	//
	// Getter / Setter
	//

	// createTime

	@Override
	public long realmGet$createTime() {
		// Each getter first calls checkIfValid on the owning Realm and only then reads the row
		// cell at the column index from ColumnInfo.
		this.proxyState.getRealm().checkIfValid();
		return this.proxyState.getRow().getLong(this.columnInfo.createTimeIndex);
	}

	@Override
	public void realmSet$createTime(long value) {
		// The primary key is never written by this setter: while under construction the value is
		// dropped, because the key is passed to createObjectInternal instead.
		if (this.proxyState.isUnderConstruction()) {

			// 構築中は primary key の設定を無視する

		} else {

			this.proxyState.getRealm().checkIfValid();
			// Any change after construction is rejected, but checkIfValid runs first, so an
			// invalid Realm reports that problem before the primary key error.
			throw new RealmException("Primary key field 'createTime' cannot be changed after object was created.");
		}
	}

	// queryType

	@Override
	public String realmGet$queryType() {
		this.proxyState.getRealm().checkIfValid();
		return this.proxyState.getRow().getString(this.columnInfo.queryTypeIndex);
	}

	@Override
	public void realmSet$queryType(String value) {
		if (this.proxyState.isUnderConstruction()) {
			// While under construction, a value is written only when acceptDefaultValue is set.
			// Otherwise the call is a no-op and the cell keeps what the row was created with.
			if (this.proxyState.getAcceptDefaultValue()) {
				final Row row = this.proxyState.getRow();
				if (value == null) {
					// Null and non-null go through two different overloads of the table's a
					// method, both given the column index, the row's index and true.
					row.getTable().a(this.columnInfo.queryTypeIndex,
							row.getIndex(), true);
				} else {
					row.getTable().a(this.columnInfo.queryTypeIndex,
							row.getIndex(), value, true);
				}
			}
		} else {
			this.proxyState.getRealm().checkIfValid();
			// On a managed object, null is stored with setNull and any other value with setString;
			// the same pattern repeats for adAppId and logType.
			if (value == null) {
				this.proxyState.getRow().setNull(
						this.columnInfo.queryTypeIndex);
			} else {
				this.proxyState.getRow().setString(
						this.columnInfo.queryTypeIndex, value);
			}
		}
	}

	// queryState

	@Override
	public int realmGet$queryState() {
		this.proxyState.getRealm().checkIfValid();
		// The stored long is narrowed to int, which keeps only the low 32 bits: a cell holding
		// 4294967297 (2^32 + 1) reads back as 1.
		return (int) this.proxyState.getRow().getLong(
				this.columnInfo.queryStateIndex);
	}

	@Override
	public void realmSet$queryState(int value) {
		if (this.proxyState.isUnderConstruction()) {
			if (this.proxyState.getAcceptDefaultValue()) {
				final Row row = this.proxyState.getRow();
				// queryState has no null branch, because an int argument cannot be null.
				row.getTable().a(this.columnInfo.queryStateIndex,
						row.getIndex(), value, true);
			}
		} else {
			this.proxyState.getRealm().checkIfValid();
			this.proxyState.getRow().setLong(
					this.columnInfo.queryStateIndex, value);
		}
	}

	// adAppId

	@Override
	public String realmGet$adAppId() {
		this.proxyState.getRealm().checkIfValid();
		return this.proxyState.getRow().getString(this.columnInfo.adAppIdIndex);
	}

	@Override
	public void realmSet$adAppId(String value) {
		if (this.proxyState.isUnderConstruction()) {
			if (this.proxyState.getAcceptDefaultValue()) {
				final Row row = this.proxyState.getRow();
				if (value == null) {
					row.getTable().a(this.columnInfo.adAppIdIndex,
							row.getIndex(), true);
				} else {
					row.getTable().a(this.columnInfo.adAppIdIndex,
							row.getIndex(), value, true);
				}
			}
		} else {
			this.proxyState.getRealm().checkIfValid();
			if (value == null) {
				this.proxyState.getRow().setNull(
						this.columnInfo.adAppIdIndex);
			} else {
				this.proxyState.getRow().setString(
						this.columnInfo.adAppIdIndex, value);
			}
		}
	}

	// logType

	@Override
	public String realmGet$logType() {
		this.proxyState.getRealm().checkIfValid();
		return this.proxyState.getRow().getString(this.columnInfo.logTypeIndex);
	}

	@Override
	public void realmSet$logType(String value) {
		if (this.proxyState.isUnderConstruction()) {
			if (this.proxyState.getAcceptDefaultValue()) {
				final Row row = this.proxyState.getRow();
				if (value == null) {
					row.getTable().a(this.columnInfo.logTypeIndex,
							row.getIndex(), true);
				} else {
					row.getTable().a(this.columnInfo.logTypeIndex,
							row.getIndex(), value, true);
				}
			}
		} else {
			this.proxyState.getRealm().checkIfValid();
			if (value == null) {
				this.proxyState.getRow().setNull(
						this.columnInfo.logTypeIndex);
			} else {
				this.proxyState.getRow().setString(
						this.columnInfo.logTypeIndex, value);
			}
		}
	}

	// ===============================================================

	// RealmObjectProxy

	@Override
	public ProxyState realmGet$proxyState() {
		// Exposes the per-object state so static helpers can compare Realms, paths and rows
		// without casting to this proxy class.
		return this.proxyState;
	}

	// ===============================================================

	public static RealmObjectSchema createRealmObjectSchema(
			RealmSchema realmSchema) {

		RealmObjectSchema realmObjectSchema = null;

		// すでにあるなら取ってくる

		if (realmSchema.contains("TrustQueryRealmObject")) {
			// If the schema already has the class, the existing entry is returned unchanged and
			// none of the properties below are added.
			return realmSchema.fK("TrustQueryRealmObject");
		}

		//
		// テーブル作成
		//

		realmObjectSchema = realmSchema.fL("TrustQueryRealmObject");

		// createTime is the only property built with all three flags true. queryState has only the
		// last flag true, and the three string properties have all three false.
		realmObjectSchema.a(new Property("createTime",
				RealmFieldType.INTEGER, true, true, true));
		realmObjectSchema.a(new Property("queryType",
				RealmFieldType.STRING, false, false, false));
		realmObjectSchema.a(new Property("queryState",
				RealmFieldType.INTEGER, false, false, true));
		realmObjectSchema.a(new Property("adAppId",
				RealmFieldType.STRING, false, false, false));
		realmObjectSchema.a(new Property("logType",
				RealmFieldType.STRING, false, false, false));

		//
		// つくったテーブルをかえす
		//

		return realmObjectSchema;

	}

	public static Table initTable(SharedRealm sharedRealm) {

		Table table = null;

		//
		// もしもすでにあるならとってくる
		//

		if (sharedRealm.fR("class_TrustQueryRealmObject")) {
			// An existing table is returned as is, so the columns and the createTime steps below
			// run only when the table was absent.
			return sharedRealm
					.fM("class_TrustQueryRealmObject");
		}

		//
		// テーブルをつくり、カラムを追加し、
		// それを帰す
		//

		table = sharedRealm
				.fM("class_TrustQueryRealmObject");

		// The columns are added in the order of FIELD_NAMES. The string columns get true as the
		// third argument and the two integer columns get false.
		table.a(RealmFieldType.INTEGER, "createTime", false);
		table.a(RealmFieldType.STRING, "queryType", true);
		table.a(RealmFieldType.INTEGER, "queryState", false);
		table.a(RealmFieldType.STRING, "adAppId", true);
		table.a(RealmFieldType.STRING, "logType", true);

		// Both calls name the createTime column, which was added just above.
		table.aC(table.fw("createTime"));
		table.fU("createTime");

		return table;

	}

	public static ColumnInfo validateTable(SharedRealm sharedRealm,
			boolean allowExtraColumns) {

		//
		// 存在確認
		//

		if (!sharedRealm.fR("class_TrustQueryRealmObject")) {
			// Checking that the table exists comes first, because every later step reads from the
			// table fetched next.
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"The 'TrustQueryRealmObject' class is missing from the schema for this Realm.");
		}

		// ===============================================================

		//
		// テーブルを準備
		//

		final Table table = sharedRealm.fM("class_TrustQueryRealmObject");

		//
		// カラム数の一致確認
		//

		final long colCount = table.ZU();
		// Example: colCount 4 always throws. colCount 6 only logs when allowExtraColumns is true
		// and throws otherwise. Exactly 5 skips this block.
		if (colCount != 5) {
			if (colCount < 5) {
				throw new RealmMigrationNeededException(sharedRealm.getPath(),
						"Field count is less than expected - expected 5 but was "
								+ colCount);
			}
			if (allowExtraColumns) {
				RealmLog.q("Field count is more than expected - expected 5 but was %1$d",
						colCount);
			} else {
				throw new RealmMigrationNeededException(sharedRealm.getPath(),
						"Field count is more than expected - expected 5 but was "
								+ colCount);
			}
		}

		// カラム名とタイプの一時保持
		//

		final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
		// Builds a map from the name table.ab(i) to the type table.ac(i) for each index
		// 0..colCount-1. The presence and type checks below read this map instead of asking the
		// table again.
		for (long i = 0; i < colCount; i++) {
			columnTypes.put(table.ab(i),
					table.ac(i));
		}

		//
		// カラム保持オブジェクトを準備
		//

		final ColumnInfo columnInfo = new ColumnInfo(sharedRealm.getPath(),
				table);

		//
		// それぞれのカラムの存在チェック
		//

		// createTime

		if (!table.Zo()) {
			// The createTime checks run in a fixed order: table.Zo(), then a match between
			// table.aat() and the resolved createTime index, then presence, then INTEGER type,
			// then the null-value check, then table.aF.
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Primary key not defined for field 'createTime' "
							+ "in existing Realm file. "
							+ "@PrimaryKey was added.");
		}
		// The error text names the column at index table.aat(), so it reports which field the file
		// treats as key when that differs from createTime.
		if (table.aat() != columnInfo.createTimeIndex) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Primary Key annotation definition was changed, from field "
							+ table.ab(table.aat())
							+ " to field createTime");
		}
		if (!columnTypes.containsKey("createTime")) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Missing field 'createTime' "
							+ "in existing Realm file. "
							+ "Either remove field or "
							+ "migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("createTime") != RealmFieldType.INTEGER) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Invalid type 'long' " + "for field 'createTime' "
							+ "in existing Realm file.");
		}
		// Unlike the other failures this one is an IllegalStateException, not a
		// RealmMigrationNeededException. It fires only when both table.at and the table.aU != -1
		// test hold for the createTime column.
		if (table.at(columnInfo.createTimeIndex)
				&& table.aU(columnInfo.createTimeIndex) != -1) {
			throw new IllegalStateException(
					"Cannot migrate an object with null value in field 'createTime'. "
							+ "Either maintain the same type for primary key field 'createTime', "
							+ "or remove the object with null value before migration.");
		}
		// The column is looked up again by name through table.fw rather than by the cached
		// createTimeIndex.
		if (!table.aF(table.fw("createTime"))) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Index not defined for field 'createTime' "
							+ "in existing Realm file. "
							+ "Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
		}

		// queryType

		if (!columnTypes.containsKey("queryType")) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Missing field 'queryType' "
							+ "in existing Realm file. "
							+ "Either remove field or "
							+ "migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("queryType") != RealmFieldType.STRING) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Invalid type 'String' " + "for field 'queryType' "
							+ "in existing Realm file.");
		}
		// For each of the three string fields, the check fails when table.at returns false for its
		// column. For queryState at 512 the test is reversed and fails when it returns true.
		if (!table.at(columnInfo.queryTypeIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Field 'queryType' is required. "
							+ "Either set @Required to field 'queryType' "
							+ "or migrate using RealmObjectSchema.setNullable().");
		}

		// queryState

		if (!columnTypes.containsKey("queryState")) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Missing field 'queryState' "
							+ "in existing Realm file. "
							+ "Either remove field or "
							+ "migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("queryState") != RealmFieldType.INTEGER) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Invalid type 'int' " + "for field 'queryState' "
							+ "in existing Realm file.");
		}
		// Mirrors the at flag set for the integer columns in initTable, so a table made there
		// passes this check.
		if (table.at(columnInfo.queryStateIndex)) {
			throw new RealmMigrationNeededException(
					sharedRealm.getPath(),
					"Field 'queryState' does support null values in the existing Realm file. "
							+ "Use corresponding boxed type for field 'queryState' "
							+ "or migrate using RealmObjectSchema.setNullable().");
		}

		// adAppId

		if (!columnTypes.containsKey("adAppId")) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Missing field 'adAppId' "
							+ "in existing Realm file. "
							+ "Either remove field or "
							+ "migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("adAppId") != RealmFieldType.STRING) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Invalid type 'String' " + "for field 'adAppId' "
							+ "in existing Realm file.");
		}
		if (!table.at(columnInfo.adAppIdIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Field 'adAppId' is required. "
							+ "Either set @Required to field 'adAppId' "
							+ "or migrate using RealmObjectSchema.setNullable().");
		}

		// logType

		if (!columnTypes.containsKey("logType")) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Missing field 'logType' "
							+ "in existing Realm file. "
							+ "Either remove field or "
							+ "migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("logType") != RealmFieldType.STRING) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Invalid type 'String' " + "for field 'logType' "
							+ "in existing Realm file.");
		}
		if (!table.at(columnInfo.logTypeIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.getPath(),
					"Field 'logType' is required. "
							+ "Either set @Required to field 'logType' "
							+ "or migrate using RealmObjectSchema.setNullable().");
		}

		// Returned only when all five fields pass; any failure leaves by exception, so callers
		// never see a partly checked ColumnInfo.
		return columnInfo;

	}

	// ===============================================================

	public static List<String> getFieldNames() {
		return FIELD_NAMES;
	}

	// ===============================================================

	public static String getTableName() {
		// Same name string as used with fR and fM in initTable and validateTable.
		return "class_TrustQueryRealmObject";
	}

	// ===============================================================

	public static TrustQueryRealmObject createOrUpdateUsingJsonObject(
			Realm realm, JSONObject json, boolean update) throws JSONException {

		// Objects created from JSON never exclude fields.
		final List<String> excludeFields = Collections.emptyList();

		//
		// オブジェクト確保
		//

		TrustQueryRealmObjectRealmProxy obj = null;

		// With update false, no lookup happens and a new object is always created, so a duplicate
		// createTime is left to createObjectInternal.
		if (update) {

			//
			// すでにあるかの問いあわせ
			//

			final Table table = realm
					.getTable(TrustQueryRealmObject.class);
			final long pkColumnIndex = table.aat();

			long rowIndex = -1L;
			// The lookup runs only for a present, non-null createTime. If the key is missing or
			// null, rowIndex stays -1 and the code falls through to creation.
			if (!json.isNull("createTime")) {
				rowIndex = table
						.u(pkColumnIndex, json.getLong("createTime"));
			}
			// A matching row is wrapped in a proxy for that existing row, and the JSON values
			// below then overwrite its fields.
			if (rowIndex != -1L) {

				//
				// すでにあるオブジェクトの取得
				//

				final ObjectContextStore.ObjectContext objectContext = ObjectContextStore.contextHolder
						.get();
				// The context is filled just before the proxy is constructed, and the finally
				// block clears it even if construction throws, so no stale context is left for the
				// next construction.
				try {
					objectContext
							.set(realm, table.an(rowIndex),
									realm.schema.Z(TrustQueryRealmObject.class),
									false, Collections.emptyList());
					obj = new TrustQueryRealmObjectRealmProxy();
				} finally {
					objectContext.clear();
				}
			}
		}

		// Also reached when update is true but no row matched. In that case a JSON object without
		// "createTime" still ends in the exception below.
		if (obj == null) {

			//
			// 新しくオブジェクトを作る
			//

			if (json.has("createTime")) {
				// An explicit JSON null for createTime is passed on as a null key to
				// createObjectInternal, while an absent key throws.
				if (json.isNull("createTime")) {
					obj = (TrustQueryRealmObjectRealmProxy) realm
							.createObjectInternal(TrustQueryRealmObject.class, null,
									true, excludeFields);
				} else {
					obj = (TrustQueryRealmObjectRealmProxy) realm
							.createObjectInternal(TrustQueryRealmObject.class,
									json.getLong("createTime"), true,
									excludeFields);
				}
			} else {
				// Thrown only when "createTime" is absent and no existing row was found; none of
				// the fields have been written at this point.
				throw new IllegalArgumentException(
						"JSON object doesn't have the primary key field 'createTime'.");
			}
		}

		//
		// フィールドを埋める
		//

		// createTime は primary key なので作成後は変更しない

		// queryType

		if (json.has("queryType")) {
			if (json.isNull("queryType")) {
				((TrustQueryRealmObjectInterface) obj)
						.realmSet$queryType(null);
			} else {
				((TrustQueryRealmObjectInterface) obj)
						.realmSet$queryType(json.getString("queryType"));
			}
		}

		// queryState

		if (json.has("queryState")) {
			// Fields that are absent from the JSON are left untouched. A JSON null is stored as
			// null for the three strings, but for queryState it throws.
			if (json.isNull("queryState")) {
				throw new IllegalArgumentException(
						"Trying to set non-nullable field 'queryState' to null.");
			} else {
				((TrustQueryRealmObjectInterface) obj)
						.realmSet$queryState(json.getInt("queryState"));
			}
		}

		// adAppId

		if (json.has("adAppId")) {
			if (json.isNull("adAppId")) {
				((TrustQueryRealmObjectInterface) obj)
						.realmSet$adAppId(null);
			} else {
				((TrustQueryRealmObjectInterface) obj)
						.realmSet$adAppId(json.getString("adAppId"));
			}
		}

		// logType

		if (json.has("logType")) {
			if (json.isNull("logType")) {
				((TrustQueryRealmObjectInterface) obj)
						.realmSet$logType(null);
			} else {
				((TrustQueryRealmObjectInterface) obj)
						.realmSet$logType(json.getString("logType"));
			}
		}

		//
		// できたオブジェクトをかえす
		//

		return obj;
	}

	// ===============================================================

	public static TrustQueryRealmObject createUsingJsonStream(Realm realm,
			JsonReader reader) throws IOException {

		//
		// オブジェクト準備
		//

		final TrustQueryRealmObject obj = new TrustQueryRealmObject();

		//
		// パース開始
		//

		boolean pkSet = false;

		// Unlike the JSONObject path, this one fills an unmanaged object, so the setters store
		// plain values and nothing touches a Realm until copyToRealm at the end.
		reader.beginObject();
		while (reader.hasNext()) {
			final String name = reader.nextName();
			// Field names are matched exactly and in any order. A repeated name overwrites the
			// earlier value, because each match just calls the setter again.
			if (name.equals("createTime")) {

				/*
				 * primary key の初期設定 を true にする（この名前のフィールドを見つけたので）
				 */
				pkSet = true;

				// The null token is consumed before throwing, so the reader is positioned past the
				// value when the exception leaves.
				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					throw new IllegalArgumentException(
							"Trying to set non-nullable field 'createTime' to null.");
				} else {
					((TrustQueryRealmObjectInterface) obj)
							.realmSet$createTime(reader.nextLong());
				}

			} else if (name.equals("queryType")) {

				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					((TrustQueryRealmObjectInterface) obj)
							.realmSet$queryType(null);
				} else {
					((TrustQueryRealmObjectInterface) obj)
							.realmSet$queryType(reader.nextString());
				}

			} else if (name.equals("queryState")) {

				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					throw new IllegalArgumentException(
							"Trying to set non-nullable field 'queryState' to null.");
				} else {
					((TrustQueryRealmObjectInterface) obj)
							.realmSet$queryState((int) reader.nextInt());
				}

			} else if (name.equals("adAppId")) {

				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					((TrustQueryRealmObjectInterface) obj)
							.realmSet$adAppId(null);
				} else {
					((TrustQueryRealmObjectInterface) obj)
							.realmSet$adAppId(reader.nextString());
				}

			} else if (name.equals("logType")) {

				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					((TrustQueryRealmObjectInterface) obj)
							.realmSet$logType(null);
				} else {
					((TrustQueryRealmObjectInterface) obj)
							.realmSet$logType(reader.nextString());
				}

			} else {
				// Unknown names have their value skipped whole, so nested objects or arrays under
				// other keys do not break the loop.
				reader.skipValue();
			}
		}
		reader.endObject();

		//
		// おわり
		//

		if (!pkSet) {
			// Thrown only after the whole object is read, so a stream lacking createTime is fully
			// consumed before it fails.
			throw new IllegalArgumentException(
					"JSON object doesn't have the primary key field 'createTime'.");
		}
		// Creation, including any primary key clash, is left to copyToRealm on the completed
		// unmanaged object.
		return realm.copyToRealm(obj);

	}

	// ===============================================================

	public static TrustQueryRealmObject copyOrUpdate(
			Realm realm, TrustQueryRealmObject object, boolean update,
			Map<RealmModel, RealmObjectProxy> cache) {

		// チェック

		if (object instanceof RealmObjectProxy) {
			// An object owned by a Realm on another thread is rejected by comparing threadId. An
			// unmanaged object, or a proxy whose getRealm() is null, skips this check.
			if (((RealmObjectProxy) object)
					.realmGet$proxyState()
					.getRealm() != null) {
				if (((RealmObjectProxy) object)
						.realmGet$proxyState()
						.getRealm().threadId != realm.threadId) {
					throw new IllegalArgumentException(
							"Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
				}
			}
		}

		// An object already managed by a Realm at the same path is returned as is, with no copy
		// and no update.
		if (object instanceof RealmObjectProxy) {
			if (((RealmObjectProxy) object)
					.realmGet$proxyState()
					.getRealm() != null) {
				if (((RealmObjectProxy) object)
						.realmGet$proxyState()
						.getRealm().getPath()
						.equals(realm.getPath())) {
					return object;
				}
			}
		}

		//
		// おなじものがあるかチェック
		//

		// cache にすでにあるものは update せず帰す。

		final ObjectContextStore.ObjectContext objectContext = ObjectContextStore.contextHolder
				.get();
		// An object seen earlier in the same copy pass is returned from the cache without its
		// fields being updated again.
		final RealmObjectProxy cachedRealmObject = cache.get(object);
		if (cachedRealmObject != null) {
			return (TrustQueryRealmObject) cachedRealmObject;
		}

		TrustQueryRealmObjectRealmProxy obj = null;
		// canUpdate starts as update and becomes false when no row holds this createTime, which
		// sends the object to copy instead.
		boolean canUpdate = update;

		if (canUpdate) {

			//
			// すでにあるかしらべる
			//

			final Table table = realm
					.getTable(TrustQueryRealmObject.class);
			// The object's createTime is looked up with table.u in the column given by
			// table.aat(), and -1 means no match.
			final long pkColumnIndex = table.aat();
			final long rowIndex = table.u(
					pkColumnIndex,
					((TrustQueryRealmObjectInterface) object)
							.realmGet$createTime());

			//
			// あったらその行のオブジェクトを準備
			//

			if (rowIndex == -1L) {
				canUpdate = false;
			} else {
				try {
					// Same set, construct, clear-in-finally order as in
					// createOrUpdateUsingJsonObject.
					objectContext
							.set(realm, table.an(rowIndex),
									realm.schema.Z(TrustQueryRealmObject.class),
									false, Collections.emptyList());
					obj = new TrustQueryRealmObjectRealmProxy();
					// The cache entry is added before update writes any field, so later lookups in
					// this pass resolve to this row.
					cache.put(object, obj);
				} finally {
					objectContext.clear();
				}
			}
		}

		//
		// あれば update、なければ copy
		//

		if (canUpdate) {
			// update overwrites queryType, queryState, adAppId and logType from the given object
			// and never touches createTime.
			return update(realm, obj, object, cache);
		} else {
			return copy(realm, object, update, cache);
		}

	}

	// ===============================================================

	public static TrustQueryRealmObject copy(
			Realm realm, TrustQueryRealmObject newObject, boolean update,
			Map<RealmModel, RealmObjectProxy> cache) {

		//
		// すでにあるものはいじらずにつかうだけ
		//

		final RealmObjectProxy cachedRealmObject = cache
				.get(newObject);
		// A cached object is reused untouched; no field is overwritten the second time.
		if (cachedRealmObject != null) {
			return (TrustQueryRealmObject) cachedRealmObject;
		}

		//
		// まず複製
		//

		final TrustQueryRealmObject realmObject = realm
				.createObjectInternal(TrustQueryRealmObject.class,
						((TrustQueryRealmObjectInterface) newObject)
								.realmGet$createTime(), false, Collections
						.emptyList());
		// Registered in the cache before the fields are copied, so any later lookup for newObject
		// in this pass gets this managed object.
		cache.put(newObject, (RealmObjectProxy) realmObject);

		//
		// Overwritting
		//

		((TrustQueryRealmObjectInterface) realmObject)
				.realmSet$queryType(((TrustQueryRealmObjectInterface) newObject)
						.realmGet$queryType());
		((TrustQueryRealmObjectInterface) realmObject)
				.realmSet$queryState(((TrustQueryRealmObjectInterface) newObject)
						.realmGet$queryState());
		((TrustQueryRealmObjectInterface) realmObject)
				.realmSet$adAppId(((TrustQueryRealmObjectInterface) newObject)
						.realmGet$adAppId());
		((TrustQueryRealmObjectInterface) realmObject)
				.realmSet$logType(((TrustQueryRealmObjectInterface) newObject)
						.realmGet$logType());

		//
		// おわり
		//

		return realmObject;

	}

	// ===============================================================

	public static long insert(Realm realm,
			TrustQueryRealmObject object, Map<RealmModel, Long> cache) {

		//
		// すでにあるようなら insert は無駄
		//

		if (object instanceof RealmObjectProxy) {
			// For an object already managed at this Realm's path, its existing row index is
			// returned and nothing is written.
			if (((RealmObjectProxy) object)
					.realmGet$proxyState()
					.getRealm() != null) {
				if (((RealmObjectProxy) object)
						.realmGet$proxyState()
						.getRealm().getPath()
						.equals(realm.getPath())) {
					return ((RealmObjectProxy) object)
							.realmGet$proxyState().getRow()
							.getIndex();
				}
			}
		}

		long row = -1;
		final Table table = realm
				.getTable(TrustQueryRealmObject.class);
		// The table's aap() value is passed as the first argument to every native write in this
		// method.
		final long nativePtr = table.aap();
		final ColumnInfo columnInfo = (ColumnInfo) realm.schema
				.Z(TrustQueryRealmObject.class);

		final long pkColumnIndex = table.aat();
		final Object pkValue = ((TrustQueryRealmObjectInterface) object)
				.realmGet$createTime();

		// pkValue is the boxed createTime. When a row already holds it, that row is reused;
		// otherwise table.h creates one.
		if (pkValue != null) {
			row = Table.nativeFindFirstInt(nativePtr, pkColumnIndex,
					((TrustQueryRealmObjectInterface) object)
							.realmGet$createTime());
		}
		// When a matching row exists, pkValue is passed to Table.aI and the writes below still
		// target that row.
		if (row == -1) {
			row = table
					.h(((TrustQueryRealmObjectInterface) object)
							.realmGet$createTime(), false);
		} else {
			Table.aI(pkValue);
		}

		//
		// のこりのフィールド書き込み
		//

		cache.put(object, row);

		// queryType

		final String realmGet$queryType = ((TrustQueryRealmObjectInterface) object)
				.realmGet$queryType();
		// Null strings are skipped, so on a reused row the column keeps whatever it held.
		// insertOrUpdate writes an explicit null instead.
		if (realmGet$queryType != null) {
			Table.nativeSetString(nativePtr,
					columnInfo.queryTypeIndex, row,
					realmGet$queryType, false);
		}

		// queryState

		Table.nativeSetLong(nativePtr, columnInfo.queryStateIndex,
				row,
				((TrustQueryRealmObjectInterface) object)
						.realmGet$queryState(), false);

		// adAppId

		final String realmGet$adAppId = ((TrustQueryRealmObjectInterface) object)
				.realmGet$adAppId();
		if (realmGet$adAppId != null) {
			Table.nativeSetString(nativePtr,
					columnInfo.adAppIdIndex, row,
					realmGet$adAppId, false);
		}

		// logType

		final String realmGet$logType = ((TrustQueryRealmObjectInterface) object)
				.realmGet$logType();
		if (realmGet$logType != null) {
			Table.nativeSetString(nativePtr,
					columnInfo.logTypeIndex, row,
					realmGet$logType, false);
		}

		//
		// おわり
		//

		return row;

	}

	// ===============================================================

	public static void insert(Realm realm,
			Iterator<? extends RealmModel> iterator, Map<RealmModel, Long> cache) {

		// row is shared across iterations and set again for each object before any write.
		long row = -1;
		final Table table = realm
				.getTable(TrustQueryRealmObject.class);
		final long nativePtr = table.aap();
		final ColumnInfo columnInfo = (ColumnInfo) realm.schema
				.Z(TrustQueryRealmObject.class);
		final long pkColumnIndex = table.aat();

		while (iterator.hasNext()) {
			final TrustQueryRealmObject object = (TrustQueryRealmObject) iterator
					.next();
			// An object already in the cache, whether from this call or an earlier one sharing the
			// map, is skipped with no write.
			if (cache.containsKey(object)) {

				// すでに処理してあるので何もしない

				continue;
			} else if ((object instanceof RealmObjectProxy)

					&&

					(((RealmObjectProxy) object)
							.realmGet$proxyState()
							.getRealm()) != null

					&&

					((RealmObjectProxy) object)
							.realmGet$proxyState()
							.getRealm().getPath()
							.equals(realm.getPath())) {

				// すでに insert してあるので行番号だけ記録する

				cache.put(object, ((RealmObjectProxy) object)
						.realmGet$proxyState().getRow()
						.getIndex());
				// A same-path managed object only has its existing row index recorded, just as the
				// single-object insert returns it.
				continue;
			}

			// ===========================================================

			final Object pkValue = ((TrustQueryRealmObjectInterface) object)
					.realmGet$createTime();

			// Each object gets the same lookup-or-create step as the single-object insert, with
			// the same Table.aI call on a match.
			if (pkValue != null) {
				row = Table.nativeFindFirstInt(nativePtr, pkColumnIndex,
						((TrustQueryRealmObjectInterface) object)
								.realmGet$createTime());
			} else {
				row = -1;
			}
			if (row == -1) {
				row = table
						.h(((TrustQueryRealmObjectInterface) object)
								.realmGet$createTime(), false);
			} else {
				Table.aI(pkValue);
			}

			//
			// のこりのフィールド書き込み
			//

			cache.put(object, row);

			// queryType

			final String realmGet$queryType = ((TrustQueryRealmObjectInterface) object)
					.realmGet$queryType();
			// As in the single insert, null strings leave the cell unwritten.
			if (realmGet$queryType != null) {
				Table.nativeSetString(nativePtr,
						columnInfo.queryTypeIndex, row,
						realmGet$queryType, false);
			}

			// queryState

			Table.nativeSetLong(nativePtr,
					columnInfo.queryStateIndex, row,
					((TrustQueryRealmObjectInterface) object)
							.realmGet$queryState(), false);

			// adAppId

			final String realmGet$adAppId = ((TrustQueryRealmObjectInterface) object)
					.realmGet$adAppId();
			if (realmGet$adAppId != null) {
				Table.nativeSetString(nativePtr,
						columnInfo.adAppIdIndex, row,
						realmGet$adAppId, false);
			}

			// logType

			final String realmGet$logType = ((TrustQueryRealmObjectInterface) object)
					.realmGet$logType();
			if (realmGet$logType != null) {
				Table.nativeSetString(nativePtr,
						columnInfo.logTypeIndex, row,
						realmGet$logType, false);
			}

		}

		//
		// おわり
		//

	}

	// ===============================================================

	public static long insertOrUpdate(Realm realm,
			TrustQueryRealmObject object, Map<RealmModel, Long> cache) {

		//
		// すでにあるようなら insert は無駄
		//

		if (object instanceof RealmObjectProxy) {
			// Same early return as insert for an object already managed at this path.
			if (((RealmObjectProxy) object)
					.realmGet$proxyState()
					.getRealm() != null) {
				if (((RealmObjectProxy) object)
						.realmGet$proxyState()
						.getRealm().getPath()
						.equals(realm.getPath())) {
					return ((RealmObjectProxy) object)
							.realmGet$proxyState().getRow()
							.getIndex();
				}
			}
		}

		long row = -1;
		final Table table = realm
				.getTable(TrustQueryRealmObject.class);
		final long nativePtr = table.aap();
		final ColumnInfo columnInfo = (ColumnInfo) realm.schema
				.Z(TrustQueryRealmObject.class);

		final long pkColumnIndex = table.aat();
		final Object pkValue = ((TrustQueryRealmObjectInterface) object)
				.realmGet$createTime();

		if (pkValue != null) {
			row = Table.nativeFindFirstInt(nativePtr, pkColumnIndex,
					((TrustQueryRealmObjectInterface) object)
							.realmGet$createTime());
		}
		// Unlike insert, a matching row gets no Table.aI call; it is simply reused and overwritten
		// below.
		if (row == -1) {
			row = table
					.h(((TrustQueryRealmObjectInterface) object)
							.realmGet$createTime(), false);
		}

		//
		// のこりのフィールド書き込み
		//

		cache.put(object, row);

		// queryType

		final String realmGet$queryType = ((TrustQueryRealmObjectInterface) object)
				.realmGet$queryType();
		// Both branches write, so after this call every string column mirrors the object exactly,
		// including nulls.
		if (realmGet$queryType != null) {
			Table.nativeSetString(nativePtr,
					columnInfo.queryTypeIndex, row,
					realmGet$queryType, false);
		} else {
			// An explicit null clears a value left from an earlier write to this row. insert skips
			// this step.
			Table.nativeSetNull(nativePtr,
					columnInfo.queryTypeIndex, row, false);
		}

		// queryState

		Table.nativeSetLong(nativePtr, columnInfo.queryStateIndex,
				row,
				((TrustQueryRealmObjectInterface) object)
						.realmGet$queryState(), false);

		// adAppId

		final String realmGet$adAppId = ((TrustQueryRealmObjectInterface) object)
				.realmGet$adAppId();
		if (realmGet$adAppId != null) {
			Table.nativeSetString(nativePtr,
					columnInfo.adAppIdIndex, row,
					realmGet$adAppId, false);
		} else {
			Table.nativeSetNull(nativePtr,
					columnInfo.adAppIdIndex, row, false);
		}

		// logType

		final String realmGet$logType = ((TrustQueryRealmObjectInterface) object)
				.realmGet$logType();
		if (realmGet$logType != null) {
			Table.nativeSetString(nativePtr,
					columnInfo.logTypeIndex, row,
					realmGet$logType, false);
		} else {
			Table.nativeSetNull(nativePtr,
					columnInfo.logTypeIndex, row, false);
		}

		//
		// おわり
		//

		return row;

	}

	// ===============================================================

	public static void insertOrUpdate(Realm realm,
			Iterator<? extends RealmModel> iterator, Map<RealmModel, Long> cache) {

		// The table, its aap() value, ColumnInfo and the aat() column are fetched once and shared
		// by every object in the loop.
		long row = -1;
		final Table table = realm
				.getTable(TrustQueryRealmObject.class);
		final long nativePtr = table.aap();
		final ColumnInfo columnInfo = (ColumnInfo) realm.schema
				.Z(TrustQueryRealmObject.class);
		final long pkColumnIndex = table.aat();

		while (iterator.hasNext()) {
			final TrustQueryRealmObject object = (TrustQueryRealmObject) iterator
					.next();
			// Same skip rules as the iterator insert: cached objects are passed over, and
			// same-path managed objects only record their row.
			if (cache.containsKey(object)) {

				// すでに処理してあるので何もしない

				continue;
			} else if ((object instanceof RealmObjectProxy)

					&&

					(((RealmObjectProxy) object)
							.realmGet$proxyState()
							.getRealm()) != null

					&&

					((RealmObjectProxy) object)
							.realmGet$proxyState()
							.getRealm().getPath()
							.equals(realm.getPath())) {

				// すでに insert してあるので行番号だけ記録する

				cache.put(object, ((RealmObjectProxy) object)
						.realmGet$proxyState().getRow()
						.getIndex());
				continue;
			}

			// ===========================================================

			final Object pkValue = ((TrustQueryRealmObjectInterface) object)
					.realmGet$createTime();

			if (pkValue != null) {
				row = Table.nativeFindFirstInt(nativePtr, pkColumnIndex,
						((TrustQueryRealmObjectInterface) object)
								.realmGet$createTime());
			} else {
				row = -1;
			}
			// When a row matches, it is reused with no Table.aI call, matching the single-object
			// insertOrUpdate.
			if (row == -1) {
				row = table
						.h(((TrustQueryRealmObjectInterface) object)
								.realmGet$createTime(), false);
			}

			//
			// のこりのフィールド書き込み
			//

			cache.put(object, row);

			// queryType

			final String realmGet$queryType = ((TrustQueryRealmObjectInterface) object)
					.realmGet$queryType();
			if (realmGet$queryType != null) {
				Table.nativeSetString(nativePtr,
						columnInfo.queryTypeIndex, row,
						realmGet$queryType, false);
			} else {
				// Nulls are written explicitly here too, so each processed row ends up holding
				// exactly the object's current values.
				Table.nativeSetNull(nativePtr,
						columnInfo.queryTypeIndex, row, false);
			}

			// queryState

			Table.nativeSetLong(nativePtr,
					columnInfo.queryStateIndex, row,
					((TrustQueryRealmObjectInterface) object)
							.realmGet$queryState(), false);

			// adAppId

			final String realmGet$adAppId = ((TrustQueryRealmObjectInterface) object)
					.realmGet$adAppId();
			if (realmGet$adAppId != null) {
				Table.nativeSetString(nativePtr,
						columnInfo.adAppIdIndex, row,
						realmGet$adAppId, false);
			} else {
				Table.nativeSetNull(nativePtr,
						columnInfo.adAppIdIndex, row, false);
			}

			// logType

			final String realmGet$logType = ((TrustQueryRealmObjectInterface) object)
					.realmGet$logType();
			if (realmGet$logType != null) {
				Table.nativeSetString(nativePtr,
						columnInfo.logTypeIndex, row,
						realmGet$logType, false);
			} else {
				Table.nativeSetNull(nativePtr,
						columnInfo.logTypeIndex, row, false);
			}

		}

		//
		// おわり
		//

	}

	// ===============================================================

	public static TrustQueryRealmObject createDetachedCopy(
			TrustQueryRealmObject realmObject, int currentDepth, int maxDepth,
			Map<RealmModel, RealmObjectProxy.CachedObject<RealmModel>> cache) {

		//
		// オブジェクト確保
		//

		if (currentDepth > maxDepth || realmObject == null) {
			// A depth past maxDepth or a null input yields null. Example: with maxDepth 0, only a
			// call with currentDepth 0 produces a copy.
			return null;
		}

		final TrustQueryRealmObject unmanagedObject;

		final RealmObjectProxy.CachedObject<RealmModel> cachedobj = cache
				.get(realmObject);
		// The cache is keyed by the managed object and remembers the shallowest depth at which it
		// was copied.
		if (cachedobj != null) {
			// Example: cached at depth 1 and asked again at depth 2, the cached copy is returned
			// as is. Cached at depth 3 and asked at depth 1, the same instance is refilled below
			// and its depth lowered to 1.
			if (currentDepth >= cachedobj.depth) {
				return (TrustQueryRealmObject) cachedobj.value;
			} else {
				unmanagedObject = (TrustQueryRealmObject) cachedobj.value;
				// Lowering the recorded depth means a later request at the same or a greater depth
				// returns the instance without copying again.
				cachedobj.depth = currentDepth;
			}
		} else {
			// A new unmanaged object is cached before its fields are filled, so the cache already
			// holds it while the copy is in progress.
			unmanagedObject = new TrustQueryRealmObject();
			cache.put(realmObject,
					new RealmObjectProxy.CachedObject<RealmModel>(currentDepth,
							unmanagedObject));
		}

		//
		// フィールド移し替え
		//

		// createTime

		((TrustQueryRealmObjectInterface) unmanagedObject)
				.realmSet$createTime(((TrustQueryRealmObjectInterface) realmObject)
						.realmGet$createTime());

		// queryType

		((TrustQueryRealmObjectInterface) unmanagedObject)
				.realmSet$queryType(((TrustQueryRealmObjectInterface) realmObject)
						.realmGet$queryType());

		// queryState

		((TrustQueryRealmObjectInterface) unmanagedObject)
				.realmSet$queryState(((TrustQueryRealmObjectInterface) realmObject)
						.realmGet$queryState());

		// adAppId

		((TrustQueryRealmObjectInterface) unmanagedObject)
				.realmSet$adAppId(((TrustQueryRealmObjectInterface) realmObject)
						.realmGet$adAppId());

		// logType

		((TrustQueryRealmObjectInterface) unmanagedObject)
				.realmSet$logType(((TrustQueryRealmObjectInterface) realmObject)
						.realmGet$logType());

		//
		// 移しかえ終了
		//

		return unmanagedObject;
	}

	// ===============================================================

	static TrustQueryRealmObject update(Realm realm,
			TrustQueryRealmObject unowned_realObj,
			TrustQueryRealmObject unowned_newObj,
			Map<RealmModel, RealmObjectProxy> cache) {

		//
		// フィールド移し替え
		//

		// createTime は primary key なので update 時には移し替えられない

		// queryType

		((TrustQueryRealmObjectInterface) unowned_realObj)
				.realmSet$queryType(((TrustQueryRealmObjectInterface) unowned_newObj)
						.realmGet$queryType());

		// queryState

		((TrustQueryRealmObjectInterface) unowned_realObj)
				.realmSet$queryState(((TrustQueryRealmObjectInterface) unowned_newObj)
						.realmGet$queryState());

		// adAppId

		((TrustQueryRealmObjectInterface) unowned_realObj)
				.realmSet$adAppId(((TrustQueryRealmObjectInterface) unowned_newObj)
						.realmGet$adAppId());

		// logType

		((TrustQueryRealmObjectInterface) unowned_realObj)
				.realmSet$logType(((TrustQueryRealmObjectInterface) unowned_newObj)
						.realmGet$logType());

		//
		// おしまい
		//

		return unowned_realObj;
	}

	// ===============================================================

	//
	// Object's API
	//

	@Override
	public int hashCode() {
		// The hash is built from the Realm path, the table name and the row index, the same three
		// values equals compares, so equal proxies hash alike.
		final String realmName = this.proxyState.getRealm()
				.getPath();
		final String tableName = this.proxyState.getRow()
				.getTable().getName();
		final long rowIndex = this.proxyState.getRow().getIndex();

		// Each step multiplies by 31 and adds the next part. A null path or table name contributes
		// 0.
		int hashCode = 17;
		hashCode = 31 * hashCode
				+ ((realmName != null) ? realmName.hashCode() : 0);
		hashCode = 31 * hashCode
				+ ((tableName != null) ? tableName.hashCode() : 0);
		// Folds the 64-bit index into an int by XOR-ing its high half into its low half. Example:
		// rowIndex 5 contributes 5, and rowIndex 2^32 contributes 1.
		hashCode = 31 * hashCode + (int) (rowIndex ^ (rowIndex >>> 32));
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		// Only another instance of exactly this proxy class can be equal; an unmanaged
		// TrustQueryRealmObject never is.
		if (obj == null || this.getClass() != obj.getClass()) {
			return false;
		}

		final TrustQueryRealmObjectRealmProxy tqro = (TrustQueryRealmObjectRealmProxy) obj;

		final String realmName = this.proxyState.getRealm()
				.getPath();
		final String objRealmName = tqro.proxyState
				.getRealm().getPath();
		// Paths are compared null-safely: two null paths match, while one null and one non-null do
		// not.
		if (realmName != null ? !realmName.equals(objRealmName)
				: objRealmName != null) {
			return false;
		}

		final String tableName = this.proxyState.getRow()
				.getTable().getName();
		final String objTableName = tqro.proxyState
				.getRow().getTable().getName();
		if (tableName != null ? !tableName.equals(objTableName)
				: objTableName != null) {
			return false;
		}

		// Proxies are equal only when they point at the same row index of the same table in the
		// same Realm file; field values are never compared.
		if (this.proxyState.getRow().getIndex() != tqro.proxyState
				.getRow().getIndex()) {
			return false;
		}

		return true;
	}

}
