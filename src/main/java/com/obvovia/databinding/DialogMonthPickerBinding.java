/*
 * Binds the dialog_month_picker layout, a LinearLayout root with two NumberPicker views, npMonth
 * and npYear. inflate builds the tree and delegates to bind, which finds the two pickers in order
 * and throws with the resource name of whichever is missing first.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class DialogMonthPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * npMonth and npYear are set once in the private constructor and are non-null, because bind
   * checks both before building the object.
   */
  @NonNull
  public final NumberPicker npMonth;

  @NonNull
  public final NumberPicker npYear;

  private DialogMonthPickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker npMonth,
      @NonNull NumberPicker npYear) {
    this.rootView = rootView;
    this.npMonth = npMonth;
    this.npYear = npYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root that bind expects;
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.dialog_month_picker, parent, false);
    // Setting attachToParent to true with a null parent fails at addView, so the two must be
    // passed together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMonthPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.npMonth;
      NumberPicker npMonth = ViewBindings.findChildViewById(rootView, id);
      if (npMonth == null) {
        break missingId;
      }

      // If npMonth is missing, this lookup is skipped, and the exception names npMonth even when
      // npYear is also absent.
      id = R.id.npYear;
      NumberPicker npYear = ViewBindings.findChildViewById(rootView, id);
      if (npYear == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both pickers are found.
      return new DialogMonthPickerBinding((LinearLayout) rootView, npMonth, npYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
