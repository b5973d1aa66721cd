/*
 * Wraps the Play Billing Library client around the product named by PURCHASE_SKU_NAME, both to buy
 * it and to check and store whether the user has paid. One shared instance, obtained through
 * getInstance, owns a BillingClient. That client reports purchase results back to this object
 * through onPurchasesUpdated and query results through onQueryPurchasesResponse. The buy path and
 * the status-check path both first load the product's SkuDetails, which connects the client on
 * demand, and only then launch the billing flow or query existing purchases. Purchase and query
 * results end in changeSubStatus, which persists the paid flag after a local RSA signature check.
 */
package com.obvovia.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Implements both billing listener interfaces itself, so the same object receives purchase updates
 * from launched flows and the results of queryPurchasesAsync.
 */
class PlayBillingClient(application: Application) : PurchasesUpdatedListener,
    PurchasesResponseListener {
    /**
     * Application context taken in init; the singleton keeps it for the process lifetime and hands
     * it to CustomizationHelper and AdmobHelper.
     */
    private var mContext: Context
    /**
     * Built in init, so it is set before any method runs; the connection is not opened here but
     * lazily by withConnectedBillingClient.
     */
    private lateinit var mBillingClient: BillingClient

    companion object {
        const val TAG = "PlayBillingClient"

        const val SKU_TYPE = BillingClient.SkuType.INAPP

        const val SKU = "onetime_at"

        private const val PURCHASE_SKU_NAME = "onetime_at"
        private const val SUBSCRIPTION_SKU_NAME = "monthly_subs_at"

        private const val KEY_FACTORY_ALGORITHM = "RSA"
        private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

        private const val TEST_INAPP_1 = "android.test.purchased"
        private const val TEST_INAPP_2 = "android.test.canceled"
        private const val TEST_INAPP_3 = "android.test.item_unavailable"

        /**
         * Holds the single instance; once set it is never replaced.
         */
        private var mInstance: PlayBillingClient? = null

        /**
         * Creates the client on the first call and returns that same object afterwards, so the
         * application passed on later calls is ignored.
         */
        fun getInstance(application: Application): PlayBillingClient {
            if (mInstance == null)
                mInstance =
                    PlayBillingClient(application)
            return mInstance as PlayBillingClient
        }
    }

    init {
        mContext = application.applicationContext
        // Registers this object as the PurchasesUpdatedListener; enablePendingPurchases lets
        // purchases arrive in the PENDING state, which handlePurchases does not count as a
        // verified purchase.
        mBillingClient =
            BillingClient.newBuilder(application.applicationContext).setListener(this)
                .enablePendingPurchases().build()

    }

    /**
     * Receives the result of each billing flow started by launchBillingFlow. Only OK is acted on,
     * ITEM_ALREADY_OWNED is just logged, and any other code, such as a user cancel, is dropped
     * without changing the stored status.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                handlePurchases(list)
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d(TAG, "Item is already owned")
            }
        }


    }

    /**
     * Loads the product details first, so the client is connected and the product exists before
     * purchases of both types are queried. Each answer arrives separately in
     * onQueryPurchasesResponse, so whichever returns last with an OK code and a non-empty list
     * sets the stored status.
     */
    fun checkSubscriptionStatus() {
        loadSkuDetails(PURCHASE_SKU_NAME, {
            if (it.isNotEmpty()) {
                checkStatus(BillingClient.SkuType.SUBS, SUBSCRIPTION_SKU_NAME)
                checkStatus(BillingClient.SkuType.INAPP, PURCHASE_SKU_NAME)
            } else {
                Log.e(TAG, "Cannot find iap $PURCHASE_SKU_NAME")
            }
        }, {
            Log.e(TAG, it)
        })


    }

    private fun checkStatus(skuType: String, skuName: String) {
        // The result is delivered to onQueryPurchasesResponse because this object is passed as the
        // listener.
        mBillingClient.queryPurchasesAsync(skuType, this)
    }

    /**
     * Starts a purchase of the PURCHASE_SKU_NAME product from the given activity. onFail receives
     * a readable message when the details cannot be loaded or the flow cannot start, while a
     * completed purchase is reported later through onPurchasesUpdated.
     */
    fun buySubscription(activity: Activity, onFail: (String) -> Unit) {


        loadSkuDetails(PURCHASE_SKU_NAME, { skuDetails ->
            if (skuDetails.isNotEmpty()) {
                // The query asked for one product id, so the first entry is the product to buy.
                val myPurchase = skuDetails.first()
                val billingFlowParam =
                    BillingFlowParams.newBuilder().setSkuDetails(myPurchase).build()
                val response = mBillingClient.launchBillingFlow(activity, billingFlowParam)
                // OK here means only that the purchase screen was shown, not that the user paid.
                if (response.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Start billing flow - OK")

                } else if (response.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    onFail("Item already owned")
                    Log.d(TAG, "Item already owned")
                } else {
                    onFail("Cannot purchase this subscription")
                    Log.e(TAG, "Cannot purchase subscription: ${response?.responseCode}")
                }

            } else {
                onFail("Cannot find iap $PURCHASE_SKU_NAME")
                Log.e(TAG, "Cannot find iap $PURCHASE_SKU_NAME")
            }

        }, {
            onFail(it)
            Log.e(TAG, it)
        })
    }

    /**
     * Runs onSuccess at once when the client is already connected; otherwise it opens a connection
     * and runs onSuccess or onFailed from its callback. The listener stays registered after setup,
     * so a later disconnect calls onFailed even after onSuccess already ran for that request.
     */
    private fun withConnectedBillingClient(onSuccess: () -> Unit, onFailed: () -> Unit) {
        if (mBillingClient.isReady) {
            onSuccess()
        } else {
            mBillingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        onSuccess()
                    } else {
                        Log.e(
                            TAG,
                            "Failed to finish billing client setup: ${billingResult.responseCode}, ${billingResult.debugMessage}"
                        )
                        onFailed()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Log.e(TAG, "Billing service disconnected")
                    onFailed()
                }
            })
        }
    }


    /**
     * Fetches SkuDetails for one product id and passes a non-empty list to onSuccess. An error
     * code, an empty or null list, or a failed connection all go to onFail with a message.
     */
    private fun loadSkuDetails(
        skuName: String,
        onSuccess: (List<SkuDetails>) -> Unit,
        onFail: (String) -> Unit
    ) {
        val skuDetailsResponseListener = SkuDetailsResponseListener { responseCode, skuDetails ->
            if (responseCode.responseCode == BillingResponseCode.OK) {
                if (!skuDetails.isNullOrEmpty()) {
                    onSuccess(skuDetails)

                } else {
                    Log.e(
                        TAG,
                        "Cannot find iap $PURCHASE_SKU_NAME"
                    )
                    onFail("Cannot find iap $skuName")

                }
            } else {
                Log.e(TAG, "Cannot find iap $PURCHASE_SKU_NAME")
                onFail("Cannot find iap $skuName")

            }

        }

        val skuList = ArrayList<String>()
        skuList.add(skuName)
        val params = SkuDetailsParams.newBuilder()
        // The type is fixed to INAPP, so only in-app product ids can be found through this method.
        params.setSkusList(skuList).setType(SkuType.INAPP)


        // The query is built and sent only after the connection is confirmed, and the response is
        // forwarded to the listener above.
        withConnectedBillingClient({
            mBillingClient.querySkuDetailsAsync(
                params.build()
            ) { billingResult, skuDetailsList ->
                skuDetailsResponseListener.onSkuDetailsResponse(billingResult, skuDetailsList)
            }
        }, {
            onFail("Failed to connect")
        })

    }

    /**
     * Picks the in-app purchase out of the delivered list, acknowledges it if it is paid but
     * unacknowledged, verifies its signature and stores the result. A null or empty list returns
     * without touching the stored status.
     */
    private fun handlePurchases(purchases: List<Purchase>?) {
        if (!purchases.isNullOrEmpty()) {
            var inApp: Purchase? = null
            var sub: Purchase? = null

            // If several purchases contain the same product id, the last one in the list is kept.
            for (purchase in purchases) {
                if (purchase.skus.contains(PURCHASE_SKU_NAME)) {
                    inApp = purchase
                } else {
                    if (purchase.skus.contains(PURCHASE_SKU_NAME)) {
                        sub = purchase
                    }
                }
            }

            // Fallback status used whenever the in-app purchase is missing, pending, unverified or
            // cannot be acknowledged.
            var subStatus = false

            if (sub != null && sub.isAcknowledged) {
                subStatus =
                    verifyPurchase(sub.originalJson, sub.signature)
            }

            if (inApp != null) {
                // A PENDING purchase is not granted yet and falls through to the fallback status.
                if (inApp.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Grant entitlement to the user.
                    if (!inApp.isAcknowledged) {
                        val ackPurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(inApp.purchaseToken).build()
                        // Acknowledging is asynchronous, so the status is only written from this
                        // callback. Verification happens after a successful acknowledgement, and a
                        // failed acknowledgement keeps the fallback status instead of granting.
                        mBillingClient.acknowledgePurchase(ackPurchaseParams) { billingResult ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                Log.d(TAG, "Purchase was acknowledged")
                                if (verifyPurchase(
                                        inApp.originalJson,
                                        inApp.signature
                                    )
                                ) {
                                    changeSubStatus(true)
                                    Log.d(TAG, "Purchase is verified")
                                } else {
                                    changeSubStatus(subStatus)
                                    Log.d(TAG, "Purchase is not verified")
                                }

                            } else {
                                Log.e(TAG, "Cannot acknowledge purchase")
                                changeSubStatus(subStatus)

                            }
                        }
                    } else {

                        // Already acknowledged, so only the signature decides the status.
                        if (verifyPurchase(inApp.originalJson, inApp.signature)) {
                            changeSubStatus(true)

                            Log.d(TAG, "Purchase is verified")
                        } else {
                            changeSubStatus(subStatus)

                            Log.d(TAG, "Purchase is not verified")
                        }
                    }
                } else {
                    changeSubStatus(subStatus)
                }
            } else {
                changeSubStatus(subStatus)
            }
        }

    }

    /**
     * Persists the paid flag and, only when it differs from the stored value, asks AdmobHelper to
     * reload its preferences. For example, a stored false followed by paid = true writes true and
     * refreshes ads, while true followed by true only rewrites the flag. A null AdmobHelper
     * instance skips the refresh.
     */
    private fun changeSubStatus(paid: Boolean) {
        val prevSubStatus = CustomizationHelper.getSubStatus(mContext)
        CustomizationHelper.setSubStatus(paid, mContext)

        if (prevSubStatus != paid) {
            val adHelper = AdmobHelper.getInstance(mContext)
            if (adHelper != null) {
                adHelper.updateAdmobPrefs(mContext)
            }
        }

    }


    /**
     * Checks the purchase JSON against its signature with the embedded public key. Every exception
     * from verify becomes a logged false, so callers only deal with the boolean.
     */
    private fun verifyPurchase(signedData: String, signature: String): Boolean {

        try {
            return verify(

                """YOUR_BASE64_ENCODED_PUBLIC_KEY""",
                signedData,
                signature
            )
        } catch (e: IllegalArgumentException) {
            Log.e(
                TAG,
                "Purchase verification failed: missing data"
            )
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            Log.e(TAG, "Wrong algorithm")
            e.printStackTrace()
        } catch (e: InvalidKeySpecException) {
            Log.e(TAG, "Invalid key specification")
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            Log.e(TAG, "Invalid key specification")
            e.printStackTrace()
        } catch (e: SignatureException) {
            Log.e(TAG, "Signature exception")
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Returns true if the signature of the signed data is valid for the given key.
     * @Throws InvalidKeySpecException
     * @Throws IllegalArgumentException
     * @Throws NoSuchAlgorithmException
     * @Throws InvalidKeyException
     * @Throws SignatureException
     */
    @Throws(
        IllegalArgumentException::class,
        NoSuchAlgorithmException::class,
        InvalidKeyException::class,
        SignatureException::class,
        InvalidKeySpecException::class
    )
    /**
     * Rejects null or empty input with IllegalArgumentException before any decoding, then builds
     * the key and checks the signature; exceptions propagate to the caller.
     */
    private fun verify(base64PublicKey: String, signedData: String, signature: String): Boolean {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(
                signature
            )
        ) {
            throw IllegalArgumentException("Purchase verification failed: missing data")
        }
        val key: PublicKey = generatePublicKey(base64PublicKey)
        return verifySignature(key, signedData, signature)
    }

    @Throws(
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class
    )
    /**
     * Decodes the Base64 text and parses it as an X.509-encoded RSA key. Malformed Base64 raises
     * IllegalArgumentException, and a bad key structure raises InvalidKeySpecException.
     */
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        val decodedKey: ByteArray = Base64.decode(encodedPublicKey, Base64.DEFAULT)
        val keyFactory: KeyFactory =
            KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
        return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
    }

    /**
     * @Throws NoSuchAlgorithmException if this algorithm is not available in the
     * validator
     */
    @Throws(
        IllegalArgumentException::class,
        NoSuchAlgorithmException::class,
        InvalidKeyException::class,
        SignatureException::class
    )
    /**
     * Returns true only when the decoded signature matches the data under SHA1withRSA. The four
     * declared exceptions are rethrown unchanged, and any other exception is printed and turned
     * into false.
     */
    private fun verifySignature(
        publicKey: PublicKey,
        signedData: String,
        signature: String
    ): Boolean {
        try {
            val signatureBytes = Base64.decode(signature, Base64.DEFAULT)
            // This local shadows the signature string parameter, which is no longer needed once
            // decoded into signatureBytes.
            val signature: Signature = Signature.getInstance(SIGNATURE_ALGORITHM)
            signature.initVerify(publicKey)
            // toByteArray uses UTF-8, so the bytes checked are the UTF-8 encoding of the purchase
            // JSON.
            signature.update(signedData.toByteArray())
            if (!signature.verify(signatureBytes)) {
                Log.e(TAG, "Signature verification failed")
                return false
            }
            return true
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (e: NoSuchAlgorithmException) {
            throw e
        } catch (e: InvalidKeyException) {
            throw e
        } catch (e: SignatureException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return false
    }

    /**
     * Handles the answer to each queryPurchasesAsync call. A non-OK code only logs, and an empty
     * list leaves the stored status as it was.
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchasesList: MutableList<Purchase>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (!purchasesList.isNullOrEmpty()) {
                var subStatus = false

                // Only the first returned purchase is checked
                val purchase = purchasesList.first()
                // Unlike handlePurchases, nothing is acknowledged here, so a paid but
                // unacknowledged purchase is stored as not paid.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged) {
                    subStatus = verifyPurchase(purchase.originalJson, purchase.signature)
                }
                changeSubStatus(subStatus)

            }
        } else {
            Log.e(TAG, "Cannot check purchases status")
        }
    }
}
