/*
 * Inflates or binds a layout rooted in a ConstraintLayout that holds an image, a BrandedSeekBar
 * and a title. inflate creates the tree and hands it to bind. bind finds the three children in the
 * order settings_image_view, settings_seekbar, settings_title and creates the binding only when
 * all exist. Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSeekBar;

public final class SeekbarSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingsImageView;

  @NonNull
  public final BrandedSeekBar settingsSeekbar;

  @NonNull
  public final AlarmTextView settingsTitle;

  private SeekbarSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingsImageView, @NonNull BrandedSeekBar settingsSeekbar,
      @NonNull AlarmTextView settingsTitle) {
    this.rootView = rootView;
    this.settingsImageView = settingsImageView;
    this.settingsSeekbar = settingsSeekbar;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent when attachToParent is true, since the view is then added to it
   * with addView.
   */
  @NonNull
  public static SeekbarSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent. bind
    // needs that root to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.seekbar_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarSettingsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the seekbar and the title are both absent, the message names only settings_seekbar,
    // because the search stops at the first gap.
    missingId: {
      id = R.id.settings_image_view;
      ImageView settingsImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingsImageView == null) {
        break missingId;
      }

      id = R.id.settings_seekbar;
      BrandedSeekBar settingsSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsSeekbar == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      return new SeekbarSettingsLayoutBinding((ConstraintLayout) rootView, settingsImageView,
          settingsSeekbar, settingsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
