/*
 * Holds typed references to the four image buttons of a camera control grid and to a separate
 * plain view paired with each button, all found inside a ConstraintLayout root. bind is the only
 * way to build an instance. It looks each child up by ID in a fixed order, stops at the first one
 * that is absent and throws an exception naming that ID, so a returned object always has every
 * field set. getRoot hands back the same root view that bind received.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class CameraButtonsMvtuGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both, so this
   * public field exposes the root itself rather than a child.
   */
  @NonNull
  public final ConstraintLayout cameraButtonsMvtu;

  @NonNull
  public final TintableImageView fullscreenButton;

  /**
   * Each button has a companion view looked up by its own ID, and bind fails unless both members
   * of every pair are present.
   */
  @NonNull
  public final View fullscreenButtonOpaqueBg;

  @NonNull
  public final TintableImageView goToRecordingsButton;

  @NonNull
  public final View goToRecordingsButtonOpaqueBg;

  @NonNull
  public final TintableImageView muteButton;

  @NonNull
  public final View muteButtonOpaqueBg;

  @NonNull
  public final TintableImageView settingsButton;

  @NonNull
  public final View settingsButtonOpaqueBg;

  /**
   * The constructor is private, so instances come only from bind, which passes views it has
   * already checked for null.
   */
  private CameraButtonsMvtuGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraButtonsMvtu, @NonNull TintableImageView fullscreenButton,
      @NonNull View fullscreenButtonOpaqueBg, @NonNull TintableImageView goToRecordingsButton,
      @NonNull View goToRecordingsButtonOpaqueBg, @NonNull TintableImageView muteButton,
      @NonNull View muteButtonOpaqueBg, @NonNull TintableImageView settingsButton,
      @NonNull View settingsButtonOpaqueBg) {
    this.rootView = rootView;
    this.cameraButtonsMvtu = cameraButtonsMvtu;
    this.fullscreenButton = fullscreenButton;
    this.fullscreenButtonOpaqueBg = fullscreenButtonOpaqueBg;
    this.goToRecordingsButton = goToRecordingsButton;
    this.goToRecordingsButtonOpaqueBg = goToRecordingsButtonOpaqueBg;
    this.muteButton = muteButton;
    this.muteButtonOpaqueBg = muteButtonOpaqueBg;
    this.settingsButton = settingsButton;
    this.settingsButtonOpaqueBg = settingsButtonOpaqueBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraButtonsMvtuGridBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The root must be a ConstraintLayout, and this cast comes before any lookup, so a root of
      // another type fails with ClassCastException before any child is searched.
      ConstraintLayout cameraButtonsMvtu = (ConstraintLayout) rootView;

      id = R.id.fullscreen_button;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches the ID.
      TintableImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        // Breaking out of the labeled block skips the remaining lookups and the return, landing at
        // the error path with id still naming this view.
        break missingId;
      }

      id = R.id.fullscreen_button_opaque_bg;
      View fullscreenButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButtonOpaqueBg == null) {
        break missingId;
      }

      id = R.id.go_to_recordings_button;
      TintableImageView goToRecordingsButton = ViewBindings.findChildViewById(rootView, id);
      if (goToRecordingsButton == null) {
        break missingId;
      }

      id = R.id.go_to_recordings_button_opaque_bg;
      View goToRecordingsButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (goToRecordingsButtonOpaqueBg == null) {
        break missingId;
      }

      id = R.id.mute_button;
      TintableImageView muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.mute_button_opaque_bg;
      View muteButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (muteButtonOpaqueBg == null) {
        break missingId;
      }

      id = R.id.settings_button;
      TintableImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settings_button_opaque_bg;
      View settingsButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (settingsButtonOpaqueBg == null) {
        break missingId;
      }

      return new CameraButtonsMvtuGridBinding((ConstraintLayout) rootView, cameraButtonsMvtu,
          fullscreenButton, fullscreenButtonOpaqueBg, goToRecordingsButton,
          goToRecordingsButtonOpaqueBg, muteButton, muteButtonOpaqueBg, settingsButton,
          settingsButtonOpaqueBg);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so a missing mute
    // button yields a message ending in the mute_button entry name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
