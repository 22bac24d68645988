/*
 * Binds a layout whose two named children are themselves included layouts, the first bound by
 * MatterInputWifiCredentialsLayoutBinding and the second by MatterBaseLoadingFragmentBinding. Each
 * child is exposed through its nested binding instead of as a raw view. bind finds each include
 * root by ID, passes it to that binding class's bind, then hands both results to the private
 * constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class MatterInputWifiCredentialsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Child views such as the password input are reached through this binding, for example
   * inputWifiCredentialsLayout.passwordInput.
   */
  @NonNull
  public final MatterInputWifiCredentialsLayoutBinding inputWifiCredentialsLayout;

  @NonNull
  public final MatterBaseLoadingFragmentBinding loadingFragment;

  private MatterInputWifiCredentialsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MatterInputWifiCredentialsLayoutBinding inputWifiCredentialsLayout,
      @NonNull MatterBaseLoadingFragmentBinding loadingFragment) {
    this.rootView = rootView;
    this.inputWifiCredentialsLayout = inputWifiCredentialsLayout;
    this.loadingFragment = loadingFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterInputWifiCredentialsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.input_wifi_credentials_layout;
      View inputWifiCredentialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiCredentialsLayout == null) {
        break missingId;
      }
      // The nested bind looks up its own children only under the found include view, so its IDs
      // are searched within that subtree.
      MatterInputWifiCredentialsLayoutBinding binding_inputWifiCredentialsLayout = MatterInputWifiCredentialsLayoutBinding.bind(inputWifiCredentialsLayout);

      // If the first include is found but this one is not, id now holds R.id.loading_fragment and
      // the error names it.
      id = R.id.loading_fragment;
      View loadingFragment = ViewBindings.findChildViewById(rootView, id);
      if (loadingFragment == null) {
        break missingId;
      }
      MatterBaseLoadingFragmentBinding binding_loadingFragment = MatterBaseLoadingFragmentBinding.bind(loadingFragment);

      return new MatterInputWifiCredentialsFragmentBinding((ConstraintLayout) rootView,
          binding_inputWifiCredentialsLayout, binding_loadingFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
