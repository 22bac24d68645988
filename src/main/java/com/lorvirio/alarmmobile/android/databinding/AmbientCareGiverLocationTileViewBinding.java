/*
 * Gives typed access to the views of the location tile layout. Unlike a bind-only binding, it can
 * also inflate that layout itself. inflate builds the view tree and then hands it to bind. bind
 * finds each required child beneath the root in a fixed order and stops at the first one that is
 * absent. The header is a nested layout. Its own AmbientCareGiverTileHeaderBinding is built from
 * the header view that bind finds, so the tile binding exposes the header's views through that
 * nested object.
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
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.google.android.gms.maps.MapView;

public final class AmbientCareGiverLocationTileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView dynamicMap;

  @NonNull
  public final BrandedProgressBar dynamicMapProgressBar;

  @NonNull
  public final AlarmTextView locationErrorMessage;

  @NonNull
  public final AlarmTextView locationName;

  @NonNull
  public final AlarmTextView locationStatus;

  @NonNull
  public final AlarmTextView locationTime;

  @NonNull
  public final View mapLoadingOverlay;

  @NonNull
  public final RtlImageView noLocationIcon;

  /**
   * tileContent is kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tileContent;

  /**
   * This field holds a nested binding, not a view. Header views are reached through it, for
   * example tileHeader.tileHeaderTitle, and the header's root through tileHeader.getRoot().
   */
  @NonNull
  public final AmbientCareGiverTileHeaderBinding tileHeader;

  private AmbientCareGiverLocationTileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapView dynamicMap, @NonNull BrandedProgressBar dynamicMapProgressBar,
      @NonNull AlarmTextView locationErrorMessage, @NonNull AlarmTextView locationName,
      @NonNull AlarmTextView locationStatus, @NonNull AlarmTextView locationTime,
      @NonNull View mapLoadingOverlay, @NonNull RtlImageView noLocationIcon,
      @NonNull View tileContent, @NonNull AmbientCareGiverTileHeaderBinding tileHeader) {
    this.rootView = rootView;
    this.dynamicMap = dynamicMap;
    this.dynamicMapProgressBar = dynamicMapProgressBar;
    this.locationErrorMessage = locationErrorMessage;
    this.locationName = locationName;
    this.locationStatus = locationStatus;
    this.locationTime = locationTime;
    this.mapLoadingOverlay = mapLoadingOverlay;
    this.noLocationIcon = noLocationIcon;
    this.tileContent = tileContent;
    this.tileHeader = tileHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   * The view is added to the parent before bind runs. So if bind throws, the partly unusable view
   * stays attached.
   */
  @NonNull
  public static AmbientCareGiverLocationTileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is passed false so that it returns the layout's own root rather than the parent,
    // which is the view bind expects. A non-null parent is still used to build the layout params
    // for that root.
    View root = inflater.inflate(R.layout.ambient_care_giver_location_tile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverLocationTileViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dynamic_map;
      MapView dynamicMap = ViewBindings.findChildViewById(rootView, id);
      if (dynamicMap == null) {
        break missingId;
      }

      id = R.id.dynamic_map_progress_bar;
      BrandedProgressBar dynamicMapProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dynamicMapProgressBar == null) {
        break missingId;
      }

      id = R.id.location_error_message;
      AlarmTextView locationErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (locationErrorMessage == null) {
        break missingId;
      }

      id = R.id.location_name;
      AlarmTextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.location_status;
      AlarmTextView locationStatus = ViewBindings.findChildViewById(rootView, id);
      if (locationStatus == null) {
        break missingId;
      }

      id = R.id.location_time;
      AlarmTextView locationTime = ViewBindings.findChildViewById(rootView, id);
      if (locationTime == null) {
        break missingId;
      }

      id = R.id.map_loading_overlay;
      View mapLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.no_location_icon;
      RtlImageView noLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (noLocationIcon == null) {
        break missingId;
      }

      id = R.id.tile_content;
      View tileContent = ViewBindings.findChildViewById(rootView, id);
      if (tileContent == null) {
        break missingId;
      }

      // The header is first found as a plain View and is then wrapped by its own binding.
      id = R.id.tile_header;
      View tileHeader = ViewBindings.findChildViewById(rootView, id);
      if (tileHeader == null) {
        break missingId;
      }
      // The header's bind has its own checks. If the header view is not a ConstraintLayout, or is
      // missing one of its two children, the exception comes from the header binding, with that
      // class's message and the header child's ID.
      AmbientCareGiverTileHeaderBinding binding_tileHeader = AmbientCareGiverTileHeaderBinding.bind(tileHeader);

      return new AmbientCareGiverLocationTileViewBinding((ConstraintLayout) rootView, dynamicMap,
          dynamicMapProgressBar, locationErrorMessage, locationName, locationStatus, locationTime,
          mapLoadingOverlay, noLocationIcon, tileContent, binding_tileHeader);
    }
    // This runs only when one of this class's own lookups breaks out of the block. A failure
    // inside the nested header bind is thrown from there instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
