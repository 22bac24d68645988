/*
 * Wraps the device selection row so callers reach its container, glyph and title through typed
 * fields instead of searching by id each time. `inflate` builds the layout and hands the new root
 * to `bind`. `bind` can also be given a root that is already inflated. It checks each required
 * child in turn and throws on the first one absent, so a binding object exists only when all three
 * were found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DeviceSelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceSettingsLayout;

  @NonNull
  public final ImageView settingsGlyph;

  @NonNull
  public final AlarmTextView settingsTitle;

  private DeviceSelectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceSettingsLayout, @NonNull ImageView settingsGlyph,
      @NonNull AlarmTextView settingsTitle) {
    this.rootView = rootView;
    this.deviceSettingsLayout = deviceSettingsLayout;
    this.settingsGlyph = settingsGlyph;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same `LinearLayout` that `bind` cast from its argument, so it is the view to
    // place in a parent or list.
    return rootView;
  }

  @NonNull
  public static DeviceSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with `attachToRoot` false still gives the root layout params built for the
    // parent's type without adding it. Adding is left to the step below, so `bind` always gets the
    // new row rather than the parent.
    View root = inflater.inflate(R.layout.device_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSelectionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // A null result breaks out of this block with `id` still holding the failed lookup, which
    // skips the constructor. Lookups run in the order shown, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.device_settings_layout;
      LinearLayout deviceSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsLayout == null) {
        break missingId;
      }

      id = R.id.settings_glyph;
      ImageView settingsGlyph = ViewBindings.findChildViewById(rootView, id);
      if (settingsGlyph == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // The cast throws `ClassCastException` if the root is not a `LinearLayout`. That check
      // happens only after all three children were found.
      return new DeviceSelectionItemBinding((LinearLayout) rootView, deviceSettingsLayout,
          settingsGlyph, settingsTitle);
    }
    // `getResourceName` turns the numeric `id` into its `package:type/entry` name for the message.
    // For example, a missing title reports the `settings_title` entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
