/*
 * Exit confirmation dialog: Yes dismisses it and minimizes the app through MainActivity, No only
 * dismisses it, and a native ad is shown while the dialog is open. onCreateView inflates the
 * layout, wires the buttons, registers each ad asset view on the NativeAdView, and hides that view
 * behind a progress spinner. onStart caps the window width and calls showNativeAd. If ads have
 * been removed, showNativeAd just hides the spinner. Otherwise it starts a load whose ad goes to
 * bind and whose listener hides the spinner on success or failure. Because this runs from onStart,
 * each start of the dialog issues a new ad request.
 */
package com.obvovia.dialog

import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.util.CustomizationHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class ExitDialog : BaseDialogFragment() {

    private var adView: NativeAdView? = null
    private var adProgress: ProgressBar? = null
    private var mBannerView: FrameLayout? = null

    companion object {
        fun getInstance(): ExitDialog {
            return ExitDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.dialog_exit, container, false)
        // Nullable casts make a missing view come back as null instead of failing the cast.
        adProgress = view?.findViewById<View>(R.id.ad_progress) as ProgressBar?
        val btnYes = view?.findViewById<View>(R.id.btnYes) as AppCompatButton?
        val btnNo = view?.findViewById<View>(R.id.btnNo) as AppCompatButton?

        btnYes?.setOnClickListener {
            dialog?.dismiss()
            (activity as? MainActivity)?.minimizeApp()
        }

        btnNo?.setOnClickListener {
            dialog?.dismiss()
        }
        mBannerView = view?.findViewById(R.id.adBannerContainer)
        setStyle(STYLE_NO_TITLE, 0)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        adView = view?.findViewById<View>(R.id.ad_view) as NativeAdView

        // bind reads these registrations back through headlineView, bodyView and the rest, so they
        // must be set before an ad can arrive.
        adView?.setMediaView(adView?.findViewById(R.id.ad_media))
        adView?.setHeadlineView(adView?.findViewById(R.id.ad_headline))
        adView?.setBodyView(adView?.findViewById(R.id.ad_body))
        adView?.setCallToActionView(adView?.findViewById(R.id.ad_call_to_action))
        adView?.setIconView(adView?.findViewById(R.id.ad_icon))
        adView?.setPriceView(adView?.findViewById(R.id.ad_price))
        adView?.setStarRatingView(adView?.findViewById(R.id.ad_stars))
        adView?.setStoreView(adView?.findViewById(R.id.ad_store))
        adView?.setAdvertiserView(adView?.findViewById(R.id.ad_advertiser))
        // The ad stays hidden and the spinner shows until bind or the failure callback runs.
        adView?.visibility = View.GONE
        adProgress?.visibility = View.VISIBLE

        return view
    }


    override fun onStart() {
        super.onStart()
        // set the dialog size based on device dimensions
        val width = getDialogWidth()
        val height = getDialogHeight()
        // Only the width is capped; the height wraps the content.
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        showNativeAd()

    }

    private fun showNativeAd() {
        // no ad once ads are removed (subscription or rewarded video)
        if (CustomizationHelper.getSubStatus(context) || CustomizationHelper.isRewardActive(context)) return hideProgressDialog()
        showProgressDialog()
        // Without an attached activity no request is made, and the spinner set visible above stays
        // visible.
        activity?.let { activity ->
            val adLoader = AdLoader.Builder(activity, activity.getString(R.string.native_ad_id))
                .forNativeAd { unifiedNativeAd ->
                    bind(unifiedNativeAd)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: LoadAdError) {
                        super.onAdFailedToLoad(errorCode)
                        Log.e("ExitDialog", "Native ad failed to load: $errorCode")
                        // On failure only the spinner is hidden; adView remains GONE.
                        hideProgressDialog()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        hideProgressDialog()
                    }
                })
                .build()

            val adRequest = AdRequest.Builder().build()
            adLoader.loadAd(adRequest)
        }
    }

    private fun showProgressDialog() {
        adProgress?.visibility = View.VISIBLE
    }

    private fun hideProgressDialog() {
        adProgress?.visibility = View.GONE
    }

    /**
     * Converts a 360dp cap to pixels and clamps it to the display width. For example, with density
     * 2.75 on a 1080px-wide display, the cap is 990px and min(990, 1080) gives 990.
     */
    private fun getDialogWidth(): Int {
        val display = dialog?.window?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getMetrics(outMetrics)
        val density = outMetrics.density
        val maxWidth = (360 * density).toInt()
        val deviceWidthPx = Rect()
        display?.getRectSize(deviceWidthPx)
        return minOf(maxWidth, deviceWidthPx.width())
    }

    /**
     * Same clamping as getDialogWidth, but with a 480dp cap checked against the display height.
     */
    private fun getDialogHeight(): Int {
        val display = dialog?.window?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getMetrics(outMetrics)
        val density = outMetrics.density
        val maxHeight = (480 * density).toInt()
        val deviceWidthPx = Rect()
        display?.getRectSize(deviceWidthPx)
        return minOf(maxHeight, deviceWidthPx.height())
    }


    /**
     * Returns a width in dp, not pixels. When the banner container has no width yet, it uses the
     * dialog width minus 32dp. For example, with a 990px dialog at density 2.75: 990 − 88 = 902px,
     * and 902 / 2.75 gives 328.
     */
    private fun getBannerWidth(): Int {
        val display = dialog?.window?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels: Float? = mBannerView?.width?.toFloat()

        // If the ad hasn't been laid out, default to the dialog width minus margins.
        if (adWidthPixels == 0f || adWidthPixels == null)
            adWidthPixels = (getDialogWidth() - (32 * density))

        return (adWidthPixels / density).toInt()
    }

    /**
     * A null ad hides the whole ad view. Headline, body and call-to-action are always filled. Each
     * optional asset is shown only when the ad supplies it.
     */
    fun bind(nativeAd: NativeAd?) {
        if (nativeAd != null) {
            adView?.visibility = View.VISIBLE
            (adView?.headlineView as TextView).text = nativeAd.headline
            (adView?.bodyView as TextView).text = nativeAd.body
            (adView?.callToActionView as Button).text = nativeAd.callToAction

            // These assets aren't guaranteed to be in every NativeAd, so it's important to
            // check before trying to display them.
            if (nativeAd.icon == null) {
                // INVISIBLE rather than GONE keeps the slot's space, so the layout does not shift
                // between ads that do and do not have this asset.
                adView?.iconView?.visibility = View.INVISIBLE
            } else {
                adView?.iconView?.visibility = View.VISIBLE
                (adView?.iconView as ImageView?)?.setImageDrawable(nativeAd.icon?.drawable)
            }

            if (nativeAd.price == null) {
                adView?.priceView?.visibility = View.INVISIBLE
            } else {
                adView?.priceView?.visibility = View.VISIBLE
                (adView?.priceView as TextView?)?.text = nativeAd.price
            }

            if (nativeAd.store == null) {
                adView?.storeView?.visibility = View.INVISIBLE
            } else {
                adView?.storeView?.visibility = View.VISIBLE
                (adView?.storeView as TextView?)?.text = nativeAd.store
            }

            if (nativeAd.starRating == null) {
                adView?.starRatingView?.visibility = View.INVISIBLE
            } else {
                // The branch has already checked starRating for null, so the 0f fallback below
                // only satisfies the nullable type.
                adView?.starRatingView?.visibility = View.VISIBLE
                (adView?.starRatingView as RatingBar?)?.rating = nativeAd.starRating?.toFloat() ?: 0f
            }

            if (nativeAd.advertiser == null) {
                adView?.advertiserView?.visibility = View.INVISIBLE
            } else {
                adView?.advertiserView?.visibility = View.VISIBLE
                (adView?.advertiserView as TextView?)?.text = nativeAd.advertiser
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView?.setNativeAd(nativeAd)
        } else {
            // Hidden here, so the spinner's state alone is visible if no ad was delivered.
            adView?.visibility = View.GONE
        }
    }
}
