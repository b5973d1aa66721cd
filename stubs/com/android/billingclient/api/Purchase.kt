// Stand-in for com.android.billingclient.api.Purchase (Play Billing Library; not on Maven Central):
// a purchase read from its JSON (productId, purchaseToken, purchaseState: 4 = pending, acknowledged).
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val purchaseToken: String get() = json.optString("purchaseToken")
    /**
     * Only productId; the library also reads productIds.
     */
    val skus: ArrayList<String> get() = arrayListOf(json.optString("productId"))
    val purchaseState: Int get() = if (json.optInt("purchaseState") == 4) PurchaseState.PENDING else PurchaseState.PURCHASED
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
