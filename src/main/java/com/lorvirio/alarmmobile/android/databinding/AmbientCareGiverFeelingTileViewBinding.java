/*
 * Binds the feeling tile layout, exposing its root ConstraintLayout, the feeling status image view
 * and a nested header binding. bind finds each required child by id in a fixed order. It hands the
 * header view to AmbientCareGiverTileHeaderBinding.bind, so callers reach the header's children
 * through tileHeader rather than through a raw View. inflate only builds the view tree and then
 * delegates to bind.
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
import com.lorvirio.alarmmobile.android.feature.ambient.core.widgets.AmbientFeelingImageView;

public final class AmbientCareGiverFeelingTileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmbientFeelingImageView feelingStatusView;

  /**
   * Held as a nested binding, not a View, so header children come typed from the included header
   * layout.
   */
  @NonNull
  public final AmbientCareGiverTileHeaderBinding tileHeader;

  private AmbientCareGiverFeelingTileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmbientFeelingImageView feelingStatusView,
      @NonNull AmbientCareGiverTileHeaderBinding tileHeader) {
    this.rootView = rootView;
    this.feelingStatusView = feelingStatusView;
    this.tileHeader = tileHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverFeelingTileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ambient_care_giver_feeling_tile_view, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverFeelingTileViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feeling_status_view;
      AmbientFeelingImageView feelingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (feelingStatusView == null) {
        break missingId;
      }

      id = R.id.tile_header;
      // Looked up as a plain View because it is the root of the included header, which is then
      // bound as a whole.
      View tileHeader = ViewBindings.findChildViewById(rootView, id);
      if (tileHeader == null) {
        break missingId;
      }
      AmbientCareGiverTileHeaderBinding binding_tileHeader = AmbientCareGiverTileHeaderBinding.bind(tileHeader);

      // The cast assumes the inflated layout's root is a ConstraintLayout, and any other root type
      // throws ClassCastException here.
      return new AmbientCareGiverFeelingTileViewBinding((ConstraintLayout) rootView,
          feelingStatusView, binding_tileHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
