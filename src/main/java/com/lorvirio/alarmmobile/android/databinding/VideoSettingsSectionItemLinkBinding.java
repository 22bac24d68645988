/*
 * Binds a card whose root is a MaterialCardView, with title, subtitle and description texts and an
 * RtlImageView named open. bind resolves the four children and stores them in public final fields.
 * The card stays private behind getRoot, and nothing is looked up again after construction.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.google.android.material.card.MaterialCardView;

public final class VideoSettingsSectionItemLinkBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AlarmTextView description;

  /**
   * Typed as RtlImageView, so the view found under the open ID must be that type, or the
   * assignment in bind fails with ClassCastException at runtime.
   */
  @NonNull
  public final RtlImageView open;

  @NonNull
  public final AlarmTextView subtitle;

  @NonNull
  public final AlarmTextView title;

  private VideoSettingsSectionItemLinkBinding(@NonNull MaterialCardView rootView,
      @NonNull AlarmTextView description, @NonNull RtlImageView open,
      @NonNull AlarmTextView subtitle, @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.open = open;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run description, open, subtitle, then title. Changing this order changes only which ID
   * is reported when several views are missing, not the result on success.
   */
  @NonNull
  public static VideoSettingsSectionItemLinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.description;
      AlarmTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.open;
      RtlImageView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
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

      return new VideoSettingsSectionItemLinkBinding((MaterialCardView) rootView, description, open,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
