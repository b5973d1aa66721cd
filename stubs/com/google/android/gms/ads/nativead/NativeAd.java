// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK, not on Maven Central): a placeholder
// native ad with its ad unit id as headline and none of the optional assets.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NativeAd {
  private final String headline;

  public NativeAd(String adUnitId) {
    headline = adUnitId;
  }

  public String getHeadline() {
    return headline;
  }

  @Nullable
  public String getBody() {
    return null;
  }

  @Nullable
  public String getCallToAction() {
    return null;
  }

  @Nullable
  public Image getIcon() {
    return null;
  }

  @Nullable
  public String getPrice() {
    return null;
  }

  @Nullable
  public String getStore() {
    return null;
  }

  @Nullable
  public Double getStarRating() {
    return null;
  }

  @Nullable
  public String getAdvertiser() {
    return null;
  }

  public abstract static class Image {
    @Nullable
    public abstract Drawable getDrawable();
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(@NonNull NativeAd nativeAd);
  }
}
