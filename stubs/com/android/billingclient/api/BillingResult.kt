// Stand-in for com.android.billingclient.api.BillingResult (Play Billing Library; not on Maven Central).
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String)
