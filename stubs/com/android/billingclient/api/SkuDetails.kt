// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing Library; not on Maven Central).
package com.android.billingclient.api

class SkuDetails(val sku: String, val type: String)
