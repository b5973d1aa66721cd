/*
 * Binds the views of the dialog_create_event layout to typed, final fields. A caller can use
 * inflate to build a new view tree, or bind to wrap a tree that was inflated elsewhere. Both paths
 * end in bind, which looks up thirteen child ids in a fixed order and throws at the first id it
 * cannot find. The resulting object holds only these view references and the root ScrollView,
 * which getRoot returns.
 */
package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

public final class DialogCreateEventBinding implements ViewBinding {
  /**
   * This is the root of the bound tree. bind casts the incoming view to ScrollView only after
   * every child lookup has succeeded, so a layout with a different root type gets past all the id
   * checks and then fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is assigned once by the private constructor and is never null, because
   * bind builds an instance only when every lookup has returned a view.
   */
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOK;

  @NonNull
  public final AppCompatCheckBox cbHasEndDate;

  @NonNull
  public final AppCompatCheckBox cbSetAlarm;

  @NonNull
  public final TableRow endDateRow;

  @NonNull
  public final EditText etEventName;

  @NonNull
  public final ImageView micImageView;

  @NonNull
  public final AppCompatSpinner spAlarmPeriods;

  @NonNull
  public final TextView titleDialog;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLabel;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every instance has
   * all thirteen views present.
   */
  private DialogCreateEventBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnOK, @NonNull AppCompatCheckBox cbHasEndDate,
      @NonNull AppCompatCheckBox cbSetAlarm, @NonNull TableRow endDateRow,
      @NonNull EditText etEventName, @NonNull ImageView micImageView,
      @NonNull AppCompatSpinner spAlarmPeriods, @NonNull TextView titleDialog,
      @NonNull TextView tvEndDate, @NonNull TextView tvStartDate, @NonNull TextView tvTime,
      @NonNull TextView tvTimeLabel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.cbHasEndDate = cbHasEndDate;
    this.cbSetAlarm = cbSetAlarm;
    this.endDateRow = endDateRow;
    this.etEventName = etEventName;
    this.micImageView = micImageView;
    this.spAlarmPeriods = spAlarmPeriods;
    this.titleDialog = titleDialog;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no container, so it gets no layout params from a parent and is not
    // attached to anything; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater derive the root's layout
    // params from it. Attaching is done separately below so that bind receives the layout root and
    // not the parent, which the inflater would return if it attached the view itself.
    View root = inflater.inflate(R.layout.dialog_create_event, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any view whose subtree holds these ids. The lookups run in the order the fields
   * are declared.
   */
  @NonNull
  public static DialogCreateEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      // For example, if btnCancel is found but btnOK is not, id still holds R.id.btnOK when the
      // block is left. The message then names btnOK, and the later ids are never checked.
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      AppCompatButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.cbHasEndDate;
      AppCompatCheckBox cbHasEndDate = ViewBindings.findChildViewById(rootView, id);
      if (cbHasEndDate == null) {
        break missingId;
      }

      id = R.id.cbSetAlarm;
      AppCompatCheckBox cbSetAlarm = ViewBindings.findChildViewById(rootView, id);
      if (cbSetAlarm == null) {
        break missingId;
      }

      id = R.id.endDateRow;
      TableRow endDateRow = ViewBindings.findChildViewById(rootView, id);
      if (endDateRow == null) {
        break missingId;
      }

      id = R.id.etEventName;
      EditText etEventName = ViewBindings.findChildViewById(rootView, id);
      if (etEventName == null) {
        break missingId;
      }

      id = R.id.micImageView;
      ImageView micImageView = ViewBindings.findChildViewById(rootView, id);
      if (micImageView == null) {
        break missingId;
      }

      id = R.id.spAlarmPeriods;
      AppCompatSpinner spAlarmPeriods = ViewBindings.findChildViewById(rootView, id);
      if (spAlarmPeriods == null) {
        break missingId;
      }

      id = R.id.titleDialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      // The layout spells these two ids in snake case (tv_time, tv_time_label), while the fields
      // are tvTime and tvTimeLabel. The R.id constants must match the layout's spelling.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_label;
      TextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      // This line is reached only when all thirteen lookups have returned views; the ScrollView
      // cast happens here.
      return new DialogCreateEventBinding((ScrollView) rootView, btnCancel, btnOK, cbHasEndDate,
          cbSetAlarm, endDateRow, etEventName, micImageView, spAlarmPeriods, titleDialog, tvEndDate,
          tvStartDate, tvTime, tvTimeLabel);
    }
    // getResourceName turns the numeric id into its qualified name, in the form package:id/entry,
    // so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so neither inflate nor bind ever hands back a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
