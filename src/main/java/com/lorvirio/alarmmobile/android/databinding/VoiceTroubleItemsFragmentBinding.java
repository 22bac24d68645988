/*
 * Binds a layout holding a permission list, a description text, and a success icon and message.
 * bind looks up the four children under the given root in a fixed order and stops at the first one
 * absent, throwing a NullPointerException that carries its resource name. When all are present it
 * casts the root to ConstraintLayout and stores everything through the private constructor, and
 * getRoot returns that root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class VoiceTroubleItemsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name this field holds the RecyclerView widget, not an adapter; no adapter is
   * attached to it here.
   */
  @NonNull
  public final RecyclerView missingPermissionsRecyclerAdapter;

  /**
   * Typed as a plain TextView, unlike successMessage, so any TextView subclass under this id binds
   * without a ClassCastException.
   */
  @NonNull
  public final TextView permissionImportanceDescription;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final AlarmTextView successMessage;

  private VoiceTroubleItemsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView missingPermissionsRecyclerAdapter,
      @NonNull TextView permissionImportanceDescription, @NonNull ImageView successIcon,
      @NonNull AlarmTextView successMessage) {
    this.rootView = rootView;
    this.missingPermissionsRecyclerAdapter = missingPermissionsRecyclerAdapter;
    this.permissionImportanceDescription = permissionImportanceDescription;
    this.successIcon = successIcon;
    this.successMessage = successMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceTroubleItemsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Because id is assigned before each lookup, a break leaves the failing id in place for the
    // message below. With only success_icon missing, the first two lookups succeed and
    // success_icon's name is reported.
    missingId: {
      id = R.id.missing_permissions_recycler_adapter;
      RecyclerView missingPermissionsRecyclerAdapter = ViewBindings.findChildViewById(rootView, id);
      if (missingPermissionsRecyclerAdapter == null) {
        break missingId;
      }

      id = R.id.permission_importance_description;
      TextView permissionImportanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (permissionImportanceDescription == null) {
        break missingId;
      }

      id = R.id.success_icon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.success_message;
      AlarmTextView successMessage = ViewBindings.findChildViewById(rootView, id);
      if (successMessage == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other root type throws
      // ClassCastException here after all four lookups passed.
      return new VoiceTroubleItemsFragmentBinding((ConstraintLayout) rootView,
          missingPermissionsRecyclerAdapter, permissionImportanceDescription, successIcon,
          successMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
