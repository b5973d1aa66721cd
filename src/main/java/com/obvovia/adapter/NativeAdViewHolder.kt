/*
 * Shows a native ad inside a RecyclerView row, with a progress bar visible until an ad is
 * supplied. The init block looks up the NativeAdView and registers each asset subview with it, so
 * the ad SDK knows which view holds the headline, body, icon and other assets. bind fills those
 * views from a NativeAd and then attaches the ad to the view. A null ad hides the ad view.
 */
package com.obvovia.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvovia.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private var adView: NativeAdView? = null
    private var progressBar: ProgressBar? = null

    init {
        progressBar = itemView.findViewById<ProgressBar>(R.id.progressBarAd)
        // The cast is not safe, so the layout must contain a NativeAdView with this id.
        adView = itemView.findViewById<View>(R.id.ad_view) as NativeAdView
        // These registrations must happen before setNativeAd, since the SDK uses them to map
        // assets to views.
        adView?.mediaView = adView?.findViewById(R.id.ad_media)
        adView?.headlineView = adView?.findViewById(R.id.ad_headline)
        adView?.bodyView = adView?.findViewById(R.id.ad_body)
        adView?.callToActionView = adView?.findViewById(R.id.ad_call_to_action)
        adView?.iconView = adView?.findViewById(R.id.ad_icon)
        adView?.priceView = adView?.findViewById(R.id.ad_price)
        adView?.starRatingView = adView?.findViewById(R.id.ad_stars)
        adView?.storeView = adView?.findViewById(R.id.ad_store)
        adView?.advertiserView = adView?.findViewById(R.id.ad_advertiser)
    }

    fun bind(nativeAd: NativeAd?) {
        if (nativeAd != null) {
            progressBar?.visibility = View.GONE
            // Headline, body and call-to-action are cast to non-null types, so these three views
            // must exist in the layout.
            adView?.visibility = View.VISIBLE
            (adView?.headlineView as TextView).text = nativeAd.headline
            (adView?.bodyView as TextView).text = nativeAd.body
            (adView?.callToActionView as Button).text = nativeAd.callToAction
            // Each optional asset below becomes visible when present and INVISIBLE when absent.
            // INVISIBLE rather than GONE keeps the row layout the same size.
            val icon = nativeAd.icon
            if (icon != null) {
                adView?.iconView?.visibility = View.VISIBLE
                (adView?.iconView as ImageView?)?.setImageDrawable(icon.drawable)
                    ?: adView?.iconView?.setVisibility(
                        View.INVISIBLE
                    )
            } else {
                adView?.iconView?.visibility = View.INVISIBLE
            }
            val price = nativeAd.price
            if (price != null) {
                adView?.priceView?.visibility = View.VISIBLE
                (adView?.priceView as TextView?)?.text = price
            } else {
                adView?.priceView?.visibility = View.INVISIBLE
            }
            val store = nativeAd.store
            if (store != null) {
                adView?.storeView?.visibility = View.VISIBLE
                (adView?.storeView as TextView?)?.text = store
            } else {
                adView?.storeView?.visibility = View.INVISIBLE
            }
            val starRating = nativeAd.starRating
            if (starRating != null) {
                adView?.starRatingView?.visibility = View.VISIBLE
                (adView?.starRatingView as RatingBar?)?.rating = starRating.toFloat()
            } else {
                adView?.starRatingView?.visibility = View.INVISIBLE
            }
            val advertiser = nativeAd.advertiser
            if (advertiser != null) {
                adView?.advertiserView?.visibility = View.VISIBLE
                (adView?.advertiserView as TextView?)?.text = advertiser
            } else {
                adView?.advertiserView?.visibility = View.INVISIBLE
            }
            // Called last, after every asset view is filled, so the ad is attached to fully
            // populated views.
            adView?.setNativeAd(nativeAd)
        } else {
            // The progress bar is left as it is in this case.
            adView?.visibility = View.GONE
        }
    }
}
