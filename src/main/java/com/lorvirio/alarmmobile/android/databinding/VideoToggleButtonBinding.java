/*
 * Binds a row whose root ConstraintLayout holds a description text, a label text and a
 * BrandedSwitch. The root is exposed twice, through getRoot and through the videoToggleLayout
 * field. inflate builds the tree and bind resolves the three children, so both root references
 * point at one object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class VideoToggleButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView videoToggleDescription;

  /**
   * This is the same object that getRoot returns, so changes made through either reference affect
   * one view.
   */
  @NonNull
  public final ConstraintLayout videoToggleLayout;

  @NonNull
  public final BrandedSwitch videoToggleSwitch;

  @NonNull
  public final TextView videoToggleText;

  private VideoToggleButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoToggleDescription, @NonNull ConstraintLayout videoToggleLayout,
      @NonNull BrandedSwitch videoToggleSwitch, @NonNull TextView videoToggleText) {
    this.rootView = rootView;
    this.videoToggleDescription = videoToggleDescription;
    this.videoToggleLayout = videoToggleLayout;
    this.videoToggleSwitch = videoToggleSwitch;
    this.videoToggleText = videoToggleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. A true attachToParent then adds the view by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.video_toggle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoToggleButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.video_toggle_description;
      TextView videoToggleDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoToggleDescription == null) {
        break missingId;
      }

      // No lookup happens here, because the root is taken as the layout. video_toggle_layout is
      // never searched under rootView and cannot trigger the missing-view exception.
      ConstraintLayout videoToggleLayout = (ConstraintLayout) rootView;

      id = R.id.video_toggle_switch;
      BrandedSwitch videoToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoToggleSwitch == null) {
        break missingId;
      }

      id = R.id.video_toggle_text;
      TextView videoToggleText = ViewBindings.findChildViewById(rootView, id);
      if (videoToggleText == null) {
        break missingId;
      }

      // The same cast root is passed twice, as rootView and as videoToggleLayout.
      return new VideoToggleButtonBinding((ConstraintLayout) rootView, videoToggleDescription,
          videoToggleLayout, videoToggleSwitch, videoToggleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
