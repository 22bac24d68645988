/*
 * Binds the family circle settings screen, whose scrolling root holds two fragment containers and
 * a remove-login button. No inflate method exists here, so callers inflate the layout themselves
 * and pass its root to bind. bind looks up the three children in a fixed order. At the first one
 * absent it leaves the labelled block and throws with that view's resource name; otherwise every
 * public field is non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class FamilyCircleSettingsFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The binding only exposes these containers and adds no fragments to them.
   */
  @NonNull
  public final FragmentContainerView ambientProfileSettingsFragmentContainer;

  @NonNull
  public final FragmentContainerView ambientSettingsFragmentContainer;

  @NonNull
  public final AlarmButton removeLogin;

  private FamilyCircleSettingsFragmentLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView ambientProfileSettingsFragmentContainer,
      @NonNull FragmentContainerView ambientSettingsFragmentContainer,
      @NonNull AlarmButton removeLogin) {
    this.rootView = rootView;
    this.ambientProfileSettingsFragmentContainer = ambientProfileSettingsFragmentContainer;
    this.ambientSettingsFragmentContainer = ambientSettingsFragmentContainer;
    this.removeLogin = removeLogin;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCircleSettingsFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks here with id still set to the view just sought, and the code after
    // the block turns that id into a readable resource name.
    missingId: {
      id = R.id.ambient_profile_settings_fragment_container;
      FragmentContainerView ambientProfileSettingsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ambientProfileSettingsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ambient_settings_fragment_container;
      FragmentContainerView ambientSettingsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ambientSettingsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.remove_login;
      AlarmButton removeLogin = ViewBindings.findChildViewById(rootView, id);
      if (removeLogin == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a NestedScrollView.
      return new FamilyCircleSettingsFragmentLayoutBinding((NestedScrollView) rootView,
          ambientProfileSettingsFragmentContainer, ambientSettingsFragmentContainer, removeLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
