/*
 * Wraps a card layout whose root is a MaterialCardView and holds its one title TextView, found
 * once by bind so callers need not search the view tree again.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.card.MaterialCardView;

public final class VideoSettingsSectionItemButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView title;

  private VideoSettingsSectionItemButtonBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * This is the only way to get an instance. It looks up the title view under rootView and throws
   * a NullPointerException naming the resource if the view is absent. rootView itself must be a
   * MaterialCardView, or the cast throws ClassCastException.
   */
  @NonNull
  public static VideoSettingsSectionItemButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new VideoSettingsSectionItemButtonBinding((MaterialCardView) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
