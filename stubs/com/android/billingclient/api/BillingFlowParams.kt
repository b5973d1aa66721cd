// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing Library; not on Maven Central).
package com.android.billingclient.api

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {

    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails): Builder {
            this.skuDetails = skuDetails
            return this
        }

        /**
         * Unset details throw NullPointerException here, not the library's
         * IllegalArgumentException.
         */
        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
