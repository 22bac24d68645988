/*
 * Binds a ConstraintLayout root with title and description texts and an included permission-error
 * view. inflate creates the tree unattached, adds it to the parent only when asked, and passes it
 * to bind. bind finds each child by ID, wraps the permission-error include with
 * SafetyButtonCardPermissionErrorViewBinding.bind, and throws NullPointerException naming the
 * first ID it cannot find. The include's own checks run inside that nested bind, after both texts
 * have been found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardPermissionErrorViewBinding;

public final class NoonlightCardActiveSessionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView noonlightCardButtonDescription;

  @NonNull
  public final AlarmTextView noonlightCardButtonTitle;

  /**
   * Nested binding from the safety-button module's databinding package; its root is the
   * permission_error_view child of this layout.
   */
  @NonNull
  public final SafetyButtonCardPermissionErrorViewBinding permissionErrorView;

  private NoonlightCardActiveSessionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView noonlightCardButtonDescription,
      @NonNull AlarmTextView noonlightCardButtonTitle,
      @NonNull SafetyButtonCardPermissionErrorViewBinding permissionErrorView) {
    this.rootView = rootView;
    this.noonlightCardButtonDescription = noonlightCardButtonDescription;
    this.noonlightCardButtonTitle = noonlightCardButtonTitle;
    this.permissionErrorView = permissionErrorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightCardActiveSessionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView separately means the root is
    // added at most once; with attachToParent true and a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.noonlight_card_active_session_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightCardActiveSessionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noonlight_card_button_description;
      AlarmTextView noonlightCardButtonDescription = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardButtonDescription == null) {
        break missingId;
      }

      id = R.id.noonlight_card_button_title;
      AlarmTextView noonlightCardButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardButtonTitle == null) {
        break missingId;
      }

      id = R.id.permission_error_view;
      View permissionErrorView = ViewBindings.findChildViewById(rootView, id);
      // Looked up as a plain View and typed by the nested binding below, which takes it as
      // non-null, so this null check must come first.
      if (permissionErrorView == null) {
        break missingId;
      }
      SafetyButtonCardPermissionErrorViewBinding binding_permissionErrorView = SafetyButtonCardPermissionErrorViewBinding.bind(permissionErrorView);

      return new NoonlightCardActiveSessionViewBinding((ConstraintLayout) rootView,
          noonlightCardButtonDescription, noonlightCardButtonTitle, binding_permissionErrorView);
    }
    // Reached only via a break, with id set to the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
