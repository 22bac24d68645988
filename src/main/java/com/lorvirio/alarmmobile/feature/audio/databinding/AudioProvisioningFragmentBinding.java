/*
 * Binds the audio provisioning screen, an already inflated tree rooted at a swipe-refresh layout,
 * to typed fields for its controls. There is no inflate method here, so callers inflate the layout
 * themselves and pass its root to bind. bind checks each required id in turn and constructs the
 * binding only when all are present. Otherwise it throws, naming the first missing id. The root is
 * exposed both through getRoot and as audioSwipeRefreshLayout.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.feature.audio.R;

public final class AudioProvisioningFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final AlarmButton audioProvisioningButton;

  @NonNull
  public final Spinner audioProvisioningDropdownSpinner;

  @NonNull
  public final ImageView audioProvisioningImage;

  /**
   * Separate from audioProvisioningProgressBar: bind looks the two up under different ids, and
   * neither may be missing.
   */
  @NonNull
  public final BrandedProgressBar audioProvisioningMainProgressBar;

  @NonNull
  public final BrandedProgressBar audioProvisioningProgressBar;

  @NonNull
  public final AlarmTextView audioProvisioningPromptText;

  @NonNull
  public final FrameLayout audioProvisioningSpinnerContainer;

  @NonNull
  public final LinearLayout audioProvisioningZonesList;

  /**
   * The same object as rootView; bind casts the root once for each field.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout audioSwipeRefreshLayout;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private AudioProvisioningFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull AlarmButton audioProvisioningButton,
      @NonNull Spinner audioProvisioningDropdownSpinner, @NonNull ImageView audioProvisioningImage,
      @NonNull BrandedProgressBar audioProvisioningMainProgressBar,
      @NonNull BrandedProgressBar audioProvisioningProgressBar,
      @NonNull AlarmTextView audioProvisioningPromptText,
      @NonNull FrameLayout audioProvisioningSpinnerContainer,
      @NonNull LinearLayout audioProvisioningZonesList,
      @NonNull AlarmSwipeRefreshLayout audioSwipeRefreshLayout) {
    this.rootView = rootView;
    this.audioProvisioningButton = audioProvisioningButton;
    this.audioProvisioningDropdownSpinner = audioProvisioningDropdownSpinner;
    this.audioProvisioningImage = audioProvisioningImage;
    this.audioProvisioningMainProgressBar = audioProvisioningMainProgressBar;
    this.audioProvisioningProgressBar = audioProvisioningProgressBar;
    this.audioProvisioningPromptText = audioProvisioningPromptText;
    this.audioProvisioningSpinnerContainer = audioProvisioningSpinnerContainer;
    this.audioProvisioningZonesList = audioProvisioningZonesList;
    this.audioSwipeRefreshLayout = audioSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must be the inflated provisioning root, since the ids are searched among
   * its descendants.
   */
  @NonNull
  public static AudioProvisioningFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id holding the
    // id whose lookup returned null.
    missingId: {
      id = R.id.audio_provisioning_button;
      // A view found under this id but of another class fails the assignment with a
      // ClassCastException, not a null.
      AlarmButton audioProvisioningButton = ViewBindings.findChildViewById(rootView, id);
      if (audioProvisioningButton == null) {
        break missingId;
      }

      id = R.id.audio_provisioning_dropdown_spinner;
      Spinner audioProvisioningDropdownSpinner = ViewBindings.findChildViewById(rootView, id);
      if (audioProvisioningDropdownSpinner == null) {
        break missingId;
      }

      id = R.id.audio_provisioning_image;
      ImageView audioProvisioningImage = ViewBindings.findChildViewById(rootView, id);
      if (audioProvisioningImage == null) {
        break missingId;
      }

      id = R.id.audio_provisioning_main_progress_bar;
      BrandedProgressBar audioProvisioningMainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioProvisioningMainProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_provisioning_progress_bar;
      BrandedProgressBar audioProvisioningProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioProvisioningProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_provisioning_prompt_text;
      AlarmTextView audioProvisioningPromptText = ViewBindings.findChildViewById(rootView, id);
      if (audioProvisioningPromptText == null) {
        break missingId;
      }

      id = R.id.audio_provisioning_spinner_container;
      FrameLayout audioProvisioningSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioProvisioningSpinnerContainer == null) {
        break missingId;
      }

      id = R.id.audio_provisioning_zones_list;
      LinearLayout audioProvisioningZonesList = ViewBindings.findChildViewById(rootView, id);
      if (audioProvisioningZonesList == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below it.
      // A root that is not an AlarmSwipeRefreshLayout throws here.
      AlarmSwipeRefreshLayout audioSwipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      return new AudioProvisioningFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          audioProvisioningButton, audioProvisioningDropdownSpinner, audioProvisioningImage,
          audioProvisioningMainProgressBar, audioProvisioningProgressBar,
          audioProvisioningPromptText, audioProvisioningSpinnerContainer,
          audioProvisioningZonesList, audioSwipeRefreshLayout);
    }
    // For example, if all views up to the zones list are found but the list is not, the message
    // ends with id/audio_provisioning_zones_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
