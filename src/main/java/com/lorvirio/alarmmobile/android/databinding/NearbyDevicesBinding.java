/*
 * Gives typed access to the nearby_devices layout, a LinearLayout root under which bind finds
 * eleven views: a header TextView, a ConstraintLayout container, a Barrier, four AlarmTextViews,
 * two ImageViews, a progress bar and a plain divider View. The layout can be inflated through
 * inflate, which then calls bind, or an existing view tree can be passed to bind directly. bind
 * looks the views up in a fixed order and throws on the first missing one, naming it by resource
 * name, so a returned instance has every field set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/** Bindings for "nearby_devices.xml". */
public final class NearbyDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Barrier helper, positioned from the views it references rather than drawn;
   * it is exposed like the other views.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AlarmTextView deviceDistance;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final BrandedProgressBar deviceIconSearching;

  @NonNull
  public final AlarmTextView deviceName;

  @NonNull
  public final AlarmTextView deviceTimestamp;

  /**
   * Plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View dividerBottom;

  /**
   * Found by id under the root like the others; the root itself is the LinearLayout, so this
   * container is a descendant and not the root.
   */
  @NonNull
  public final ConstraintLayout nearbyDevicesContainer;

  @NonNull
  public final TextView nearbyDevicesHeader;

  @NonNull
  public final AlarmTextView presenceState;

  @NonNull
  public final ImageView presenceStateIcon;

  private NearbyDevicesBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
      @NonNull AlarmTextView deviceDistance, @NonNull ImageView deviceIcon,
      @NonNull BrandedProgressBar deviceIconSearching, @NonNull AlarmTextView deviceName,
      @NonNull AlarmTextView deviceTimestamp, @NonNull View dividerBottom,
      @NonNull ConstraintLayout nearbyDevicesContainer, @NonNull TextView nearbyDevicesHeader,
      @NonNull AlarmTextView presenceState, @NonNull ImageView presenceStateIcon) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.deviceDistance = deviceDistance;
    this.deviceIcon = deviceIcon;
    this.deviceIconSearching = deviceIconSearching;
    this.deviceName = deviceName;
    this.deviceTimestamp = deviceTimestamp;
    this.dividerBottom = dividerBottom;
    this.nearbyDevicesContainer = nearbyDevicesContainer;
    this.nearbyDevicesHeader = nearbyDevicesHeader;
    this.presenceState = presenceState;
    this.presenceStateIcon = presenceStateIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params but attachToRoot is false, so inflate returns the new
    // LinearLayout rather than parent, which bind needs as its root for the cast.
    @NonNull View root = inflater.inflate(R.layout.nearby_devices, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyDevicesBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break jumps past the constructor call to the throw, with id still set to
    // the failed lookup.
    missingId: {
      // Each id is stored before its lookup so that the message after the block reports the view
      // that was actually missing.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.device_distance;
      AlarmTextView deviceDistance = ViewBindings.findChildViewById(rootView, id);
      if (deviceDistance == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_icon_searching;
      BrandedProgressBar deviceIconSearching = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconSearching == null) {
        break missingId;
      }

      id = R.id.device_name;
      AlarmTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_timestamp;
      AlarmTextView deviceTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (deviceTimestamp == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.nearby_devices_container;
      ConstraintLayout nearbyDevicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearbyDevicesContainer == null) {
        break missingId;
      }

      id = R.id.nearby_devices_header;
      TextView nearbyDevicesHeader = ViewBindings.findChildViewById(rootView, id);
      if (nearbyDevicesHeader == null) {
        break missingId;
      }

      id = R.id.presence_state;
      AlarmTextView presenceState = ViewBindings.findChildViewById(rootView, id);
      if (presenceState == null) {
        break missingId;
      }

      id = R.id.presence_state_icon;
      ImageView presenceStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (presenceStateIcon == null) {
        break missingId;
      }

      // Reached only if all eleven lookups were non-null; the cast throws ClassCastException when
      // the root is not a LinearLayout.
      return new NearbyDevicesBinding((LinearLayout) rootView, barrier, deviceDistance, deviceIcon,
          deviceIconSearching, deviceName, deviceTimestamp, dividerBottom, nearbyDevicesContainer,
          nearbyDevicesHeader, presenceState, presenceStateIcon);
    }
    // getResourceName expands the int id to its package-qualified name, for example one ending in
    // id/presence_state_icon when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
