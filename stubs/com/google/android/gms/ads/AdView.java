// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, not on Maven Central): a banner that,
// once loaded, shows a placeholder of its ad size with its ad unit id as text.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
  private String adUnitId;
  private AdSize adSize;

  public AdView(Context context) {
    super(context);
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      removeAllViews();
      float density = getResources().getDisplayMetrics().density;
      TextView placeholder = new TextView(getContext());
      placeholder.setGravity(Gravity.CENTER);
      placeholder.setText(adUnitId);
      addView(placeholder, new LayoutParams((int) (adSize.getWidth() * density),
          (int) (adSize.getHeight() * density), Gravity.CENTER));
    });
  }
}
