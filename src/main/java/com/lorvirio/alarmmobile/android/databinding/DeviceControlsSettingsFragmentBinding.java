/*
 * Binds the device controls settings list screen, holding a text, a systems header and a
 * RecyclerView of systems under a ConstraintLayout root. The caller passes an already inflated
 * root to bind, which resolves the three ids in order. It returns the binding only if each is
 * found, and otherwise throws with the name of the first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DeviceControlsSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView controlDevicesText;

  /**
   * Only the RecyclerView itself is exposed; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView systemRecyclerView;

  @NonNull
  public final AlarmTextView systemsHeader;

  private DeviceControlsSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView controlDevicesText, @NonNull RecyclerView systemRecyclerView,
      @NonNull AlarmTextView systemsHeader) {
    this.rootView = rootView;
    this.controlDevicesText = controlDevicesText;
    this.systemRecyclerView = systemRecyclerView;
    this.systemsHeader = systemsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceControlsSettingsFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.control_devices_text;
      AlarmTextView controlDevicesText = ViewBindings.findChildViewById(rootView, id);
      if (controlDevicesText == null) {
        break missingId;
      }

      id = R.id.system_recycler_view;
      RecyclerView systemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (systemRecyclerView == null) {
        break missingId;
      }

      id = R.id.systems_header;
      AlarmTextView systemsHeader = ViewBindings.findChildViewById(rootView, id);
      if (systemsHeader == null) {
        break missingId;
      }

      return new DeviceControlsSettingsFragmentBinding((ConstraintLayout) rootView,
          controlDevicesText, systemRecyclerView, systemsHeader);
    }
    // If, say, system_recycler_view is absent, id was assigned it just before the break, so the
    // message names it and systems_header is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
