/*
 * Binds the select_device_layout layout, a ScrollView root with one list container, to a typed
 * object. inflate creates the view tree and delegates to bind. bind checks the single child id and
 * either returns the binding or throws with that id's name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class SelectDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout selectAThermostatList;

  private SelectDeviceLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout selectAThermostatList) {
    this.rootView = rootView;
    this.selectAThermostatList = selectAThermostatList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   * Inflating with attachToRoot false still lets a non-null parent supply layout parameters before
   * the manual add.
   */
  @NonNull
  public static SelectDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ScrollView because of the cast in the return; the labeled
   * block holds only one lookup here.
   */
  @NonNull
  public static SelectDeviceLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = R.id.select_a_thermostat_list;
      LinearLayout selectAThermostatList = ViewBindings.findChildViewById(rootView, id);
      if (selectAThermostatList == null) {
        break missingId;
      }

      // Reached only after select_a_thermostat_list was found.
      return new SelectDeviceLayoutBinding((ScrollView) rootView, selectAThermostatList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
