/*
 * Wraps a layout whose root is a ConstraintLayout and keeps a typed reference to its one required
 * child, a BrandedProgressBar spinner. Callers either call inflate, which hands the new view to
 * bind, or pass an existing view to bind directly. bind looks the spinner up by ID and throws at
 * once if it is absent.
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
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class MobileCredentialsLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar credentialsLoadingSpinner;

  private MobileCredentialsLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar credentialsLoadingSpinner) {
    this.rootView = rootView;
    this.credentialsLoadingSpinner = credentialsLoadingSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileCredentialsLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding the view by hand still gives the root
    // layout params from parent, while the caller decides on attachment. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mobile_credentials_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileCredentialsLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path below, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.credentials_loading_spinner;
      BrandedProgressBar credentialsLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (credentialsLoadingSpinner == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new MobileCredentialsLoadingBinding((ConstraintLayout) rootView,
          credentialsLoadingSpinner);
    }
    // Resolves the numeric ID to its resource name, so the exception names the missing view
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
