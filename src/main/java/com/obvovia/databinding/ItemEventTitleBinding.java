package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

/**
 * A view binding for the {@code item_event_title.xml} layout. This class provides direct access
 * to the UI components defined in the XML layout, such as the linear layout container,
 * the TextView for the event title and the ImageViews for the arrows.
 *
 * <p>This class is part of the View Binding feature in Android, which generates a binding class for
 * each XML layout file present in a project.
 *
 * <p>Use the {@link #inflate(LayoutInflater)} method to get an instance of this class with the root
 * view.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ItemEventTitleBinding implements ViewBinding {
  /**
   * rootView and eventTitleContainer hold the same LinearLayout.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout eventTitleContainer;

  @NonNull public final ImageView leftArrowIcon;

  @NonNull public final ImageView rightArrowIcon;

  @NonNull public final TextView title;

  /**
   * Private. Only bind() creates instances, once every child was found.
   */
  private ItemEventTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout eventTitleContainer, @NonNull ImageView leftArrowIcon,
      @NonNull ImageView rightArrowIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.eventTitleContainer = eventTitleContainer;
    this.leftArrowIcon = leftArrowIcon;
    this.rightArrowIcon = rightArrowIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the inflated root, not parent, reaches bind(). parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_event_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventTitleBinding bind(@NonNull View rootView) {
    // The root itself serves as eventTitleContainer. This cast runs before any lookup, so a root
    // of another type fails with ClassCastException before a missing child could be reported.
    LinearLayout eventTitleContainer = (LinearLayout) rootView;

    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Only the arrows and title are searched for. The first one missing, in this order, is named
    // in the exception.
    missingId: {
      id = R.id.left_arrow_icon;
      ImageView leftArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowIcon == null) {
        break missingId;
      }

      id = R.id.right_arrow_icon;
      ImageView rightArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemEventTitleBinding((LinearLayout) rootView, eventTitleContainer, leftArrowIcon,
          rightArrowIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
