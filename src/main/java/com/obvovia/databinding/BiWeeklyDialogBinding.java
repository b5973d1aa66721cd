/*
 * Binds the bi_weekly_dialog layout, a ConstraintLayout root holding a RecyclerView, OK and Cancel
 * buttons and a plain View. inflate builds the tree and hands it to bind, which resolves each
 * child by ID in order. bind constructs the binding only when every child is found; otherwise it
 * throws an exception naming the first absent ID.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class BiWeeklyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOK;

  /**
   * Same object as the root, not a separate child, so content and getRoot() refer to one view.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View view;

  private BiWeeklyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOK,
      @NonNull ConstraintLayout content, @NonNull RecyclerView recyclerView, @NonNull View view) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.content = content;
    this.recyclerView = recyclerView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiWeeklyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiWeeklyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done separately below, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.bi_weekly_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiWeeklyDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      AppCompatButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so content can never be absent and needs no
      // check; id keeps its earlier value here.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // The field is named recyclerView but the resource ID is recycler_view, so an error message
      // for this lookup names recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new BiWeeklyDialogBinding((ConstraintLayout) rootView, btnCancel, btnOK, content,
          recyclerView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
