/*
 * Binds the select video device layout, a ConstraintLayout root holding a progress bar and a
 * device list container, to typed fields. Only bind is offered, so the caller inflates the layout
 * elsewhere and passes its root. bind checks the two ids in order and throws with the first
 * missing one's resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/**
 * Both fields are final and set once in the private constructor, so the references stay fixed for
 * the lifetime of the binding.
 */
public final class SelectVideoDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar loadingPanel;

  @NonNull
  public final LinearLayout selectAVideoDeviceList;

  private SelectVideoDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar loadingPanel, @NonNull LinearLayout selectAVideoDeviceList) {
    this.rootView = rootView;
    this.loadingPanel = loadingPanel;
    this.selectAVideoDeviceList = selectAVideoDeviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout; the cast happens only after both lookups
   * succeed.
   */
  @NonNull
  public static SelectVideoDeviceLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      // loading_panel is checked first, so when both views are absent the error names
      // loading_panel.
      id = R.id.loading_panel;
      BrandedProgressBar loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.select_a_video_device_list;
      LinearLayout selectAVideoDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (selectAVideoDeviceList == null) {
        break missingId;
      }

      // Only reached with both views present.
      return new SelectVideoDeviceLayoutBinding((ConstraintLayout) rootView, loadingPanel,
          selectAVideoDeviceList);
    }
    // The id from the failed lookup is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
