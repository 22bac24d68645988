/*
 * Binds the views of the audio_casting_fragment layout to typed fields, so callers reach them
 * without repeated id lookups. A caller either calls inflate, which inflates the layout and hands
 * the root to bind, or calls bind on a root it already holds. bind looks up each required id under
 * the root in a fixed order. It wraps two of the found views in AudioPollingOverlayBinding
 * instances and builds the binding through the private constructor only when every lookup
 * succeeds. The first missing id aborts with a NullPointerException that names it.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.commonui.view.IndeterminateProgressBarView;
import com.lorvirio.alarmmobile.commonui.view.viewpager.ViewPagerIconsLayout;
import com.lorvirio.alarmmobile.feature.audio.R;
import com.lorvirio.alarmmobile.feature.audio.ui.view.InactivityTrackingFrameLayout;

/**
 * Instances are immutable holders: every field is final and set once, and the private constructor
 * leaves bind as the only way to create one.
 */
public final class AudioCastingFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to satisfy ViewBinding; bind casts the root to
   * ConstraintLayout, so the layout's top-level view must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button audioDeselectAllButton;

  @NonNull
  public final FrameLayout audioFooter;

  @NonNull
  public final LinearLayout audioFooterButtons;

  @NonNull
  public final InactivityTrackingFrameLayout audioInactivityTrackingContainer;

  @NonNull
  public final ViewPagerIconsLayout audioPagerIconsLayout;

  /**
   * Two separate nested bindings of the same type, one for the view with id
   * audio_polling_buttons_overlay and one for audio_polling_overlay; each holds its own set of
   * child views.
   */
  @NonNull
  public final AudioPollingOverlayBinding audioPollingButtonsOverlay;

  @NonNull
  public final AudioPollingOverlayBinding audioPollingOverlay;

  @NonNull
  public final IndeterminateProgressBarView audioPollingProgressBar;

  @NonNull
  public final Button audioSelectAllButton;

  @NonNull
  public final ViewPager2 audioSourcesViewPager;

  @NonNull
  public final CardView audioSourcesViewPagerContainer;

  @NonNull
  public final RecyclerView audioZonesRecyclerView;

  @NonNull
  public final View divider;

  /**
   * Only stores references and does no lookups or checks of its own, relying on bind to pass views
   * it has already found to be non-null.
   */
  private AudioCastingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button audioDeselectAllButton, @NonNull FrameLayout audioFooter,
      @NonNull LinearLayout audioFooterButtons,
      @NonNull InactivityTrackingFrameLayout audioInactivityTrackingContainer,
      @NonNull ViewPagerIconsLayout audioPagerIconsLayout,
      @NonNull AudioPollingOverlayBinding audioPollingButtonsOverlay,
      @NonNull AudioPollingOverlayBinding audioPollingOverlay,
      @NonNull IndeterminateProgressBarView audioPollingProgressBar,
      @NonNull Button audioSelectAllButton, @NonNull ViewPager2 audioSourcesViewPager,
      @NonNull CardView audioSourcesViewPagerContainer,
      @NonNull RecyclerView audioZonesRecyclerView, @NonNull View divider) {
    this.rootView = rootView;
    this.audioDeselectAllButton = audioDeselectAllButton;
    this.audioFooter = audioFooter;
    this.audioFooterButtons = audioFooterButtons;
    this.audioInactivityTrackingContainer = audioInactivityTrackingContainer;
    this.audioPagerIconsLayout = audioPagerIconsLayout;
    this.audioPollingButtonsOverlay = audioPollingButtonsOverlay;
    this.audioPollingOverlay = audioPollingOverlay;
    this.audioPollingProgressBar = audioPollingProgressBar;
    this.audioSelectAllButton = audioSelectAllButton;
    this.audioSourcesViewPager = audioSourcesViewPager;
    this.audioSourcesViewPagerContainer = audioSourcesViewPagerContainer;
    this.audioZonesRecyclerView = audioZonesRecyclerView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates audio_casting_fragment and returns its binding; when attachToParent is true, parent
   * must be non-null because addView is called on it directly.
   */
  @NonNull
  public static AudioCastingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, which is
    // what bind needs; parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.audio_casting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Validates and wraps an existing view tree; lookups run in the order written, so when several
   * ids are absent only the first one in that order is reported.
   */
  @NonNull
  public static AudioCastingFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // The label and the String missingId declared after the block share a name without clashing,
    // because Java keeps labels and variables in separate namespaces; falling out of the block
    // means a break fired and id still holds the failing id.
    missingId: {
      id = R.id.audio_deselect_all_button;
      Button audioDeselectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (audioDeselectAllButton == null) {
        break missingId;
      }

      id = R.id.audio_footer;
      FrameLayout audioFooter = ViewBindings.findChildViewById(rootView, id);
      if (audioFooter == null) {
        break missingId;
      }

      id = R.id.audio_footer_buttons;
      LinearLayout audioFooterButtons = ViewBindings.findChildViewById(rootView, id);
      if (audioFooterButtons == null) {
        break missingId;
      }

      id = R.id.audio_inactivity_tracking_container;
      InactivityTrackingFrameLayout audioInactivityTrackingContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioInactivityTrackingContainer == null) {
        break missingId;
      }

      id = R.id.audio_pager_icons_layout;
      ViewPagerIconsLayout audioPagerIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPagerIconsLayout == null) {
        break missingId;
      }

      id = R.id.audio_polling_buttons_overlay;
      View audioPollingButtonsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPollingButtonsOverlay == null) {
        break missingId;
      }
      // Wrapped right after its own null check and before the next lookup, so the nested binding's
      // work runs in the middle of this sequence.
      AudioPollingOverlayBinding binding_audioPollingButtonsOverlay = AudioPollingOverlayBinding.bind(audioPollingButtonsOverlay);

      id = R.id.audio_polling_overlay;
      View audioPollingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPollingOverlay == null) {
        break missingId;
      }
      AudioPollingOverlayBinding binding_audioPollingOverlay = AudioPollingOverlayBinding.bind(audioPollingOverlay);

      id = R.id.audio_polling_progress_bar;
      IndeterminateProgressBarView audioPollingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioPollingProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_select_all_button;
      Button audioSelectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectAllButton == null) {
        break missingId;
      }

      id = R.id.audio_sources_view_pager;
      ViewPager2 audioSourcesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (audioSourcesViewPager == null) {
        break missingId;
      }

      id = R.id.audio_sources_view_pager_container;
      CardView audioSourcesViewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioSourcesViewPagerContainer == null) {
        break missingId;
      }

      id = R.id.audio_zones_recycler_view;
      RecyclerView audioZonesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (audioZonesRecyclerView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new AudioCastingFragmentBinding((ConstraintLayout) rootView, audioDeselectAllButton,
          audioFooter, audioFooterButtons, audioInactivityTrackingContainer, audioPagerIconsLayout,
          binding_audioPollingButtonsOverlay, binding_audioPollingOverlay, audioPollingProgressBar,
          audioSelectAllButton, audioSourcesViewPager, audioSourcesViewPagerContainer,
          audioZonesRecyclerView, divider);
    }
    // getResourceName turns the int id into its package:type/entry form; for example, a missing
    // footer leaves id at R.id.audio_footer and yields a name ending in id/audio_footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
