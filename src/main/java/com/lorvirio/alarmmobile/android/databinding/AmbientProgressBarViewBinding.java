/*
 * Binds a ConstraintLayout that combines a CircularProgressBarView with an icon and two text
 * views, exposing each as a non-null field. inflate creates the tree from the layout resource and
 * passes it to bind. bind finds the four children by ID in a fixed order and constructs the
 * binding through the private constructor when all are present. A missing child ends binding with
 * an exception naming its ID, and getRoot returns the ConstraintLayout root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.CircularProgressBarView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientProgressBarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressBarView circularProgressBar;

  @NonNull
  public final RtlImageView progressBarIcon;

  @NonNull
  public final AlarmTextView progressBarValue;

  @NonNull
  public final AlarmTextView progressBarValueLabel;

  private AmbientProgressBarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressBarView circularProgressBar,
      @NonNull RtlImageView progressBarIcon, @NonNull AlarmTextView progressBarValue,
      @NonNull AlarmTextView progressBarValueLabel) {
    this.rootView = rootView;
    this.circularProgressBar = circularProgressBar;
    this.progressBarIcon = progressBarIcon;
    this.progressBarValue = progressBarValue;
    this.progressBarValueLabel = progressBarValueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientProgressBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated layout's own root, which bind
    // needs, rather than the parent. When attachToParent is true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.ambient_progress_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientProgressBarViewBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup tells the shared error path after the block which ID failed.
    // If circular_progress_bar is absent, the other three are never searched.
    missingId: {
      id = R.id.circular_progress_bar;
      CircularProgressBarView circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_icon;
      RtlImageView progressBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressBarIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar_value;
      AlarmTextView progressBarValue = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValue == null) {
        break missingId;
      }

      id = R.id.progress_bar_value_label;
      AlarmTextView progressBarValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValueLabel == null) {
        break missingId;
      }

      return new AmbientProgressBarViewBinding((ConstraintLayout) rootView, circularProgressBar,
          progressBarIcon, progressBarValue, progressBarValueLabel);
    }
    // The name is resolved through the root view's Resources, so the ID must exist in that
    // resource table for the message to be built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
