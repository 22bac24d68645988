/*
 * Binds an already inflated card view, rooted in a RelativeLayout, to typed references for its
 * camera-recovery controls, its lazy video spinner overlay and its RecyclerView pager. There is no
 * inflate method, so the caller supplies the view. bind looks up six child ids in the order the
 * private constructor takes them. getRoot then hands back the same root view that was passed in.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.common.view.LazyVideoSpinner;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding always reflects the views found when bind ran.
 */
public final class DoorbellCardLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RtlImageView cameraRecoveryArrow;

  @NonNull
  public final FrameLayout cameraRecoveryButton;

  @NonNull
  public final ImageView cameraRecoveryIcon;

  @NonNull
  public final AlarmTextView cameraRecoveryText;

  @NonNull
  public final LazyVideoSpinner generalVideoOverlay;

  @NonNull
  public final RecyclerView recyclerViewPager;

  private DoorbellCardLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RtlImageView cameraRecoveryArrow, @NonNull FrameLayout cameraRecoveryButton,
      @NonNull ImageView cameraRecoveryIcon, @NonNull AlarmTextView cameraRecoveryText,
      @NonNull LazyVideoSpinner generalVideoOverlay, @NonNull RecyclerView recyclerViewPager) {
    this.rootView = rootView;
    this.cameraRecoveryArrow = cameraRecoveryArrow;
    this.cameraRecoveryButton = cameraRecoveryButton;
    this.cameraRecoveryIcon = cameraRecoveryIcon;
    this.cameraRecoveryText = cameraRecoveryText;
    this.generalVideoOverlay = generalVideoOverlay;
    this.recyclerViewPager = recyclerViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout. The cast at the return throws ClassCastException otherwise,
   * but only after all six lookups have succeeded.
   */
  @NonNull
  public static DoorbellCardLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each id is stored before its lookup, so when a break leaves this labeled block, id names
    // exactly the view that was not found. For example, if the arrow, button and icon are found
    // but camera_recovery_text is not, id still holds R.id.camera_recovery_text.
    missingId: {
      id = R.id.camera_recovery_arrow;
      RtlImageView cameraRecoveryArrow = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecoveryArrow == null) {
        break missingId;
      }

      id = R.id.camera_recovery_button;
      FrameLayout cameraRecoveryButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecoveryButton == null) {
        break missingId;
      }

      id = R.id.camera_recovery_icon;
      ImageView cameraRecoveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecoveryIcon == null) {
        break missingId;
      }

      id = R.id.camera_recovery_text;
      AlarmTextView cameraRecoveryText = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecoveryText == null) {
        break missingId;
      }

      id = R.id.general_video_overlay;
      LazyVideoSpinner generalVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (generalVideoOverlay == null) {
        break missingId;
      }

      id = R.id.recycler_view_pager;
      RecyclerView recyclerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. Returning from inside the block skips
      // the throw below.
      return new DoorbellCardLayoutBinding((RelativeLayout) rootView, cameraRecoveryArrow,
          cameraRecoveryButton, cameraRecoveryIcon, cameraRecoveryText, generalVideoOverlay,
          recyclerViewPager);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the missing
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
