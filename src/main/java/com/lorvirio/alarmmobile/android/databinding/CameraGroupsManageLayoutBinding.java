/*
 * Wraps a layout made of a text view, a RecyclerView and an animated floating action button under
 * a ConstraintLayout root. bind is the only factory here. It resolves the three children by ID in
 * order and throws a NullPointerException naming the first one it cannot find, so every field of a
 * returned binding is set. The view tree must already exist before bind is called, since nothing
 * here inflates it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BrandedAnimatedFloatingActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CameraGroupsManageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView cameraGroupNoGroups;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BrandedAnimatedFloatingActionButton saveCameraGroupAdd;

  /**
   * The constructor is private, so instances come only from bind once all three children are known
   * to be non-null.
   */
  private CameraGroupsManageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView cameraGroupNoGroups, @NonNull RecyclerView recyclerView,
      @NonNull BrandedAnimatedFloatingActionButton saveCameraGroupAdd) {
    this.rootView = rootView;
    this.cameraGroupNoGroups = cameraGroupNoGroups;
    this.recyclerView = recyclerView;
    this.saveCameraGroupAdd = saveCameraGroupAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root cast happens in the constructor call after the three lookups, so a wrong root type
   * surfaces as ClassCastException only once all children have been found.
   */
  @NonNull
  public static CameraGroupsManageLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera_group_no_groups;
      AlarmTextView cameraGroupNoGroups = ViewBindings.findChildViewById(rootView, id);
      if (cameraGroupNoGroups == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_camera_group_add;
      BrandedAnimatedFloatingActionButton saveCameraGroupAdd = ViewBindings.findChildViewById(rootView, id);
      if (saveCameraGroupAdd == null) {
        break missingId;
      }

      return new CameraGroupsManageLayoutBinding((ConstraintLayout) rootView, cameraGroupNoGroups,
          recyclerView, saveCameraGroupAdd);
    }
    // This converts the failing ID into its resource name, so the message shows, for example, the
    // recycler_view entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
