/*
 * Binds the calendar_day_layout layout, a RelativeLayout cell holding day and week text, two
 * FrameLayout backgrounds and two dot views. Callers build it with inflate, or with bind on a tree
 * they already have, and then reach each part through a public final field. bind checks the six
 * children in declaration order and builds the binding only when all six exist. The first absent
 * child stops the scan and is named in a NullPointerException.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class CalendarDayLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both dot fields are typed as plain View, so only View members, such as visibility or
   * background, are reachable without a cast.
   */
  @NonNull
  public final View calendarDayAlarmedEventDot;

  @NonNull
  public final FrameLayout calendarDayBackground;

  @NonNull
  public final View calendarDayEventDot;

  @NonNull
  public final FrameLayout calendarDayHolidayBackground;

  @NonNull
  public final TextView calendarDayText;

  @NonNull
  public final TextView calendarWeekText;

  /**
   * Private, so bind is the only caller and every field is non-null. Arguments come in same-typed
   * pairs (two View, two FrameLayout, two TextView), so swapping two of them in bind would still
   * compile.
   */
  private CalendarDayLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View calendarDayAlarmedEventDot, @NonNull FrameLayout calendarDayBackground,
      @NonNull View calendarDayEventDot, @NonNull FrameLayout calendarDayHolidayBackground,
      @NonNull TextView calendarDayText, @NonNull TextView calendarWeekText) {
    this.rootView = rootView;
    this.calendarDayAlarmedEventDot = calendarDayAlarmedEventDot;
    this.calendarDayBackground = calendarDayBackground;
    this.calendarDayEventDot = calendarDayEventDot;
    this.calendarDayHolidayBackground = calendarDayHolidayBackground;
    this.calendarDayText = calendarDayText;
    this.calendarWeekText = calendarWeekText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching happens separately, so bind receives the
    // cell's own root and not the parent.
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    // Example: if calendarDayEventDot and calendarWeekText are both absent, id holds
    // calendarDayEventDot's ID at the break, so the message names it and calendarWeekText is never
    // checked.
    int id;
    missingId: {
      id = R.id.calendarDayAlarmedEventDot;
      View calendarDayAlarmedEventDot = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayAlarmedEventDot == null) {
        break missingId;
      }

      id = R.id.calendarDayBackground;
      FrameLayout calendarDayBackground = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayBackground == null) {
        break missingId;
      }

      id = R.id.calendarDayEventDot;
      View calendarDayEventDot = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayEventDot == null) {
        break missingId;
      }

      id = R.id.calendarDayHolidayBackground;
      FrameLayout calendarDayHolidayBackground = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayHolidayBackground == null) {
        break missingId;
      }

      id = R.id.calendarDayText;
      TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayText == null) {
        break missingId;
      }

      id = R.id.calendarWeekText;
      TextView calendarWeekText = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeekText == null) {
        break missingId;
      }

      return new CalendarDayLayoutBinding((RelativeLayout) rootView, calendarDayAlarmedEventDot,
          calendarDayBackground, calendarDayEventDot, calendarDayHolidayBackground, calendarDayText,
          calendarWeekText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
