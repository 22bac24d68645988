/*
 * Binds the daily summary card: a player view and a scrubber view, an overlay view, two progress
 * bars, an error text, a previous-day image inside a card view, and a nested binding for the
 * included download and share layout. inflate creates the layout and passes its root to bind. bind
 * looks up nine children in a fixed order, turns the first into a nested binding, and throws on
 * the first absent id. Once the binding is built, its fields point at those views for its
 * lifetime, and getRoot returns the outer ConstraintLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.dailysummary.DSPlayerView;
import com.lorvirio.alarmmobile.dailysummary.DSScrubberView;

/**
 * A view binding for {@link R.layout#card_daily_summary_fragment}.
 */
public final class CardDailySummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a raw view; it is built from the view found under ds_download_share_layout.
   */
  @NonNull
  public final DailySummaryDownloadShareLayoutBinding dsDownloadShareLayout;

  @NonNull
  public final AlarmTextView dsErrorTextView;

  @NonNull
  public final DSPlayerView dsPlayerView;

  @NonNull
  public final ImageView dsPreviousDay;

  @NonNull
  public final CardView dsPreviousDayCard;

  /**
   * Separate from dsProgressBar: this one is looked up under ds_previous_day_loading, the other
   * under ds_progress_bar.
   */
  @NonNull
  public final BrandedProgressBar dsPreviousDayLoading;

  @NonNull
  public final BrandedProgressBar dsProgressBar;

  @NonNull
  public final DSScrubberView dsScrubberView;

  /**
   * A plain View with no specific type; only its presence is checked.
   */
  @NonNull
  public final View scrubberOverlay;

  private CardDailySummaryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DailySummaryDownloadShareLayoutBinding dsDownloadShareLayout,
      @NonNull AlarmTextView dsErrorTextView, @NonNull DSPlayerView dsPlayerView,
      @NonNull ImageView dsPreviousDay, @NonNull CardView dsPreviousDayCard,
      @NonNull BrandedProgressBar dsPreviousDayLoading,
      @NonNull BrandedProgressBar dsProgressBar, @NonNull DSScrubberView dsScrubberView,
      @NonNull View scrubberOverlay) {
    this.rootView = rootView;
    this.dsDownloadShareLayout = dsDownloadShareLayout;
    this.dsErrorTextView = dsErrorTextView;
    this.dsPlayerView = dsPlayerView;
    this.dsPreviousDay = dsPreviousDay;
    this.dsPreviousDayCard = dsPreviousDayCard;
    this.dsPreviousDayLoading = dsPreviousDayLoading;
    this.dsProgressBar = dsProgressBar;
    this.dsScrubberView = dsScrubberView;
    this.scrubberOverlay = scrubberOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDailySummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the card's own root; passing parent still
    // lets the inflater use it for layout params.
    View root = inflater.inflate(R.layout.card_daily_summary_fragment, parent, false);
    // If parent is null, attachToParent must be false, or addView below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDailySummaryFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup; because the nested binding is built first, a missing
    // ds_download_share_layout is reported before any other id.
    int id;
    missingId:
    {
      id = R.id.ds_download_share_layout;
      View dsDownloadShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (dsDownloadShareLayout == null) {
        break missingId;
      }
      // Built right after its view is found and before the eight later lookups, so a failure
      // inside it stops binding before those checks run.
      DailySummaryDownloadShareLayoutBinding binding_dsDownloadShareLayout = DailySummaryDownloadShareLayoutBinding.bind(dsDownloadShareLayout);

      id = R.id.ds_error_text_view;
      AlarmTextView dsErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (dsErrorTextView == null) {
        break missingId;
      }

      id = R.id.ds_player_view;
      DSPlayerView dsPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (dsPlayerView == null) {
        break missingId;
      }

      id = R.id.ds_previous_day;
      ImageView dsPreviousDay = ViewBindings.findChildViewById(rootView, id);
      if (dsPreviousDay == null) {
        break missingId;
      }

      id = R.id.ds_previous_day_card;
      CardView dsPreviousDayCard = ViewBindings.findChildViewById(rootView, id);
      if (dsPreviousDayCard == null) {
        break missingId;
      }

      id = R.id.ds_previous_day_loading;
      BrandedProgressBar dsPreviousDayLoading = ViewBindings.findChildViewById(rootView, id);
      if (dsPreviousDayLoading == null) {
        break missingId;
      }

      id = R.id.ds_progress_bar;
      BrandedProgressBar dsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dsProgressBar == null) {
        break missingId;
      }

      id = R.id.ds_scrubber_view;
      DSScrubberView dsScrubberView = ViewBindings.findChildViewById(rootView, id);
      if (dsScrubberView == null) {
        break missingId;
      }

      id = R.id.scrubber_overlay;
      View scrubberOverlay = ViewBindings.findChildViewById(rootView, id);
      if (scrubberOverlay == null) {
        break missingId;
      }

      return new CardDailySummaryFragmentBinding((ConstraintLayout) rootView,
          binding_dsDownloadShareLayout, dsErrorTextView, dsPlayerView, dsPreviousDay,
          dsPreviousDayCard, dsPreviousDayLoading, dsProgressBar, dsScrubberView, scrubberOverlay);
    }
    // For example, if every view is present except scrubber_overlay, all eight earlier steps pass
    // and id stays at R.id.scrubber_overlay, so the message ends with a name of the form
    // package:id/scrubber_overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
