/*
 * Binds the wizard activity layout: a LinearLayout root holding a fragment container, a loading
 * bar and an included toolbar. inflate creates the tree, with a one-argument form for use without
 * a parent, and bind finds each child by id in order. The toolbar is not kept as a plain view.
 * Instead it is wrapped in its own MainActivityToolbarBinding, so callers reach the toolbar's
 * children through that nested binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.IndeterminateProgressBarView;

/**
 * ViewBinding for user_engagement_wizard_activity.xml
 */
public final class UserEngagementWizardActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final IndeterminateProgressBarView loadingBar;

  /**
   * Nested binding for the included toolbar, built by MainActivityToolbarBinding.bind from the
   * view found at toolbar_layout.
   */
  @NonNull
  public final MainActivityToolbarBinding toolbarLayout;

  private UserEngagementWizardActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull IndeterminateProgressBarView loadingBar,
      @NonNull MainActivityToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.loadingBar = loadingBar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserEngagementWizardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserEngagementWizardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_engagement_wizard_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserEngagementWizardActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      IndeterminateProgressBarView loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are bound by the nested binding.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // This call is not a break path: any exception it throws passes straight out and skips the
      // missing-id message below.
      MainActivityToolbarBinding binding_toolbarLayout = MainActivityToolbarBinding.bind(toolbarLayout);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new UserEngagementWizardActivityBinding((LinearLayout) rootView, fragmentContainer,
          loadingBar, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
