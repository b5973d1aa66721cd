package com.obvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovia.R;

/**
 * A view binding for the {@code dialog_share_event_white.xml} layout. This class provides direct
 * access to views defined in the XML layout, such as the radio buttons for
 * selecting a share option, and the OK and Cancel buttons.
 *
 * <p>
 * This class is part of the View Binding feature in Android, which generates a
 * binding class for
 * each XML layout file present in a project.
 *
 * <p>
 * Use the {@link #inflate(LayoutInflater)} method to get an instance of this
 * class with the root
 * view.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class DialogShareEventWhiteBinding implements ViewBinding {
  /**
   * Same object as getRoot(). This layout must also have a FrameLayout root for the cast in
   * bind().
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOK;

  @NonNull
  public final AppCompatRadioButton rbCompact;

  @NonNull
  public final AppCompatRadioButton rbFull;

  @NonNull
  public final RadioGroup rgShareEvent;

  /**
   * Reached only from bind() once all five views were found, so the public fields are non-null.
   */
  private DialogShareEventWhiteBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnOK, @NonNull AppCompatRadioButton rbCompact, @NonNull AppCompatRadioButton rbFull,
      @NonNull RadioGroup rgShareEvent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.rbCompact = rbCompact;
    this.rbFull = rbFull;
    this.rgShareEvent = rgShareEvent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareEventWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareEventWhiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take its layout params while the
    // returned view stays the layout root. attachToParent may be true only with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_event_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareEventWhiteBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Uses the same ids as DialogShareEventBinding. The first missing view, in this order, leaves
    // id pointing at it and skips the rest.
    missingId: {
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

      id = R.id.rb_compact;
      AppCompatRadioButton rbCompact = ViewBindings.findChildViewById(rootView, id);
      if (rbCompact == null) {
        break missingId;
      }

      id = R.id.rb_full;
      AppCompatRadioButton rbFull = ViewBindings.findChildViewById(rootView, id);
      if (rbFull == null) {
        break missingId;
      }

      id = R.id.rg_share_event;
      RadioGroup rgShareEvent = ViewBindings.findChildViewById(rootView, id);
      if (rgShareEvent == null) {
        break missingId;
      }

      return new DialogShareEventWhiteBinding((FrameLayout) rootView, btnCancel, btnOK, rbCompact, rbFull,
          rgShareEvent);
    }
    // Reports a name such as "<package>:id/rg_share_event" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
