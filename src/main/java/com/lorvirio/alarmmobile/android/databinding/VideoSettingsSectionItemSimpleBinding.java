/*
 * Binds a MaterialCardView that holds title, subtitle and description texts. It has no image
 * child, so bind checks three IDs. The binding cannot exist unless all three views are present.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class VideoSettingsSectionItemSimpleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AlarmTextView description;

  @NonNull
  public final AlarmTextView subtitle;

  @NonNull
  public final AlarmTextView title;

  private VideoSettingsSectionItemSimpleBinding(@NonNull MaterialCardView rootView,
      @NonNull AlarmTextView description, @NonNull AlarmTextView subtitle,
      @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Resolves description, subtitle and title in that order. If a layout lacks only subtitle,
   * description succeeds, id becomes R.id.subtitle, the lookup returns null, and the exception
   * names that resource.
   */
  @NonNull
  public static VideoSettingsSectionItemSimpleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.description;
      AlarmTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AlarmTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast last, so the card type is checked only once every child has been found.
      return new VideoSettingsSectionItemSimpleBinding((MaterialCardView) rootView, description,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
