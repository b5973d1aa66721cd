/*
 * Wraps the week_list_item layout, whose root is a single CheckBox, in a typed holder. Both
 * inflate overloads end in bind. Bind casts the root and stores that one view twice, as the root
 * and as chekedTV, so the two fields always refer to the same CheckBox.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovia.R;

public final class WeekListItemBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox chekedTV;

  private WeekListItemBinding(@NonNull CheckBox rootView, @NonNull CheckBox chekedTV) {
    this.rootView = rootView;
    this.chekedTV = chekedTV;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply its layout parameters. Attaching happens
    // separately below so the call returns the new root rather than the parent. If attachToParent
    // is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.week_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root view is the check box itself.
    CheckBox chekedTV = (CheckBox) rootView;

    return new WeekListItemBinding((CheckBox) rootView, chekedTV);
  }
}
