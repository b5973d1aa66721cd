/*
 * Binds the views of the activity_full_screen_dialog layout. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up twenty child views by id and passes them,
 * with the root, to the private constructor. The result keeps one final reference per view, so
 * callers reach each view through a field instead of searching the tree again. Each call to
 * inflate or bind makes a new holder, and no state is shared between instances.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

/**
 * Holder returned by inflate and bind. Every public field is set once in the constructor and is
 * non-null in any binding bind returns, because bind throws before construction if a lookup fails.
 */
public final class ActivityFullScreenDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed only through getRoot, and its type is
   * LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final FrameLayout dialogBannerAdsView;

  @NonNull
  public final AppCompatButton goToCalendarBtn;

  @NonNull
  public final ImageView inTwoDaysLeftArrow;

  @NonNull
  public final ImageView inTwoDaysRightArrow;

  @NonNull
  public final TextView inTwoDaysTitle;

  @NonNull
  public final ImageView nextMonthLeftArrow;

  @NonNull
  public final ImageView nextMonthRightArrow;

  @NonNull
  public final TextView nextMonthTitle;

  @NonNull
  public final ImageView nextWeekLeftArrow;

  @NonNull
  public final ImageView nextWeekRightArrow;

  @NonNull
  public final TextView nextWeekTitle;

  @NonNull
  public final ImageView todayLeftArrow;

  @NonNull
  public final ImageView todayRightArrow;

  @NonNull
  public final TextView todayTitle;

  @NonNull
  public final ImageView tomorrowLeftArrow;

  @NonNull
  public final ImageView tomorrowRightArrow;

  @NonNull
  public final TextView tomorrowTitle;

  @NonNull
  public final Toolbar toolbarFullScreenDialog;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already found all twenty-one arguments.
   * It stores them and does no checks of its own.
   */
  private ActivityFullScreenDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView calendarIcon, @NonNull FrameLayout dialogBannerAdsView,
      @NonNull AppCompatButton goToCalendarBtn, @NonNull ImageView inTwoDaysLeftArrow,
      @NonNull ImageView inTwoDaysRightArrow, @NonNull TextView inTwoDaysTitle,
      @NonNull ImageView nextMonthLeftArrow, @NonNull ImageView nextMonthRightArrow,
      @NonNull TextView nextMonthTitle, @NonNull ImageView nextWeekLeftArrow,
      @NonNull ImageView nextWeekRightArrow, @NonNull TextView nextWeekTitle,
      @NonNull ImageView todayLeftArrow, @NonNull ImageView todayRightArrow,
      @NonNull TextView todayTitle, @NonNull ImageView tomorrowLeftArrow,
      @NonNull ImageView tomorrowRightArrow, @NonNull TextView tomorrowTitle,
      @NonNull Toolbar toolbarFullScreenDialog, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.calendarIcon = calendarIcon;
    this.dialogBannerAdsView = dialogBannerAdsView;
    this.goToCalendarBtn = goToCalendarBtn;
    this.inTwoDaysLeftArrow = inTwoDaysLeftArrow;
    this.inTwoDaysRightArrow = inTwoDaysRightArrow;
    this.inTwoDaysTitle = inTwoDaysTitle;
    this.nextMonthLeftArrow = nextMonthLeftArrow;
    this.nextMonthRightArrow = nextMonthRightArrow;
    this.nextMonthTitle = nextMonthTitle;
    this.nextWeekLeftArrow = nextWeekLeftArrow;
    this.nextWeekRightArrow = nextWeekRightArrow;
    this.nextWeekTitle = nextWeekTitle;
    this.todayLeftArrow = todayLeftArrow;
    this.todayRightArrow = todayRightArrow;
    this.todayTitle = todayTitle;
    this.tomorrowLeftArrow = tomorrowLeftArrow;
    this.tomorrowRightArrow = tomorrowRightArrow;
    this.tomorrowTitle = tomorrowTitle;
    this.toolbarFullScreenDialog = toolbarFullScreenDialog;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, so adding it to a window or parent
   * shows every bound view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the layout_ attributes on the
   * layout root are not turned into LayoutParams, so the caller sets them when adding the root.
   */
  @NonNull
  public static ActivityFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the view is then added through
   * parent.addView.
   */
  @NonNull
  public static ActivityFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent;
    // parent, when given, only supplies layout parameters. Attaching is done by hand below so that
    // bind receives the layout root either way.
    View root = inflater.inflate(R.layout.activity_full_screen_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenDialogBinding bind(@NonNull View rootView) {
    // id holds the id of the latest lookup, so after a break out of the block it names the view
    // that was missing.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below. Only a run in which
    // all twenty lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.calendar_icon;
      // findChildViewById searches below rootView for a view with this id and returns null if
      // there is none. A view of another class under this id fails the assignment's cast with
      // ClassCastException instead of breaking out.
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.dialog_banner_ads_view;
      // Example: if calendar_icon is found but this lookup returns null, the break leaves id equal
      // to R.id.dialog_banner_ads_view, and the exception names that view. The lookups after it
      // never run.
      FrameLayout dialogBannerAdsView = ViewBindings.findChildViewById(rootView, id);
      if (dialogBannerAdsView == null) {
        break missingId;
      }

      id = R.id.go_to_calendar_btn;
      AppCompatButton goToCalendarBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToCalendarBtn == null) {
        break missingId;
      }

      id = R.id.in_two_days_left_arrow;
      ImageView inTwoDaysLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (inTwoDaysLeftArrow == null) {
        break missingId;
      }

      id = R.id.in_two_days_right_arrow;
      ImageView inTwoDaysRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (inTwoDaysRightArrow == null) {
        break missingId;
      }

      id = R.id.in_two_days_title;
      TextView inTwoDaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (inTwoDaysTitle == null) {
        break missingId;
      }

      id = R.id.next_month_left_arrow;
      ImageView nextMonthLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthLeftArrow == null) {
        break missingId;
      }

      id = R.id.next_month_right_arrow;
      ImageView nextMonthRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthRightArrow == null) {
        break missingId;
      }

      id = R.id.next_month_title;
      TextView nextMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthTitle == null) {
        break missingId;
      }

      id = R.id.next_week_left_arrow;
      ImageView nextWeekLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextWeekLeftArrow == null) {
        break missingId;
      }

      id = R.id.next_week_right_arrow;
      ImageView nextWeekRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextWeekRightArrow == null) {
        break missingId;
      }

      id = R.id.next_week_title;
      TextView nextWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextWeekTitle == null) {
        break missingId;
      }

      id = R.id.today_left_arrow;
      ImageView todayLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (todayLeftArrow == null) {
        break missingId;
      }

      id = R.id.today_right_arrow;
      ImageView todayRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (todayRightArrow == null) {
        break missingId;
      }

      id = R.id.today_title;
      TextView todayTitle = ViewBindings.findChildViewById(rootView, id);
      if (todayTitle == null) {
        break missingId;
      }

      id = R.id.tomorrow_left_arrow;
      ImageView tomorrowLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowLeftArrow == null) {
        break missingId;
      }

      id = R.id.tomorrow_right_arrow;
      ImageView tomorrowRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowRightArrow == null) {
        break missingId;
      }

      id = R.id.tomorrow_title;
      TextView tomorrowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_full_screen_dialog;
      Toolbar toolbarFullScreenDialog = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFullScreenDialog == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityFullScreenDialogBinding((LinearLayout) rootView, calendarIcon,
          dialogBannerAdsView, goToCalendarBtn, inTwoDaysLeftArrow, inTwoDaysRightArrow,
          inTwoDaysTitle, nextMonthLeftArrow, nextMonthRightArrow, nextMonthTitle,
          nextWeekLeftArrow, nextWeekRightArrow, nextWeekTitle, todayLeftArrow, todayRightArrow,
          todayTitle, tomorrowLeftArrow, tomorrowRightArrow, tomorrowTitle, toolbarFullScreenDialog,
          toolbarTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code that wants to catch layout
    // mismatches must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
