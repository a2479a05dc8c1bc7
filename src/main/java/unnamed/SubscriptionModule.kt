/*
 * Runs a subscription purchase through BillingHelper and reports each outcome to a ModuleListener.
 * connectBilling sets the helper up, and its register callback marks setup done and queries
 * inventory. gotInventoryListener then records the user's current subscription, caches SkuInfo per
 * item key in skuMap and calls startPurchaseFlow, which reports onStartPurchase once subscriptions
 * are supported. launchSubscription asks the server for a payment id, PurchaseTokenCallback
 * launches the billing flow with it as payload, and PurchaseFinishedListener verifies the result
 * before handlePurchase updates state and builds analytics data. Every failure goes through
 * notifyError, which clears the setup flag so that a later startPurchaseFlow goes back through
 * connectBilling.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.android.billingclient.api.SkuDetails
import com.raltetix.mobizen.premium.user.UsedTerm
import com.raltetix.mobizen.web.api.PurchaseTokenAPI
import com.raltetix.mobizen.web.api.SubscribeDiscountRateAPI
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * When payloadToken is null, verifyPurchase rejects every purchase, so neither inventory nor a
 * finished purchase can mark the user as premium.
 */
class SubscriptionModule(
    private val context: Context,
    private val payloadToken: String?,
    private val moduleListener: ModuleInterface.ModuleListener
) : ModuleInterface {

    /**
     * Set true by the billing register callback, and false on unregister and on every notifyError.
     */
    private var isSetupDone = false
    private var isAutoRenewEnabled = false
    /**
     * Keys are item key names such as "subs_1_month_key". A value is null when the inventory had
     * no details for that sku, which is why getSkuPrice checks both the key and the value.
     */
    private val skuMap = HashMap<String, SkuInfo?>()

    /**
     * An empty string means no current subscription; each inventory query resets it before looking
     * again.
     */
    private var subscribedSku = ""
    /**
     * Once true, connectBilling on an already connected helper does not query the inventory again.
     */
    private var isSetupInventoryDone = false
    private var subsPurchaseTime = 0L
    private var subscribedToPremium = false
    /**
     * Used as the skuMap lookup key when the purchase flow is launched; when it is empty there, it
     * falls back to the 1-month discount item.
     */
    private var selectedSubscriptionPeriod = ""

    // Premium Subscription Value
    private val subscribeItemManager = SubscribeItemManager()

    /**
     * An empty string means no discount, and applyDiscountRates also turns a server rate of "0"
     * into an empty string, so handlePurchase reports "fixed_price" in both cases.
     */
    private var discountRate1Month = ""
    private var discountRate3Months = ""
    private var discountRate12Months = ""

    private val newHelper: BillingHelper


    init {
        newHelper = BillingHelper(context)
    }

    /**
     * A nested class that holds the module explicitly. The checks run in order, and each one that
     * fails stops with error 1112: destroyed activity, HTTP failure, retcode other than "200",
     * then an empty paymentId. A transport failure in onFailure reports 1110 instead.
     */
    private class PurchaseTokenCallback internal constructor(
        private val activity: Activity,
        private val module: SubscriptionModule
    ) : Callback<PurchaseTokenAPI.Response> {

        override fun onResponse(
            call: Call<PurchaseTokenAPI.Response>,
            response: Response<PurchaseTokenAPI.Response>
        ) {
            // The billing flow is launched from this activity, so a destroyed one cannot host it.
            if (activity.isDestroyed) {
                Logger2.e("isDestroyed")
                module.notifyError(1112)
                return
            }

            if (!response.isSuccessful) {
                Logger2.e("error http error")
                module.notifyError(1112)
                return
            }

            if (response.body()!!.retcode != "200") {
                Logger2.e("error examplesoft server error")
                module.notifyError(1112)
                return
            }

            val purchaseToken = response.body()!!.paymentId

            if (TextUtils.isEmpty(purchaseToken)) {
                Logger2.e("get a token is null")
                module.notifyError(1112)
                return
            }
            // The server's paymentId becomes the developer payload handed to launchPurchaseFlow.
            val payload = purchaseToken

            Logger2.d("Launching purchase flow for payload : $payload")

            val extraSkuList = ArrayList<String>()
            // With no prior selectSku or setSelectedSku call, the purchase defaults to the 1-month
            // discount item.
            if (TextUtils.isEmpty(module.selectedSubscriptionPeriod)) {
                module.selectedSubscriptionPeriod = module.subscribeItemManager.get("subs_1_month_discount_key")
            }

            if (!TextUtils.isEmpty(module.subscribedSku) && module.subscribedSku != module.selectedSubscriptionPeriod) {
                extraSkuList.add(module.subscribedSku)
            }

            Logger2.d("Launching purchase flow for subscription.")
            try {
                // let yields null only when the lookup finds no SkuInfo, either because the key is
                // absent or because it is stored as null; the run block below then logs instead of
                // launching. SkuDetails is rebuilt from the cached SkuInfo's original JSON.
                val skuDetails: Unit? = module.skuMap[module.selectedSubscriptionPeriod]?.let {
                    val skuDetails = SkuDetails(it.originalJson())
                    // Launches a "subs" purchase with request code 10001; the result arrives in
                    // purchaseFinishedListener.
                    module.newHelper.launchPurchaseFlow(
                        activity,
                        skuDetails,
                        "subs",
                        10001,
                        module.purchaseFinishedListener,
                        payload
                    )
                }

                skuDetails ?: run {
                    Logger2.e("Can't find ${module.selectedSubscriptionPeriod} from skuMap")
                }
            } catch (e: BillingExceptions.AsyncOperationException) {
                // The helper refuses a second async operation while one is running, and this is
                // reported to the listener as 1110.
                Logger2.e("Error launching purchase flow. Another async operation in progress.")
                Logger2.printStackTrace(e)
                module.notifyError(1110)
            }
        }

        override fun onFailure(call: Call<PurchaseTokenAPI.Response>, t: Throwable) {
            module.notifyError(1110)
        }
    }

    // Callback for when a purchase is finished
    private inner class PurchaseFinishedListener : BillingHelper.PurchaseListener {
        /**
         * A nonzero response code reports 1110. Otherwise the purchase must pass verifyPurchase,
         * which also copies its auto-renew flag, and only then is it handed to handlePurchase as
         * sku, payload and auto-renew state.
         */
        override fun onPurchaseFinished(
            result: BillingCallResult,
            info: UnifiedPurchase?
        ) {
            Logger2.d("Purchase finished: $result, purchase: $info")

            if (result.responseCode() != 0) {
                Logger2.e("Error purchasing: $result")
                //에러처리
                notifyError(1110)
                return
            }

            if (!verifyPurchase(info)) {
                Logger2.e("Error purchasing. Authenticity verification failed.")
                notifyError(1110)
                return
            }

            Logger2.d("Purchase successful.")

            // verifyPurchase returns false for null, so info is never null past that check; the
            // also block only unwraps the nullable type.
            info?.also {
                handlePurchase(
                    PurchaseData(
                        it.sku(),
                        it.developerPayload(),
                        it.isAutoRenewing()
                    )
                )
            }

        }
    }

    /**
     * Runs after every inventory query. It rebuilds the subscription state and the skuMap cache,
     * then moves on to startPurchaseFlow. Any failure stops before the cache is touched.
     */
    private val gotInventoryListener =
        BillingHelper.InventoryListener { result, inv ->
            if (result.isFailure) {
                Logger2.e("Failed to query inventory: $result")
                // Response code 6 maps to error 1113; every other failure maps to 1110.
                if (result.responseCode() == 6) {
                    notifyError(1113)
                } else {
                    notifyError(1110)
                }
                return@InventoryListener
            }

            inv ?: run {
                Logger2.e("Failed to query inventory is Null")
                notifyError(1110)
                return@InventoryListener
            }

            Logger2.d("Query inventory was successful.")

            // Resetting first means an expired or missing purchase cannot leave the sku, time or
            // auto-renew state from an earlier query in place.
            subscribedSku = ""
            subsPurchaseTime = 0

            setAutoRenewEnabled(false)

            isSetupInventoryDone = true

            // When findLatestSubscription finds nothing, lastPurchase is expected to be null and
            // the reset values above stand.
            val lastPurchase = inv.getPurchase(findLatestSubscription(inv))

            // First find if the user has any subscriptions

            lastPurchase?.also {
                subscribedSku = it.sku()
                subsPurchaseTime = it.purchaseTime()

                setAutoRenewEnabled(it.isAutoRenewing())
                // The user counts as premium only if the purchase passes verifyPurchase; owning it
                // is not enough.
                subscribedToPremium = verifyPurchase(it)
                Logger2.d("User " + (if (subscribedToPremium) "HAS" else "DOES NOT HAVE") + " subscription.")
            }

            // Check for subscription
            skuMap["subs_1_month_key"] =
                inv.getSkuDetails(subscribeItemManager.get("subs_1_month_key"))

            skuMap["subs_3_months_key"] =
                inv.getSkuDetails(subscribeItemManager.get("subs_3_months_key"))

            skuMap["subs_12_months_key"] =
                inv.getSkuDetails(subscribeItemManager.get("subs_12_months_key"))

            // Check for discount subscription
            skuMap["subs_1_month_discount_key"] =
                inv.getSkuDetails(subscribeItemManager.get("subs_1_month_discount_key"))

            skuMap["subs_3_months_discount_key"] =
                inv.getSkuDetails(subscribeItemManager.get("subs_3_months_discount_key"))

            skuMap["subs_12_months_discount_key"] =
                inv.getSkuDetails(subscribeItemManager.get("subs_12_months_discount_key"))

            // Check for reward subscription
            if (context.packageName == "com.raltetix.mvagent") {
                // Reward items are cached only when the app's package name equals this one fixed
                // value. In any other app these keys stay absent and getSkuPrice returns an empty
                // string for them.
                skuMap["subs_iap_reward_key"] =
                    inv.getSkuDetails(subscribeItemManager.get("subs_iap_reward_key"))

                skuMap["subs_1_month_reward_key"] =
                    inv.getSkuDetails(subscribeItemManager.get("subs_1_month_reward_key"))

                skuMap["subs_3_months_reward_key"] =
                    inv.getSkuDetails(subscribeItemManager.get("subs_3_months_reward_key"))

                skuMap["subs_12_months_reward_key"] =
                    inv.getSkuDetails(subscribeItemManager.get("subs_12_months_reward_key"))

                skuMap["subs_free_reward_key"] =
                    inv.getSkuDetails(subscribeItemManager.get("subs_free_reward_key"))
            }

            // Check for free trial subscription
            skuMap["subs_free_trial_key"] =
                inv.getSkuDetails(subscribeItemManager.get("subs_free_trial_key"))

            // In the normal path setup is already done, so this checks subscription support and
            // tells the listener the purchase can start.
            startPurchaseFlow()

            Logger2.d("Initial inventory query finished; enabling main UI.")
        }

    /**
     * Adds the item's month count to the purchase time with Calendar, which clamps to the month's
     * last day. For example, a 1-month item bought on 31 January ends on the last day of February.
     * UsedTerm then turns the start and end into the remaining day count.
     */
    private fun getRemainingDays(sku: String, startTime: Long): Long {
        val subscriptionMonths: Int = subscribeItemManager.getMonths(sku)

        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime
        calendar.add(Calendar.MONTH, subscriptionMonths)

        val remainTime: UsedTerm = UsedTerm(startTime, calendar.timeInMillis)
        return remainTime.remainDay
    }

    /**
     * Checks the items in getItemNames order. The first owned item that is auto-renewing wins at
     * once. Otherwise the owned item with the most remaining days wins, and because of the <= test
     * a later item wins a tie, including a tie at 0 days. For example, with A at 5 days and B at 5
     * days, both cancelled, B is returned. The result is null when nothing is owned.
     */
    private fun findLatestSubscription(inv: InventoryResult): String? {
        val subscribeItemNames = subscribeItemManager.getItemNames()
        var maxValue = 0L
        var subsName: String? = null

        for (name in subscribeItemNames) {
            Logger2.d("Subscribe Purchase : $name == ${inv.hasPurchase(name)}")
            if (!inv.hasPurchase(name)) {
                continue
            }

            val purchase = inv.getPurchase(name)

            // 구독중
            if (purchase.isAutoRenewing()) {
                subsName = name
                break
            }

            // 해지
            val remainedDayTime: Long = getRemainingDays(name, purchase.purchaseTime())
            if (maxValue <= remainedDayTime) {
                maxValue = remainedDayTime
                subsName = name
            }
        }

        return subsName
    }

    /**
     * Clearing the setup flag forces the next startPurchaseFlow to reconnect, and the stored error
     * flag records the failure beyond this object's lifetime.
     */
    private fun notifyError(errorStatus: Int) {
        setSetupDone(false)
        moduleListener?.onError(errorStatus)
        context?.also {
            BillingStatePreference(it).setErrorOccurred(true)
        }
    }

    private fun notifyPurchaseSuccess(info: PurchaseData) {
        moduleListener?.onPurchaseSuccess(info)
    }

    /**
     * When called before setup completes, it only connects. The inventory listener calls it again
     * after the query, and the support check runs then.
     */
    private fun startPurchaseFlow() {
        if (isSetupDone()) {
            if (!newHelper.isSubscriptionSupported()) {
                Logger2.e("Subscriptions not supported on your device yet. Sorry!")
                notifyError(1113)
                return
            }
            moduleListener?.onStartPurchase()
        } else {
            connectBilling()
        }
    }

    private fun queryInventory() {
        Logger2.d("Setup successful. Querying inventory.")
        newHelper.queryInventoryAsync(gotInventoryListener)
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    private fun verifyPurchase(info: UnifiedPurchase?): Boolean {
        // A purchase is accepted only when payloadToken is set, the purchase state is 0, and the
        // developer payload is non-empty and equal to payloadToken.
        info ?: return false

        val payload = info.developerPayload()
        Logger2.i("Purchase Info : $info")
        if (payloadToken != null) {
            if (info.purchaseState() != 0 || TextUtils.isEmpty(
                    payload
                )
                || payload != payloadToken
            ) {
                return false
            }
            // Accepting a purchase also overwrites the module-wide auto-renew flag with that
            // purchase's value.
            setAutoRenewEnabled(info.isAutoRenewing())
        } else {
            Logger2.i("verifyDeveloperPayload is payloadToken Null")
            return false
        }
        return true
    }

    fun setSetupDone(isDone: Boolean) {
        isSetupDone = isDone
    }

    override fun isAutoRenewEnabled(): Boolean {
        return isAutoRenewEnabled
    }

    override fun isSetupDone(): Boolean {
        return isSetupDone
    }

    override fun getDiscountRate1Month(): String {
        return discountRate1Month
    }

    override fun getDiscountRate3Months(): String {
        return discountRate3Months
    }

    override fun getDiscountRate12Months(): String {
        return discountRate12Months
    }

    override fun setDiscountRate1Month(discountRate: String) {
        discountRate1Month = discountRate
    }

    override fun setDiscountRate3Months(discountRate: String) {
        discountRate3Months = discountRate
    }

    override fun setDiscountRate12Months(discountRate: String) {
        discountRate12Months = discountRate
    }

    override fun setAutoRenewEnabled(isEnabled: Boolean) {
        isAutoRenewEnabled = isEnabled
    }

    /**
     * Same effect as selectSku: sets the skuMap key that the next launched purchase looks up.
     */
    override fun setSelectedSku(sku: String) {
        selectedSubscriptionPeriod = sku
    }

    /**
     * Clears both copies of each rate, the getter fields and the subscribeItemManager entries, so
     * they stay in step.
     */
    override fun resetDiscountRates() {
        setDiscountRate1Month("")
        setDiscountRate3Months("")
        setDiscountRate12Months("")

        subscribeItemManager.put("sub_1month", getDiscountRate1Month())
        subscribeItemManager.put("sub_3months", getDiscountRate3Months())
        subscribeItemManager.put("sub_12months", getDiscountRate12Months())

    }

    /**
     * Writes each rate into both the matching field and subscribeItemManager. The incoming objects
     * are changed in place when their rate is "0". A later entry for the same period overwrites an
     * earlier one.
     */
    override fun applyDiscountRates(discountRateList: List<SubscribeDiscountRateAPI.DiscountRate>) {
        for (rateInfo: SubscribeDiscountRateAPI.DiscountRate in discountRateList) {
            if (rateInfo.discountRate == "0") {
                rateInfo.discountRate = ""
            }

            // Entries with a null period type, or a type other than ONE_MONTH, THREE_MONTH and
            // ONE_YEAR, are ignored.
            rateInfo.paymentPeriodType?.also { paymentPeriodType ->
                when (paymentPeriodType) {
                    "ONE_MONTH" -> {
                        setDiscountRate1Month(rateInfo.discountRate)
                        subscribeItemManager.put(
                            "sub_1month",
                            rateInfo.discountRate
                        )
                    }

                    "THREE_MONTH" -> {
                        setDiscountRate3Months(rateInfo.discountRate)
                        subscribeItemManager.put(
                            "sub_3months",
                            rateInfo.discountRate
                        )
                    }

                    "ONE_YEAR" -> {
                        setDiscountRate12Months(rateInfo.discountRate)
                        subscribeItemManager.put(
                            "sub_12months",
                            rateInfo.discountRate
                        )
                    }
                }

            }
        }
    }


    override fun selectSku(sku: String) {
        selectedSubscriptionPeriod = sku
    }

    /**
     * When the helper is not connected, setup is started and the register callback marks setup
     * done and queries inventory. When it is already connected, inventory is queried only if no
     * query has succeeded yet. An IllegalStateException from the helper is reported as 1110.
     */
    override fun connectBilling() {
        try {
            if (!newHelper.isConnected()) {
                newHelper.startSetup(object : BillingStateCallback {
                    override fun register(result: BillingCallResult) {

                        setSetupDone(true)

                        queryInventory()
                        Logger2.d("BillingService connect")
                    }

                    override fun unregister() {
                        setSetupDone(false)
                        Logger2.d("BillingService Disconnect")
                    }
                })
            } else {
                if (!isSetupInventoryDone) {
                    queryInventory()
                }
            }
        } catch (illegalStateException: IllegalStateException) {
            notifyError(1110)
            Logger2.d(illegalStateException.message)
        }
    }

    /**
     * @param skuKey key of the sku map, like "subs_1_month_key"
     * @return sku price string like $1.99, or an empty string if the sku is unknown
     */
    override fun getSkuPrice(skuKey: String): String {
        // Both checks are needed because inventory parsing stores null for items it could not
        // find.
        return if (skuMap.containsKey(skuKey) && skuMap[skuKey] != null) {
            skuMap[skuKey]!!.price()
        } else ""

    }

    /**
     * Requests a purchase token from the server and then launches the purchase flow.
     * @param activity
     */
    override fun launchSubscription(activity: Activity) {
        // With no network, the server request is never made and 1114 is reported.
        if (!NetworkUtil2.isConnected(context)) {
            notifyError(1114)
            return
        }

        // The request carries only the device key. The response is handled on the network callback
        // by PurchaseTokenCallback, which holds both the activity and this module.
        ApiClient.create(context.applicationContext, PurchaseTokenAPI::class.java)
            .postPaymentId(
                PurchaseTokenAPI.PurchaseTokenRequest(
                    DeviceInfo.getDeviceKey(
                        context.applicationContext
                    )
                )
            ).enqueue(PurchaseTokenCallback(activity, this))
    }

    // Disposes the billing helper.
    override fun release() {
        Logger2.d("Destroying helper.")
        // After dispose, the helper has to be set up again through connectBilling before any
        // further billing call.
        newHelper.dispose()
    }

    // Handles that some purchases were made.
    override fun handlePurchase(purchaseData: PurchaseData) {
        // Only these items mark the user as premium. The plain keys such as "subs_1_month_key" are
        // not in the list, so buying one of them changes no state.
        val subscriptions = listOf(
            subscribeItemManager.get("subs_1_month_discount_key"),
            subscribeItemManager.get("subs_3_months_discount_key"),
            subscribeItemManager.get("subs_12_months_discount_key"),
            subscribeItemManager.get("subs_iap_reward_key"),
            subscribeItemManager.get("subs_1_month_reward_key"),
            subscribeItemManager.get("subs_3_months_reward_key"),
            subscribeItemManager.get("subs_12_months_reward_key"),
            subscribeItemManager.get("subs_free_reward_key"),
            subscribeItemManager.get("subs_free_trial_key"),
        )

        // Premium state, the auto-renew flag and subscribedSku are updated here without waiting
        // for another inventory query.
        if (subscriptions.contains(purchaseData.sku())) {
            Logger2.d("subscription purchased.")
            subscribedToPremium = true
            setAutoRenewEnabled(purchaseData.isAutoRenewing())
            subscribedSku = purchaseData.sku()

            val bundle = Bundle()
            bundle.putString("item_category", "In_App_Revenue")
            bundle.putString("item_brand", "Google_SUBS")
            val tracker = Analytics.getTracker(context, AnalyticsKeys.DEFAULT_TRACKER)

            // Only the three discount items get an analytics branch; reward and free-trial
            // purchases skip it but still reach notifyPurchaseSuccess.
            if (purchaseData.sku() == subscribeItemManager.get("subs_1_month_discount_key")) {
                //Premium 1 Months
                tracker.sendEvent(
                    "Premium_Join_Type",
                    "Premium_Type",
                    "sub_1month"
                )

                // item_id comes from the plain item's cache entry, while price and currency come
                // from the discount entry. Both must have been filled by the inventory query, or
                // the !! throws.
                bundle.putString(
                    "item_id",
                    skuMap["subs_1_month_key"]!!.sku()
                )
                bundle.putString(
                    "item_name",
                    "Premium_1_Month"
                )
                bundle.putString(
                    "item_variant",
                    if (TextUtils.isEmpty(getDiscountRate1Month())) "fixed_price" else "dc_price_${getDiscountRate1Month()}"
                )
                // Micros are converted to currency units, so 1990000 micros becomes 1.99.
                bundle.putDouble(
                    "price",
                    skuMap["subs_1_month_discount_key"]!!.priceAmountMicros() / 1000000.0
                )
                bundle.putString(
                    "currency",
                    skuMap["subs_1_month_discount_key"]!!.currencyCode()
                )

            } else if (purchaseData.sku() == subscribeItemManager.get("subs_3_months_discount_key")) {
                //Premium 3 Months
                tracker.sendEvent(
                    "Premium_Join_Type",
                    "Premium_Type",
                    "sub_3month_10"
                )
                bundle.putString(
                    "item_id",
                    skuMap["subs_3_months_key"]!!.sku()
                )
                bundle.putString(
                    "item_name",
                    "Premium_3_Month"
                )
                bundle.putString(
                    "item_variant",
                    if (TextUtils.isEmpty(getDiscountRate3Months())) "fixed_price" else "dc_price_${getDiscountRate3Months()}"
                )
                bundle.putDouble(
                    "price",
                    skuMap["subs_3_months_discount_key"]!!.priceAmountMicros() / 1000000.0
                )
                bundle.putString(
                    "currency",
                    skuMap["subs_3_months_discount_key"]!!.currencyCode()
                )

            } else if (purchaseData.sku() == subscribeItemManager.get("subs_12_months_discount_key")) {
                //Premium 12 Months
                tracker.sendEvent(
                    "Premium_Join_Type",
                    "Premium_Type",
                    "sub_12month_20"
                )
                bundle.putString(
                    "item_id",
                    skuMap["subs_12_months_key"]!!.sku()
                )
                bundle.putString(
                    "item_name",
                    "Premium_12_Month"
                )
                bundle.putString(
                    "item_variant",
                    if (TextUtils.isEmpty(getDiscountRate12Months())) "fixed_price" else "dc_price_${getDiscountRate12Months()}"
                )
                bundle.putDouble(
                    "price",
                    skuMap["subs_12_months_discount_key"]!!.priceAmountMicros() / 1000000.0
                )
                bundle.putString(
                    "currency",
                    skuMap["subs_12_months_discount_key"]!!.currencyCode()
                )

            }
            // Runs for every sku in the list, whether or not an analytics branch matched.
            notifyPurchaseSuccess(purchaseData)
        }
    }

    // Callback for when a purchase is finished
    private val purchaseFinishedListener = PurchaseFinishedListener()
}
