/*
 * One shared instance, built by getInstance on the application context, initialises the Mobile Ads
 * SDK and preloads a rewarded ad. Interstitial and rewarded ads are cached one at a time: showing
 * one clears the cache and starts loading the next. Native ads build up in mNativeAds, one per
 * request, and every change sends a fresh copy of the list to each registered NativeAdsCallback.
 * updateAdmobPrefs drops cached ads that the current subscription, reward or preference state no
 * longer allows.
 */
package com.obvovia.util

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.obvovia.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The app's ads: banner, interstitial, rewarded video and native ads. No ad is shown while the user
 * is subscribed or a rewarded video was watched in the last 24 hours; banner and interstitial use
 * the ad unit ids and on/off status of CustomizationHelper's ad preferences.
 */
class AdmobHelper private constructor(context: Context) {

    interface NativeAdsCallback {
        fun onNativeAdsChanged(data: ArrayList<NativeAd>)
    }

    /**
     * The application context keeps the long-lived instance from holding on to an activity.
     */
    private val mContext: Context = context.applicationContext
    private var mInterstitialAd: InterstitialAd? = null
    private var mRewardedAd: RewardedAd? = null
    private val mNativeAds = ArrayList<NativeAd>()
    private val mNativeAdsObservers = ArrayList<NativeAdsCallback>()
    /**
     * True while a native ad request is in flight; set back on success or failure.
     */
    private var mNativeAdLoading = false

    companion object {
        const val TAG = "AdmobHelper"

        private const val BANNER_HEIGHT = 50
        private const val REWARDED_AD_ID = "ca-app-pub-3940256099942544/5224354917"

        private var mInstance: AdmobHelper? = null

        /**
         * The context builds the instance only on the first call. refreshPrefs lets a caller
         * re-check the cached ads at the same time.
         */
        fun getInstance(context: Context, refreshPrefs: Boolean = false): AdmobHelper {
            if (mInstance == null)
                mInstance = AdmobHelper(context)
            if (refreshPrefs)
                mInstance?.updateAdmobPrefs(context)
            return mInstance as AdmobHelper
        }
    }

    init {
        MobileAds.initialize(mContext)
        loadRewardedAd()
    }

    private fun adsAllowed(context: Context): Boolean {
        return !CustomizationHelper.getSubStatus(context) && !CustomizationHelper.isRewardActive(context)
    }

    fun updateAdmobPrefs(context: Context) {
        val interstitial = mInterstitialAd
        // The cached interstitial is dropped when ads are not allowed, when interstitials are off,
        // or when its unit id differs from the configured one. The next loadInterstitialAds then
        // uses the new id.
        if (interstitial != null && (!adsAllowed(context) || !CustomizationHelper.isInterstitialEnabled(context)
                    || interstitial.adUnitId != CustomizationHelper.getInterstitialId(context))) {
            mInterstitialAd = null
        }
        // Observers are sent an empty list, so they remove native ads already on screen.
        if (!adsAllowed(context) && mNativeAds.isNotEmpty()) {
            mNativeAds.clear()
            notifyNativeAdsObservers()
        }
    }

    fun getBannerViewForFullScreen(width: Int, activity: Activity): View? {
        val bannerId = CustomizationHelper.getBannerId(activity)
        if (!adsAllowed(activity) || !CustomizationHelper.isBannerEnabled(activity) || bannerId == null) return null
        val adView = AdView(activity)
        adView.setAdUnitId(bannerId)
        // The width comes in as dp from the caller, e.g. 360 gives a 360 x 50 dp banner.
        adView.setAdSize(AdSize(width, BANNER_HEIGHT))
        adView.loadAd(AdRequest.Builder().build())
        return adView
    }

    fun isInterstitialAdsLoaded(): Boolean {
        return mInterstitialAd != null
    }

    fun loadInterstitialAds(context: Context) {
        val interstitialId = CustomizationHelper.getInterstitialId(context)
        if (!adsAllowed(context) || !CustomizationHelper.isInterstitialEnabled(context) || interstitialId == null) return
        InterstitialAd.load(mContext, interstitialId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                mInterstitialAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e(TAG, "Interstitial ad failed to load: $error")
                mInterstitialAd = null
            }
        })
    }

    fun showInterstitialAd(activity: Activity) {
        // The cache is cleared before showing, so the same ad cannot be shown twice; the next one
        // is then loaded at once.
        val ad = mInterstitialAd ?: return
        if (!adsAllowed(activity)) return
        mInterstitialAd = null
        ad.show(activity)
        loadInterstitialAds(activity)
    }

    fun isRewardedAdAvailable(context: Context): Boolean {
        // Checks only the subscription, not the reward window.
        return mRewardedAd != null && !CustomizationHelper.getSubStatus(context)
    }

    fun showRewardedAd(activity: Activity, listener: OnUserEarnedRewardListener) {
        // Shown whenever one is cached; adsAllowed is not checked here.
        val ad = mRewardedAd ?: return
        mRewardedAd = null
        ad.show(activity, listener)
        loadRewardedAd()
    }

    private fun loadRewardedAd() {
        // Uses the fixed REWARDED_AD_ID rather than an id from the preferences.
        RewardedAd.load(mContext, REWARDED_AD_ID, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                mRewardedAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e(TAG, "Rewarded ad failed to load: $error")
            }
        })
    }

    fun addNativeAdsObserver(observer: NativeAdsCallback) {
        if (!mNativeAdsObservers.contains(observer)) mNativeAdsObservers.add(observer)
        // Adding the same observer twice is ignored. An empty list starts a load, otherwise the
        // observer gets a copy right away.
        if (mNativeAds.isEmpty()) requestMoreNativeAds() else observer.onNativeAdsChanged(ArrayList(mNativeAds))
    }

    fun removeNativeAdsObserver(observer: NativeAdsCallback) {
        mNativeAdsObservers.remove(observer)
    }

    // Loads one more native ad; the observers get the whole list when it arrives
    fun requestMoreNativeAds() {
        // One load at a time, and none while ads are not allowed.
        if (mNativeAdLoading || !adsAllowed(mContext)) return
        mNativeAdLoading = true
        AdLoader.Builder(mContext, mContext.getString(R.string.native_ad_id))
            .forNativeAd { nativeAd ->
                mNativeAds.add(nativeAd)
                // Each new ad is appended, and every observer gets the whole list.
                notifyNativeAdsObservers()
            }
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    mNativeAdLoading = false
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.e(TAG, "Native ad failed to load: $error")
                    mNativeAdLoading = false
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun notifyNativeAdsObservers() {
        // Iterates over a copy so observers may add or remove themselves inside the callback; each
        // receives its own copy of the ads.
        for (observer in ArrayList(mNativeAdsObservers)) {
            observer.onNativeAdsChanged(ArrayList(mNativeAds))
        }
    }
}
