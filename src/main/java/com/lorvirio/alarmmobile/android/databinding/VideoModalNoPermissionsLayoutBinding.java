/*
 * Exposes the no-permissions overlay of a view inflated elsewhere, with a background, a Group of
 * its elements and a message text view as fields. bind resolves these three ids in order. On the
 * first absent one it throws a NullPointerException carrying that resource's name instead of
 * returning a partial binding. The root is not cast, so no type is required of it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class VideoModalNoPermissionsLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A plain View field: the lookup accepts any view type for this id.
   */
  @NonNull
  public final View noPermissionsBackground;

  @NonNull
  public final Group noPermissionsElements;

  /**
   * The generic lookup casts to this declared type at assignment, so a view of another class with
   * this id throws ClassCastException.
   */
  @NonNull
  public final AlarmTextView noPermissionsTxt;

  private VideoModalNoPermissionsLayoutBinding(@NonNull View rootView,
      @NonNull View noPermissionsBackground, @NonNull Group noPermissionsElements,
      @NonNull AlarmTextView noPermissionsTxt) {
    this.rootView = rootView;
    this.noPermissionsBackground = noPermissionsBackground;
    this.noPermissionsElements = noPermissionsElements;
    this.noPermissionsTxt = noPermissionsTxt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoModalNoPermissionsLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    missingId: {
      View noPermissionsBackground = ViewBindings.findChildViewById(rootView, R.id.no_permissions_background);
      if (noPermissionsBackground == null) {
        id = R.id.no_permissions_background;
        break missingId;
      }

      Group noPermissionsElements = ViewBindings.findChildViewById(rootView, R.id.no_permissions_elements);
      if (noPermissionsElements == null) {
        id = R.id.no_permissions_elements;
        break missingId;
      }

      AlarmTextView noPermissionsTxt = ViewBindings.findChildViewById(rootView, R.id.no_permissions_txt);
      if (noPermissionsTxt == null) {
        id = R.id.no_permissions_txt;
        break missingId;
      }

      return new VideoModalNoPermissionsLayoutBinding(rootView, noPermissionsBackground,
          noPermissionsElements, noPermissionsTxt);
    }
    // Only reached by a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
