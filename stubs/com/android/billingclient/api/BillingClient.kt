// Stand-in for com.android.billingclient.api.BillingClient (Play Billing Library, old Sku API; not on
// Maven Central). A plain store with no payments: it connects, describes every sku it is asked about,
// and a purchase flow cannot start (BILLING_UNAVAILABLE): it ends unpaid. It reports as bought only what
// a test itself put in testPurchases; no app code, start, setting or date fills it.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient = BillingClient(listener)
    }

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, ""))
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val details = params.skusList.map { SkuDetails(it, params.skuType) }
        listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK, ""), details.toMutableList())
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val bought = testPurchases.keys.filter { it.skus.contains(params.skuDetails.sku) }
        if (bought.isEmpty()) {
            // no payment screen to show: the flow cannot start, and the caller tells the user
            return BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No payment in this store")
        }
        listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""), bought)
        return BillingResult(BillingResponseCode.OK, "")
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        val bought = testPurchases.filterValues { it == skuType }.keys.toMutableList()
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK, ""), bought)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = testPurchases.keys.firstOrNull { it.purchaseToken == params.purchaseToken }
        if (purchase == null) {
            listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase"))
            return
        }
        val skuType = testPurchases.remove(purchase)!!
        val acknowledged = JSONObject(purchase.originalJson).put("acknowledged", true).toString()
        testPurchases[Purchase(acknowledged, purchase.signature)] = skuType
        listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK, ""))
    }

    companion object {
        /**
         * Test-only: the purchases this store reports as bought, each with its SkuType. Empty unless a
         * test puts one in, e.g. `BillingClient.testPurchases[Purchase(json, signature)] = SkuType.INAPP`.
         */
        @JvmField
        val testPurchases = LinkedHashMap<Purchase, String>()

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()
    }
}
