/*
 * Wraps an existing view tree and exposes eleven of its descendants as typed final fields, so
 * callers reach them without repeated findViewById calls. The static bind method looks up each
 * required ID in a fixed order and stops at the first one it cannot find. It reports that ID by
 * its resource name, and it calls the private constructor only when every lookup succeeds. The
 * fields never change afterwards, so a binding stays tied to the single root it was built from.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class LiveVideoCantConnectLayoutMvtuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TintableImageView helpButton;

  @NonNull
  public final View helpButtonOpaqueBg;

  @NonNull
  public final AlarmTextView infoTextview;

  @NonNull
  public final TintableImageView refreshButton;

  @NonNull
  public final View refreshButtonOpaqueBg;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final AlarmTextView troubleshootCantConnectTextview;

  @NonNull
  public final ConstraintLayout troubleshootOverlayContainer;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null.
   */
  private LiveVideoCantConnectLayoutMvtuBinding(@NonNull View rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TintableImageView helpButton,
      @NonNull View helpButtonOpaqueBg, @NonNull AlarmTextView infoTextview,
      @NonNull TintableImageView refreshButton, @NonNull View refreshButtonOpaqueBg,
      @NonNull ConstraintLayout textContainer, @NonNull AlarmTextView troubleshootCantConnectTextview,
      @NonNull ConstraintLayout troubleshootOverlayContainer) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.helpButton = helpButton;
    this.helpButtonOpaqueBg = helpButtonOpaqueBg;
    this.infoTextview = infoTextview;
    this.refreshButton = refreshButton;
    this.refreshButtonOpaqueBg = refreshButtonOpaqueBg;
    this.textContainer = textContainer;
    this.troubleshootCantConnectTextview = troubleshootCantConnectTextview;
    this.troubleshootOverlayContainer = troubleshootOverlayContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoCantConnectLayoutMvtuBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, if a lookup fails, it still holds the failing ID for the
    // error path below.
    int id;
    // Labeled block: a break is the only way out other than the return, and it skips straight to
    // the error path.
    missingId: {
      id = R.id.button_container;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and yields null when the ID is absent; assigning the result to a concrete type means a
      // view of another class under that ID fails with a ClassCastException.
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.help_button;
      TintableImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.help_button_opaque_bg;
      View helpButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (helpButtonOpaqueBg == null) {
        break missingId;
      }

      id = R.id.info_textview;
      AlarmTextView infoTextview = ViewBindings.findChildViewById(rootView, id);
      if (infoTextview == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      TintableImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.refresh_button_opaque_bg;
      View refreshButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (refreshButtonOpaqueBg == null) {
        break missingId;
      }

      id = R.id.text_container;
      ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.troubleshoot_cant_connect_textview;
      AlarmTextView troubleshootCantConnectTextview = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootCantConnectTextview == null) {
        break missingId;
      }

      id = R.id.troubleshoot_overlay_container;
      ConstraintLayout troubleshootOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootOverlayContainer == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null, so every field holds a real view.
      return new LiveVideoCantConnectLayoutMvtuBinding(rootView, buttonContainer, guidelineLeft,
          guidelineRight, helpButton, helpButtonOpaqueBg, infoTextview, refreshButton,
          refreshButtonOpaqueBg, textContainer, troubleshootCantConnectTextview,
          troubleshootOverlayContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a failed
    // button_container lookup is reported by that name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent ID is named, and IDs later in the order are never checked, so adding
    // one view back may expose the next one that is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
