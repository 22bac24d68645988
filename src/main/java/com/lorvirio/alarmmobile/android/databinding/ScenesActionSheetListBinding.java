/*
 * Wraps a scene action list layout whose root is itself a LinearLayout, so the root and the
 * sceneActionList field are the same view object. inflate always inflates detached and then adds
 * the view to the parent only if asked. bind only checks for null and casts the root, with no
 * child lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class ScenesActionSheetListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sceneActionList;

  private ScenesActionSheetListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sceneActionList) {
    this.rootView = rootView;
    this.sceneActionList = sceneActionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenesActionSheetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scenes_action_sheet_list, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a caller passing true must also pass a non-null
      // parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenesActionSheetListBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException with the message "rootView" before the
    // cast below is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a LinearLayout.
    LinearLayout sceneActionList = (LinearLayout) rootView;

    return new ScenesActionSheetListBinding((LinearLayout) rootView, sceneActionList);
  }
}
