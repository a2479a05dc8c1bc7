/*
 * Works out a user's premium license from Google Play purchases and reports it to the update
 * listener. checkUser stores the user and launches a main-dispatcher coroutine. That coroutine
 * waits for any earlier check to clear isCheckingUser, then connects billing. The setup callback
 * runs on an IO coroutine under the mutex, queries purchases, picks a SKU with findBestSku and
 * applies a license from buildLicense to currentUser. With no SKU but a stored token and SKU,
 * verifySubscription asks the Android Publisher API instead. The billing-failure and no-purchase
 * paths go through finishUserUpdate, which may expire a premium user before notifying.
 */
package unnamed

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.androidpublisher.AndroidPublisher
import com.raltetix.mobizen.premium.user.UsedTerm
import com.raltetix.mobizen.premium.user.db.MobiUserData
import com.raltetix.mobizen.premium.user.license.MobiLicense
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Calendar

/**
 * Google Play checker
 */
internal class GoogleUserChecker(
    private val context: Context,
    private val userUpdateListener: AudioDeviceChecker.UserUpdateListener
) : UserChecker {
    /**
     * Result handed to the listener; checkUser resets it to null, so a check that finds nothing
     * reports null unless finishUserUpdate or verifySubscription assigns a user.
     */
    private var checkedUser: MobiUserData? = null
    /**
     * User under check; license updates mutate this object in place rather than a copy.
     */
    private var currentUser: MobiUserData? = null

    /**
     * Polled by startCheckUserTask so one billing check runs at a time; set before connecting and
     * cleared inside the mutex once the callback's work ends.
     */
    var isCheckingUser = false
        private set
    private val iabItemInfo = IabItemInfo()
    private val checkerScope: CoroutineScope = CoroutineScope(Dispatchers.Main + CoroutineName("GoogleCheckerScope"))
    /**
     * Serializes setup callbacks so two checks never interleave inventory scans and the preference
     * writes made in findBestSku and verifySubscription.
     */
    private val mutex = Mutex()
    private val userPreference = ServiceLocator.get(context, UserPreference::class.java)
    private val subscribeItemManager: SubscribeItemManager = SubscribeItemManager()
    /**
     * SKUs scanned in order by findBestSku; seeded with subscription item names, and each
     * successful connection appends iabItemInfo.itemNames.
     */
    private val allSubsSkus: ArrayList<String> =
        ArrayList<String>().apply {
            addAll(subscribeItemManager.getItemNames())
        }

    /**
     * Returns at once; the outcome arrives only through userUpdateListener.
     */
    override fun checkUser(currentUserData: MobiUserData) {
        currentUser = currentUserData
        checkedUser = null

        startCheckUserTask()
    }

    override fun updateLicense(changeLicense: MobiLicense): Int {
        return 0
    }

    private fun startCheckUserTask(): Job {
        return checkerScope.launch {
            Logger2.debug("checkUserTask start")
            // The else branch logs this as a 10000 timeout, so a check still running after that
            // long makes this one give up without notifying.
            if (WaitHelper.waitUntil(10000L, 100L) {
                    !isCheckingUser
                }) {
                // Set before connecting so a checkUser call arriving meanwhile waits in the poll
                // above.
                isCheckingUser = true
                val billingHelper = BillingHelper(context)
                billingHelper.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // Moves off the main thread because purchase queries and the publisher
                        // request in verifySubscription block.
                        checkerScope.launch(Dispatchers.IO) {
                            mutex.withLock {
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    try {
                                        val itemNames = iabItemInfo.itemNames
                                        val inventory = InventoryResult()
                                        // Both product types go into one inventory, so findBestSku
                                        // weighs one-time and subscription purchases together.
                                        billingHelper.queryPurchases(inventory, "inapp")
                                        billingHelper.queryPurchases(inventory, "subs")
                                        allSubsSkus.addAll(itemNames.toList())
                                        val sku = findBestSku(inventory)
                                        if (sku != null) {
                                            val purchase = inventory.getPurchase(sku)
                                            val license = buildLicense(sku, purchase)
                                            Logger2.info("purchase : $sku purchaseLicense : $license")
                                            // With currentUser null this branch makes no listener
                                            // call.
                                            if (currentUser != null) {
                                                currentUser?.updateCurrentLicense(license)
                                                checkedUser = currentUser
                                                userUpdateListener.onUserUpdated(checkedUser)
                                            }
                                        } else {
                                            Logger2.verbose("userPreference " + userPreference.purchaseToken + " " + userPreference.lastUsedSkuId + " " + userPreference.isPaymentPending)
                                            // findBestSku writes these whenever it sees an owned
                                            // SKU and verifySubscription clears them, so both
                                            // being set means an earlier purchase is absent from
                                            // inventory now and is checked server side.
                                            if (userPreference.purchaseToken.isNotEmpty() && userPreference.lastUsedSkuId.isNotEmpty()) {
                                                verifySubscription(userUpdateListener)
                                            } else {
                                                finishUserUpdate(userUpdateListener)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        Logger2.warn("iabHelper failure. $e")
                                        finishUserUpdate(userUpdateListener)
                                    }
                                } else {
                                    Logger2.info("iabHelper failure. " + "ResponseCode=" + billingResult.responseCode)
                                    finishUserUpdate(userUpdateListener)
                                }
                                // Cleared inside the lock after every outcome of the callback,
                                // releasing the next task waiting in the poll.
                                isCheckingUser = false
                            }
                        }
                    }

                    override fun onBillingServiceDisconnected() {}
                })
            } else {
                Logger2.warn("We can't wait longer. timeout=10000")
            }
        }
    }

    /**
     * One-time items get purchaseTime plus getTermMonths (1200) months under "PURCHARES".
     * Subscriptions get type "SUBSCRIBE_" plus the month count, for example 12 gives
     * "SUBSCRIBE_12", and the purchase payload. Auto-renewing ones get UsedTerm(purchaseTime, 0);
     * others end purchaseTime plus that many months.
     */
    private fun buildLicense(
        purchase: String,
        purchaseInfo: Purchase
    ): MobiLicense {
        var purchaseLicense: MobiLicense
        val blockCount = getTermMonths(purchase)
        val itemName = iabItemInfo.itemName
        //단품구매
        if (itemName.contains(purchase)) {
            val userTerm = createUsedTerm(purchaseInfo.getPurchaseTime(), blockCount)
            purchaseLicense = MobiLicense("PREMIUM", "PURCHARES", userTerm)
        } else {
            //정기구독
            val userTerm =
                if (purchaseInfo.isAutoRenewing()) {
                    UsedTerm(purchaseInfo.getPurchaseTime(), 0)
                } else {
                    createUsedTerm(purchaseInfo.getPurchaseTime(), blockCount)
                }
            purchaseLicense = MobiLicense("PREMIUM", "SUBSCRIBE_$blockCount", userTerm)
            purchaseLicense.setPayload(purchaseInfo.getDeveloperPayload())
        }
        return purchaseLicense
    }

    /**
     * Keeps the start and moves the end to one calendar day before now, so the license reads as
     * expired; the term object is changed and then set back on the license.
     */
    private fun expireTerm(currentUserData: MobiUserData) {
        val userTerm = currentUserData.currentLicense.term
        val myToday = Calendar.getInstance()
        myToday.timeInMillis = System.currentTimeMillis()
        myToday.add(Calendar.DATE, -1) //set to yesterday
        userTerm.setUsedTerm(userTerm.startTime, myToday.timeInMillis)
        currentUserData.currentLicense.setTerm(userTerm)
    }

    /**
     * Only a user whose current license id is "PREMIUM" is expired and becomes the result;
     * otherwise checkedUser is reported as it stands, possibly null.
     */
    private fun finishUserUpdate(userUpdateListener: AudioDeviceChecker.UserUpdateListener) {
        if (currentUser?.currentLicenseId == "PREMIUM") {
            expireTerm(currentUser!!)
            checkedUser = currentUser
        }
        userUpdateListener.onUserUpdated(checkedUser)
    }

    /**
     * Every owned SKU visited rewrites the stored SKU and token and clears the pending and paused
     * flags, so the preferences hold the last owned SKU visited. An owned single-purchase or
     * auto-renewing SKU is returned at once. Among non-renewing subscription items the most
     * remaining days wins, and `<=` gives ties to the later SKU: two with 30 days each pick the
     * second.
     */
    private fun findBestSku(inventory: InventoryResult): String? {
        var bestSku: String? = null
        var maxExpire: Long = 0
        for (sku in allSubsSkus) {
            Logger2.debug("Subscribe Purchase : $sku == " + inventory.hasPurchase(sku))
            if (inventory.hasPurchase(sku)) {
                val purchase = inventory.getPurchase(sku)
                Logger2.debug("purchase : ${purchase.getOriginalJson()}")
                userPreference.setPaymentPending(false)
                userPreference.setPaymentPaused(false)
                userPreference.setLastUsedSkuId(sku)
                userPreference.setPurchaseToken(purchase.getPurchaseToken())

                val itemName: String = iabItemInfo.itemName
                if (itemName.contains(sku) || purchase.isAutoRenewing()) {
                    bestSku = sku
                    break
                }
                if (subscribeItemManager.isSubscribeItem(sku) && !purchase.isAutoRenewing()) {
                    val expireDate = calcRemainDays(sku, purchase.getPurchaseTime())
                    if (maxExpire <= expireDate) {
                        maxExpire = expireDate
                        bestSku = sku
                    }
                }
            }
        }
        return bestSku
    }

    /**
     * Builds a service-account credential from a p12 asset and fetches the subscription for the
     * stored SKU and token. The finally block calls finishUserUpdate on every exit, including
     * after the catches.
     */
    private fun verifySubscription(updateListener: AudioDeviceChecker.UserUpdateListener) {
        val transport = NetHttpTransport()
        val jsonFactory = JacksonFactory.getDefaultInstance()
        val googleCredential = GoogleCredential.Builder()
            .setTransport(transport)
            .setJsonFactory(jsonFactory)
            .setServiceAccountId("YOUR_SERVICE_ACCOUNT_ID")
            .setServiceAccountPrivateKeyFromP12File(context.assets.open("YOUR_SERVICE_ACCOUNT_KEY.p12"))
            .setServiceAccountScopes(setOf("https://www.googleapis.com/auth/androidpublisher"))
            .build()

        val publisher: AndroidPublisher = AndroidPublisher.Builder(transport, jsonFactory, googleCredential)
            .setApplicationName("com.example.app")
            .build()

        val itemId = userPreference.lastUsedSkuId
        val purchaseToken = userPreference.purchaseToken

        try {
            val subscriptionPurchase = publisher.purchases().subscriptions().get("com.example.app", itemId, purchaseToken).execute()
            Logger2.debug("subscriptionPurchase currentTimeMillis : " + System.currentTimeMillis())
            Logger2.debug("subscriptionPurchase old check : " + (subscriptionPurchase.expiryTimeMillis.toLong() < System.currentTimeMillis()))
            Logger2.debug("subscriptionPurchase autoRenewing check : " + subscriptionPurchase.autoRenewing)
            Logger2.debug("subscriptionPurchase paymentState : " + subscriptionPurchase.paymentState)
            Logger2.debug("subscriptionPurchase : " + subscriptionPurchase.toPrettyString())

            // All three states require the expiry to be past. Paused needs auto-renewing with
            // paymentState 0 and pending the same with 1. Cancelled needs not renewing and a null
            // paymentState; for example expired, renewing, state 1 gives only pending.
            val isPaymentPaused =
                subscriptionPurchase.expiryTimeMillis.toLong() < System.currentTimeMillis() && subscriptionPurchase.autoRenewing && subscriptionPurchase.paymentState == 0

            val isPaymentPending =
                subscriptionPurchase.expiryTimeMillis.toLong() < System.currentTimeMillis() && subscriptionPurchase.autoRenewing && subscriptionPurchase.paymentState == 1

            val isUserCancelSubs =
                subscriptionPurchase.expiryTimeMillis.toLong() < System.currentTimeMillis() && !subscriptionPurchase.autoRenewing && subscriptionPurchase.paymentState == null

            Logger2.debug("userPreference.isPaymentPending : " + userPreference.isPaymentPending + " isPaymentPaused : " + isPaymentPaused)
            // `&&` binds tighter than `||`, so this is (stored pending and not paused now) or
            // cancelled. The pending flag tested is the one saved by the previous verification.
            if (userPreference.isPaymentPending && !isPaymentPaused || isUserCancelSubs) {
                // Shadows the field, hence `this.checkedUser` below; finishUserUpdate later
                // replaces it with currentUser when currentUser's license id is "PREMIUM".
                val checkedUser = MobiUserData()
                checkedUser.updateCurrentLicense(
                    MobiLicense(
                        "PREMIUM", "SUBSCRIBE_1",
                        UsedTerm(System.currentTimeMillis(), System.currentTimeMillis())
                    )
                )

                val license = MobiLicense(
                    "GENERAL", "ORIGINAL",
                    UsedTerm(System.currentTimeMillis(), System.currentTimeMillis())
                )

                license.payload = ""
                checkedUser.setLicense(license)
                expireTerm(checkedUser)
                this.checkedUser = checkedUser
            }

            // Cleared after an answer, so the next check without an inventory purchase skips
            // verification and goes to finishUserUpdate.
            userPreference.setLastUsedSkuId("")
            userPreference.setPurchaseToken("")

            // Saved for the next verification, where the pending flag feeds the test above.
            userPreference.setPaymentPaused(isPaymentPaused)
            userPreference.setPaymentPending(isPaymentPending)
        } catch (e: GeneralSecurityException) {
            // Only logged; the stored SKU and token stay, so the next check without an inventory
            // purchase verifies again.
            Logger2.error(e)
        } catch (e: IOException) {
            Logger2.error(e)

            // On a network failure the current user gets a premium subscription term ending now
            // plus a general license, and the stored SKU and token are dropped.
            currentUser?.updateCurrentLicense(
                MobiLicense(
                    "PREMIUM", "SUBSCRIBE_1",
                    UsedTerm(System.currentTimeMillis(), System.currentTimeMillis())
                )
            )

            val license = MobiLicense(
                "GENERAL", "ORIGINAL",
                UsedTerm(System.currentTimeMillis(), System.currentTimeMillis())
            )
            license.payload = ""
            currentUser?.setLicense(license)

            userPreference.setLastUsedSkuId("")
            userPreference.setPurchaseToken("")
        } finally {
            finishUserUpdate(updateListener)
        }
    }


    private fun getTermMonths(purchase: String): Int {
        var months = 0

        val itemName: String = iabItemInfo.itemName
        if (itemName.contains(purchase)) {
            // 1200 months is a 100-year term for single-purchase items.
            months = 1200
        } else {
            months = subscribeItemManager.getMonths(purchase)
        }
        return months

    }

    /**
     * 구매 만료일 계산
     */
    private fun calcRemainDays(purchase: String, start: Long): Long {
        // End is start plus the item's months; UsedTerm's remainDay gives the days left, which
        // findBestSku compares.
        val skusTermCount = subscribeItemManager.getMonths(purchase)
        val myToday = Calendar.getInstance()

        myToday.timeInMillis = start
        myToday.add(Calendar.MONTH, skusTermCount)
        val term = UsedTerm(start, myToday.timeInMillis)

        return term.remainDay
    }

    /**
     * 구매 만료일 계산
     */
    private fun createUsedTerm(currentTime: Long, usingTerm: Int): UsedTerm {
        // Calendar month addition clamps the day, so a purchase on Jan 31 plus one month ends on
        // the last day of February.
        val myToday = Calendar.getInstance()

        myToday.timeInMillis = currentTime
        myToday.add(Calendar.MONTH, usingTerm)
        val end = myToday.timeInMillis

        // Reset because add changed myToday; start equals currentTime.
        myToday.timeInMillis = currentTime
        val start = myToday.timeInMillis

        return UsedTerm(start, end)
    }

}
