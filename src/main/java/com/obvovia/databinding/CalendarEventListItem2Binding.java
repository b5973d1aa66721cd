/*
 * Binds the calendar_event_list_item2 layout, a CardView holding an event title, a date-time
 * label, an alarm icon, and delete, edit and send image buttons. An inflate overload creates the
 * tree and passes it to bind. bind resolves the six children in order and builds the binding once
 * every one is found; otherwise it throws an exception naming the first missing ID. The root and
 * the six views are then reachable through getRoot() and the public final fields.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class CalendarEventListItem2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageButton btnDelete;

  @NonNull
  public final AppCompatImageButton btnEdit;

  @NonNull
  public final AppCompatImageButton btnSend;

  @NonNull
  public final TextView eventDateTime;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final ImageView ivAlarm;

  private CalendarEventListItem2Binding(@NonNull CardView rootView,
      @NonNull AppCompatImageButton btnDelete, @NonNull AppCompatImageButton btnEdit,
      @NonNull AppCompatImageButton btnSend, @NonNull TextView eventDateTime,
      @NonNull TextView eventTitle, @NonNull ImageView ivAlarm) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnSend = btnSend;
    this.eventDateTime = eventDateTime;
    this.eventTitle = eventTitle;
    this.ivAlarm = ivAlarm;
  }

  /**
   * Returns the CardView root, the same object given to bind. Its return type narrows
   * ViewBinding's View, so callers get CardView methods without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEventListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater uses it only to build layout parameters. The view is
    // added to parent below only when attachToParent is true, and that case requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.calendar_event_list_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEventListItem2Binding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.btnSend;
      AppCompatImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.eventDateTime;
      TextView eventDateTime = ViewBindings.findChildViewById(rootView, id);
      if (eventDateTime == null) {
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

      // Casting the root to CardView throws ClassCastException if bind receives a tree whose root
      // is another type, even when all six IDs are present.
      return new CalendarEventListItem2Binding((CardView) rootView, btnDelete, btnEdit, btnSend,
          eventDateTime, eventTitle, ivAlarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
