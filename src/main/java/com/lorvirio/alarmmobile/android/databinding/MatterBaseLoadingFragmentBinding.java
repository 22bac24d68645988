/*
 * Binds the Matter loading screen layout, whose root is a ConstraintLayout, to a description text,
 * a BrandedProgressBar and a title. bind checks the three ids in that order and stops at the first
 * one it cannot find, throwing an exception that names it. Otherwise it hands the views to the
 * private constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class MatterBaseLoadingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView matterLoadingDescriptionText;

  @NonNull
  public final BrandedProgressBar matterLoadingProgressBar;

  @NonNull
  public final AlarmTextView matterLoadingTitle;

  /**
   * Private, so every instance holds three non-null children that bind has already located.
   */
  private MatterBaseLoadingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView matterLoadingDescriptionText,
      @NonNull BrandedProgressBar matterLoadingProgressBar,
      @NonNull AlarmTextView matterLoadingTitle) {
    this.rootView = rootView;
    this.matterLoadingDescriptionText = matterLoadingDescriptionText;
    this.matterLoadingProgressBar = matterLoadingProgressBar;
    this.matterLoadingTitle = matterLoadingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterBaseLoadingFragmentBinding bind(@NonNull View rootView) {
    // The labeled block replaces early returns. Success returns from inside it, and any break
    // falls through to the error path with id unchanged. For example, the error names
    // matter_loading_title when the description and progress bar were found.
    int id;
    missingId: {
      id = R.id.matter_loading_description_text;
      AlarmTextView matterLoadingDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (matterLoadingDescriptionText == null) {
        break missingId;
      }

      id = R.id.matter_loading_progress_bar;
      BrandedProgressBar matterLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (matterLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.matter_loading_title;
      AlarmTextView matterLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (matterLoadingTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new MatterBaseLoadingFragmentBinding((ConstraintLayout) rootView,
          matterLoadingDescriptionText, matterLoadingProgressBar, matterLoadingTitle);
    }
    // Reached only through a break; the name comes from the id whose search returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
