/*
 * Declares one Realm schema module that groups thirteen model classes, so a Realm configuration
 * using this module stores exactly these types.
 */
package com.raltetix.mobizen.common.db.modules;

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

/**
 * RealmImage must stay listed because AnimationFormA, BannerFormA, BannerFormB and the GeneralForm
 * classes hold RealmImage fields, and a linked model class has to be part of the same schema; any
 * new persisted class needs an entry here as well.
 */
@RealmModule(
    classes = {
      AppInstallRealmObject.class,
      ExternalStorageMedia.class,
      MobizenAdModel.class,
      TrustQueryRealmObject.class,
      RealmString.class,
      RealmImage.class,
      GeneralFormA.class,
      GeneralFormB.class,
      GeneralFormC.class,
      BannerFormA.class,
      BannerFormB.class,
      AnimationFormA.class,
      RealmIndexModel.class
    })
public class MobizenModules {}
