/*
 * Binds the action_sets_action_item layout, a FrameLayout root holding a drag handle, a scene
 * image and its wrapper, a scene layout and a scene name, to final fields. bind either returns a
 * binding with every view found or throws naming the first missing id. inflate creates the view
 * tree and then delegates to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ActionSetsActionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout dragHandle;

  @NonNull
  public final ImageView sceneImage;

  @NonNull
  public final RelativeLayout sceneImageLayout;

  @NonNull
  public final RelativeLayout sceneLayout;

  @NonNull
  public final AlarmTextView sceneName;

  private ActionSetsActionItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout dragHandle, @NonNull ImageView sceneImage,
      @NonNull RelativeLayout sceneImageLayout, @NonNull RelativeLayout sceneLayout,
      @NonNull AlarmTextView sceneName) {
    this.rootView = rootView;
    this.container = container;
    this.dragHandle = dragHandle;
    this.sceneImage = sceneImage;
    this.sceneImageLayout = sceneImageLayout;
    this.sceneLayout = sceneLayout;
    this.sceneName = sceneName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSetsActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the view gets its layout params from parent without being
    // added to it. Attaching with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.action_sets_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSetsActionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root doubles as the container, so there is no lookup or null check here. A root that
      // is not a FrameLayout fails with ClassCastException before any child is searched.
      FrameLayout container = (FrameLayout) rootView;

      // Children are checked in this fixed order, and id always holds the last one tried. So the
      // message names the first missing view even when later ones are absent too.
      id = R.id.drag_handle;
      FrameLayout dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.scene_image;
      ImageView sceneImage = ViewBindings.findChildViewById(rootView, id);
      if (sceneImage == null) {
        break missingId;
      }

      id = R.id.scene_image_layout;
      RelativeLayout sceneImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sceneImageLayout == null) {
        break missingId;
      }

      id = R.id.scene_layout;
      RelativeLayout sceneLayout = ViewBindings.findChildViewById(rootView, id);
      if (sceneLayout == null) {
        break missingId;
      }

      id = R.id.scene_name;
      AlarmTextView sceneName = ViewBindings.findChildViewById(rootView, id);
      if (sceneName == null) {
        break missingId;
      }

      return new ActionSetsActionItemBinding((FrameLayout) rootView, container, dragHandle,
          sceneImage, sceneImageLayout, sceneLayout, sceneName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
