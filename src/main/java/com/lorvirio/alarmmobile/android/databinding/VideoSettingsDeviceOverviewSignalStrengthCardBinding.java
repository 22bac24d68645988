/*
 * Wraps a card layout whose root is a MaterialCardView and keeps direct references to its two text
 * views and two image views, so callers can use them without repeated id lookups. The private
 * constructor leaves the static bind method as the only way to get an instance. bind resolves each
 * required child by id in a fixed order and either returns a fully populated binding or throws an
 * exception naming the first view it could not find.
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

public final class VideoSettingsDeviceOverviewSignalStrengthCardBinding implements ViewBinding {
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

  private VideoSettingsDeviceOverviewSignalStrengthCardBinding(@NonNull MaterialCardView rootView,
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
  public static VideoSettingsDeviceOverviewSignalStrengthCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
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

      // The cast throws ClassCastException if the given root is not a MaterialCardView.
      return new VideoSettingsDeviceOverviewSignalStrengthCardBinding((MaterialCardView) rootView,
          body, footnote, icon, open);
    }
    // Example: if body resolves but footnote does not, id is still R.id.footnote here, and
    // getResourceName turns it into a name of the form package:id/footnote for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
