/*
 * Exposes the single RecyclerView of the lightguard_settings_hub_fragment layout under its
 * ConstraintLayout root. inflate builds the layout and calls bind, which looks the list up by id
 * and throws a NullPointerException with its resource name if it is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class LightguardSettingsHubFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView lightGuardSettingsHubRecyclerview;

  private LightguardSettingsHubFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView lightGuardSettingsHubRecyclerview) {
    this.rootView = rootView;
    this.lightGuardSettingsHubRecyclerview = lightGuardSettingsHubRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightguardSettingsHubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards lets parent supply layout params either
    // way; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.lightguard_settings_hub_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightguardSettingsHubFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id can only hold light_guard_settings_hub_recyclerview when the
      // block is left, so that is the only name the error can report.
      id = R.id.light_guard_settings_hub_recyclerview;
      RecyclerView lightGuardSettingsHubRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (lightGuardSettingsHubRecyclerview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the list was
      // found.
      return new LightguardSettingsHubFragmentBinding((ConstraintLayout) rootView,
          lightGuardSettingsHubRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
