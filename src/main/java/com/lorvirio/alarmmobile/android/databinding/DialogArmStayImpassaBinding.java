/*
 * Binds a dialog body consisting of a root `LinearLayout`, an inner linear layout and a bypass
 * text view. Both `inflate` overloads end in `bind`, which finds the two children and casts the
 * root. The short overload passes no parent, while the long one can add the new view to a given
 * parent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DialogArmStayImpassaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogArmImpassaLinearLayout;

  @NonNull
  public final AlarmTextView dialogBypassOptionalText;

  private DialogArmStayImpassaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogArmImpassaLinearLayout,
      @NonNull AlarmTextView dialogBypassOptionalText) {
    this.rootView = rootView;
    this.dialogArmImpassaLinearLayout = dialogArmImpassaLinearLayout;
    this.dialogBypassOptionalText = dialogBypassOptionalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the full overload with no parent and no attach. The root therefore gets no layout
   * params from a parent, and any `layout_` attributes on it take effect only once something sets
   * params.
   */
  @NonNull
  public static DialogArmStayImpassaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArmStayImpassaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so `root` is the dialog's own top view even when it is then
    // added to a parent. With `attachToParent` true, the parent must be non-null because `addView`
    // is called on it.
    View root = inflater.inflate(R.layout.dialog_arm_stay_impassa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArmStayImpassaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The inner layout is checked first, then the text. A null from either skips to the exception
    // with `id` naming that view.
    missingId: {
      id = R.id.dialog_arm_impassa_linear_layout;
      LinearLayout dialogArmImpassaLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogArmImpassaLinearLayout == null) {
        break missingId;
      }

      id = R.id.dialog_bypass_optional_text;
      AlarmTextView dialogBypassOptionalText = ViewBindings.findChildViewById(rootView, id);
      if (dialogBypassOptionalText == null) {
        break missingId;
      }

      // The root must be a `LinearLayout`; otherwise the cast throws `ClassCastException` after
      // both children were found.
      return new DialogArmStayImpassaBinding((LinearLayout) rootView, dialogArmImpassaLinearLayout,
          dialogBypassOptionalText);
    }
    // Builds the message from the resource name of the id that failed, not from its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
