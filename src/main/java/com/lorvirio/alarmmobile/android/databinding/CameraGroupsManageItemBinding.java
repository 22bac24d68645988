/*
 * Binds an item layout for managing camera groups: two text views, a reorder image, a branded
 * checkbox, a trailing chevron image and a ConstraintLayout barrier, all under a ConstraintLayout
 * root. inflate builds the view tree from its layout resource and then calls bind. bind checks
 * each child by ID in declaration order and throws an exception naming the first one that is
 * absent. Callers read the public fields after either factory returns, and getRoot gives the view
 * to place on screen.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class CameraGroupsManageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout layout helper rather than visible content, yet bind still
   * requires it like the other views.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AlarmTextView cameraGroupCameraCount;

  @NonNull
  public final AlarmTextView cameraGroupName;

  @NonNull
  public final ImageView cameraGroupReorder;

  @NonNull
  public final BrandedCheckBox cameraGroupsManageCheckbox;

  @NonNull
  public final RtlImageView chevronRight;

  /**
   * The constructor is private, so only bind creates instances, after every argument has passed
   * its null check.
   */
  private CameraGroupsManageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull AlarmTextView cameraGroupCameraCount,
      @NonNull AlarmTextView cameraGroupName, @NonNull ImageView cameraGroupReorder,
      @NonNull BrandedCheckBox cameraGroupsManageCheckbox, @NonNull RtlImageView chevronRight) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cameraGroupCameraCount = cameraGroupCameraCount;
    this.cameraGroupName = cameraGroupName;
    this.cameraGroupReorder = cameraGroupReorder;
    this.cameraGroupsManageCheckbox = cameraGroupsManageCheckbox;
    this.chevronRight = chevronRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraGroupsManageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params that match
    // the parent without adding the view. Attaching is done separately below, so bind always
    // receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.camera_groups_manage_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraGroupsManageItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // Here the ConstraintLayout cast happens only at the return, after all six children are found,
    // so a root of another type throws ClassCastException there and not before the lookups.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.camera_group_camera_count;
      AlarmTextView cameraGroupCameraCount = ViewBindings.findChildViewById(rootView, id);
      if (cameraGroupCameraCount == null) {
        break missingId;
      }

      id = R.id.camera_group_name;
      AlarmTextView cameraGroupName = ViewBindings.findChildViewById(rootView, id);
      if (cameraGroupName == null) {
        break missingId;
      }

      id = R.id.camera_group_reorder;
      ImageView cameraGroupReorder = ViewBindings.findChildViewById(rootView, id);
      if (cameraGroupReorder == null) {
        break missingId;
      }

      id = R.id.camera_groups_manage_checkbox;
      BrandedCheckBox cameraGroupsManageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cameraGroupsManageCheckbox == null) {
        break missingId;
      }

      id = R.id.chevron_right;
      RtlImageView chevronRight = ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      return new CameraGroupsManageItemBinding((ConstraintLayout) rootView, barrier,
          cameraGroupCameraCount, cameraGroupName, cameraGroupReorder, cameraGroupsManageCheckbox,
          chevronRight);
    }
    // This line is reached only through a break, and id holds the ID whose lookup returned null.
    // For example, if the name view is absent, id is R.id.camera_group_name and the reorder,
    // checkbox and chevron IDs were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
