/*
 * Wraps the nearby-devices map layout so callers reach its five child views through typed fields
 * instead of repeated id lookups. inflate builds the tree from R.layout.nearby_devices_view_map
 * and hands the root to bind. bind finds each child by id and passes them with the root to the
 * private constructor. bind can also be called directly on a tree inflated elsewhere. All fields
 * are final and set once, so a binding stays tied to the tree it was built from.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class NearbyDevicesViewMapBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final BrandedProgressBar loadingSpinner;

  @NonNull
  public final FrameLayout mapIconView;

  @NonNull
  public final AlarmTextView nearbyDevicesInfo;

  @NonNull
  public final AlarmTextView nearbyDevicesStillSearching;

  private NearbyDevicesViewMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeIcon, @NonNull BrandedProgressBar loadingSpinner,
      @NonNull FrameLayout mapIconView, @NonNull AlarmTextView nearbyDevicesInfo,
      @NonNull AlarmTextView nearbyDevicesStillSearching) {
    this.rootView = rootView;
    this.homeIcon = homeIcon;
    this.loadingSpinner = loadingSpinner;
    this.mapIconView = mapIconView;
    this.nearbyDevicesInfo = nearbyDevicesInfo;
    this.nearbyDevicesStillSearching = nearbyDevicesStillSearching;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach forced to false so parent still supplies the root's layout params without
   * adding it, then adds the root only when asked; parent must be non-null when attachToParent is
   * true, since addView is called on it.
   */
  @NonNull
  public static NearbyDevicesViewMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nearby_devices_view_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each id in field order and stops at the first one not found, so no
   * partly filled binding is ever returned.
   */
  @NonNull
  public static NearbyDevicesViewMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.home_icon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      BrandedProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.map_icon_view;
      FrameLayout mapIconView = ViewBindings.findChildViewById(rootView, id);
      if (mapIconView == null) {
        break missingId;
      }

      id = R.id.nearby_devices_info;
      AlarmTextView nearbyDevicesInfo = ViewBindings.findChildViewById(rootView, id);
      if (nearbyDevicesInfo == null) {
        break missingId;
      }

      id = R.id.nearby_devices_still_searching;
      AlarmTextView nearbyDevicesStillSearching = ViewBindings.findChildViewById(rootView, id);
      if (nearbyDevicesStillSearching == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // raises ClassCastException rather than the missing-view error.
      return new NearbyDevicesViewMapBinding((ConstraintLayout) rootView, homeIcon, loadingSpinner,
          mapIconView, nearbyDevicesInfo, nearbyDevicesStillSearching);
    }
    // getResourceName turns the int id into its full resource name, so if home_icon is found but
    // loading_spinner is not, id still holds R.id.loading_spinner and the message ends in
    // id/loading_spinner rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
