/*
 * Binds a FrameLayout layout that pairs an option label with a progress spinner and gives callers
 * both as fields. inflate creates the tree from R.layout.camera_arming_bottom_sheet_item_layout
 * and hands it to bind. bind needs bottom_sheet_option_text and loading_spinner among the root's
 * descendants and throws if either is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class CameraArmingBottomSheetItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlarmTextView bottomSheetOptionText;

  @NonNull
  public final BrandedProgressBar loadingSpinner;

  private CameraArmingBottomSheetItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AlarmTextView bottomSheetOptionText, @NonNull BrandedProgressBar loadingSpinner) {
    this.rootView = rootView;
    this.bottomSheetOptionText = bottomSheetOptionText;
    this.loadingSpinner = loadingSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraArmingBottomSheetItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_arming_bottom_sheet_item_layout, parent, false);
    // parent is nullable, but only when attachToParent is false; with true, this call dereferences
    // it and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraArmingBottomSheetItemLayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.bottom_sheet_option_text;
      AlarmTextView bottomSheetOptionText = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetOptionText == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      // findChildViewById is generic, so a view with this id that is not a BrandedProgressBar
      // fails the cast on this assignment with a ClassCastException; the null check below only
      // catches an absent id.
      BrandedProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      return new CameraArmingBottomSheetItemLayoutBinding((FrameLayout) rootView,
          bottomSheetOptionText, loadingSpinner);
    }
    // id still holds the lookup that failed. For example, if only loading_spinner is absent, the
    // first lookup has already passed and the message carries loading_spinner's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
