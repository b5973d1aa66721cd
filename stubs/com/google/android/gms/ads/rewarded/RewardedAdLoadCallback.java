// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (Google Mobile Ads SDK, not on Maven Central).
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
  public void onAdLoaded(@NonNull RewardedAd ad) {
  }

  public void onAdFailedToLoad(@NonNull LoadAdError error) {
  }
}
