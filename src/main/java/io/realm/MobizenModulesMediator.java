/*
 * Routes persistence work for a fixed set of thirteen model classes to each class's own generated
 * proxy class. Every operation compares the incoming class against the same list of model classes,
 * in the same order, and calls the static method of the same name on the matching proxy. These
 * operations cover table creation, schema building, table validation, field and table names,
 * instance creation, copy and insert, JSON import and detached copies. Methods that take a class
 * first run checkClass on it. Methods that take an object work out its model class from the
 * object, looking through a proxy subclass where there is one. Any class that matches none of the
 * branches ends in the exception from getMissingProxyClassException.
 */
package io.realm;

import android.util.JsonReader;

import com.raltetix.mobizen.common.db.install.AppInstallRealmObject;
import com.raltetix.mobizen.ui.advertise.model.AnimationFormA;
import com.raltetix.mobizen.ui.advertise.model.BannerFormA;
import com.raltetix.mobizen.ui.advertise.model.BannerFormB;
import com.raltetix.mobizen.ui.advertise.model.GeneralFormA;
import com.raltetix.mobizen.ui.advertise.model.GeneralFormB;
import com.raltetix.mobizen.ui.advertise.model.GeneralFormC;
import com.raltetix.mobizen.ui.advertise.model.MobizenAdModel;
import com.raltetix.mobizen.ui.advertise.model.RealmImage;
import com.raltetix.mobizen.ui.advertise.model.RealmIndexModel;
import com.raltetix.mobizen.ui.advertise.model.RealmString;
import com.raltetix.mobizen.ui.more.media.common.db.model.ExternalStorageMedia;
import com.raltetix.mobizen.web.trust.db.TrustQueryRealmObject;

import io.realm.annotations.RealmModule;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseRealm;
import unnamed.Realm;
import unnamed.RealmModel;
import unnamed.ColumnInfo;
import unnamed.RealmObjectProxy;
import unnamed.RealmProxyMediator;
import unnamed.Row;

/**
 * Mediator for the models listed in MODEL_CLASSES. Adding or removing a model means changing that
 * set and every if/else chain below together, because each chain lists the classes by hand and
 * none is built from the set.
 */
@RealmModule
class MobizenModulesMediator extends RealmProxyMediator {

    /**
     * Holds every model class this mediator can route, built once when the class loads and then
     * wrapped so it cannot be changed.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet is used, so iteration over the finished set does not follow the order of the
        // add calls below. Nothing in this class depends on that order.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Thirteen classes are added, and each one has a matching branch in every dispatch chain
        // that follows. A class added here without a branch would pass membership but still hit
        // the missing-proxy exception.
        modelClasses.add(RealmIndexModel.class);
        modelClasses.add(BannerFormA.class);
        modelClasses.add(RealmString.class);
        modelClasses.add(TrustQueryRealmObject.class);
        modelClasses.add(BannerFormB.class);
        modelClasses.add(GeneralFormA.class);
        modelClasses.add(AnimationFormA.class);
        modelClasses.add(ExternalStorageMedia.class);
        modelClasses.add(GeneralFormC.class);
        modelClasses.add(AppInstallRealmObject.class);
        modelClasses.add(GeneralFormB.class);
        modelClasses.add(RealmImage.class);
        modelClasses.add(MobizenAdModel.class);
        // Wrapped as unmodifiable before publishing, so callers of getModelClasses get a view they
        // cannot add to or remove from.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Creates the table for one model class by delegating to that class's proxy initTable with the
     * shared realm handle, and returns the Table that call produces.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // Runs before any comparison, so a bad argument is handled by checkClass first rather than
        // by walking the whole chain.
        checkClass(clazz);

        // Comparison uses equals on the exact Class object, so a subclass of a model class matches
        // no branch here.
        if (clazz.equals(RealmIndexModel.class)) {
            return RealmIndexModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(BannerFormA.class)) {
            return BannerFormARealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(TrustQueryRealmObject.class)) {
            return TrustQueryRealmObjectRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(BannerFormB.class)) {
            return BannerFormBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(GeneralFormA.class)) {
            return GeneralFormARealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AnimationFormA.class)) {
            return AnimationFormARealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ExternalStorageMedia.class)) {
            return ExternalStorageMediaRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(GeneralFormC.class)) {
            return GeneralFormCRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AppInstallRealmObject.class)) {
            return AppInstallRealmObjectRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(GeneralFormB.class)) {
            return GeneralFormBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(RealmImage.class)) {
            return RealmImageRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(MobizenAdModel.class)) {
            return MobizenAdModelRealmProxy.initTable(sharedRealm);
        } else {
            // Reached only when clazz is none of the thirteen classes tested above, for example a
            // model class that was added to the project without being wired into this chain.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the schema entry for one model class inside the given RealmSchema by delegating to
     * the proxy's createRealmObjectSchema, and returns the RealmObjectSchema it creates.
     */
    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        // Same gate as createTable, so both methods act on the same set of accepted classes before
        // they dispatch.
        checkClass(clazz);

        if (clazz.equals(RealmIndexModel.class)) {
            return RealmIndexModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(BannerFormA.class)) {
            return BannerFormARealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(TrustQueryRealmObject.class)) {
            return TrustQueryRealmObjectRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(BannerFormB.class)) {
            return BannerFormBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(GeneralFormA.class)) {
            return GeneralFormARealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AnimationFormA.class)) {
            return AnimationFormARealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ExternalStorageMedia.class)) {
            return ExternalStorageMediaRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(GeneralFormC.class)) {
            return GeneralFormCRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AppInstallRealmObject.class)) {
            return AppInstallRealmObjectRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(GeneralFormB.class)) {
            return GeneralFormBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(RealmImage.class)) {
            return RealmImageRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(MobizenAdModel.class)) {
            return MobizenAdModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            // Unknown classes fail here the same way as in createTable, so schema creation and
            // table creation stay consistent for unsupported types.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Checks the stored table for one model class through the proxy's validateTable and returns
     * the ColumnInfo it yields. The allowExtraColumns flag is passed through unchanged, so whether
     * extra columns in the file are tolerated is decided by the proxy. The returned ColumnInfo is
     * the same type that newInstance later takes as an argument.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The class gate runs before dispatch, as in the other class-based methods.
        checkClass(clazz);

        if (clazz.equals(RealmIndexModel.class)) {
            return RealmIndexModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(BannerFormA.class)) {
            return BannerFormARealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(TrustQueryRealmObject.class)) {
            return TrustQueryRealmObjectRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(BannerFormB.class)) {
            return BannerFormBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(GeneralFormA.class)) {
            return GeneralFormARealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AnimationFormA.class)) {
            return AnimationFormARealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ExternalStorageMedia.class)) {
            return ExternalStorageMediaRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(GeneralFormC.class)) {
            return GeneralFormCRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AppInstallRealmObject.class)) {
            return AppInstallRealmObjectRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(GeneralFormB.class)) {
            return GeneralFormBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(RealmImage.class)) {
            return RealmImageRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MobizenAdModel.class)) {
            return MobizenAdModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // An unmatched class throws here, so no ColumnInfo is ever returned for a type outside
            // the list.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the list of persisted field names for one model class, taken directly from the
     * proxy's static getFieldNames. The list is whatever that proxy returns, and no copy is made
     * here.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Gate before dispatch, as in the other class-based methods.
        checkClass(clazz);

        if (clazz.equals(RealmIndexModel.class)) {
            return RealmIndexModelRealmProxy.getFieldNames();
        } else if (clazz.equals(BannerFormA.class)) {
            return BannerFormARealmProxy.getFieldNames();
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(TrustQueryRealmObject.class)) {
            return TrustQueryRealmObjectRealmProxy.getFieldNames();
        } else if (clazz.equals(BannerFormB.class)) {
            return BannerFormBRealmProxy.getFieldNames();
        } else if (clazz.equals(GeneralFormA.class)) {
            return GeneralFormARealmProxy.getFieldNames();
        } else if (clazz.equals(AnimationFormA.class)) {
            return AnimationFormARealmProxy.getFieldNames();
        } else if (clazz.equals(ExternalStorageMedia.class)) {
            return ExternalStorageMediaRealmProxy.getFieldNames();
        } else if (clazz.equals(GeneralFormC.class)) {
            return GeneralFormCRealmProxy.getFieldNames();
        } else if (clazz.equals(AppInstallRealmObject.class)) {
            return AppInstallRealmObjectRealmProxy.getFieldNames();
        } else if (clazz.equals(GeneralFormB.class)) {
            return GeneralFormBRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmImage.class)) {
            return RealmImageRealmProxy.getFieldNames();
        } else if (clazz.equals(MobizenAdModel.class)) {
            return MobizenAdModelRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the storage table name for one model class from the proxy's static getTableName. The
     * name is not computed here, so it changes only if the proxy changes.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // Gate before dispatch, as in the other class-based methods.
        checkClass(clazz);

        if (clazz.equals(RealmIndexModel.class)) {
            return RealmIndexModelRealmProxy.getTableName();
        } else if (clazz.equals(BannerFormA.class)) {
            return BannerFormARealmProxy.getTableName();
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.getTableName();
        } else if (clazz.equals(TrustQueryRealmObject.class)) {
            return TrustQueryRealmObjectRealmProxy.getTableName();
        } else if (clazz.equals(BannerFormB.class)) {
            return BannerFormBRealmProxy.getTableName();
        } else if (clazz.equals(GeneralFormA.class)) {
            return GeneralFormARealmProxy.getTableName();
        } else if (clazz.equals(AnimationFormA.class)) {
            return AnimationFormARealmProxy.getTableName();
        } else if (clazz.equals(ExternalStorageMedia.class)) {
            return ExternalStorageMediaRealmProxy.getTableName();
        } else if (clazz.equals(GeneralFormC.class)) {
            return GeneralFormCRealmProxy.getTableName();
        } else if (clazz.equals(AppInstallRealmObject.class)) {
            return AppInstallRealmObjectRealmProxy.getTableName();
        } else if (clazz.equals(GeneralFormB.class)) {
            return GeneralFormBRealmProxy.getTableName();
        } else if (clazz.equals(RealmImage.class)) {
            return RealmImageRealmProxy.getTableName();
        } else if (clazz.equals(MobizenAdModel.class)) {
            return MobizenAdModelRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a new proxy object for clazz and binds it to the given realm, row and column info.
     * The proxies are built with no-argument constructors, so these values reach the new object
     * only through the shared object context that is filled before construction. The context is
     * always cleared afterwards, whether construction succeeds or throws.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object comes from BaseRealm.objectContext.get() and is used for this one
        // construction only, with no copy made.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Filled before checkClass, so the realm, row, column info, default-value flag and
            // excluded field list are already in place when a proxy constructor runs. The
            // baseRealm parameter is typed Object and cast to BaseRealm here, so a value of any
            // other type fails with a ClassCastException before any proxy is created.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // A rejected class still passes through the finally block below, so the context filled
            // on the line above is cleared in that case too.
            checkClass(clazz);

            // Each branch builds the matching proxy subclass and returns it through clazz.cast.
            // For example, clazz RealmString yields a new RealmStringRealmProxy typed as
            // RealmString.
            if (clazz.equals(RealmIndexModel.class)) {
                return clazz.cast(new RealmIndexModelRealmProxy());
            } else if (clazz.equals(BannerFormA.class)) {
                return clazz.cast(new BannerFormARealmProxy());
            } else if (clazz.equals(RealmString.class)) {
                return clazz.cast(new RealmStringRealmProxy());
            } else if (clazz.equals(TrustQueryRealmObject.class)) {
                return clazz.cast(new TrustQueryRealmObjectRealmProxy());
            } else if (clazz.equals(BannerFormB.class)) {
                return clazz.cast(new BannerFormBRealmProxy());
            } else if (clazz.equals(GeneralFormA.class)) {
                return clazz.cast(new GeneralFormARealmProxy());
            } else if (clazz.equals(AnimationFormA.class)) {
                return clazz.cast(new AnimationFormARealmProxy());
            } else if (clazz.equals(ExternalStorageMedia.class)) {
                return clazz.cast(new ExternalStorageMediaRealmProxy());
            } else if (clazz.equals(GeneralFormC.class)) {
                return clazz.cast(new GeneralFormCRealmProxy());
            } else if (clazz.equals(AppInstallRealmObject.class)) {
                return clazz.cast(new AppInstallRealmObjectRealmProxy());
            } else if (clazz.equals(GeneralFormB.class)) {
                return clazz.cast(new GeneralFormBRealmProxy());
            } else if (clazz.equals(RealmImage.class)) {
                return clazz.cast(new RealmImageRealmProxy());
            } else if (clazz.equals(MobizenAdModel.class)) {
                return clazz.cast(new MobizenAdModelRealmProxy());
            } else {
                // Thrown inside the try, so the finally below still runs and clears the context.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally means the next newInstance call on this context never sees the
            // realm or row left over from an earlier call, even when that earlier call failed.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set on every call. No new collection is built each time.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm, or updates an existing copy when update is true, through the
     * proxy's copyOrUpdate. The cache map is passed unchanged, so it carries state shared across
     * nested copies within one top-level call. Unlike the class-based methods, there is no
     * checkClass call here. An object whose resolved class is not in the list fails only at the
     * final else.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // clazz is resolved as follows. A RealmStringRealmProxy instance is a RealmObjectProxy, so
        // getSuperclass gives RealmString. A plain RealmString instance is not, so its own class
        // RealmString is used. Both cases land on the same branch.
        if (clazz.equals(RealmIndexModel.class)) {
            return clazz.cast(RealmIndexModelRealmProxy.copyOrUpdate(realm, (RealmIndexModel) obj, update, cache));
        } else if (clazz.equals(BannerFormA.class)) {
            return clazz.cast(BannerFormARealmProxy.copyOrUpdate(realm, (BannerFormA) obj, update, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.copyOrUpdate(realm, (RealmString) obj, update, cache));
        } else if (clazz.equals(TrustQueryRealmObject.class)) {
            return clazz.cast(TrustQueryRealmObjectRealmProxy.copyOrUpdate(realm, (TrustQueryRealmObject) obj, update, cache));
        } else if (clazz.equals(BannerFormB.class)) {
            return clazz.cast(BannerFormBRealmProxy.copyOrUpdate(realm, (BannerFormB) obj, update, cache));
        } else if (clazz.equals(GeneralFormA.class)) {
            return clazz.cast(GeneralFormARealmProxy.copyOrUpdate(realm, (GeneralFormA) obj, update, cache));
        } else if (clazz.equals(AnimationFormA.class)) {
            return clazz.cast(AnimationFormARealmProxy.copyOrUpdate(realm, (AnimationFormA) obj, update, cache));
        } else if (clazz.equals(ExternalStorageMedia.class)) {
            return clazz.cast(ExternalStorageMediaRealmProxy.copyOrUpdate(realm, (ExternalStorageMedia) obj, update, cache));
        } else if (clazz.equals(GeneralFormC.class)) {
            return clazz.cast(GeneralFormCRealmProxy.copyOrUpdate(realm, (GeneralFormC) obj, update, cache));
        } else if (clazz.equals(AppInstallRealmObject.class)) {
            return clazz.cast(AppInstallRealmObjectRealmProxy.copyOrUpdate(realm, (AppInstallRealmObject) obj, update, cache));
        } else if (clazz.equals(GeneralFormB.class)) {
            return clazz.cast(GeneralFormBRealmProxy.copyOrUpdate(realm, (GeneralFormB) obj, update, cache));
        } else if (clazz.equals(RealmImage.class)) {
            return clazz.cast(RealmImageRealmProxy.copyOrUpdate(realm, (RealmImage) obj, update, cache));
        } else if (clazz.equals(MobizenAdModel.class)) {
            return clazz.cast(MobizenAdModelRealmProxy.copyOrUpdate(realm, (MobizenAdModel) obj, update, cache));
        } else {
            // Also reached for an instance of a non-proxy subclass of a model class, because its
            // own class is then compared and matches no branch.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a single object through the proxy's insert, sharing the caller's cache map with it.
     * Nothing is returned to the caller. The model class is resolved from the object in the same
     * way as in copyOrUpdate.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Exact-class dispatch, where the object is cast to the model type that its resolved class
        // names.
        if (clazz.equals(RealmIndexModel.class)) {
            RealmIndexModelRealmProxy.insert(realm, (RealmIndexModel) object, cache);
        } else if (clazz.equals(BannerFormA.class)) {
            BannerFormARealmProxy.insert(realm, (BannerFormA) object, cache);
        } else if (clazz.equals(RealmString.class)) {
            RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
        } else if (clazz.equals(TrustQueryRealmObject.class)) {
            TrustQueryRealmObjectRealmProxy.insert(realm, (TrustQueryRealmObject) object, cache);
        } else if (clazz.equals(BannerFormB.class)) {
            BannerFormBRealmProxy.insert(realm, (BannerFormB) object, cache);
        } else if (clazz.equals(GeneralFormA.class)) {
            GeneralFormARealmProxy.insert(realm, (GeneralFormA) object, cache);
        } else if (clazz.equals(AnimationFormA.class)) {
            AnimationFormARealmProxy.insert(realm, (AnimationFormA) object, cache);
        } else if (clazz.equals(ExternalStorageMedia.class)) {
            ExternalStorageMediaRealmProxy.insert(realm, (ExternalStorageMedia) object, cache);
        } else if (clazz.equals(GeneralFormC.class)) {
            GeneralFormCRealmProxy.insert(realm, (GeneralFormC) object, cache);
        } else if (clazz.equals(AppInstallRealmObject.class)) {
            AppInstallRealmObjectRealmProxy.insert(realm, (AppInstallRealmObject) object, cache);
        } else if (clazz.equals(GeneralFormB.class)) {
            GeneralFormBRealmProxy.insert(realm, (GeneralFormB) object, cache);
        } else if (clazz.equals(RealmImage.class)) {
            RealmImageRealmProxy.insert(realm, (RealmImage) object, cache);
        } else if (clazz.equals(MobizenAdModel.class)) {
            MobizenAdModelRealmProxy.insert(realm, (MobizenAdModel) object, cache);
        } else {
            // There is no checkClass call in this method, so an unknown type is reported only
            // here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert. The first element decides which proxy handles the whole collection. That
     * element is inserted on its own, and the remaining elements are then passed to the proxy as
     * the same iterator.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator is shared by both steps, so the bulk call picks up exactly where the
        // single-object insert left off, and no element is inserted twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection and shared by both insert calls, so entries
        // recorded while inserting the first element are visible when the rest are inserted.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // For an empty collection, this is false and the method returns without doing anything and
        // without throwing.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element's class is checked. Later elements are never inspected here,
            // so every element of the collection is routed to that same proxy.
            if (clazz.equals(RealmIndexModel.class)) {
                RealmIndexModelRealmProxy.insert(realm, (RealmIndexModel) object, cache);
            } else if (clazz.equals(BannerFormA.class)) {
                BannerFormARealmProxy.insert(realm, (BannerFormA) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
            } else if (clazz.equals(TrustQueryRealmObject.class)) {
                TrustQueryRealmObjectRealmProxy.insert(realm, (TrustQueryRealmObject) object, cache);
            } else if (clazz.equals(BannerFormB.class)) {
                BannerFormBRealmProxy.insert(realm, (BannerFormB) object, cache);
            } else if (clazz.equals(GeneralFormA.class)) {
                GeneralFormARealmProxy.insert(realm, (GeneralFormA) object, cache);
            } else if (clazz.equals(AnimationFormA.class)) {
                AnimationFormARealmProxy.insert(realm, (AnimationFormA) object, cache);
            } else if (clazz.equals(ExternalStorageMedia.class)) {
                ExternalStorageMediaRealmProxy.insert(realm, (ExternalStorageMedia) object, cache);
            } else if (clazz.equals(GeneralFormC.class)) {
                GeneralFormCRealmProxy.insert(realm, (GeneralFormC) object, cache);
            } else if (clazz.equals(AppInstallRealmObject.class)) {
                AppInstallRealmObjectRealmProxy.insert(realm, (AppInstallRealmObject) object, cache);
            } else if (clazz.equals(GeneralFormB.class)) {
                GeneralFormBRealmProxy.insert(realm, (GeneralFormB) object, cache);
            } else if (clazz.equals(RealmImage.class)) {
                RealmImageRealmProxy.insert(realm, (RealmImage) object, cache);
            } else if (clazz.equals(MobizenAdModel.class)) {
                MobizenAdModelRealmProxy.insert(realm, (MobizenAdModel) object, cache);
            } else {
                // A first element of an unknown type throws before anything else in the collection
                // is touched.
                throw getMissingProxyClassException(clazz);
            }
            // Example with three RealmString objects: the first is inserted above, this check is
            // true, and RealmStringRealmProxy receives the iterator with the remaining two. With a
            // single element, this is false and the bulk call is skipped.
            if (iterator.hasNext()) {
                // Uses clazz from the first element again, so the bulk insert goes to the same
                // proxy as the single insert above.
                if (clazz.equals(RealmIndexModel.class)) {
                    RealmIndexModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BannerFormA.class)) {
                    BannerFormARealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TrustQueryRealmObject.class)) {
                    TrustQueryRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BannerFormB.class)) {
                    BannerFormBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GeneralFormA.class)) {
                    GeneralFormARealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AnimationFormA.class)) {
                    AnimationFormARealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ExternalStorageMedia.class)) {
                    ExternalStorageMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GeneralFormC.class)) {
                    GeneralFormCRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AppInstallRealmObject.class)) {
                    AppInstallRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GeneralFormB.class)) {
                    GeneralFormBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmImage.class)) {
                    RealmImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MobizenAdModel.class)) {
                    MobizenAdModelRealmProxy.insert(realm, iterator, cache);
                } else {
                    // The first chain has already thrown for any unknown class, so this branch
                    // cannot be reached with a class the first chain accepted.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts obj, or updates it if the proxy finds a matching stored row, through the proxy's
     * insertOrUpdate with the caller's cache map. The class is resolved from the object as in
     * insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Same exact-class dispatch as insert, with insertOrUpdate called in place of insert.
        if (clazz.equals(RealmIndexModel.class)) {
            RealmIndexModelRealmProxy.insertOrUpdate(realm, (RealmIndexModel) obj, cache);
        } else if (clazz.equals(BannerFormA.class)) {
            BannerFormARealmProxy.insertOrUpdate(realm, (BannerFormA) obj, cache);
        } else if (clazz.equals(RealmString.class)) {
            RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) obj, cache);
        } else if (clazz.equals(TrustQueryRealmObject.class)) {
            TrustQueryRealmObjectRealmProxy.insertOrUpdate(realm, (TrustQueryRealmObject) obj, cache);
        } else if (clazz.equals(BannerFormB.class)) {
            BannerFormBRealmProxy.insertOrUpdate(realm, (BannerFormB) obj, cache);
        } else if (clazz.equals(GeneralFormA.class)) {
            GeneralFormARealmProxy.insertOrUpdate(realm, (GeneralFormA) obj, cache);
        } else if (clazz.equals(AnimationFormA.class)) {
            AnimationFormARealmProxy.insertOrUpdate(realm, (AnimationFormA) obj, cache);
        } else if (clazz.equals(ExternalStorageMedia.class)) {
            ExternalStorageMediaRealmProxy.insertOrUpdate(realm, (ExternalStorageMedia) obj, cache);
        } else if (clazz.equals(GeneralFormC.class)) {
            GeneralFormCRealmProxy.insertOrUpdate(realm, (GeneralFormC) obj, cache);
        } else if (clazz.equals(AppInstallRealmObject.class)) {
            AppInstallRealmObjectRealmProxy.insertOrUpdate(realm, (AppInstallRealmObject) obj, cache);
        } else if (clazz.equals(GeneralFormB.class)) {
            GeneralFormBRealmProxy.insertOrUpdate(realm, (GeneralFormB) obj, cache);
        } else if (clazz.equals(RealmImage.class)) {
            RealmImageRealmProxy.insertOrUpdate(realm, (RealmImage) obj, cache);
        } else if (clazz.equals(MobizenAdModel.class)) {
            MobizenAdModelRealmProxy.insertOrUpdate(realm, (MobizenAdModel) obj, cache);
        } else {
            // As in insert, there is no checkClass call earlier in this method, so an unknown type
            // fails here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert-or-update, following the same two-step pattern as the bulk insert: the first
     * element sets the class, then the rest of the iterator goes to the same proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The map is shared by both calls so state from the first element carries over to the bulk
        // call, as in insert.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // Empty input skips all work and returns normally.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Class taken from the first element only, so a mixed collection is still routed
            // entirely to the first element's proxy.
            if (clazz.equals(RealmIndexModel.class)) {
                RealmIndexModelRealmProxy.insertOrUpdate(realm, (RealmIndexModel) object, cache);
            } else if (clazz.equals(BannerFormA.class)) {
                BannerFormARealmProxy.insertOrUpdate(realm, (BannerFormA) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) object, cache);
            } else if (clazz.equals(TrustQueryRealmObject.class)) {
                TrustQueryRealmObjectRealmProxy.insertOrUpdate(realm, (TrustQueryRealmObject) object, cache);
            } else if (clazz.equals(BannerFormB.class)) {
                BannerFormBRealmProxy.insertOrUpdate(realm, (BannerFormB) object, cache);
            } else if (clazz.equals(GeneralFormA.class)) {
                GeneralFormARealmProxy.insertOrUpdate(realm, (GeneralFormA) object, cache);
            } else if (clazz.equals(AnimationFormA.class)) {
                AnimationFormARealmProxy.insertOrUpdate(realm, (AnimationFormA) object, cache);
            } else if (clazz.equals(ExternalStorageMedia.class)) {
                ExternalStorageMediaRealmProxy.insertOrUpdate(realm, (ExternalStorageMedia) object, cache);
            } else if (clazz.equals(GeneralFormC.class)) {
                GeneralFormCRealmProxy.insertOrUpdate(realm, (GeneralFormC) object, cache);
            } else if (clazz.equals(AppInstallRealmObject.class)) {
                AppInstallRealmObjectRealmProxy.insertOrUpdate(realm, (AppInstallRealmObject) object, cache);
            } else if (clazz.equals(GeneralFormB.class)) {
                GeneralFormBRealmProxy.insertOrUpdate(realm, (GeneralFormB) object, cache);
            } else if (clazz.equals(RealmImage.class)) {
                RealmImageRealmProxy.insertOrUpdate(realm, (RealmImage) object, cache);
            } else if (clazz.equals(MobizenAdModel.class)) {
                MobizenAdModelRealmProxy.insertOrUpdate(realm, (MobizenAdModel) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // True only when at least two elements were given. The iterator is already past the
            // first element at this point.
            if (iterator.hasNext()) {
                if (clazz.equals(RealmIndexModel.class)) {
                    RealmIndexModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BannerFormA.class)) {
                    BannerFormARealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TrustQueryRealmObject.class)) {
                    TrustQueryRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BannerFormB.class)) {
                    BannerFormBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GeneralFormA.class)) {
                    GeneralFormARealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AnimationFormA.class)) {
                    AnimationFormARealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ExternalStorageMedia.class)) {
                    ExternalStorageMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GeneralFormC.class)) {
                    GeneralFormCRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AppInstallRealmObject.class)) {
                    AppInstallRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GeneralFormB.class)) {
                    GeneralFormBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmImage.class)) {
                    RealmImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MobizenAdModel.class)) {
                    MobizenAdModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object from a JSONObject, or updates a stored one when update is true, through
     * the proxy's createOrUpdateUsingJsonObject. A JSONException thrown by the proxy propagates to
     * the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Gate before dispatch, as in the other class-based methods.
        checkClass(clazz);

        if (clazz.equals(RealmIndexModel.class)) {
            // The proxy result is returned through clazz.cast, so the caller receives it typed as
            // the requested model class.
            return clazz.cast(RealmIndexModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BannerFormA.class)) {
            return clazz.cast(BannerFormARealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrustQueryRealmObject.class)) {
            return clazz.cast(TrustQueryRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BannerFormB.class)) {
            return clazz.cast(BannerFormBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GeneralFormA.class)) {
            return clazz.cast(GeneralFormARealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AnimationFormA.class)) {
            return clazz.cast(AnimationFormARealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ExternalStorageMedia.class)) {
            return clazz.cast(ExternalStorageMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GeneralFormC.class)) {
            return clazz.cast(GeneralFormCRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AppInstallRealmObject.class)) {
            return clazz.cast(AppInstallRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GeneralFormB.class)) {
            return clazz.cast(GeneralFormBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmImage.class)) {
            return clazz.cast(RealmImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MobizenAdModel.class)) {
            return clazz.cast(MobizenAdModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new object by reading from an Android JsonReader stream through the proxy's
     * createUsingJsonStream. Unlike the JSONObject variant, it takes no update flag. An
     * IOException thrown while reading propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Gate before dispatch, as in the other class-based methods.
        checkClass(clazz);

        if (clazz.equals(RealmIndexModel.class)) {
            return clazz.cast(RealmIndexModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BannerFormA.class)) {
            return clazz.cast(BannerFormARealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrustQueryRealmObject.class)) {
            return clazz.cast(TrustQueryRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BannerFormB.class)) {
            return clazz.cast(BannerFormBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GeneralFormA.class)) {
            return clazz.cast(GeneralFormARealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AnimationFormA.class)) {
            return clazz.cast(AnimationFormARealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ExternalStorageMedia.class)) {
            return clazz.cast(ExternalStorageMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GeneralFormC.class)) {
            return clazz.cast(GeneralFormCRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AppInstallRealmObject.class)) {
            return clazz.cast(AppInstallRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GeneralFormB.class)) {
            return clazz.cast(GeneralFormBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmImage.class)) {
            return clazz.cast(RealmImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MobizenAdModel.class)) {
            return clazz.cast(MobizenAdModelRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // For an unknown class, this throws before anything is read from the reader, so the
            // stream is left at its current position.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of realmObject through the proxy's createDetachedCopy, limited by
     * maxDepth. The cache map is passed through so the proxy can use it across the copy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because realmObject is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // clazz is always taken from getSuperclass, with no instanceof check, so the argument is
        // expected to be a proxy instance: for a RealmImageRealmProxy this yields RealmImage. A
        // plain RealmImage would yield its own superclass and match no branch.
        if (clazz.equals(RealmIndexModel.class)) {
            // The copy always starts at depth 0, the top level, and maxDepth is passed on
            // unchanged as the limit.
            return clazz.cast(RealmIndexModelRealmProxy.createDetachedCopy((RealmIndexModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BannerFormA.class)) {
            return clazz.cast(BannerFormARealmProxy.createDetachedCopy((BannerFormA) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createDetachedCopy((RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TrustQueryRealmObject.class)) {
            return clazz.cast(TrustQueryRealmObjectRealmProxy.createDetachedCopy((TrustQueryRealmObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BannerFormB.class)) {
            return clazz.cast(BannerFormBRealmProxy.createDetachedCopy((BannerFormB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GeneralFormA.class)) {
            return clazz.cast(GeneralFormARealmProxy.createDetachedCopy((GeneralFormA) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AnimationFormA.class)) {
            return clazz.cast(AnimationFormARealmProxy.createDetachedCopy((AnimationFormA) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ExternalStorageMedia.class)) {
            return clazz.cast(ExternalStorageMediaRealmProxy.createDetachedCopy((ExternalStorageMedia) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GeneralFormC.class)) {
            return clazz.cast(GeneralFormCRealmProxy.createDetachedCopy((GeneralFormC) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AppInstallRealmObject.class)) {
            return clazz.cast(AppInstallRealmObjectRealmProxy.createDetachedCopy((AppInstallRealmObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GeneralFormB.class)) {
            return clazz.cast(GeneralFormBRealmProxy.createDetachedCopy((GeneralFormB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmImage.class)) {
            return clazz.cast(RealmImageRealmProxy.createDetachedCopy((RealmImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MobizenAdModel.class)) {
            return clazz.cast(MobizenAdModelRealmProxy.createDetachedCopy((MobizenAdModel) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass of realmObject is not one of the thirteen model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports a fixed answer rather than one computed from any state in this class.
     */
    @Override
    public boolean transformerApplied() {
        // Always true, whatever the realm or models.
        return true;
    }
}
