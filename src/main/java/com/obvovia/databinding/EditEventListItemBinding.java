package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

/**
 * A view binding for the {@code edit_event_list_item.xml} layout. This class provides direct access
 * to the UI components defined in the XML layout for each event list item, such as the event title,
 * delete and edit buttons, and alarm icon.
 *
 * <p>This class is part of the View Binding feature in Android, which generates a binding class for
 * each XML layout file present in a project.
 *
 * <p>Use the {@link #inflate(LayoutInflater)} method to get an instance of this class with the root
 * LinearLayout view and the UI components defined in the XML layout.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class EditEventListItemBinding implements ViewBinding {
  /**
   * The item's root. bind() casts it to LinearLayout, so the layout must keep that root type.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final AppCompatImageButton btnDelete;

  @NonNull public final AppCompatImageButton btnEdit;

  @NonNull public final TextView eventTitle;

  @NonNull public final ImageView ivAlarm;

  /**
   * Only bind() constructs this, after all four lookups succeeded.
   */
  private EditEventListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnDelete, @NonNull AppCompatImageButton btnEdit,
      @NonNull TextView eventTitle, @NonNull ImageView ivAlarm) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.eventTitle = eventTitle;
    this.ivAlarm = ivAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind() gets the item's own root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.edit_event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditEventListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup searches below rootView. The first absent view leaves id set to it, so the
    // exception names exactly one view, e.g. "<package>:id/btnEdit".
    missingId: {
      id = R.id.btnDelete;
      AppCompatImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      AppCompatImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.ivAlarm;
      ImageView ivAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout.
      return new EditEventListItemBinding((LinearLayout) rootView, btnDelete, btnEdit, eventTitle,
          ivAlarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
