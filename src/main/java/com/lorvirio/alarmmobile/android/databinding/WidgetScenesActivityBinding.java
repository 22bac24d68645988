/*
 * Holds typed references to the fragment container and loading progress bar of the
 * widget_scenes_activity layout. Both inflate overloads build the layout and pass its root to
 * bind; the one-argument form inflates with no parent and no attaching. bind finds both children
 * by ID, throws a NullPointerException naming the first one missing, and casts the root to
 * RelativeLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class WidgetScenesActivityBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final FragmentContainerView widgetFragmentContainer;

  @NonNull public final ProgressBar widgetLoadingProgressBar;

  private WidgetScenesActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView widgetFragmentContainer,
      @NonNull ProgressBar widgetLoadingProgressBar) {
    this.rootView = rootView;
    this.widgetFragmentContainer = widgetFragmentContainer;
    this.widgetLoadingProgressBar = widgetLoadingProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetScenesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no container to turn them into layout
    // parameters, so whoever places the root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetScenesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_scenes_activity, parent, false);
    // A true attachToParent requires a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetScenesActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out and reports its ID.
    int id;
    // Lookups run container first, then progress bar; id holds whichever failed, and the return is
    // reached only when both were found.
    missingId: {
      id = R.id.widget_fragment_container;
      FragmentContainerView widgetFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetFragmentContainer == null) {
        break missingId;
      }

      id = R.id.widget_loading_progress_bar;
      ProgressBar widgetLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetLoadingProgressBar == null) {
        break missingId;
      }

      return new WidgetScenesActivityBinding((RelativeLayout) rootView, widgetFragmentContainer,
          widgetLoadingProgressBar);
    }
    // Resolves the failed numeric ID to its resource name so the exception names the view, for
    // example one ending in id/widget_loading_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
