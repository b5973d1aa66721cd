// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not on Maven Central).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class LoadAdError {
  private final int code;
  private final String message;

  public LoadAdError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  @NonNull
  @Override
  public String toString() {
    return "LoadAdError{code=" + code + ", message=" + message + "}";
  }
}
