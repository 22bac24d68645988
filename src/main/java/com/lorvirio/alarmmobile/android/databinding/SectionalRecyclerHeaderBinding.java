/*
 * Binds an inflated header card to four child views, a title plus an actionContainer, actionIcon
 * and actionLabel, so callers can set text, images or listeners through fields. bind looks the
 * four views up in turn and builds the binding only if all are found. Otherwise it reports the
 * first ID it found missing. The top view must be a MaterialCardView for the final cast to
 * succeed.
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

public final class SectionalRecyclerHeaderBinding implements ViewBinding {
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

  private SectionalRecyclerHeaderBinding(@NonNull MaterialCardView rootView,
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

  @NonNull
  public static SectionalRecyclerHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for the error message. The first ID found missing, in the order
    // actionContainer, actionIcon, actionLabel, title, is the one reported even if later ones are
    // also absent.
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

      // The cast happens after all lookups, so a wrong root type surfaces as ClassCastException
      // only when every child exists.
      return new SectionalRecyclerHeaderBinding((MaterialCardView) rootView, actionContainer,
          actionIcon, actionLabel, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
