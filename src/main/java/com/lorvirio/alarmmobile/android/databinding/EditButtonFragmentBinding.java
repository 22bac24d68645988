/*
 * Binds the edit button fragment layout, a FrameLayout root holding a single
 * edit_dashboard_button. inflate creates the layout and passes the root to bind. bind returns the
 * binding when that button exists and throws naming its id when it does not.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class EditButtonFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button editDashboardButton;

  private EditButtonFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button editDashboardButton) {
    this.rootView = rootView;
    this.editDashboardButton = editDashboardButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditButtonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops automatic attachment, so parent serves only for layout params. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.edit_button_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditButtonFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // There is only one lookup, so the error path can only ever report edit_dashboard_button.
    missingId: {
      id = R.id.edit_dashboard_button;
      Button editDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (editDashboardButton == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, otherwise ClassCastException is thrown.
      return new EditButtonFragmentBinding((FrameLayout) rootView, editDashboardButton);
    }
    // The name is resolved from the resources only on failure, so a successful bind never pays for
    // the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
