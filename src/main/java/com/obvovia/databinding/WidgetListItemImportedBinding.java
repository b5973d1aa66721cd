/*
 * Binds the widget_list_item_imported layout, a LinearLayout containing one TextView with id
 * tvEventTitle, into a typed holder. Inflate builds the view tree, attaches it to a parent on
 * request and passes the root to bind. Bind resolves the title by id and throws
 * NullPointerException with the resource name when it is absent, so callers never receive a holder
 * with a null view.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class WidgetListItemImportedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEventTitle;

  private WidgetListItemImportedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEventTitle) {
    this.rootView = rootView;
    this.tvEventTitle = tvEventTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListItemImportedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListItemImportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout parameters here, so the call returns this layout's root.
    // Attaching happens below, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.widget_list_item_imported, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListItemImportedBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // Assigned before the lookup so the message after the block can name the missing id.
      id = R.id.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new WidgetListItemImportedBinding((LinearLayout) rootView, tvEventTitle);
    }
    // The numeric id becomes its package:type/name string, ending in id/tvEventTitle, so the
    // exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
