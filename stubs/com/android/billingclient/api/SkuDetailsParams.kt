// Stand-in for com.android.billingclient.api.SkuDetailsParams (Play Billing Library; not on Maven Central).
package com.android.billingclient.api

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {

    class Builder internal constructor() {
        private var skus: List<String> = emptyList()
        /**
         * The type defaults to INAPP here, whereas the library throws when it is unset.
         */
        private var type = BillingClient.SkuType.INAPP

        fun setSkusList(skusList: List<String>): Builder {
            skus = ArrayList(skusList)
            return this
        }

        fun setType(type: String): Builder {
            this.type = type
            return this
        }

        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
