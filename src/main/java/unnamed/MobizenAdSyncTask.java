/*
 * Keeps a local ad cache in step with a remote ad service. sync() runs first: when the network is
 * up and the interval has passed, it either calls resetAll on the cache or collects each cached
 * ad's id and updated date into removedIds, then records the sync time. fetchAdvertisings() sends
 * removedIds with device details in a blocking Retrofit call. It applies the reply to the cache on
 * a worker thread and waits on a latch until that thread finishes. The two methods share only
 * removedIds, which stays null and is sent as null until sync() has run once.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity;
import com.raltetix.mobizen.web.api.MobizenAdAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Response;

public class MobizenAdSyncTask implements SyncTask {

    /**
     * One minute, the interval used when test mode is on.
     */
    private static final long SYNC_INTERVAL_MS = 60000;
    /**
     * Six hours, the interval used otherwise.
     */
    private static final long CACHE_EXPIRE_MS = 21600000;
    /**
     * A retcode equal to this string makes fetchAdvertisings apply the removed and new ads from
     * the reply.
     */
    private final String sdkRequestCode = "200";
    /**
     * A retcode equal to this string makes fetchAdvertisings call resetAll on the ad cache
     * instead.
     */
    private final String sdkRequestKey = "624";
    /**
     * Filled by sync() and sent by fetchAdvertisings(); each sync() call swaps in a new list.
     */
    private List<MobizenAdAPI.AdvertisingState> removedIds = null;

    private Context context;

    public MobizenAdSyncTask(Context context) {
        this.context = context;
    }

    private boolean needsSync() {
        AppSettings appSettings = ServiceLocator.get(context, AppSettings.class);
        // Test mode shortens the wait from six hours to one minute, so a sync can happen nearly
        // every run.
        long intervalMs = appSettings.isTestMode() ? SYNC_INTERVAL_MS : CACHE_EXPIRE_MS;
        AdSyncPreference localDateTimeCache = ServiceLocator.get(context, AdSyncPreference.class);
        // The stored last-sync time decides the answer, and markSynced() moves that time forward.
        return localDateTimeCache.isIntervalElapsed(intervalMs);
    }

    private boolean isAdvertisingCleared() {
        return ServiceLocator.get(context, AdSyncPreference.class).isAdvertisingCleared();
    }

    /**
     * Stamps the sync time and resets the cleared flag, so a later sync lists cached ads again
     * instead of wiping them.
     */
    private void markSynced() {
        AdSyncPreference localDateTimeCache = ServiceLocator.get(context, AdSyncPreference.class);
        localDateTimeCache.updateSyncTime();
        localDateTimeCache.setAdvertisingCleared(false);
    }

    @Override
    public boolean fetchAdvertisings() {
        // The call is made on the calling thread with execute(), so this method blocks and must
        // not run on the main thread.
        MobizenAdAPI api = ApiClient.create(context, MobizenAdAPI.class);

        MobizenAdAPI.AdvertisingSyncRequest request = new MobizenAdAPI.AdvertisingSyncRequest(
                Locale.getDefault().toString(),
                "com.raltetix.mvagent.cn",
                "1.0.3.4",
                Build.VERSION.SDK_INT);
        // Sends the id and updated-date pairs gathered by the last sync(), or null if sync() has
        // not run.
        request.setUpdatedAdvertisings(removedIds);
        Call<MobizenAdAPI.Response> call = api.postRecordAdvertising(request);
        try {
            Response<MobizenAdAPI.Response> response = call.execute();
            // A non-2xx status logs the code and returns false; the cache is left untouched.
            if(response.isSuccessful()) {
                final MobizenAdAPI.Response apiResponse = response.body();
                // body() can be null on an empty reply; getJSONText() would then throw, and the
                // catch below turns that into false.
                Logger2.debug("MobizenAdAPI : " + apiResponse.getJSONText());

                // 处理各广告插入、删除 操作
                final CountDownLatch latch = new CountDownLatch(1);
                // The cache work runs on a new thread, and the latch below makes this method wait
                // for it, so the caller sees the cache updated when true comes back.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        // Gives the worker thread a Looper, so cache code that expects one can run
                        // on it.
                        Looper.prepare();
                        try {
                        MobizenAdDao mobizenAdDao = MobizenDB.INSTANCE.getMobizenAdDao();
                        // A retcode of "624" wipes the whole cache and takes no other action from
                        // the reply.
                        if(sdkRequestKey.equals(apiResponse.retcode)) {
                            // 删除缓存中所有广告
                            Logger2.debug("MobizenAdAPI : " + apiResponse.getJSONText());
                            mobizenAdDao.resetAll();
                        } else if( sdkRequestCode.equals(apiResponse.retcode)) {
                            // Each removed id goes to refreshByIds one at a time; a null list
                            // skips this step.
                            List<String> removedAdvertisings = apiResponse.removedAdvertisings;
                            if(removedAdvertisings != null) {
                                for(String removedId : removedAdvertisings) {
                                    mobizenAdDao.refreshByIds(removedId);
                                }
                            }

                            // Ads of type DFP are skipped. Every other ad gets millisecond display
                            // and expiry times parsed from its start and end strings, then is
                            // saved.
                            List<MobizenAdEntity> advertisings = apiResponse.advertisings;
                            if(advertisings != null) {
                                for(MobizenAdEntity ad : advertisings) {
                                    // DFP 广告不在广告列表缓存
                                    if(ad.getAdvertisingType().equals("DFP")) continue;
                                    // The parsed times are set before saveAd, so the stored row
                                    // carries both the raw strings and the millisecond values.
                                    ad.setDisplayDateMs(TextFilter.parseDateMs(ad.getStartDt()));
                                    ad.setExpireDateMs(TextFilter.parseDateMs(ad.getEndDt()));
                                    mobizenAdDao.saveAd(ad);
                                }
                            }
                        } else {
                            // Any other retcode only logs, yet the method still returns true after
                            // the latch.
                            Logger2.warn("request error(" + apiResponse.retcode + ") : " + apiResponse.message);
                        }
                        } catch (RuntimeException e) {
                            // An ad without a type or with a bad date ends this pass, not the app.
                            Logger2.error(e);
                        } finally {
                            // Counting down in finally releases the waiting caller even when the
                            // work throws, so await below cannot hang on a failed pass.
                            latch.countDown();
                        }
                        // No loop here: a looping thread would outlive every sync.
                    }
                });
                thread.start();
                // An interrupt while waiting throws InterruptedException, which the catch below
                // logs before returning false.
                latch.await();
                // True means a reply was received and handled, not that the retcode was a success.
                return true;
            } else {
                Logger2.warn("request error : " + response.code());
            }
        } catch(Exception e) {
            // Network, parsing and interrupt failures all end here and give false.
            Logger2.error(e);
        }
        return false;
    }

    @Override
    public boolean sync() {
        // The list is swapped for a new one before any check, so even an offline call clears what
        // fetchAdvertisings would send.
        removedIds = new ArrayList<>();

        // Offline means no sync and false, with the sync time left as it was.
        if (!NetworkUtil2.isConnected(context)) return false;

        MobizenAdDao mobizenAdDao = MobizenDB.INSTANCE.getMobizenAdDao();
        if(needsSync()) {
            // The cleared flag wins: the cache is wiped, the flag reset, and removedIds stays
            // empty.
            if(isAdvertisingCleared()) {
                // 如果广告已清除标志为true，则删除所有广告缓存
                mobizenAdDao.resetAll();
                markSynced();
                return true;
            }

            // Records every cached ad's id and updated date, so the next fetch can tell the server
            // what the device already holds.
            List<MobizenAdEntity> caches = mobizenAdDao.getAllAds();
            for(MobizenAdEntity record : caches) {
                MobizenAdAPI.AdvertisingState item = new MobizenAdAPI.AdvertisingState();
                item.advertisingId = record.getId();
                item.updatedDate = record.getUpdatedDate();
                removedIds.add(item);
            }
            // The interval restarts here even though nothing has been fetched yet.
            markSynced();
            return true;
        }
        // False means the interval has not passed; nothing was changed.
        return false;
    }
}
