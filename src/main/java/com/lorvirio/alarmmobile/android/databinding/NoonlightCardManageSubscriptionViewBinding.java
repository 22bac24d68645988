/*
 * Gives typed access to the manage-subscription card, whose LinearLayout root contains an
 * ActionButton and an AlarmTextView. Callers either go through inflate, which builds the layout
 * and calls bind, or call bind directly on an existing root. bind checks the children in a fixed
 * order and throws at the first one that is absent, so a binding object exists only when both
 * children were found.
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

public final class NoonlightCardManageSubscriptionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton manageSubscriptionButton;

  /**
   * Refers to the root itself, not a child, so getRoot and this field return one object.
   */
  @NonNull
  public final LinearLayout noonlightCard;

  @NonNull
  public final AlarmTextView noonlightCardText;

  private NoonlightCardManageSubscriptionViewBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton manageSubscriptionButton, @NonNull LinearLayout noonlightCard,
      @NonNull AlarmTextView noonlightCardText) {
    this.rootView = rootView;
    this.manageSubscriptionButton = manageSubscriptionButton;
    this.noonlightCard = noonlightCard;
    this.noonlightCardText = noonlightCardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightCardManageSubscriptionViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view only on request sends both cases
    // through the same bind call. The parent still supplies layout params, and it must be non-null
    // when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.noonlight_card_manage_subscription_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightCardManageSubscriptionViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.manage_subscription_button;
      ActionButton manageSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionButton == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root of the wrong class is therefore reported
      // only after the button lookup succeeds, and as ClassCastException.
      LinearLayout noonlightCard = (LinearLayout) rootView;

      id = R.id.noonlight_card_text;
      AlarmTextView noonlightCardText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardText == null) {
        break missingId;
      }

      return new NoonlightCardManageSubscriptionViewBinding((LinearLayout) rootView,
          manageSubscriptionButton, noonlightCard, noonlightCardText);
    }
    // id still holds whichever lookup broke out of the block. getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
