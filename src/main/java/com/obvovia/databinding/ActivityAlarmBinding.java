/*
 * Binds the activity_alarm layout to typed references: a swipe-to-dismiss button, a banner
 * container and three text views. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each required child by ID and throws if any is absent, so every public field is
 * non-null once an instance exists. The root must be a LinearLayout, since bind casts it.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;
import com.obvovia.util.SwipeButton;

public final class ActivityAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeButton btnDismissSwipe;

  @NonNull
  public final FrameLayout mBannerContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvTime;

  private ActivityAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeButton btnDismissSwipe, @NonNull FrameLayout mBannerContainer,
      @NonNull TextView tvDate, @NonNull TextView tvEventName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnDismissSwipe = btnDismissSwipe;
    this.mBannerContainer = mBannerContainer;
    this.tvDate = tvDate;
    this.tvEventName = tvEventName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params and the returned view
    // is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_alarm, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the missing view's
    // ID, and the code after the block reports it.
    missingId: {
      id = R.id.btnDismissSwipe;
      SwipeButton btnDismissSwipe = ViewBindings.findChildViewById(rootView, id);
      if (btnDismissSwipe == null) {
        break missingId;
      }

      id = R.id.mBannerContainer;
      FrameLayout mBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mBannerContainer == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityAlarmBinding((LinearLayout) rootView, btnDismissSwipe, mBannerContainer,
          tvDate, tvEventName, tvTime);
    }
    // Turns the numeric ID into its full resource name for the message, e.g. com.obvovia:id/tvTime
    // when the time view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
