// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not on Maven Central).
// No network, no real ads: every load in this package delivers a placeholder ad built from the request.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
  private MobileAds() {
  }

  /** Nothing to start: the placeholder ads need no SDK set-up. */
  public static void initialize(Context context) {
  }
}
