/*
 * Binds a ConstraintLayout holding a BrandedProgressBar, a line view and an included action sheet
 * button whose views come through BaseActionSheetButtonBinding. inflate builds
 * video_loading_button and delegates to bind. bind checks the three ids in order, binds the
 * included view once it is found, and returns a binding only when every step succeeded. An absent
 * id ends the search with a NullPointerException naming it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.common.actionsheet.databinding.BaseActionSheetButtonBinding;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class VideoLoadingButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar videoButtonLoadingView;

  @NonNull
  public final View videoLinkButtonLine;

  /**
   * Nested binding from the action sheet package; it is built from the included view found under
   * video_loading_button.
   */
  @NonNull
  public final BaseActionSheetButtonBinding videoLoadingButton;

  private VideoLoadingButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar videoButtonLoadingView, @NonNull View videoLinkButtonLine,
      @NonNull BaseActionSheetButtonBinding videoLoadingButton) {
    this.rootView = rootView;
    this.videoButtonLoadingView = videoButtonLoadingView;
    this.videoLinkButtonLine = videoLinkButtonLine;
    this.videoLoadingButton = videoLoadingButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the parent's layout parameters; the root goes to the parent only
    // when attachToParent is true, so the parent is not touched otherwise.
    View root = inflater.inflate(R.layout.video_loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLoadingButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_button_loading_view;
      BrandedProgressBar videoButtonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (videoButtonLoadingView == null) {
        break missingId;
      }

      // Uses the same id name as the line in VideoLinkButtonBinding; each binding resolves it only
      // under its own root.
      id = R.id.video_link_button_line;
      View videoLinkButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (videoLinkButtonLine == null) {
        break missingId;
      }

      id = R.id.video_loading_button;
      View videoLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingButton == null) {
        break missingId;
      }
      // The last step; any exception from the nested bind propagates from here instead of the
      // missing-id message below.
      BaseActionSheetButtonBinding binding_videoLoadingButton = BaseActionSheetButtonBinding.bind(videoLoadingButton);

      // The root cast happens only after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException at this point.
      return new VideoLoadingButtonBinding((ConstraintLayout) rootView, videoButtonLoadingView,
          videoLinkButtonLine, binding_videoLoadingButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
