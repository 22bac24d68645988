/*
 * Wraps the noise_monitor_settings_item layout so callers get its root ConstraintLayout, arrow
 * image and name text as typed fields instead of repeated lookups. inflate builds the view tree
 * without attaching it, adds it to the parent only when asked, then hands it to bind. bind looks
 * up each required child by ID and builds the instance only when both are present. A missing child
 * stops the lookup at the first absent ID and raises an exception naming that resource.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class NoiseMonitorSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView monitorArrow;

  @NonNull
  public final AlarmTextView noiseMonitorName;

  private NoiseMonitorSettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView monitorArrow, @NonNull AlarmTextView noiseMonitorName) {
    this.rootView = rootView;
    this.monitorArrow = monitorArrow;
    this.noiseMonitorName = noiseMonitorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoiseMonitorSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attachment happens once, through addView
    // below; parent must be non-null when attachToParent is true, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.noise_monitor_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoiseMonitorSettingsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching, so a break out of this block leaves id
    // holding the first missing view's ID for the error message.
    missingId: {
      id = R.id.monitor_arrow;
      RtlImageView monitorArrow = ViewBindings.findChildViewById(rootView, id);
      if (monitorArrow == null) {
        break missingId;
      }

      id = R.id.noise_monitor_name;
      AlarmTextView noiseMonitorName = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new NoiseMonitorSettingsItemBinding((ConstraintLayout) rootView, monitorArrow,
          noiseMonitorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
