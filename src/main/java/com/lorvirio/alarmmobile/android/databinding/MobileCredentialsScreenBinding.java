/*
 * Binds the credentials screen layout: a ConstraintLayout root holding an app bar container, a
 * fragment container, a footer image and a toolbar. inflate creates the view tree and passes it to
 * bind. bind looks up each child by ID in a fixed order and stops at the first one that is
 * missing. The toolbar is not kept as a raw view; it is wrapped in its own
 * MainActivityToolbarBinding, so callers reach its children through toolbarContainer.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class MobileCredentialsScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appBarContainer;

  @NonNull
  public final FragmentContainerView credentialsFragment;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final MainActivityToolbarBinding toolbarContainer;

  private MobileCredentialsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appBarContainer, @NonNull FragmentContainerView credentialsFragment,
      @NonNull ImageView footerImage, @NonNull MainActivityToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.credentialsFragment = credentialsFragment;
    this.footerImage = footerImage;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileCredentialsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root gets no layout params from a container
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileCredentialsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attaching is done separately
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.mobile_credentials_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileCredentialsScreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is reassigned before each one, so after a break it
    // names exactly the view that was absent. For example, if footer_image is missing, the first
    // two lookups succeed and the thrown message names footer_image.
    missingId: {
      id = R.id.app_bar_container;
      LinearLayout appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }

      id = R.id.credentials_fragment;
      FragmentContainerView credentialsFragment = ViewBindings.findChildViewById(rootView, id);
      if (credentialsFragment == null) {
        break missingId;
      }

      id = R.id.footer_image;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The toolbar view that was found is passed to MainActivityToolbarBinding.bind, which builds
      // the nested binding exposed as toolbarContainer.
      MainActivityToolbarBinding binding_toolbarContainer = MainActivityToolbarBinding.bind(toolbarContainer);

      // Reached only when all four lookups returned non-null views; the root must be a
      // ConstraintLayout or the cast throws.
      return new MobileCredentialsScreenBinding((ConstraintLayout) rootView, appBarContainer,
          credentialsFragment, footerImage, binding_toolbarContainer);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
