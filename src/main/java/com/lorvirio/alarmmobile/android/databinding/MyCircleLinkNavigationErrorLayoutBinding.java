/*
 * Holds the root ConstraintLayout of a navigation error layout together with its message text view
 * and logout button. bind is the only way to build it, from a view tree that already exists.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class MyCircleLinkNavigationErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView errorMessage;

  @NonNull
  public final ActionButton logoutButton;

  private MyCircleLinkNavigationErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView errorMessage, @NonNull ActionButton logoutButton) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.logoutButton = logoutButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCircleLinkNavigationErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one shared failure path: a missing child breaks out with id set to
    // that child's ID, and the code after the block turns the ID into a resource name.
    missingId: {
      id = R.id.error_message;
      AlarmTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.logout_button;
      ActionButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // Reached only when both children were found; the cast assumes the view passed in is a
      // ConstraintLayout.
      return new MyCircleLinkNavigationErrorLayoutBinding((ConstraintLayout) rootView, errorMessage,
          logoutButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
