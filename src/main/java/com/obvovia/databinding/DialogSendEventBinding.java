/*
 * Binds the dialog_send_event layout to typed fields: a FrameLayout root, two AppCompatButtons,
 * four AppCompatRadioButtons and the RadioGroup. inflate builds the tree and calls bind, which
 * checks seven ids in fixed order and throws naming the first one missing. The radio buttons and
 * their group are found by separate id lookups, so each is available directly. The object keeps
 * only these references.
 */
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

public final class DialogSendEventBinding implements ViewBinding {
  /**
   * bind casts the incoming view to FrameLayout only after all seven lookups succeed, so a layout
   * with another root type fails at that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOK;

  /**
   * These radio button fields come from snake-case ids such as rb_copy_event, and the R.id
   * constants in bind must keep that spelling.
   */
  @NonNull
  public final AppCompatRadioButton rbCopyEvent;

  @NonNull
  public final AppCompatRadioButton rbNotification;

  @NonNull
  public final AppCompatRadioButton rbSendEvent;

  @NonNull
  public final AppCompatRadioButton rbWebSearch;

  /**
   * rgSendEvent is filled from rg_send_event. Each radio button is looked up by its own id rather
   * than fetched through this group.
   */
  @NonNull
  public final RadioGroup rgSendEvent;

  /**
   * The constructor is private, so bind is the only way to build an instance, and every field is
   * non-null.
   */
  private DialogSendEventBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnOK, @NonNull AppCompatRadioButton rbCopyEvent,
      @NonNull AppCompatRadioButton rbNotification, @NonNull AppCompatRadioButton rbSendEvent,
      @NonNull AppCompatRadioButton rbWebSearch, @NonNull RadioGroup rgSendEvent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.rbCopyEvent = rbCopyEvent;
    this.rbNotification = rbNotification;
    this.rbSendEvent = rbSendEvent;
    this.rbWebSearch = rbWebSearch;
    this.rgSendEvent = rgSendEvent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind needs, while parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_send_event, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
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

      // The four radio buttons are checked before the group. If rb_copy_event is missing, id holds
      // R.id.rb_copy_event when the block exits, and the group is never looked up.
      id = R.id.rb_copy_event;
      AppCompatRadioButton rbCopyEvent = ViewBindings.findChildViewById(rootView, id);
      if (rbCopyEvent == null) {
        break missingId;
      }

      id = R.id.rb_notification;
      AppCompatRadioButton rbNotification = ViewBindings.findChildViewById(rootView, id);
      if (rbNotification == null) {
        break missingId;
      }

      id = R.id.rb_send_event;
      AppCompatRadioButton rbSendEvent = ViewBindings.findChildViewById(rootView, id);
      if (rbSendEvent == null) {
        break missingId;
      }

      id = R.id.rb_web_search;
      AppCompatRadioButton rbWebSearch = ViewBindings.findChildViewById(rootView, id);
      if (rbWebSearch == null) {
        break missingId;
      }

      // The group is the last lookup, so a layout missing only rg_send_event still passes all six
      // earlier checks before failing here.
      id = R.id.rg_send_event;
      RadioGroup rgSendEvent = ViewBindings.findChildViewById(rootView, id);
      if (rgSendEvent == null) {
        break missingId;
      }

      // This point is reached only when all seven views have been found.
      return new DialogSendEventBinding((FrameLayout) rootView, btnCancel, btnOK, rbCopyEvent,
          rbNotification, rbSendEvent, rbWebSearch, rgSendEvent);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
