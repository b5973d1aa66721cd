/*
 * Binds the dialog_confirm_edit_event layout, a LinearLayout holding a checkbox and a text view,
 * and exposes both views and the root. bind looks up the two children in order and builds the
 * binding only when both exist.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class DialogConfirmEditEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbRecurringAsWell;

  @NonNull
  public final TextView pseudoTitle;

  /**
   * Private, so an instance exists only after bind has found both children, and neither field is
   * ever null.
   */
  private DialogConfirmEditEventBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbRecurringAsWell, @NonNull TextView pseudoTitle) {
    this.rootView = rootView;
    this.cbRecurringAsWell = cbRecurringAsWell;
    this.pseudoTitle = pseudoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmEditEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmEditEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_edit_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmEditEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are absent, the message names cbRecurringAsWell, because the first failed
      // lookup breaks out before pseudoTitle is tried.
      id = R.id.cbRecurringAsWell;
      CheckBox cbRecurringAsWell = ViewBindings.findChildViewById(rootView, id);
      if (cbRecurringAsWell == null) {
        break missingId;
      }

      id = R.id.pseudoTitle;
      TextView pseudoTitle = ViewBindings.findChildViewById(rootView, id);
      if (pseudoTitle == null) {
        break missingId;
      }

      return new DialogConfirmEditEventBinding((LinearLayout) rootView, cbRecurringAsWell,
          pseudoTitle);
    }
    // id still holds the ID of the failed lookup; getResourceName turns it into a readable name,
    // such as com.obvovia:id/pseudoTitle, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
