/*
 * Binds a card layout that has a title and an action area made of a container, an icon and a
 * label, and keeps a direct reference to each. bind resolves the four children in a fixed order.
 * The first one missing decides which ID the exception reports, so a caller gets either a complete
 * binding or none.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class VideoSettingsSectionItemHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final AlarmTextView actionLabel;

  @NonNull
  public final AlarmTextView title;

  private VideoSettingsSectionItemHeaderBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout actionContainer, @NonNull ImageView actionIcon,
      @NonNull AlarmTextView actionLabel, @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionIcon = actionIcon;
    this.actionLabel = actionLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run actionContainer, actionIcon, actionLabel, then title. If actionIcon and title were
   * both missing, the message would name actionIcon, because the block exits at the first null.
   */
  @NonNull
  public static VideoSettingsSectionItemHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.actionContainer;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.actionLabel;
      AlarmTextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a root that is not a
      // MaterialCardView fails with ClassCastException rather than with the missing-view message.
      return new VideoSettingsSectionItemHeaderBinding((MaterialCardView) rootView, actionContainer,
          actionIcon, actionLabel, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
