/*
 * Wraps a layout whose root is a FrameLayout and exposes that same FrameLayout both as the root
 * and as sendCommandsLayoutHolder. inflate builds the layout, and bind wraps it without any id
 * lookup.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class SendInstallationCommandsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout sendCommandsLayoutHolder;

  private SendInstallationCommandsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout sendCommandsLayoutHolder) {
    this.rootView = rootView;
    this.sendCommandsLayoutHolder = sendCommandsLayoutHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendInstallationCommandsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.send_installation_commands_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendInstallationCommandsFragmentBinding bind(@NonNull View rootView) {
    // No child lookup follows, so this explicit check is the only thing that rejects a null root
    // before the casts, which would otherwise pass null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The holder is the root itself, not a child, so getRoot() and sendCommandsLayoutHolder return
    // the same object, and views added to one appear in the other.
    FrameLayout sendCommandsLayoutHolder = (FrameLayout) rootView;

    return new SendInstallationCommandsFragmentBinding((FrameLayout) rootView, sendCommandsLayoutHolder);
  }
}
