/*
 * Holds the views of a history card: a date-and-time text, an icon and a subtitle, all under a
 * MaterialCardView root. bind must find each of the three children before it builds the object.
 * getRoot hands back the card so it can be added to a container.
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

public final class VideoSettingsSectionItemHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AlarmTextView dateTime;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AlarmTextView subtitle;

  private VideoSettingsSectionItemHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull AlarmTextView dateTime, @NonNull ImageView icon, @NonNull AlarmTextView subtitle) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.icon = icon;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Checks date_time, then icon, then subtitle. The variable id always holds the ID of the lookup
   * in progress, and that is the ID the exception after the block reports when the lookup returns
   * null.
   */
  @NonNull
  public static VideoSettingsSectionItemHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.date_time;
      AlarmTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AlarmTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new VideoSettingsSectionItemHistoryBinding((MaterialCardView) rootView, dateTime, icon,
          subtitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
