/*
 * Gives typed access to the temperature sensors card: its LinearLayout root and the RecyclerView
 * beneath it. bind looks up the list by id under the given root, then builds the binding. A
 * missing list ends in a NullPointerException that carries the resource name rather than a bare
 * number.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CardTemperatureSensorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and set only by the constructor, so it keeps pointing at the view found by bind; a
   * different tree needs a new bind call.
   */
  @NonNull
  public final RecyclerView temperatureSensorRecyclerView;

  private CardTemperatureSensorsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView temperatureSensorRecyclerView) {
    this.rootView = rootView;
    this.temperatureSensorRecyclerView = temperatureSensorRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTemperatureSensorsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.temperature_sensor_recycler_view;
      RecyclerView temperatureSensorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSensorRecyclerView == null) {
        break missingId;
      }

      return new CardTemperatureSensorsBinding((LinearLayout) rootView,
          temperatureSensorRecyclerView);
    }
    // Reached only when the lookup above broke out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
