/*
 * Binds a LinearLayout row that holds one BrandedRadioButton. The one-argument inflate returns a
 * detached row, the three-argument form can attach it, and both end in bind, which requires the
 * radio button to be present.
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
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;

public final class AmbientLocationRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedRadioButton primaryFenceRadioButton;

  private AmbientLocationRowItemBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedRadioButton primaryFenceRadioButton) {
    this.rootView = rootView;
    this.primaryFenceRadioButton = primaryFenceRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientLocationRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientLocationRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not done by the inflater; addView below attaches only when asked and needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.ambient_location_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientLocationRowItemBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; a missing radio button throws at once
    // with the resource name of its id.
    int id = R.id.primary_fence_radio_button;
    BrandedRadioButton primaryFenceRadioButton = ViewBindings.findChildViewById(rootView, id);
    if (primaryFenceRadioButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new AmbientLocationRowItemBinding((LinearLayout) rootView, primaryFenceRadioButton);
  }
}
