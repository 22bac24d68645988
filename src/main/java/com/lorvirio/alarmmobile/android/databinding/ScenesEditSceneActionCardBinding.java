/*
 * Binds a scene action card layout: a LinearLayout root holding a MaterialCardView and a
 * LinearLayout content area. inflate inflates the layout detached, optionally attaches it, and
 * then calls bind. bind requires both children by id and throws a NullPointerException naming the
 * first one that is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.card.MaterialCardView;

public final class ScenesEditSceneActionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a separate view from rootView, because it is found by id beneath the root rather than
   * taken from the root itself.
   */
  @NonNull
  public final LinearLayout scenesActionContent;

  @NonNull
  public final MaterialCardView scenesCardView;

  private ScenesEditSceneActionCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout scenesActionContent, @NonNull MaterialCardView scenesCardView) {
    this.rootView = rootView;
    this.scenesActionContent = scenesActionContent;
    this.scenesCardView = scenesCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenesEditSceneActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenesEditSceneActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given, and attachment is done by
    // hand next, so the result is always this card's root.
    View root = inflater.inflate(R.layout.scenes_edit_scene_action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenesEditSceneActionCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The content area is looked up before the card, so if both are absent the error names
      // scenes_action_content.
      id = R.id.scenes_action_content;
      LinearLayout scenesActionContent = ViewBindings.findChildViewById(rootView, id);
      if (scenesActionContent == null) {
        break missingId;
      }

      id = R.id.scenes_card_view;
      MaterialCardView scenesCardView = ViewBindings.findChildViewById(rootView, id);
      if (scenesCardView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException after both
      // lookups have succeeded.
      return new ScenesEditSceneActionCardBinding((LinearLayout) rootView, scenesActionContent,
          scenesCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
