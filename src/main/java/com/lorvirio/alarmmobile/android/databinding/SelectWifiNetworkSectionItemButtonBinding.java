/*
 * Binds a card whose only required child is a text view used as the button label. bind finds that
 * view below the root, casts the root to MaterialCardView and returns both, or throws naming the
 * missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class SelectWifiNetworkSectionItemButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AlarmTextView buttonText;

  private SelectWifiNetworkSectionItemButtonBinding(@NonNull MaterialCardView rootView,
      @NonNull AlarmTextView buttonText) {
    this.rootView = rootView;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWifiNetworkSectionItemButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With a single lookup the labelled block still gives one error path, so when the lookup fails
    // the message can only name button_text.
    missingId: {
      id = R.id.button_text;
      // The search covers the children of rootView and their subtrees, and returns null if
      // rootView is not a ViewGroup.
      AlarmTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      return new SelectWifiNetworkSectionItemButtonBinding((MaterialCardView) rootView, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
