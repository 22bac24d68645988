/*
 * Binds a loading row whose ConstraintLayout root contains a single BrandedProgressBar. inflate
 * creates the layout and passes it to bind, which finds the spinner by ID or throws with its
 * resource name.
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

public final class AlarmModeLoadingItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar loadingSpinner;

  private AlarmModeLoadingItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar loadingSpinner) {
    this.rootView = rootView;
    this.loadingSpinner = loadingSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmModeLoadingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the parent supply layout params
    // without adding the view; the add is done explicitly below.
    View root = inflater.inflate(R.layout.alarm_mode_loading_item_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmModeLoadingItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_spinner;
      BrandedProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new AlarmModeLoadingItemLayoutBinding((ConstraintLayout) rootView, loadingSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
