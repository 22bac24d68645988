/*
 * Binds an already inflated Bluetooth-access prompt: bind looks up a title, two descriptions and a
 * next ActionButton under a ConstraintLayout root, then exposes them as fields. There is no
 * inflate method, so the view must be inflated elsewhere before it is passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AllowBluetoothAccessLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView allowBluetoothAccessDescription;

  /**
   * An ActionButton, not a text view; callers attach the prompt's next-step handling to it.
   */
  @NonNull
  public final ActionButton nextButton;

  @NonNull
  public final AlarmTextView promptDescription;

  @NonNull
  public final AlarmTextView title;

  private AllowBluetoothAccessLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView allowBluetoothAccessDescription, @NonNull ActionButton nextButton,
      @NonNull AlarmTextView promptDescription, @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.allowBluetoothAccessDescription = allowBluetoothAccessDescription;
    this.nextButton = nextButton;
    this.promptDescription = promptDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllowBluetoothAccessLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Lookups run in this order: allow_bluetooth_access_description, next_button,
    // prompt_description, title. The first id not found is the one named in the exception.
    missingId: {
      id = R.id.allow_bluetooth_access_description;
      AlarmTextView allowBluetoothAccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (allowBluetoothAccessDescription == null) {
        break missingId;
      }

      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prompt_description;
      AlarmTextView promptDescription = ViewBindings.findChildViewById(rootView, id);
      if (promptDescription == null) {
        break missingId;
      }

      // R.id.title is a short, general id, so the search can match any descendant that carries it;
      // the first match that findChildViewById reaches is the one bound.
      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The binding is built only after all four views are found; the root cast to
      // ConstraintLayout can still throw ClassCastException here.
      return new AllowBluetoothAccessLayoutBinding((ConstraintLayout) rootView,
          allowBluetoothAccessDescription, nextButton, promptDescription, title);
    }
    // The id is turned into its resource name so the message shows a readable id rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
