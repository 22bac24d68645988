/*
 * Holds references to the troubleshoot overlay's root view and eight child views: two buttons, two
 * guidelines, a background, an info text, a group and a seek-time text. bind finds each child by
 * resource id under the given root in field order, and throws with the resource name of the first
 * one that is absent. The root is kept as a plain View and never cast, so any root type works as
 * long as all eight children are found. Once built, an instance only hands out the references it
 * received.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class VideoModalTroubleshootLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AlarmButton btnTroubleshoot;

  @NonNull
  public final AlarmButton btnTroubleshootRetry;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final View troubleshootBackground;

  @NonNull
  public final AlarmTextView troubleshootInfo;

  @NonNull
  public final Group troubleshootLayoutElements;

  @NonNull
  public final AlarmTextView txtScrubberSeekTimeTroubleshoot;

  /**
   * Reached only from bind, after all eight lookups have succeeded, so no field is ever null.
   */
  private VideoModalTroubleshootLayoutBinding(@NonNull View rootView,
      @NonNull AlarmButton btnTroubleshoot, @NonNull AlarmButton btnTroubleshootRetry,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull View troubleshootBackground, @NonNull AlarmTextView troubleshootInfo,
      @NonNull Group troubleshootLayoutElements,
      @NonNull AlarmTextView txtScrubberSeekTimeTroubleshoot) {
    this.rootView = rootView;
    this.btnTroubleshoot = btnTroubleshoot;
    this.btnTroubleshootRetry = btnTroubleshootRetry;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.troubleshootBackground = troubleshootBackground;
    this.troubleshootInfo = troubleshootInfo;
    this.troubleshootLayoutElements = troubleshootLayoutElements;
    this.txtScrubberSeekTimeTroubleshoot = txtScrubberSeekTimeTroubleshoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoModalTroubleshootLayoutBinding bind(@NonNull View rootView) {
    // When a required view is missing, id still holds its resource id for the error message.
    int id;
    // Guideline and Group are ConstraintLayout helper views, yet they are required just like the
    // buttons and texts, so a layout that drops a guideline fails to bind. A failed lookup breaks
    // out of this block with id still set. For example, if guideline_right is absent, the
    // exception names it, and the background, info text, group and seek-time text are not searched
    // for.
    missingId: {
      id = R.id.btn_troubleshoot;
      AlarmButton btnTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (btnTroubleshoot == null) {
        break missingId;
      }

      id = R.id.btn_troubleshoot_retry;
      AlarmButton btnTroubleshootRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnTroubleshootRetry == null) {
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

      id = R.id.troubleshoot_background;
      View troubleshootBackground = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootBackground == null) {
        break missingId;
      }

      id = R.id.troubleshoot_info;
      AlarmTextView troubleshootInfo = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootInfo == null) {
        break missingId;
      }

      id = R.id.troubleshoot_layout_elements;
      Group troubleshootLayoutElements = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootLayoutElements == null) {
        break missingId;
      }

      id = R.id.txt_scrubber_seek_time_troubleshoot;
      AlarmTextView txtScrubberSeekTimeTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (txtScrubberSeekTimeTroubleshoot == null) {
        break missingId;
      }

      // Normal exit: the method returns from inside the block, so the throw below runs only after
      // a break.
      return new VideoModalTroubleshootLayoutBinding(rootView, btnTroubleshoot, btnTroubleshootRetry,
          guidelineLeft, guidelineRight, troubleshootBackground, troubleshootInfo,
          troubleshootLayoutElements, txtScrubberSeekTimeTroubleshoot);
    }
    // The resource name is resolved only on failure, so successful binds never pay for the string
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
