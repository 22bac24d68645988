/*
 * Binds a layout whose ConstraintLayout root contains a BrandedProgressBar and a nested
 * ConstraintLayout, returning both as typed fields once bind has found them under the given view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class ProgressBarInstallationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar installationProgress;

  /**
   * This is a second ConstraintLayout inside the root, distinct from rootView, which is what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  private ProgressBarInstallationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar installationProgress, @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.installationProgress = installationProgress;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarInstallationLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The progress bar is looked up before the container, so when both are absent the message
    // names installation_progress.
    missingId: {
      id = R.id.installation_progress;
      BrandedProgressBar installationProgress = ViewBindings.findChildViewById(rootView, id);
      if (installationProgress == null) {
        break missingId;
      }

      id = R.id.view_container;
      ConstraintLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new ProgressBarInstallationLayoutBinding((ConstraintLayout) rootView,
          installationProgress, viewContainer);
    }
    // id holds the failed lookup, and getResourceName turns it into a name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
