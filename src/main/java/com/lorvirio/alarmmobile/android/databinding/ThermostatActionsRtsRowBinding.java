/*
 * Binds the thermostat actions RTS row layout to typed fields, so callers reach its two check
 * boxes, their enclosing layouts and the name text without repeated lookups. Both inflate
 * overloads inflate the layout detached, optionally add it to a parent, and hand the root to bind.
 * bind resolves each required child by ID in a fixed order and either builds an immutable binding
 * or throws an exception naming the first ID it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;

public final class ThermostatActionsRtsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedCheckBox coolCheckbox;

  @NonNull
  public final RelativeLayout coolLayout;

  @NonNull
  public final BrandedCheckBox heatCheckbox;

  @NonNull
  public final RelativeLayout heatLayout;

  @NonNull
  public final AlarmTextView rtsName;

  private ThermostatActionsRtsRowBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedCheckBox coolCheckbox, @NonNull RelativeLayout coolLayout,
      @NonNull BrandedCheckBox heatCheckbox, @NonNull RelativeLayout heatLayout,
      @NonNull AlarmTextView rtsName) {
    this.rootView = rootView;
    this.coolCheckbox = coolCheckbox;
    this.coolLayout = coolLayout;
    this.heatCheckbox = heatCheckbox;
    this.heatLayout = heatLayout;
    this.rtsName = rtsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatActionsRtsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThermostatActionsRtsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies layout params; attaching happens on the next line through addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.thermostat_actions_rts_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermostatActionsRtsRowBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps out of this labeled block to the shared error path, with id still
    // holding the ID that failed. Lookups stop at the first miss: if cool_checkbox is found but
    // cool_layout is not, the message names cool_layout and the later IDs are never checked.
    missingId: {
      id = R.id.cool_checkbox;
      BrandedCheckBox coolCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (coolCheckbox == null) {
        break missingId;
      }

      id = R.id.cool_layout;
      RelativeLayout coolLayout = ViewBindings.findChildViewById(rootView, id);
      if (coolLayout == null) {
        break missingId;
      }

      id = R.id.heat_checkbox;
      BrandedCheckBox heatCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (heatCheckbox == null) {
        break missingId;
      }

      id = R.id.heat_layout;
      RelativeLayout heatLayout = ViewBindings.findChildViewById(rootView, id);
      if (heatLayout == null) {
        break missingId;
      }

      id = R.id.rts_name;
      AlarmTextView rtsName = ViewBindings.findChildViewById(rootView, id);
      if (rtsName == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type fails this cast.
      return new ThermostatActionsRtsRowBinding((LinearLayout) rootView, coolCheckbox, coolLayout,
          heatCheckbox, heatLayout, rtsName);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
