/*
 * Binds the second version of the thermostat device view, exposing its content page (the V2
 * binding) and its setup page as nested bindings. The layout is always inflated straight into a
 * required parent. bind is then run on that parent, so the parent serves as this binding's root.
 * Each child container is found by ID and passed to its own binding class.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ThermostatDeviceViewV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardThermostatsContentPageV2Binding thermostatsContentLayout;

  @NonNull
  public final CardThermostatsSetupContentPageBinding thermostatsSetupLayout;

  private ThermostatDeviceViewV2Binding(@NonNull View rootView,
      @NonNull CardThermostatsContentPageV2Binding thermostatsContentLayout,
      @NonNull CardThermostatsSetupContentPageBinding thermostatsSetupLayout) {
    this.rootView = rootView;
    this.thermostatsContentLayout = thermostatsContentLayout;
    this.thermostatsSetupLayout = thermostatsSetupLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatDeviceViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is inflated into it and it becomes the root; a
    // null parent fails here with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent immediately, leaving no
    // detached root to return.
    inflater.inflate(R.layout.thermostat_device_view_v2, parent);
    // bind receives the parent, not a new root, so getRoot() returns the caller's own ViewGroup
    // and the child lookups search everything under it.
    return bind(parent);
  }

  @NonNull
  public static ThermostatDeviceViewV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thermostats_content_layout;
      View thermostatsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatsContentLayout == null) {
        break missingId;
      }
      CardThermostatsContentPageV2Binding binding_thermostatsContentLayout = CardThermostatsContentPageV2Binding.bind(thermostatsContentLayout);

      id = R.id.thermostats_setup_layout;
      View thermostatsSetupLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatsSetupLayout == null) {
        break missingId;
      }
      CardThermostatsSetupContentPageBinding binding_thermostatsSetupLayout = CardThermostatsSetupContentPageBinding.bind(thermostatsSetupLayout);

      // rootView is stored uncast as a plain View, so any parent type is accepted as the root.
      return new ThermostatDeviceViewV2Binding(rootView, binding_thermostatsContentLayout,
          binding_thermostatsSetupLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
