/*
 * Wraps the arrows layout, whose root LinearLayout is the only bound view, so getRoot() and the
 * arrows field return one object. inflate builds the tree and passes it to bind, which does no
 * child lookups.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovia.R;

public final class ArrowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout arrows;

  private ArrowsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout arrows) {
    this.rootView = rootView;
    this.arrows = arrows;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArrowsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.arrows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrowsBinding bind(@NonNull View rootView) {
    // Needed because bind performs no lookup that would fail on null: casting null succeeds, so
    // without this check the result would be a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout arrows = (LinearLayout) rootView;

    return new ArrowsBinding((LinearLayout) rootView, arrows);
  }
}
