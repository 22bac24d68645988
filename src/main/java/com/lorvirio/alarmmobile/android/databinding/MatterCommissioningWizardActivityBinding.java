/*
 * Binds a layout made of an app bar with a shadow view, a fragment container, a loading spinner
 * and an included toolbar whose views are reached through a nested binding. Both inflate overloads
 * create the view tree and hand its root to bind. bind looks up each child and fails with a
 * NullPointerException naming the first missing ID.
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
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.google.android.material.appbar.AppBarLayout;

public final class MatterCommissioningWizardActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final View actionBarShadow;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final BrandedProgressBar fragmentLoadingSpinner;

  /**
   * Nested binding for the included toolbar, built by passing the found include root to
   * MainActivityToolbarBinding.bind.
   */
  @NonNull
  public final MainActivityToolbarBinding toolbarLayout;

  private MatterCommissioningWizardActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull View actionBarShadow,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull BrandedProgressBar fragmentLoadingSpinner,
      @NonNull MainActivityToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarShadow = actionBarShadow;
    this.fragmentContainer = fragmentContainer;
    this.fragmentLoadingSpinner = fragmentLoadingSpinner;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params from a
   * parent until the caller places it.
   */
  @NonNull
  public static MatterCommissioningWizardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatterCommissioningWizardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching and adds the root afterwards, so the view handed to bind
    // is the inflated layout itself rather than the parent; a non-null parent still supplies
    // layout params. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.matter_commissioning_wizard_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatterCommissioningWizardActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.action_bar;
      AppBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_shadow;
      View actionBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (actionBarShadow == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_loading_spinner;
      BrandedProgressBar fragmentLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingSpinner == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and only then wrapped, so a missing include is
      // reported under toolbar_layout before any nested binding is attempted.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      MainActivityToolbarBinding binding_toolbarLayout = MainActivityToolbarBinding.bind(toolbarLayout);

      return new MatterCommissioningWizardActivityBinding((ConstraintLayout) rootView, actionBar,
          actionBarShadow, fragmentContainer, fragmentLoadingSpinner, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
