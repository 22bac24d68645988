/*
 * Wraps a small LinearLayout-rooted layout holding an image view and a text view. Unlike the
 * bindings above, it can inflate its own layout: inflate builds the tree, optionally attaches it,
 * and hands the root to bind. bind checks the two child ids and uses the root itself as
 * sceneIconLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ScenesActionSheetIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sceneGlyph;

  @NonNull
  public final LinearLayout sceneIconLayout;

  @NonNull
  public final AlarmTextView sceneName;

  private ScenesActionSheetIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sceneGlyph, @NonNull LinearLayout sceneIconLayout,
      @NonNull AlarmTextView sceneName) {
    this.rootView = rootView;
    this.sceneGlyph = sceneGlyph;
    this.sceneIconLayout = sceneIconLayout;
    this.sceneName = sceneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenesActionSheetIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // inflate is always called with false, so it returns the inflated root rather than parent.
    // Passing parent still lets parent generate layout params for the root. Attaching is done by
    // hand on the next lines.
    View root = inflater.inflate(R.layout.scenes_action_sheet_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root even when it was attached, because the manual addView call does
    // not change which view is returned.
    return bind(root);
  }

  @NonNull
  public static ScenesActionSheetIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.scene_glyph;
      ImageView sceneGlyph = ViewBindings.findChildViewById(rootView, id);
      if (sceneGlyph == null) {
        break missingId;
      }

      // The root itself is sceneIconLayout, so it is cast rather than searched for and needs no
      // null check. This cast runs before scene_name is checked, so a non-LinearLayout root fails
      // here first.
      LinearLayout sceneIconLayout = (LinearLayout) rootView;

      id = R.id.scene_name;
      AlarmTextView sceneName = ViewBindings.findChildViewById(rootView, id);
      if (sceneName == null) {
        break missingId;
      }

      // sceneIconLayout and the root argument are the same object, so getRoot() and
      // sceneIconLayout return one view.
      return new ScenesActionSheetIconBinding((LinearLayout) rootView, sceneGlyph, sceneIconLayout,
          sceneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
