/*
 * Binds a status card layout: a MaterialCardView root with body and footnote AlarmTextViews and
 * icon and open ImageViews. bind is the only factory and receives an already inflated view. It
 * finds the four children in field order and constructs the binding only after all are present;
 * the first absent one ends the search, and its resource name goes into the thrown exception.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class VideoSettingsDeviceOverviewDeviceStatusCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AlarmTextView body;

  @NonNull
  public final AlarmTextView footnote;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView open;

  /**
   * Private, so callers cannot build a binding from unchecked or null views; bind supplies only
   * found ones.
   */
  private VideoSettingsDeviceOverviewDeviceStatusCardBinding(@NonNull MaterialCardView rootView,
      @NonNull AlarmTextView body, @NonNull AlarmTextView footnote, @NonNull ImageView icon,
      @NonNull ImageView open) {
    this.rootView = rootView;
    this.body = body;
    this.footnote = footnote;
    this.icon = icon;
    this.open = open;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsDeviceOverviewDeviceStatusCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so a break at, say, the icon check leaves id as R.id.icon
      // for the message below.
      id = R.id.body;
      AlarmTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.footnote;
      AlarmTextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.open;
      ImageView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      return new VideoSettingsDeviceOverviewDeviceStatusCardBinding((MaterialCardView) rootView,
          body, footnote, icon, open);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
