/*
 * Keeps the promotions table in Room in step with the server and picks the promotion to show from
 * it. sync() only reports whether the network is up, fetchAdvertisings() replaces the table's rows
 * with the server's current list, and findDue() reads the same table. fetchAdvertisings() blocks
 * on the network and the database, so it must run off the main thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.database.dao.PromotionDao;
import com.raltetix.mobizen.database.entity.PromotionEntity;
import com.raltetix.mobizen.web.api.PromotionAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

/**
 * The promotion popups: fetchAdvertisings() keeps the promotions the server runs now in Room,
 * each with the next display time it had, and drops the others; findDue() picks the one to show.
 */
public class PromotionSyncTask implements SyncTask {

    private final Context context;

    public PromotionSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public boolean sync() {
        // No data moves here; the caller goes on to fetchAdvertisings() only when this is true.
        return NetworkUtil2.isConnected(context);
    }

    @Override
    public boolean fetchAdvertisings() {
        PromotionAPI.PromotionRequest request = new PromotionAPI.PromotionRequest(Locale.getDefault().toString());
        request.packageName = context.getPackageName();
        try {
            // execute() is synchronous; on the main thread Android throws
            // NetworkOnMainThreadException.
            Response<PromotionAPI.Response> response = ApiClient.create(context, PromotionAPI.class).recordPromotion(request).execute();
            PromotionAPI.Response body = response.body();
            // Both the HTTP status and the body's own retcode "200" must pass; the log shows only
            // the HTTP code.
            if (!response.isSuccessful() || body == null || !"200".equals(body.retcode)) {
                Logger2.warn("promotion request error : " + response.code());
                return false;
            }
            PromotionDao promotions = MobizenDB.INSTANCE.getPromotionDao();
            // Next display times are saved by id before the table is emptied, so a promotion the
            // server still sends keeps its schedule, while a new id starts at 0.
            Map<String, Long> nextDisplayTimes = new HashMap<>();
            for (PromotionEntity stored : promotions.getAllData()) {
                nextDisplayTimes.put(stored.getId(), stored.getNextDisplayTime());
            }
            // Promotions the server no longer sends vanish here; a failure after this point
            // returns false with only the rows inserted so far.
            promotions.clear();
            if (body.promotionRecords != null) {
                for (PromotionAPI.PromotionRecord record : body.promotionRecords) {
                    // An app's promotion is only for those who haven't installed it.
                    if (record.packageName != null && ContextLabel.isInstalled(context, record.packageName)) continue;
                    Long next = nextDisplayTimes.get(record.id);
                    promotions.insertAll(new PromotionEntity(record.id, record.title, record.displayterms,
                            next != null ? next : 0, System.currentTimeMillis(), TextFilter.parseDateMs(record.endDt),
                            TextFilter.parseDateMs(record.startDt), record.imageUrl, record.image, record.linkUrl,
                            record.adAppId, record.packageName, record.forceShow, record.action, record.dfpUnitId,
                            record.dfpTemplateId, record.userSegments));
                }
            }
            return true;
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }
    }

    /** The first promotion due now with an ad unit to show; with promotion popups off, a forced one only. */
    public PromotionEntity findDue() {
        PromotionDao promotions = MobizenDB.INSTANCE.getPromotionDao();
        long now = System.currentTimeMillis();
        // With promotion popup ads off, only promotions marked forceShow are looked at.
        List<PromotionEntity> due = new AdSettings(context).isPromotionPopupAdEnabled()
                ? promotions.getDatas(now) : promotions.getForceShowDatas(now);
        for (PromotionEntity promotion : due) {
            // Promotions without an ad unit id are skipped; the first match in the DAO's order
            // wins, and null means none is due.
            if (!TextUtils.isEmpty(promotion.getDfpUnitId())) {
                return promotion;
            }
        }
        return null;
    }
}
