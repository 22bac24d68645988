/*
 * Binds the check-in requests list screen: a title and description, a RecyclerView, a Compose host
 * view, and two included layouts. bind searches beneath an inflated root for each ID in turn and
 * returns a binding only if every one is found. The empty-state message and the toolbar are each
 * bound through their own binding class, so a missing child inside either also stops the bind with
 * an exception.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCheckInRequestsListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView checkInRequestsDescription;

  @NonNull
  public final RecyclerView checkInRequestsList;

  @NonNull
  public final AlarmTextView checkInRequestsTitle;

  /**
   * Typed as the check-in item binding, so the empty-state message reuses the same child views as
   * a list row.
   */
  @NonNull
  public final SafetyButtonCheckInItemBinding noCheckInsMessage;

  /**
   * A ComposeView hosts Jetpack Compose content inside this view hierarchy. Content is set on it
   * separately.
   */
  @NonNull
  public final ComposeView sbOpInlineAlertComposeView;

  @NonNull
  public final SafetyButtonCheckInToolbarBinding toolbar;

  private SafetyButtonCheckInRequestsListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView checkInRequestsDescription,
      @NonNull RecyclerView checkInRequestsList, @NonNull AlarmTextView checkInRequestsTitle,
      @NonNull SafetyButtonCheckInItemBinding noCheckInsMessage,
      @NonNull ComposeView sbOpInlineAlertComposeView,
      @NonNull SafetyButtonCheckInToolbarBinding toolbar) {
    this.rootView = rootView;
    this.checkInRequestsDescription = checkInRequestsDescription;
    this.checkInRequestsList = checkInRequestsList;
    this.checkInRequestsTitle = checkInRequestsTitle;
    this.noCheckInsMessage = noCheckInsMessage;
    this.sbOpInlineAlertComposeView = sbOpInlineAlertComposeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInRequestsListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.check_in_requests_description;
      AlarmTextView checkInRequestsDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkInRequestsDescription == null) {
        break missingId;
      }

      id = R.id.check_in_requests_list;
      RecyclerView checkInRequestsList = ViewBindings.findChildViewById(rootView, id);
      if (checkInRequestsList == null) {
        break missingId;
      }

      id = R.id.check_in_requests_title;
      AlarmTextView checkInRequestsTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkInRequestsTitle == null) {
        break missingId;
      }

      id = R.id.no_check_ins_message;
      // Found as a plain View because it is the root of an included layout, then wrapped by
      // SafetyButtonCheckInItemBinding.bind.
      View noCheckInsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noCheckInsMessage == null) {
        break missingId;
      }
      // Can throw on its own if the included item layout lacks one of its children. In that case
      // the reported ID belongs to the item layout.
      SafetyButtonCheckInItemBinding binding_noCheckInsMessage = SafetyButtonCheckInItemBinding.bind(noCheckInsMessage);

      id = R.id.sb_op_inline_alert_compose_view;
      ComposeView sbOpInlineAlertComposeView = ViewBindings.findChildViewById(rootView, id);
      if (sbOpInlineAlertComposeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SafetyButtonCheckInToolbarBinding binding_toolbar = SafetyButtonCheckInToolbarBinding.bind(toolbar);

      // The root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new SafetyButtonCheckInRequestsListFragmentBinding((ConstraintLayout) rootView,
          checkInRequestsDescription, checkInRequestsList, checkInRequestsTitle,
          binding_noCheckInsMessage, sbOpInlineAlertComposeView, binding_toolbar);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
