/*
 * Holds typed references to a LinearLayout root and the icon, progress bar and AlarmTextView found
 * beneath it, so callers reach those views without repeated id lookups. The only entry point is
 * bind, which takes a view that is already inflated; there is no inflate method here, so whoever
 * inflates the layout must pass its root in. bind checks each child id in turn and stops at the
 * first one that is absent, reporting it by resource name.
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
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class VideoCameraOverlayEnhanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout enhanceToggle;

  @NonNull
  public final ImageView enhanceToggleIcon;

  @NonNull
  public final BrandedProgressBar enhanceToggleProgressBar;

  @NonNull
  public final AlarmTextView enhancedToggleText;

  private VideoCameraOverlayEnhanceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout enhanceToggle, @NonNull ImageView enhanceToggleIcon,
      @NonNull BrandedProgressBar enhanceToggleProgressBar,
      @NonNull AlarmTextView enhancedToggleText) {
    this.rootView = rootView;
    this.enhanceToggle = enhanceToggle;
    this.enhanceToggleIcon = enhanceToggleIcon;
    this.enhanceToggleProgressBar = enhanceToggleProgressBar;
    this.enhancedToggleText = enhancedToggleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCameraOverlayEnhanceBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of any other type fails with
    // ClassCastException rather than with the missing-id message.
    LinearLayout enhanceToggle = (LinearLayout) rootView;

    // Holds the id being looked up; when a check breaks out of the block, it still names the view
    // that was not found, and the throw below uses it.
    int id;
    missingId: {
      id = R.id.enhance_toggle_icon;
      ImageView enhanceToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (enhanceToggleIcon == null) {
        break missingId;
      }

      id = R.id.enhance_toggle_progress_bar;
      BrandedProgressBar enhanceToggleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (enhanceToggleProgressBar == null) {
        break missingId;
      }

      id = R.id.enhanced_toggle_text;
      AlarmTextView enhancedToggleText = ViewBindings.findChildViewById(rootView, id);
      if (enhancedToggleText == null) {
        break missingId;
      }

      return new VideoCameraOverlayEnhanceBinding((LinearLayout) rootView, enhanceToggle,
          enhanceToggleIcon, enhanceToggleProgressBar, enhancedToggleText);
    }
    // Reached only through a break, so id is always the last id tried.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
