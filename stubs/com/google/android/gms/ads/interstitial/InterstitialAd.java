// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK, not on Maven Central):
// a placeholder full-screen ad for an ad unit id; a blank ad unit id fails to load.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {
  private final String adUnitId;

  private InterstitialAd(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  /** A placeholder has nothing to put on screen. */
  public void show(Activity activity) {
  }

  /**
   * Ignores context and request; the SDK fetches the ad.
   */
  public static void load(Context context, String adUnitId, AdRequest request,
      InterstitialAdLoadCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adUnitId == null || adUnitId.trim().isEmpty()) {
        callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
      } else {
        callback.onAdLoaded(new InterstitialAd(adUnitId));
      }
    });
  }
}
