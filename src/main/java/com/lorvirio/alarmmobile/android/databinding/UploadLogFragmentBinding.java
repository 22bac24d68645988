/*
 * Binds the upload-log screen's ConstraintLayout root and its four required children: two text
 * views, a button and a progress bar. Only bind is offered, so the caller must supply a view
 * already inflated from this layout. bind searches that view in field order and returns a binding
 * holding all four views. If a view is absent, it throws a NullPointerException naming the first
 * id that is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/**
 * ViewBinding for upload_log_fragment.xml
 */
public final class UploadLogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView logUploadFeatureDescTextview;

  @NonNull
  public final TextView logUploadFeaturePiiTextview;

  @NonNull
  public final AlarmButton sendLogButton;

  @NonNull
  public final BrandedProgressBar uploadLogLoadingProgressBar;

  /**
   * Called only from bind, once every lookup has returned a non-null view.
   */
  private UploadLogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView logUploadFeatureDescTextview,
      @NonNull TextView logUploadFeaturePiiTextview, @NonNull AlarmButton sendLogButton,
      @NonNull BrandedProgressBar uploadLogLoadingProgressBar) {
    this.rootView = rootView;
    this.logUploadFeatureDescTextview = logUploadFeatureDescTextview;
    this.logUploadFeaturePiiTextview = logUploadFeaturePiiTextview;
    this.sendLogButton = sendLogButton;
    this.uploadLogLoadingProgressBar = uploadLogLoadingProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadLogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Control leaves this block early only through a break on a failed lookup; the return inside
    // is the only success path.
    missingId: {
      id = R.id.log_upload_feature_desc_textview;
      TextView logUploadFeatureDescTextview = ViewBindings.findChildViewById(rootView, id);
      if (logUploadFeatureDescTextview == null) {
        break missingId;
      }

      id = R.id.log_upload_feature_pii_textview;
      TextView logUploadFeaturePiiTextview = ViewBindings.findChildViewById(rootView, id);
      if (logUploadFeaturePiiTextview == null) {
        break missingId;
      }

      id = R.id.send_log_button;
      // The view at send_log_button must be an AlarmButton, and the one at
      // upload_log_loading_progress_bar a BrandedProgressBar; a view of another class throws
      // ClassCastException at the assignment instead of the missing-view exception.
      AlarmButton sendLogButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLogButton == null) {
        break missingId;
      }

      id = R.id.upload_log_loading_progress_bar;
      BrandedProgressBar uploadLogLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogLoadingProgressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new UploadLogFragmentBinding((ConstraintLayout) rootView, logUploadFeatureDescTextview,
          logUploadFeaturePiiTextview, sendLogButton, uploadLogLoadingProgressBar);
    }
    // id still holds the lookup that failed, e.g. send_log_button if it were the first absent
    // view, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
