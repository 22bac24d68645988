/*
 * Binds the footer of a daily summary screen, under a ConstraintLayout root. The footer holds
 * three sets of button, container and label named download, replay and share, plus a link text, a
 * progress bar and a guideline. bind looks up twelve children by id in field order and returns
 * them all in one binding, or throws on the first one absent. The root itself is exposed twice,
 * through getRoot and through highlightsDownloadShareLayout. Only bind is provided, so inflating
 * is left to the caller.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class DailySummaryDownloadShareLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton downloadButton;

  @NonNull
  public final LinearLayout downloadContainer;

  @NonNull
  public final AlarmTextView downloadLabel;

  @NonNull
  public final Guideline footerGuideline;

  @NonNull
  public final AlarmTextView getMoreLink;

  @NonNull
  public final ConstraintLayout highlightsDownloadShareLayout;

  @NonNull
  public final AppCompatImageButton replayButton;

  @NonNull
  public final LinearLayout replayContainer;

  @NonNull
  public final AlarmTextView replayLabel;

  @NonNull
  public final AppCompatImageButton shareButton;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final AlarmTextView shareLabel;

  @NonNull
  public final BrandedProgressBar sharingProgressBar;

  /**
   * Takes the root and thirteen views in alphabetical field order, and bind must pass them in
   * exactly this order. Several arguments share a type (three image buttons, three containers,
   * four AlarmTextViews), so a swap would still compile but bind the wrong view to a field.
   */
  private DailySummaryDownloadShareLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton downloadButton, @NonNull LinearLayout downloadContainer,
      @NonNull AlarmTextView downloadLabel, @NonNull Guideline footerGuideline,
      @NonNull AlarmTextView getMoreLink, @NonNull ConstraintLayout highlightsDownloadShareLayout,
      @NonNull AppCompatImageButton replayButton, @NonNull LinearLayout replayContainer,
      @NonNull AlarmTextView replayLabel, @NonNull AppCompatImageButton shareButton,
      @NonNull LinearLayout shareContainer, @NonNull AlarmTextView shareLabel,
      @NonNull BrandedProgressBar sharingProgressBar) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.downloadContainer = downloadContainer;
    this.downloadLabel = downloadLabel;
    this.footerGuideline = footerGuideline;
    this.getMoreLink = getMoreLink;
    this.highlightsDownloadShareLayout = highlightsDownloadShareLayout;
    this.replayButton = replayButton;
    this.replayContainer = replayContainer;
    this.replayLabel = replayLabel;
    this.shareButton = shareButton;
    this.shareContainer = shareContainer;
    this.shareLabel = shareLabel;
    this.sharingProgressBar = sharingProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailySummaryDownloadShareLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups follow the field order, so when more than one view is absent the error names the
      // earliest, e.g. download_container before share_label.
      id = R.id.download_button;
      AppCompatImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_container;
      LinearLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.download_label;
      AlarmTextView downloadLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadLabel == null) {
        break missingId;
      }

      id = R.id.footer_guideline;
      // A Guideline only positions other views and draws nothing, yet it is checked like every
      // other view, and its absence fails bind.
      Guideline footerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (footerGuideline == null) {
        break missingId;
      }

      id = R.id.get_more_link;
      AlarmTextView getMoreLink = ViewBindings.findChildViewById(rootView, id);
      if (getMoreLink == null) {
        break missingId;
      }

      // Sits in alphabetical position among the lookups but is just the root cast, so it sets no
      // id and can never be the view reported missing.
      ConstraintLayout highlightsDownloadShareLayout = (ConstraintLayout) rootView;

      id = R.id.replay_button;
      AppCompatImageButton replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.replay_container;
      LinearLayout replayContainer = ViewBindings.findChildViewById(rootView, id);
      if (replayContainer == null) {
        break missingId;
      }

      id = R.id.replay_label;
      AlarmTextView replayLabel = ViewBindings.findChildViewById(rootView, id);
      if (replayLabel == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_container;
      LinearLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.share_label;
      AlarmTextView shareLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareLabel == null) {
        break missingId;
      }

      id = R.id.sharing_progress_bar;
      BrandedProgressBar sharingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sharingProgressBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The root cast here is the same
      // object as highlightsDownloadShareLayout.
      return new DailySummaryDownloadShareLayoutBinding((ConstraintLayout) rootView, downloadButton,
          downloadContainer, downloadLabel, footerGuideline, getMoreLink,
          highlightsDownloadShareLayout, replayButton, replayContainer, replayLabel, shareButton,
          shareContainer, shareLabel, sharingProgressBar);
    }
    // Only a break lands here. If, say, the progress bar is missing, id is still
    // R.id.sharing_progress_bar and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
