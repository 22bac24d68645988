/*
 * Binds the add-login fence screen, whose ConstraintLayout root holds a create-login button, a
 * recycler view and an info text. bind takes an already inflated root, checks the three children
 * in a fixed order and throws with the resource name of the first missing view. The
 * careReceiverScrollView field is not a child but the root itself, so that field and getRoot
 * return the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class FamilyMemberAddLoginFenceFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it gets no lookup, so it can never cause the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout careReceiverScrollView;

  @NonNull
  public final AlarmButton createLoginButton;

  @NonNull
  public final RecyclerView fencesRecyclerView;

  @NonNull
  public final AlarmTextView locationInfoText;

  private FamilyMemberAddLoginFenceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout careReceiverScrollView, @NonNull AlarmButton createLoginButton,
      @NonNull RecyclerView fencesRecyclerView, @NonNull AlarmTextView locationInfoText) {
    this.rootView = rootView;
    this.careReceiverScrollView = careReceiverScrollView;
    this.createLoginButton = createLoginButton;
    this.fencesRecyclerView = fencesRecyclerView;
    this.locationInfoText = locationInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberAddLoginFenceFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is set, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout careReceiverScrollView = (ConstraintLayout) rootView;

      id = R.id.create_login_button;
      AlarmButton createLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (createLoginButton == null) {
        break missingId;
      }

      id = R.id.fences_recycler_view;
      RecyclerView fencesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fencesRecyclerView == null) {
        break missingId;
      }

      // If only this text is absent, id ends as R.id.location_info_text, and that is the name
      // reported.
      id = R.id.location_info_text;
      AlarmTextView locationInfoText = ViewBindings.findChildViewById(rootView, id);
      if (locationInfoText == null) {
        break missingId;
      }

      return new FamilyMemberAddLoginFenceFragmentBinding((ConstraintLayout) rootView,
          careReceiverScrollView, createLoginButton, fencesRecyclerView, locationInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
