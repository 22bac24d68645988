/*
 * Binds an empty-state card rooted at a MaterialCardView with one text child, which bind resolves
 * from the given root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class VideoSettingsNoItemsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AlarmTextView videoSettingsNoItems;

  private VideoSettingsNoItemsBinding(@NonNull MaterialCardView rootView,
      @NonNull AlarmTextView videoSettingsNoItems) {
    this.rootView = rootView;
    this.videoSettingsNoItems = videoSettingsNoItems;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsNoItemsBinding bind(@NonNull View rootView) {
    // With only one required child, id only ever holds R.id.video_settings_no_items, so any thrown
    // message names that view.
    int id;
    missingId: {
      id = R.id.video_settings_no_items;
      AlarmTextView videoSettingsNoItems = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsNoItems == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or the cast throws ClassCastException.
      return new VideoSettingsNoItemsBinding((MaterialCardView) rootView, videoSettingsNoItems);
    }
    // getResourceName converts the numeric id into a readable resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
