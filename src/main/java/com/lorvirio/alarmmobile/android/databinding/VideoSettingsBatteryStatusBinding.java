/*
 * Binds a battery-status card: a MaterialCardView root holding a chevron image, percentage and
 * title texts, and a TintableImageView. It offers only bind, with no inflate, so the caller
 * supplies a view already inflated from the matching layout; bind finds the four children by id in
 * order and throws on the first that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;
import com.google.android.material.card.MaterialCardView;

public final class VideoSettingsBatteryStatusBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind fixes its type as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final AlarmTextView percentage;

  @NonNull
  public final AlarmTextView title;

  @NonNull
  public final TintableImageView troubleConditionIcon;

  private VideoSettingsBatteryStatusBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView chevron, @NonNull AlarmTextView percentage, @NonNull AlarmTextView title,
      @NonNull TintableImageView troubleConditionIcon) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.percentage = percentage;
    this.title = title;
    this.troubleConditionIcon = troubleConditionIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsBatteryStatusBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the error after the block names the one
    // that failed, for example R.id.title when chevron and percentage were found.
    int id;
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.percentage;
      AlarmTextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trouble_condition_icon;
      // The generic lookup casts to TintableImageView on assignment, so a view of another class
      // under this id throws a ClassCastException.
      TintableImageView troubleConditionIcon = ViewBindings.findChildViewById(rootView, id);
      if (troubleConditionIcon == null) {
        break missingId;
      }

      return new VideoSettingsBatteryStatusBinding((MaterialCardView) rootView, chevron,
          percentage, title, troubleConditionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
