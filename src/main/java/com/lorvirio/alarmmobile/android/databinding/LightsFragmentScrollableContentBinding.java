/*
 * Binds the lights_fragment_scrollable_content layout: a ScrollView root holding a LinearLayout
 * for the content. inflate builds the tree and calls bind. bind finds the LinearLayout by id,
 * throwing a NullPointerException that names it if it is absent, and then uses the root itself as
 * lightsScrollableContentRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class LightsFragmentScrollableContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout lightsScrollableContent;

  /**
   * Same object as the root that getRoot returns.
   */
  @NonNull
  public final ScrollView lightsScrollableContentRoot;

  private LightsFragmentScrollableContentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout lightsScrollableContent,
      @NonNull ScrollView lightsScrollableContentRoot) {
    this.rootView = rootView;
    this.lightsScrollableContent = lightsScrollableContent;
    this.lightsScrollableContentRoot = lightsScrollableContentRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LightsFragmentScrollableContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As elsewhere, parent only supplies layout params unless attachToParent is true, and then it
    // must not be null.
    View root = inflater.inflate(R.layout.lights_fragment_scrollable_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightsFragmentScrollableContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lights_scrollable_content;
      LinearLayout lightsScrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (lightsScrollableContent == null) {
        break missingId;
      }

      // This cast comes after the child lookup, so a missing LinearLayout is reported before a
      // root of the wrong type throws ClassCastException; both casts on this path see the same
      // object.
      ScrollView lightsScrollableContentRoot = (ScrollView) rootView;

      return new LightsFragmentScrollableContentBinding((ScrollView) rootView,
          lightsScrollableContent, lightsScrollableContentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
