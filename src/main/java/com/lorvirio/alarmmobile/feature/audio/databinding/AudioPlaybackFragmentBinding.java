/*
 * Binds the audio playback screen, whose root is a swipe-refresh layout, to typed fields for its
 * direct views and for four included sub-layouts. Each sub-layout is exposed as its own nested
 * binding. inflate hands the inflated tree to bind, which checks ids in a fixed order and calls
 * each included layout's own bind right after finding that layout's view. Any missing view aborts
 * the whole bind, so a returned binding has every field filled. The root is stored twice, as
 * rootView and as audioSwipeRefreshLayout.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.IndeterminateProgressBarView;
import com.lorvirio.alarmmobile.feature.audio.R;

public final class AudioPlaybackFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  /**
   * Nested binding over the included collapsed-content view; that layout's own views are reached
   * through its fields, not through this class.
   */
  @NonNull
  public final AudioContentCollapsedBinding audioBottomSheetCollapsed;

  @NonNull
  public final FrameLayout audioBottomSheetContainer;

  @NonNull
  public final AudioContentExpandedBinding audioBottomSheetExpanded;

  @NonNull
  public final AlarmTextView audioErrorMessage;

  @NonNull
  public final LinearLayout audioMainContent;

  @NonNull
  public final AudioNoFavoritesBinding audioNoFavoritesContainer;

  @NonNull
  public final IndeterminateProgressBarView audioPollingProgressBar;

  @NonNull
  public final BrandedProgressBar audioProgressBar;

  @NonNull
  public final AudioSelectorBinding audioSelector;

  @NonNull
  public final RecyclerView audioSourcesRecyclerView;

  /**
   * Same object as rootView: bind assigns the cast root to both fields.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout audioSwipeRefreshLayout;

  /**
   * Private; only bind calls it, after every lookup and nested bind has succeeded.
   */
  private AudioPlaybackFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull AudioContentCollapsedBinding audioBottomSheetCollapsed,
      @NonNull FrameLayout audioBottomSheetContainer,
      @NonNull AudioContentExpandedBinding audioBottomSheetExpanded,
      @NonNull AlarmTextView audioErrorMessage, @NonNull LinearLayout audioMainContent,
      @NonNull AudioNoFavoritesBinding audioNoFavoritesContainer,
      @NonNull IndeterminateProgressBarView audioPollingProgressBar,
      @NonNull BrandedProgressBar audioProgressBar, @NonNull AudioSelectorBinding audioSelector,
      @NonNull RecyclerView audioSourcesRecyclerView,
      @NonNull AlarmSwipeRefreshLayout audioSwipeRefreshLayout) {
    this.rootView = rootView;
    this.audioBottomSheetCollapsed = audioBottomSheetCollapsed;
    this.audioBottomSheetContainer = audioBottomSheetContainer;
    this.audioBottomSheetExpanded = audioBottomSheetExpanded;
    this.audioErrorMessage = audioErrorMessage;
    this.audioMainContent = audioMainContent;
    this.audioNoFavoritesContainer = audioNoFavoritesContainer;
    this.audioPollingProgressBar = audioPollingProgressBar;
    this.audioProgressBar = audioProgressBar;
    this.audioSelector = audioSelector;
    this.audioSourcesRecyclerView = audioSourcesRecyclerView;
    this.audioSwipeRefreshLayout = audioSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand lets inflate return the inflated root that bind needs, not the parent. The
    // parent still provides layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.audio_playback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlaybackFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and leaving id at the
    // failing id for the message below.
    missingId: {
      id = R.id.audio_bottom_sheet_collapsed;
      // Included layouts are found as plain View and then wrapped by their own binding class.
      View audioBottomSheetCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (audioBottomSheetCollapsed == null) {
        break missingId;
      }
      // The nested bind runs here, before any later id in this method is checked. So a failure it
      // reports comes ahead of a missing outer view further down the list.
      AudioContentCollapsedBinding binding_audioBottomSheetCollapsed = AudioContentCollapsedBinding.bind(audioBottomSheetCollapsed);

      id = R.id.audio_bottom_sheet_container;
      FrameLayout audioBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.audio_bottom_sheet_expanded;
      View audioBottomSheetExpanded = ViewBindings.findChildViewById(rootView, id);
      if (audioBottomSheetExpanded == null) {
        break missingId;
      }
      // Same pattern as the collapsed content: found, null-checked, then bound before the next
      // outer lookup.
      AudioContentExpandedBinding binding_audioBottomSheetExpanded = AudioContentExpandedBinding.bind(audioBottomSheetExpanded);

      id = R.id.audio_error_message;
      AlarmTextView audioErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (audioErrorMessage == null) {
        break missingId;
      }

      id = R.id.audio_main_content;
      LinearLayout audioMainContent = ViewBindings.findChildViewById(rootView, id);
      if (audioMainContent == null) {
        break missingId;
      }

      id = R.id.audio_no_favorites_container;
      View audioNoFavoritesContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioNoFavoritesContainer == null) {
        break missingId;
      }
      AudioNoFavoritesBinding binding_audioNoFavoritesContainer = AudioNoFavoritesBinding.bind(audioNoFavoritesContainer);

      id = R.id.audio_polling_progress_bar;
      // Distinct from audioProgressBar below: the two bars are looked up under separate ids, so
      // both must exist.
      IndeterminateProgressBarView audioPollingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioPollingProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_progress_bar;
      BrandedProgressBar audioProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_selector;
      View audioSelector = ViewBindings.findChildViewById(rootView, id);
      if (audioSelector == null) {
        break missingId;
      }
      AudioSelectorBinding binding_audioSelector = AudioSelectorBinding.bind(audioSelector);

      id = R.id.audio_sources_recycler_view;
      RecyclerView audioSourcesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (audioSourcesRecyclerView == null) {
        break missingId;
      }

      // The swipe-refresh layout is the root itself, so it is cast rather than searched for, since
      // findChildViewById only looks below the root. A root of another type throws a
      // ClassCastException here.
      AlarmSwipeRefreshLayout audioSwipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      return new AudioPlaybackFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          binding_audioBottomSheetCollapsed, audioBottomSheetContainer,
          binding_audioBottomSheetExpanded, audioErrorMessage, audioMainContent,
          binding_audioNoFavoritesContainer, audioPollingProgressBar, audioProgressBar,
          binding_audioSelector, audioSourcesRecyclerView, audioSwipeRefreshLayout);
    }
    // The failing id's package:type/entry name is appended. A missing bottom-sheet container, for
    // example, gives a message ending in id/audio_bottom_sheet_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
