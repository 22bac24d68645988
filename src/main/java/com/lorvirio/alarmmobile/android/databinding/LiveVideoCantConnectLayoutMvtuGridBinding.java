/*
 * Binds an existing view tree to eleven typed, final fields, looking up the same set of IDs in the
 * same order as its non-grid counterpart in this package. The static bind method walks the IDs one
 * by one, aborts at the first absent view and raises an exception that names it. When all eleven
 * are found, the private constructor stores them along with the root, and the binding never
 * changes after that.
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

public final class LiveVideoCantConnectLayoutMvtuGridBinding implements ViewBinding {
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
   * Reachable only through bind, which guarantees that none of these arguments is null.
   */
  private LiveVideoCantConnectLayoutMvtuGridBinding(@NonNull View rootView,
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
  public static LiveVideoCantConnectLayoutMvtuGridBinding bind(@NonNull View rootView) {
    // Reassigned just before each lookup, so after a failed lookup it identifies the view that
    // could not be found.
    int id;
    // Any break leaves this block and falls through to the exception; success exits through the
    // return inside it.
    missingId: {
      id = R.id.button_container;
      // Looks only below the root, never at the root itself; null means no descendant has this ID,
      // and a view of the wrong class triggers a ClassCastException when it is assigned to the
      // typed local.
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

      // Every local here has passed its null check, which is what lets the fields carry @NonNull.
      return new LiveVideoCantConnectLayoutMvtuGridBinding(rootView, buttonContainer,
          guidelineLeft, guidelineRight, helpButton, helpButtonOpaqueBg, infoTextview,
          refreshButton, refreshButtonOpaqueBg, textContainer, troubleshootCantConnectTextview,
          troubleshootOverlayContainer);
    }
    // Converts the failing integer ID into its readable resource name; if the ID is unknown to
    // these resources, getResourceName itself throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first ID that failed, in declaration order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
