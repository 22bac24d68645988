/*
 * Wraps the get-started card layout: a LinearLayout root with one ActionButton and one
 * AlarmTextView, exposed as final typed fields. inflate creates the layout and hands its root to
 * bind, while bind alone serves a view that already exists. Either way, the object holds the same
 * view instances the hierarchy uses. bind fails fast with a NullPointerException naming the first
 * required child it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightCardGetStartedViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton getStartedButton;

  /**
   * Always the same instance as rootView, because bind takes the layout's root as the card.
   */
  @NonNull
  public final LinearLayout noonlightCard;

  @NonNull
  public final AlarmTextView noonlightCardText;

  private NoonlightCardGetStartedViewBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton getStartedButton, @NonNull LinearLayout noonlightCard,
      @NonNull AlarmTextView noonlightCardText) {
    this.rootView = rootView;
    this.getStartedButton = getStartedButton;
    this.noonlightCard = noonlightCard;
    this.noonlightCardText = noonlightCardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightCardGetStartedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit its type.
    // Attachment is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.noonlight_card_get_started_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightCardGetStartedViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.get_started_button;
      ActionButton getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      // Taken by cast, not lookup, because the card is the root itself. A root of another class
      // fails here with ClassCastException rather than the missing-view exception.
      LinearLayout noonlightCard = (LinearLayout) rootView;

      id = R.id.noonlight_card_text;
      AlarmTextView noonlightCardText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardText == null) {
        break missingId;
      }

      return new NoonlightCardGetStartedViewBinding((LinearLayout) rootView, getStartedButton,
          noonlightCard, noonlightCardText);
    }
    // Only reached through a break, so id names the lookup that failed. With the button present
    // and the text missing, id is the text view's id, and the message ends with its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
