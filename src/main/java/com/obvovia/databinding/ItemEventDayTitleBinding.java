package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovia.R;

/**
 * A view binding for the {@code item_event_day_title.xml} layout. This class provides direct access
 * to the UI components defined in the XML layout, such as the title TextView, without having to use
 * {@code findViewById}.
 *
 * <p>This class is part of the View Binding feature in Android, which generates a binding class for
 * each XML layout file present in a project.
 *
 * <p>Use the {@link #inflate(LayoutInflater)} method to get an instance of this class with the root
 * view.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ItemEventDayTitleBinding implements ViewBinding {
  /**
   * The whole layout is one TextView, so rootView and titleDay are the same object.
   */
  @NonNull private final TextView rootView;

  @NonNull public final TextView titleDay;

  private ItemEventDayTitleBinding(@NonNull TextView rootView, @NonNull TextView titleDay) {
    this.rootView = rootView;
    this.titleDay = titleDay;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventDayTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventDayTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event_day_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventDayTitleBinding bind(@NonNull View rootView) {
    // A cast of null would succeed silently. This check keeps a null rootView from producing a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup. Throws ClassCastException if the layout root is not a TextView.
    TextView titleDay = (TextView) rootView;

    return new ItemEventDayTitleBinding((TextView) rootView, titleDay);
  }
}
