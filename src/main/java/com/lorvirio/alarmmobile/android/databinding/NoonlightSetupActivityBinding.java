/*
 * Binds the setup activity's FrameLayout root to its fragment container, its loading spinner and a
 * ViewStub. The one-argument inflate is for use with no parent. The three-argument form inflates
 * without attaching, adds the root to parent only when asked, and passes it to bind. bind throws a
 * NullPointerException naming the first of the three ids it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class NoonlightSetupActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final BrandedProgressBar fragmentLoadingSpinner;

  /**
   * Holds the ViewStub itself. Once the stub is inflated it removes itself from the hierarchy, so
   * this field does not point at the inflated layout.
   */
  @NonNull
  public final ViewStub livechatButtonLayout;

  private NoonlightSetupActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull BrandedProgressBar fragmentLoadingSpinner, @NonNull ViewStub livechatButtonLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentLoadingSpinner = fragmentLoadingSpinner;
    this.livechatButtonLayout = livechatButtonLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSetupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root gets no layout params
    // from a parent and the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoonlightSetupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noonlight_setup_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightSetupActivityBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // On a miss, control leaves the block with id naming the view that was not found. For example,
    // a layout lacking only the spinner reports fragment_loading_spinner and never looks up
    // livechat_button_layout.
    missingId: {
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

      id = R.id.livechat_button_layout;
      ViewStub livechatButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (livechatButtonLayout == null) {
        break missingId;
      }

      return new NoonlightSetupActivityBinding((FrameLayout) rootView, fragmentContainer,
          fragmentLoadingSpinner, livechatButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
