// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK, not on Maven Central):
// a placeholder rewarded ad; showing it grants the reward at once. A blank ad unit id fails to load.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
  private RewardedAd() {
  }

  public void show(Activity activity, OnUserEarnedRewardListener listener) {
    listener.onUserEarnedReward(new RewardItem() {
    });
  }

  public static void load(Context context, String adUnitId, AdRequest request,
      RewardedAdLoadCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adUnitId == null || adUnitId.trim().isEmpty()) {
        callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
      } else {
        callback.onAdLoaded(new RewardedAd());
      }
    });
  }
}
