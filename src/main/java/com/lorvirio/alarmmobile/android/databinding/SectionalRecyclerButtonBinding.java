/*
 * Binds an inflated card holding one AlarmTextView and exposes it as buttonText. Callers get the
 * binding only through bind, and the view they pass must have a MaterialCardView at the top.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class SectionalRecyclerButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AlarmTextView buttonText;

  private SectionalRecyclerButtonBinding(@NonNull MaterialCardView rootView,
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
  public static SectionalRecyclerButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_text;
      // findChildViewById searches the card's descendants, not the card itself, so the text view
      // must sit below the root.
      AlarmTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      return new SectionalRecyclerButtonBinding((MaterialCardView) rootView, buttonText);
    }
    // Only R.id.button_text can reach this point, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
