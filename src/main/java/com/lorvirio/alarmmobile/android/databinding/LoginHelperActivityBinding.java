/*
 * Keeps typed references to the views of the login helper activity screen, so callers do no id
 * lookups of their own. inflate builds the view tree from R.layout.login_helper_activity and
 * passes its root to bind. bind looks up each required child in a fixed order and either builds an
 * instance or throws an exception that names the first id it could not find. The root
 * CoordinatorLayout is stored twice, as the private root and as snackbarContainer. The toolbar
 * include is wrapped in its own MainActivityToolbarBinding. Every field is final, so an instance
 * stays tied to the one view tree it was bound from.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class LoginHelperActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as snackbarContainer.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View actionBarShadow;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final LinearLayout fragmentLoadingBar;

  @NonNull
  public final AlarmTextView fragmentLoadingRetryButton;

  @NonNull
  public final AlarmTextView fragmentLoadingRetryText;

  @NonNull
  public final BrandedProgressBar fragmentLoadingSpinner;

  @NonNull
  public final FragmentContainerView fragmentLoginHelperContainer;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  /**
   * The included toolbar is exposed as a nested binding rather than as a plain View, so its
   * children are reached through that binding.
   */
  @NonNull
  public final MainActivityToolbarBinding toolbarLayout;

  @NonNull
  public final View viewOverlay;

  private LoginHelperActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View actionBarShadow, @NonNull ImageView footerImage,
      @NonNull LinearLayout fragmentLoadingBar, @NonNull AlarmTextView fragmentLoadingRetryButton,
      @NonNull AlarmTextView fragmentLoadingRetryText,
      @NonNull BrandedProgressBar fragmentLoadingSpinner,
      @NonNull FragmentContainerView fragmentLoginHelperContainer,
      @NonNull CoordinatorLayout snackbarContainer,
      @NonNull MainActivityToolbarBinding toolbarLayout, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.actionBarShadow = actionBarShadow;
    this.footerImage = footerImage;
    this.fragmentLoadingBar = fragmentLoadingBar;
    this.fragmentLoadingRetryButton = fragmentLoadingRetryButton;
    this.fragmentLoadingRetryText = fragmentLoadingRetryText;
    this.fragmentLoadingSpinner = fragmentLoadingSpinner;
    this.fragmentLoginHelperContainer = fragmentLoginHelperContainer;
    this.snackbarContainer = snackbarContainer;
    this.toolbarLayout = toolbarLayout;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginHelperActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, for callers that place the root themselves, such as by
    // passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginHelperActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachment it would return the
    // parent rather than the new root, and bind must receive the new root.
    View root = inflater.inflate(R.layout.login_helper_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginHelperActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, so only the first missing view in this order is reported. For example, if
    // footer_image is absent, id holds that value and the message ends with its resource name.
    missingId: {
      id = R.id.action_bar_shadow;
      View actionBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (actionBarShadow == null) {
        break missingId;
      }

      id = R.id.footer_image;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.fragment_loading_bar;
      LinearLayout fragmentLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingBar == null) {
        break missingId;
      }

      id = R.id.fragment_loading_retry_button;
      AlarmTextView fragmentLoadingRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingRetryButton == null) {
        break missingId;
      }

      id = R.id.fragment_loading_retry_text;
      AlarmTextView fragmentLoadingRetryText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingRetryText == null) {
        break missingId;
      }

      id = R.id.fragment_loading_spinner;
      BrandedProgressBar fragmentLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.fragment_login_helper_container;
      FragmentContainerView fragmentLoginHelperContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginHelperContainer == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root's own id cannot be found
      // that way and the root is cast instead. A root of any other type throws ClassCastException
      // here.
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built only after the include is found, so a missing toolbar_layout reports that id rather
      // than failing inside the nested binding.
      MainActivityToolbarBinding binding_toolbarLayout = MainActivityToolbarBinding.bind(toolbarLayout);

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      return new LoginHelperActivityBinding((CoordinatorLayout) rootView, actionBarShadow,
          footerImage, fragmentLoadingBar, fragmentLoadingRetryButton, fragmentLoadingRetryText,
          fragmentLoadingSpinner, fragmentLoginHelperContainer, snackbarContainer,
          binding_toolbarLayout, viewOverlay);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
