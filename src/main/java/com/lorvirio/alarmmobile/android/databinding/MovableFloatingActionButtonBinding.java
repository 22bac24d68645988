/*
 * Binds a layout whose root view is itself a MovableFloatingActionButton, so the root and the
 * miniChatFab field refer to the same object. Only bind is offered, and it takes a view that
 * already exists.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.view.MovableFloatingActionButton;

public final class MovableFloatingActionButtonBinding implements ViewBinding {
  @NonNull
  private final MovableFloatingActionButton rootView;

  @NonNull
  public final MovableFloatingActionButton miniChatFab;

  private MovableFloatingActionButtonBinding(@NonNull MovableFloatingActionButton rootView,
      @NonNull MovableFloatingActionButton miniChatFab) {
    this.rootView = rootView;
    this.miniChatFab = miniChatFab;
  }

  @Override
  @NonNull
  public MovableFloatingActionButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MovableFloatingActionButtonBinding bind(@NonNull View rootView) {
    // A null would pass the casts below without error and give a binding holding nulls, so it is
    // rejected here with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the button is the root; a root of any other type throws
    // ClassCastException here.
    MovableFloatingActionButton miniChatFab = (MovableFloatingActionButton) rootView;

    return new MovableFloatingActionButtonBinding((MovableFloatingActionButton) rootView,
        miniChatFab);
  }
}
