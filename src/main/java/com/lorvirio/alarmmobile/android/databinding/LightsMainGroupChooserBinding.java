/*
 * Binds the lights_main_group_chooser layout: a FrameLayout root with an AlarmSwipeRefreshLayout
 * and an AlarmTextView. inflate builds the tree and passes it to bind. bind looks up the refresh
 * layout and then the text view by id and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class LightsMainGroupChooserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlarmSwipeRefreshLayout lightsSwipeRefreshView;

  @NonNull
  public final AlarmTextView noLightsFoundText;

  private LightsMainGroupChooserBinding(@NonNull FrameLayout rootView,
      @NonNull AlarmSwipeRefreshLayout lightsSwipeRefreshView,
      @NonNull AlarmTextView noLightsFoundText) {
    this.rootView = rootView;
    this.lightsSwipeRefreshView = lightsSwipeRefreshView;
    this.noLightsFoundText = noLightsFoundText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightsMainGroupChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives the root its layout params here; it is added only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.lights_main_group_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightsMainGroupChooserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lights_swipe_refresh_view;
      AlarmSwipeRefreshLayout lightsSwipeRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (lightsSwipeRefreshView == null) {
        break missingId;
      }

      // Reached only when the refresh layout was found; if both views are missing, the error names
      // lights_swipe_refresh_view.
      id = R.id.no_lights_found_text;
      AlarmTextView noLightsFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noLightsFoundText == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, so a root of the wrong type throws ClassCastException
      // only when both children exist.
      return new LightsMainGroupChooserBinding((FrameLayout) rootView, lightsSwipeRefreshView,
          noLightsFoundText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
