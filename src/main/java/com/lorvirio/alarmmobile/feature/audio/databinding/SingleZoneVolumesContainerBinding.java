/*
 * Binds the single_zone_volumes_container layout, whose root must be a ConstraintLayout, to three
 * fields: a MultipleZonesVolumeView, a RecyclerView and a divider View. Only bind exists, so the
 * caller supplies an already built tree. bind checks the three ids in order and builds the
 * instance only if all are found.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.feature.audio.R;
import com.lorvirio.alarmmobile.feature.audio.ui.view.MultipleZonesVolumeView;

/** A class used to access `single_zone_volumes_container` view elements. */
public final class SingleZoneVolumesContainerBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MultipleZonesVolumeView audioAllZonesVolume;

  @NonNull public final RecyclerView audioSingleZoneVolumesRecyclerView;

  @NonNull public final View audioVolumeDivider;

  private SingleZoneVolumesContainerBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MultipleZonesVolumeView audioAllZonesVolume,
      @NonNull RecyclerView audioSingleZoneVolumesRecyclerView,
      @NonNull View audioVolumeDivider) {
    this.rootView = rootView;
    this.audioAllZonesVolume = audioAllZonesVolume;
    this.audioSingleZoneVolumesRecyclerView = audioSingleZoneVolumesRecyclerView;
    this.audioVolumeDivider = audioVolumeDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The labeled block and shared id variable make the first missing view, in the order all-zones
   * volume, recycler view, divider, the one named in the thrown message.
   */
  @NonNull
  public static SingleZoneVolumesContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.audio_all_zones_volume;
      MultipleZonesVolumeView audioAllZonesVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioAllZonesVolume == null) {
        break missingId;
      }

      id = R.id.audio_single_zone_volumes_recycler_view;
      RecyclerView audioSingleZoneVolumesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (audioSingleZoneVolumesRecyclerView == null) {
        break missingId;
      }

      id = R.id.audio_volume_divider;
      View audioVolumeDivider = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeDivider == null) {
        break missingId;
      }

      // The ConstraintLayout cast is unchecked, so a root of another type passes the lookups and
      // then throws ClassCastException here.
      return new SingleZoneVolumesContainerBinding((ConstraintLayout) rootView,
          audioAllZonesVolume, audioSingleZoneVolumesRecyclerView, audioVolumeDivider);
    }
    // For example, if only audio_volume_divider is absent, the first two lookups pass, id equals
    // R.id.audio_volume_divider, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
