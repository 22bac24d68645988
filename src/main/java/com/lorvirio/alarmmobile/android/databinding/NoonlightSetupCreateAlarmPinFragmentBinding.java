/*
 * Binds the create-alarm-PIN screen, whose ConstraintLayout root holds two included layouts. bind
 * finds each child by id in turn, hands the found view to that layout's own bind, and returns an
 * object holding the two nested bindings. The first absent child stops the search, and bind throws
 * with that child's resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class NoonlightSetupCreateAlarmPinFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoonlightEditAlarmPinViewBinding editAlarmPinView;

  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  private NoonlightSetupCreateAlarmPinFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoonlightEditAlarmPinViewBinding editAlarmPinView,
      @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.editAlarmPinView = editAlarmPinView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSetupCreateAlarmPinFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The PIN editor is found and bound before the toolbar is looked up, so any failure in the
      // editor's own bind surfaces before the toolbar is checked.
      id = R.id.edit_alarm_pin_view;
      View editAlarmPinView = ViewBindings.findChildViewById(rootView, id);
      if (editAlarmPinView == null) {
        break missingId;
      }
      NoonlightEditAlarmPinViewBinding binding_editAlarmPinView = NoonlightEditAlarmPinViewBinding.bind(editAlarmPinView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      // Both children were found by this point. The cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new NoonlightSetupCreateAlarmPinFragmentBinding((ConstraintLayout) rootView,
          binding_editAlarmPinView, binding_toolbar);
    }
    // Either edit_alarm_pin_view or toolbar is named here, whichever was checked last before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
