/*
 * Wraps a card layout with a ConstraintLayout root that holds one RecyclerView for noise sensors.
 * bind finds that list by id among the root's descendants and fails fast if it is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CardNoiseMonitorsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView noiseSensorsRecyclerView;

  private CardNoiseMonitorsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView noiseSensorsRecyclerView) {
    this.rootView = rootView;
    this.noiseSensorsRecyclerView = noiseSensorsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNoiseMonitorsFragmentBinding bind(@NonNull View rootView) {
    int id = R.id.noise_sensors_recycler_view;
    RecyclerView noiseSensorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (noiseSensorsRecyclerView == null) {
      // With a single required child there is no labeled block; the exception names the id
      // directly, and a missing list stops binding before the root cast below runs.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new CardNoiseMonitorsFragmentBinding((ConstraintLayout) rootView,
        noiseSensorsRecyclerView);
  }
}
