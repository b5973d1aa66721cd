/*
 * Wraps the widget_header_item layout, a LinearLayout root holding a TextView with id
 * tvHeaderTitle, in a holder that exposes both views. Inflate builds the view tree and always
 * finishes through bind. Bind looks up the title by id and throws if it is absent, so a returned
 * holder never has a null view.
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

public final class WidgetHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderTitle;

  private WidgetHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but adding the root separately keeps the parent's layout
    // parameters while still returning the item's own root. A null parent with attachToParent true
    // throws on addView.
    View root = inflater.inflate(R.layout.widget_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHeaderItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // The id is set before the lookup so the error path below can name whichever view was not
      // found.
      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new WidgetHeaderItemBinding((LinearLayout) rootView, tvHeaderTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. Here
    // that form ends in id/tvHeaderTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
