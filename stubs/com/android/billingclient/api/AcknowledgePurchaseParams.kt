// Stand-in for com.android.billingclient.api.AcknowledgePurchaseParams (Play Billing Library; not on Maven Central).
package com.android.billingclient.api

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {

    class Builder internal constructor() {
        private var purchaseToken = ""

        fun setPurchaseToken(purchaseToken: String): Builder {
            this.purchaseToken = purchaseToken
            return this
        }

        /**
         * An unset token builds as empty here, whereas the library throws.
         */
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
