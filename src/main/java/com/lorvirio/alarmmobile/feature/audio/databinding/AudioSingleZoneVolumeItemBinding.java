/*
 * Binds the audio_single_zone_volume_item layout, a LinearLayout root holding an AudioVolumeView
 * and a divider. inflate builds the tree and passes its root to bind. bind returns an instance
 * only when both children are found and otherwise throws a NullPointerException naming the missing
 * id.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.feature.audio.R;
import com.lorvirio.alarmmobile.feature.audio.ui.view.AudioVolumeView;

public final class AudioSingleZoneVolumeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioVolumeView audioVolumeView;

  @NonNull
  public final View divider;

  private AudioSingleZoneVolumeItemBinding(@NonNull LinearLayout rootView,
      @NonNull AudioVolumeView audioVolumeView, @NonNull View divider) {
    this.rootView = rootView;
    this.audioVolumeView = audioVolumeView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSingleZoneVolumeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root for bind; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.audio_single_zone_volume_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSingleZoneVolumeItemBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.audio_volume_view;
      AudioVolumeView audioVolumeView = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeView == null) {
        break missingId;
      }

      // The same divider id is used by the favorite item layout; the lookup stays beneath this
      // root, so it matches only this item's own divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new AudioSingleZoneVolumeItemBinding((LinearLayout) rootView, audioVolumeView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
