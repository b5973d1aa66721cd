/*
 * Binds the views of the activity_main layout. inflate builds the tree and passes its root to
 * bind, which finds eighteen child views by id and stores them, with the root, in a new instance.
 * The views include a CalendarView from the com.kizitonwose.calendarview package, a RecyclerView
 * and seven day title texts, each held in its own final field. bind checks the ids in a fixed
 * order and throws for the first one that is absent. A holder therefore exists only when every
 * view was found and the root is a LinearLayout.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;
import com.kizitonwose.calendarview.CalendarView;

/**
 * Every public field is non-null in any instance bind returns, because construction happens only
 * after all eighteen lookups succeed.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adBannerContainer;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final LinearLayout calendarAllViews;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout calendarWeekDaysHeader;

  @NonNull
  public final TextView day1Title;

  @NonNull
  public final TextView day2Title;

  @NonNull
  public final TextView day3Title;

  @NonNull
  public final TextView day4Title;

  @NonNull
  public final TextView day5Title;

  @NonNull
  public final TextView day6Title;

  @NonNull
  public final TextView day7Title;

  @NonNull
  public final ImageView imageCalendarBg;

  @NonNull
  public final RecyclerView listEvents;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final RelativeLayout viewCalendarBg;

  /**
   * Reachable only from bind, so its arguments are always views that were already found; it stores
   * them without checks.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adBannerContainer, @NonNull ImageButton btnNext,
      @NonNull ImageButton btnPrev, @NonNull LinearLayout calendarAllViews,
      @NonNull CalendarView calendarView, @NonNull LinearLayout calendarWeekDaysHeader,
      @NonNull TextView day1Title, @NonNull TextView day2Title, @NonNull TextView day3Title,
      @NonNull TextView day4Title, @NonNull TextView day5Title, @NonNull TextView day6Title,
      @NonNull TextView day7Title, @NonNull ImageView imageCalendarBg,
      @NonNull RecyclerView listEvents, @NonNull Toolbar toolbar, @NonNull TextView tvMonth,
      @NonNull RelativeLayout viewCalendarBg) {
    this.rootView = rootView;
    this.adBannerContainer = adBannerContainer;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.calendarAllViews = calendarAllViews;
    this.calendarView = calendarView;
    this.calendarWeekDaysHeader = calendarWeekDaysHeader;
    this.day1Title = day1Title;
    this.day2Title = day2Title;
    this.day3Title = day3Title;
    this.day4Title = day4Title;
    this.day5Title = day5Title;
    this.day6Title = day6Title;
    this.day7Title = day7Title;
    this.imageCalendarBg = imageCalendarBg;
    this.listEvents = listEvents;
    this.toolbar = toolbar;
    this.tvMonth = tvMonth;
    this.viewCalendarBg = viewCalendarBg;
  }

  /**
   * Returns the root given to bind, which is the view to hand to setContentView or a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not applied as LayoutParams.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back. The manual addView below
    // attaches it only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id whose lookup returned null, and the error message is
    // built from it.
    int id;
    // Each null lookup jumps past the return to the throw after this block.
    missingId: {
      id = R.id.adBannerContainer;
      FrameLayout adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.calendarAllViews;
      LinearLayout calendarAllViews = ViewBindings.findChildViewById(rootView, id);
      if (calendarAllViews == null) {
        break missingId;
      }

      id = R.id.calendarView;
      // The lookup is typed to the library CalendarView, so a different view class under
      // calendarView fails the cast with ClassCastException rather than breaking out.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.calendarWeekDaysHeader;
      LinearLayout calendarWeekDaysHeader = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeekDaysHeader == null) {
        break missingId;
      }

      // The seven day titles are checked one by one. If, for example, only day_7_title is absent,
      // the first six pass and the message names day_7_title.
      id = R.id.day_1_title;
      TextView day1Title = ViewBindings.findChildViewById(rootView, id);
      if (day1Title == null) {
        break missingId;
      }

      id = R.id.day_2_title;
      TextView day2Title = ViewBindings.findChildViewById(rootView, id);
      if (day2Title == null) {
        break missingId;
      }

      id = R.id.day_3_title;
      TextView day3Title = ViewBindings.findChildViewById(rootView, id);
      if (day3Title == null) {
        break missingId;
      }

      id = R.id.day_4_title;
      TextView day4Title = ViewBindings.findChildViewById(rootView, id);
      if (day4Title == null) {
        break missingId;
      }

      id = R.id.day_5_title;
      TextView day5Title = ViewBindings.findChildViewById(rootView, id);
      if (day5Title == null) {
        break missingId;
      }

      id = R.id.day_6_title;
      TextView day6Title = ViewBindings.findChildViewById(rootView, id);
      if (day6Title == null) {
        break missingId;
      }

      id = R.id.day_7_title;
      TextView day7Title = ViewBindings.findChildViewById(rootView, id);
      if (day7Title == null) {
        break missingId;
      }

      id = R.id.imageCalendarBg;
      ImageView imageCalendarBg = ViewBindings.findChildViewById(rootView, id);
      if (imageCalendarBg == null) {
        break missingId;
      }

      id = R.id.listEvents;
      RecyclerView listEvents = ViewBindings.findChildViewById(rootView, id);
      if (listEvents == null) {
        break missingId;
      }

      // R.id.toolbar is the same id that ActivityMoreAppsBinding looks up. The search runs only
      // under this rootView, so it finds this layout's toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.viewCalendarBg;
      RelativeLayout viewCalendarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, adBannerContainer, btnNext, btnPrev,
          calendarAllViews, calendarView, calendarWeekDaysHeader, day1Title, day2Title, day3Title,
          day4Title, day5Title, day6Title, day7Title, imageCalendarBg, listEvents, toolbar, tvMonth,
          viewCalendarBg);
    }
    // Converts the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException carrying that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
