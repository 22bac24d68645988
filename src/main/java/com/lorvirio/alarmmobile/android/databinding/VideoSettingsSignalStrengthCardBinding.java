/*
 * Binds a MaterialCardView root holding an icon, a request button and three texts for signal
 * health, description and update time. bind finds all five children in a fixed order and hands
 * them to the private constructor, which is the only way to get an instance. Callers set text and
 * handlers on the public fields, and getRoot returns the card to place in a parent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class VideoSettingsSignalStrengthCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AlarmButton requestButton;

  @NonNull
  public final AlarmTextView signalHealth;

  @NonNull
  public final AlarmTextView signalStrengthDescription;

  @NonNull
  public final AlarmTextView updateTime;

  private VideoSettingsSignalStrengthCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView icon, @NonNull AlarmButton requestButton,
      @NonNull AlarmTextView signalHealth, @NonNull AlarmTextView signalStrengthDescription,
      @NonNull AlarmTextView updateTime) {
    this.rootView = rootView;
    this.icon = icon;
    this.requestButton = requestButton;
    this.signalHealth = signalHealth;
    this.signalStrengthDescription = signalStrengthDescription;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The five lookups run icon, request_button, signal_health, signal_strength_description, then
   * update_time. If the layout lacked only update_time, four views would be found and then
   * discarded before the exception names update_time.
   */
  @NonNull
  public static VideoSettingsSignalStrengthCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.request_button;
      AlarmButton requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.signal_health;
      AlarmTextView signalHealth = ViewBindings.findChildViewById(rootView, id);
      if (signalHealth == null) {
        break missingId;
      }

      id = R.id.signal_strength_description;
      AlarmTextView signalStrengthDescription = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthDescription == null) {
        break missingId;
      }

      id = R.id.update_time;
      AlarmTextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // All five references are non-null here, because any null result leaves the labeled block
      // before this return.
      return new VideoSettingsSignalStrengthCardBinding((MaterialCardView) rootView, icon,
          requestButton, signalHealth, signalStrengthDescription, updateTime);
    }
    // Reached only after a break, when id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
