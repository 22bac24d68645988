/*
 * Binds a footer page with an action button, a dismiss button and a divider view under a
 * ConstraintLayout root. Both inflate overloads end in bind. The one-argument form passes no
 * parent and does not attach, while the three-argument form inflates
 * R.layout.card_top_recommendation_footer_page, adds it to the parent on request and binds the new
 * root. bind resolves the action button, the dismiss button and the divider in that order and
 * throws a NullPointerException for the first one not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class CardTopRecommendationFooterPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton cardActionButton;

  @NonNull
  public final AlarmButton cardDismissButton;

  @NonNull
  public final View cardFooterViewDivider;

  private CardTopRecommendationFooterPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton cardActionButton, @NonNull AlarmButton cardDismissButton,
      @NonNull View cardFooterViewDivider) {
    this.rootView = rootView;
    this.cardActionButton = cardActionButton;
    this.cardDismissButton = cardDismissButton;
    this.cardFooterViewDivider = cardFooterViewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTopRecommendationFooterPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so whoever adds this
    // page later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTopRecommendationFooterPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root pointing at the new page rather than the parent, which is
    // the tree bind must search.
    View root = inflater.inflate(R.layout.card_top_recommendation_footer_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTopRecommendationFooterPageBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.card_action_button;
      AlarmButton cardActionButton = ViewBindings.findChildViewById(rootView, id);
      if (cardActionButton == null) {
        break missingId;
      }

      id = R.id.card_dismiss_button;
      AlarmButton cardDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (cardDismissButton == null) {
        break missingId;
      }

      id = R.id.card_footer_view_divider;
      View cardFooterViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardFooterViewDivider == null) {
        break missingId;
      }

      // Example: if only the divider is missing, both buttons were found, id holds
      // R.id.card_footer_view_divider, and the break skips this return.
      return new CardTopRecommendationFooterPageBinding((ConstraintLayout) rootView,
          cardActionButton, cardDismissButton, cardFooterViewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
