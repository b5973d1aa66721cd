/*
 * Binds the theme dialog layout to its two theme radio buttons. The one-argument inflate delegates
 * with no parent; the three-argument form inflates, optionally attaches, then calls bind, which
 * looks up both buttons in order and constructs the binding only when both exist.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class DialogThemeBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final AppCompatRadioButton rbThemeBlack;

  @NonNull public final AppCompatRadioButton rbThemeWhite;

  private DialogThemeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton rbThemeBlack, @NonNull AppCompatRadioButton rbThemeWhite) {
    this.rootView = rootView;
    this.rbThemeBlack = rbThemeBlack;
    this.rbThemeWhite = rbThemeWhite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first view not found; for example, if the black button exists but the white one does not,
    // the exception names rb_theme_white.
    missingId: {
      id = R.id.rb_theme_black;
      AppCompatRadioButton rbThemeBlack = ViewBindings.findChildViewById(rootView, id);
      if (rbThemeBlack == null) {
        break missingId;
      }

      id = R.id.rb_theme_white;
      AppCompatRadioButton rbThemeWhite = ViewBindings.findChildViewById(rootView, id);
      if (rbThemeWhite == null) {
        break missingId;
      }

      return new DialogThemeBinding((LinearLayout) rootView, rbThemeBlack, rbThemeWhite);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
