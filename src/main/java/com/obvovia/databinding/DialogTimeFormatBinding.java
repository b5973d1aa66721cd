/*
 * Binds the time format dialog layout to its radio group and its two radio buttons. bind checks
 * rb_24h, rb_ampm and rg_time_format in that order, stops at the first missing one, and otherwise
 * returns a holder whose fields stay fixed to those views for its lifetime; the three-argument
 * inflate ends by calling bind on the freshly inflated root.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class DialogTimeFormatBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final AppCompatRadioButton rb24h;

  @NonNull public final AppCompatRadioButton rbAmpm;

  @NonNull public final RadioGroup rgTimeFormat;

  /**
   * Private so that instances come only from bind, which guarantees every field is non-null.
   */
  private DialogTimeFormatBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton rb24h, @NonNull AppCompatRadioButton rbAmpm,
      @NonNull RadioGroup rgTimeFormat) {
    this.rootView = rootView;
    this.rb24h = rb24h;
    this.rbAmpm = rbAmpm;
    this.rgTimeFormat = rgTimeFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_time_format, parent, false);
    // With attachToParent true the root is added to parent after inflation, so the caller must
    // supply a non-null parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeFormatBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rb_24h;
      AppCompatRadioButton rb24h = ViewBindings.findChildViewById(rootView, id);
      if (rb24h == null) {
        break missingId;
      }

      id = R.id.rb_ampm;
      AppCompatRadioButton rbAmpm = ViewBindings.findChildViewById(rootView, id);
      if (rbAmpm == null) {
        break missingId;
      }

      id = R.id.rg_time_format;
      RadioGroup rgTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (rgTimeFormat == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new DialogTimeFormatBinding((LinearLayout) rootView, rb24h, rbAmpm, rgTimeFormat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
