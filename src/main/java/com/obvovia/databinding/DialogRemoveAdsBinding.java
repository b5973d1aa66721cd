/*
 * Binds the dialog_remove_ads layout, with its LinearLayout root, two LinearLayout containers and
 * two CheckBox views, to final fields. inflate builds the tree and calls bind, which looks up
 * btnBuySubscription, btnRewardedAd, cbRewardedAdChecked and cbSubscriptionChecked in that order.
 * It throws on the first missing id. The four views and the root are the object's only state.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class DialogRemoveAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite the btn prefix, btnBuySubscription and btnRewardedAd are typed as LinearLayout,
   * because that is the class the layout declares for them. Button-specific API is not available
   * on them without a cast.
   */
  @NonNull
  public final LinearLayout btnBuySubscription;

  @NonNull
  public final LinearLayout btnRewardedAd;

  @NonNull
  public final CheckBox cbRewardedAdChecked;

  @NonNull
  public final CheckBox cbSubscriptionChecked;

  /**
   * The constructor is private, so instances exist only through bind, with all four views found.
   */
  private DialogRemoveAdsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBuySubscription, @NonNull LinearLayout btnRewardedAd,
      @NonNull CheckBox cbRewardedAdChecked, @NonNull CheckBox cbSubscriptionChecked) {
    this.rootView = rootView;
    this.btnBuySubscription = btnBuySubscription;
    this.btnRewardedAd = btnRewardedAd;
    this.cbRewardedAdChecked = cbRewardedAdChecked;
    this.cbSubscriptionChecked = cbSubscriptionChecked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root for bind; parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_remove_ads, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveAdsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.btnBuySubscription;
      LinearLayout btnBuySubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnBuySubscription == null) {
        break missingId;
      }

      id = R.id.btnRewardedAd;
      LinearLayout btnRewardedAd = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardedAd == null) {
        break missingId;
      }

      // The two check boxes are looked up only after both containers are found. For example, if
      // btnRewardedAd is missing, the message names it and neither check box is searched.
      id = R.id.cbRewardedAdChecked;
      CheckBox cbRewardedAdChecked = ViewBindings.findChildViewById(rootView, id);
      if (cbRewardedAdChecked == null) {
        break missingId;
      }

      id = R.id.cbSubscriptionChecked;
      CheckBox cbSubscriptionChecked = ViewBindings.findChildViewById(rootView, id);
      if (cbSubscriptionChecked == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all four lookups have succeeded.
      return new DialogRemoveAdsBinding((LinearLayout) rootView, btnBuySubscription, btnRewardedAd,
          cbRewardedAdChecked, cbSubscriptionChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
