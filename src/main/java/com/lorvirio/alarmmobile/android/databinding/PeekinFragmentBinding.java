/*
 * Holds typed references to the views of the peekin_fragment layout so callers need no lookups by
 * id. inflate creates the view tree and hands its root to bind. bind finds each required child,
 * wraps the included header, camera item and signal-strength layouts in their own bindings, and
 * passes all of them to the private constructor. Every field is final and set once, so a binding
 * stays tied to the view tree it was built from. A missing child stops binding with a
 * NullPointerException naming that child's id.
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
import com.lorvirio.alarmmobile.android.feature.video.common.view.DynamicAspectRatioFrameLayout;

public final class PeekinFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as the included layout's own binding rather than a raw view, so the header's inner views
   * are reached through this object.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding header;

  @NonNull
  public final ConfigureCameraListItemBinding peekInCameraItem;

  @NonNull
  public final DynamicAspectRatioFrameLayout peekInCameraView;

  @NonNull
  public final VideoPeekinInstallStepRequestSignalStrengthBinding peekInRequestSignal;

  private PeekinFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraInstallationsHeaderBinding header,
      @NonNull ConfigureCameraListItemBinding peekInCameraItem,
      @NonNull DynamicAspectRatioFrameLayout peekInCameraView,
      @NonNull VideoPeekinInstallStepRequestSignalStrengthBinding peekInRequestSignal) {
    this.rootView = rootView;
    this.header = header;
    this.peekInCameraItem = peekInCameraItem;
    this.peekInCameraView = peekInCameraView;
    this.peekInRequestSignal = peekInRequestSignal;
  }

  /**
   * Returns the root that bind cast, typed as ConstraintLayout so callers need no cast of their
   * own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeekinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from the layout
    // file. Attaching is left to the next step, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.peekin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeekinFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Each step stores its id before the lookup. When a break leaves the block, id names the view
    // that was not found, and lookups after it are never tried.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside the header throws from that nested
      // bind before the later children of this layout are checked.
      CameraInstallationsHeaderBinding headerBinding = CameraInstallationsHeaderBinding.bind(header);

      id = R.id.peek_in_camera_item;
      View peekInCameraItem = ViewBindings.findChildViewById(rootView, id);
      if (peekInCameraItem == null) {
        break missingId;
      }
      ConfigureCameraListItemBinding peekInCameraItemBinding = ConfigureCameraListItemBinding.bind(peekInCameraItem);

      id = R.id.peek_in_camera_view;
      DynamicAspectRatioFrameLayout peekInCameraView = ViewBindings.findChildViewById(rootView, id);
      if (peekInCameraView == null) {
        break missingId;
      }

      id = R.id.peek_in_request_signal;
      View peekInRequestSignal = ViewBindings.findChildViewById(rootView, id);
      if (peekInRequestSignal == null) {
        break missingId;
      }
      VideoPeekinInstallStepRequestSignalStrengthBinding peekInRequestSignalBinding = VideoPeekinInstallStepRequestSignalStrengthBinding.bind(peekInRequestSignal);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // with ClassCastException.
      return new PeekinFragmentBinding((ConstraintLayout) rootView, headerBinding,
          peekInCameraItemBinding, peekInCameraView, peekInRequestSignalBinding);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
