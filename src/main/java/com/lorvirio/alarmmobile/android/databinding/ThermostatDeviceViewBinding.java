/*
 * Binds the thermostat device view layout, whose two children are themselves bound layouts: a
 * content page and a setup content page. inflate inflates the layout detached, attaches it to the
 * parent on request, and calls bind. bind finds each child container by ID and hands it to that
 * child's own binding class. The parent binding therefore exposes nested bindings instead of raw
 * views.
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

public final class ThermostatDeviceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardThermostatsContentPageBinding thermostatsContentLayout;

  @NonNull
  public final CardThermostatsSetupContentPageBinding thermostatsSetupLayout;

  private ThermostatDeviceViewBinding(@NonNull LinearLayout rootView,
      @NonNull CardThermostatsContentPageBinding thermostatsContentLayout,
      @NonNull CardThermostatsSetupContentPageBinding thermostatsSetupLayout) {
    this.rootView = rootView;
    this.thermostatsContentLayout = thermostatsContentLayout;
    this.thermostatsSetupLayout = thermostatsSetupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatDeviceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the root the parent's layout params;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.thermostat_device_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermostatDeviceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thermostats_content_layout;
      // The included container is looked up as a plain View, then passed to
      // CardThermostatsContentPageBinding.bind to build the nested binding. That nested bind runs
      // before the setup layout is searched for.
      View thermostatsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatsContentLayout == null) {
        break missingId;
      }
      CardThermostatsContentPageBinding binding_thermostatsContentLayout = CardThermostatsContentPageBinding.bind(thermostatsContentLayout);

      id = R.id.thermostats_setup_layout;
      View thermostatsSetupLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatsSetupLayout == null) {
        break missingId;
      }
      CardThermostatsSetupContentPageBinding binding_thermostatsSetupLayout = CardThermostatsSetupContentPageBinding.bind(thermostatsSetupLayout);

      // Both nested bindings exist at this point, and the root must be a LinearLayout for the cast
      // to succeed.
      return new ThermostatDeviceViewBinding((LinearLayout) rootView,
          binding_thermostatsContentLayout, binding_thermostatsSetupLayout);
    }
    // Reached only when one of the two containers is absent; id names whichever lookup broke out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
