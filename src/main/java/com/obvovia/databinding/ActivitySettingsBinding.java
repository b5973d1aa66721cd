/*
 * Holds typed references to the views of the activity_settings layout, so callers reach its
 * toolbar, switches, buttons, colour swatches and labels without repeated lookups. An inflate
 * overload builds the view tree and hands it to bind; bind can also be called directly on a tree
 * that is already built. bind looks up every required child under the root and calls the private
 * constructor only when all of them are present. The first lookup that fails stops binding and
 * raises an exception naming that view's resource ID.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind; it is a LinearLayout because bind casts it to one, and
   * getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and set once by the constructor, and bind calls the
   * constructor only after every lookup returned non-null, so no field is null on a constructed
   * instance.
   */
  @NonNull
  public final FrameLayout adBannerContainer;

  @NonNull
  public final LinearLayout btnAlarmSound;

  @NonNull
  public final TextView btnBackup;

  @NonNull
  public final TextView btnFonts;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final TextView btnRateUs;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final LinearLayout btnTimeFormat;

  @NonNull
  public final LinearLayout btnWeekStart;

  @NonNull
  public final LinearLayout itemBgColor;

  @NonNull
  public final LinearLayout itemEventColor;

  @NonNull
  public final LinearLayout itemTextColor;

  @NonNull
  public final LinearLayout itemTheme;

  @NonNull
  public final SwitchCompat switchBirthdayEvents;

  @NonNull
  public final SwitchCompat switchCalendarPhoto;

  @NonNull
  public final SwitchCompat switchGoogleEvents;

  @NonNull
  public final FrameLayout themeColor;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAlarmSound;

  @NonNull
  public final TextView tvTimeFormat;

  @NonNull
  public final TextView tvWeekStart;

  @NonNull
  public final View viewBgColor;

  @NonNull
  public final View viewEventColor;

  @NonNull
  public final View viewTextColor;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share a type (several
   * TextView, LinearLayout and SwitchCompat), so a swapped pair in the call inside bind would
   * still compile and silently bind the wrong views.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adBannerContainer, @NonNull LinearLayout btnAlarmSound,
      @NonNull TextView btnBackup, @NonNull TextView btnFonts, @NonNull TextView btnPrivacyPolicy,
      @NonNull TextView btnRateUs, @NonNull TextView btnRestore, @NonNull LinearLayout btnTimeFormat,
      @NonNull LinearLayout btnWeekStart, @NonNull LinearLayout itemBgColor,
      @NonNull LinearLayout itemEventColor, @NonNull LinearLayout itemTextColor,
      @NonNull LinearLayout itemTheme, @NonNull SwitchCompat switchBirthdayEvents,
      @NonNull SwitchCompat switchCalendarPhoto, @NonNull SwitchCompat switchGoogleEvents,
      @NonNull FrameLayout themeColor, @NonNull Toolbar toolbar, @NonNull TextView tvAlarmSound,
      @NonNull TextView tvTimeFormat, @NonNull TextView tvWeekStart, @NonNull View viewBgColor,
      @NonNull View viewEventColor, @NonNull View viewTextColor) {
    this.rootView = rootView;
    this.adBannerContainer = adBannerContainer;
    this.btnAlarmSound = btnAlarmSound;
    this.btnBackup = btnBackup;
    this.btnFonts = btnFonts;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnRateUs = btnRateUs;
    this.btnRestore = btnRestore;
    this.btnTimeFormat = btnTimeFormat;
    this.btnWeekStart = btnWeekStart;
    this.itemBgColor = itemBgColor;
    this.itemEventColor = itemEventColor;
    this.itemTextColor = itemTextColor;
    this.itemTheme = itemTheme;
    this.switchBirthdayEvents = switchBirthdayEvents;
    this.switchCalendarPhoto = switchCalendarPhoto;
    this.switchGoogleEvents = switchGoogleEvents;
    this.themeColor = themeColor;
    this.toolbar = toolbar;
    this.tvAlarmSound = tvAlarmSound;
    this.tvTimeFormat = tvTimeFormat;
    this.tvWeekStart = tvWeekStart;
    this.viewBgColor = viewBgColor;
    this.viewEventColor = viewEventColor;
    this.viewTextColor = viewTextColor;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout, so callers get LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's own layout attributes are not applied until the caller attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters. Asking the
    // inflater to attach would make it return parent instead of the layout's root, and bind would
    // then be handed the wrong view.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives a break and still holds the ID
    // whose lookup failed.
    int id;
    // Any break jumps past the return at the end of this block straight to the error path below
    // it.
    missingId: {
      // Lookups run in a fixed order and stop at the first absent view. Example: if btnBackup and
      // toolbar are both absent, id holds btnBackup's ID at the break, so the message names
      // btnBackup and toolbar is never checked.
      id = R.id.adBannerContainer;
      FrameLayout adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.btnAlarmSound;
      LinearLayout btnAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarmSound == null) {
        break missingId;
      }

      id = R.id.btnBackup;
      TextView btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.btnFonts;
      TextView btnFonts = ViewBindings.findChildViewById(rootView, id);
      if (btnFonts == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnRateUs;
      TextView btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      TextView btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btnTimeFormat;
      LinearLayout btnTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeFormat == null) {
        break missingId;
      }

      id = R.id.btnWeekStart;
      LinearLayout btnWeekStart = ViewBindings.findChildViewById(rootView, id);
      if (btnWeekStart == null) {
        break missingId;
      }

      id = R.id.itemBgColor;
      LinearLayout itemBgColor = ViewBindings.findChildViewById(rootView, id);
      if (itemBgColor == null) {
        break missingId;
      }

      id = R.id.itemEventColor;
      LinearLayout itemEventColor = ViewBindings.findChildViewById(rootView, id);
      if (itemEventColor == null) {
        break missingId;
      }

      id = R.id.itemTextColor;
      LinearLayout itemTextColor = ViewBindings.findChildViewById(rootView, id);
      if (itemTextColor == null) {
        break missingId;
      }

      id = R.id.itemTheme;
      LinearLayout itemTheme = ViewBindings.findChildViewById(rootView, id);
      if (itemTheme == null) {
        break missingId;
      }

      id = R.id.switchBirthdayEvents;
      SwitchCompat switchBirthdayEvents = ViewBindings.findChildViewById(rootView, id);
      if (switchBirthdayEvents == null) {
        break missingId;
      }

      id = R.id.switchCalendarPhoto;
      SwitchCompat switchCalendarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (switchCalendarPhoto == null) {
        break missingId;
      }

      id = R.id.switchGoogleEvents;
      SwitchCompat switchGoogleEvents = ViewBindings.findChildViewById(rootView, id);
      if (switchGoogleEvents == null) {
        break missingId;
      }

      id = R.id.themeColor;
      FrameLayout themeColor = ViewBindings.findChildViewById(rootView, id);
      if (themeColor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAlarmSound;
      TextView tvAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSound == null) {
        break missingId;
      }

      id = R.id.tvTimeFormat;
      TextView tvTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeFormat == null) {
        break missingId;
      }

      id = R.id.tvWeekStart;
      TextView tvWeekStart = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekStart == null) {
        break missingId;
      }

      id = R.id.viewBgColor;
      View viewBgColor = ViewBindings.findChildViewById(rootView, id);
      if (viewBgColor == null) {
        break missingId;
      }

      id = R.id.viewEventColor;
      View viewEventColor = ViewBindings.findChildViewById(rootView, id);
      if (viewEventColor == null) {
        break missingId;
      }

      id = R.id.viewTextColor;
      View viewTextColor = ViewBindings.findChildViewById(rootView, id);
      if (viewTextColor == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a tree whose root is not a
      // LinearLayout, even when every ID was found.
      return new ActivitySettingsBinding((LinearLayout) rootView, adBannerContainer, btnAlarmSound,
          btnBackup, btnFonts, btnPrivacyPolicy, btnRateUs, btnRestore, btnTimeFormat, btnWeekStart,
          itemBgColor, itemEventColor, itemTextColor, itemTheme, switchBirthdayEvents,
          switchCalendarPhoto, switchGoogleEvents, themeColor, toolbar, tvAlarmSound, tvTimeFormat,
          tvWeekStart, viewBgColor, viewEventColor, viewTextColor);
    }
    // getResourceName turns the numeric ID into a readable name, such as com.obvovia:id/btnBackup,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract, because bind never returns a partly filled
    // binding or null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
