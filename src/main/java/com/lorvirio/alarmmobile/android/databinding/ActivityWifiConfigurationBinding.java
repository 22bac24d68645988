/*
 * Binds the Wi-Fi configuration layout: a FragmentContainerView for hosted content and an included
 * toolbar bound through MainActivityToolbarBinding. The short inflate delegates to the full form
 * with no parent. The full form inflates, optionally attaches, then binds. bind requires both
 * children and throws, naming the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ActivityWifiConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MainActivityToolbarBinding toolbarLayout;

  private ActivityWifiConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull MainActivityToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the full overload with a null parent and no attachment, which is a common way to
    // inflate an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attachment happens separately below.
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_wifi_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiConfigurationBinding bind(@NonNull View rootView) {
    int id;
    // The fragment container is looked up before the toolbar, so if both are absent the message
    // names fragment_container.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This resource id is camelCase, unlike the other ids, and must match the layout exactly for
      // the lookup to succeed.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested toolbar binding validates its own children within the included view.
      MainActivityToolbarBinding binding_toolbarLayout = MainActivityToolbarBinding.bind(toolbarLayout);

      return new ActivityWifiConfigurationBinding((ConstraintLayout) rootView, fragmentContainer,
          binding_toolbarLayout);
    }
    // Converts the id of the view that was not found into its resource name for the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
