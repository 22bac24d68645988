/*
 * Binds the single-recipient card layout, whose ConstraintLayout root holds one user-info
 * container. inflate builds the layout and passes it to bind. bind finds the container and hands
 * it to the user-info binding's bind, so the nested card's nine views are resolved in the same
 * call, and any absence among them is reported by that nested bind.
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

public final class AmbientCardSingleCareRecipientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmbientCardCareGiverUserInfoBinding userInfoContainer;

  private AmbientCardSingleCareRecipientBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmbientCardCareGiverUserInfoBinding userInfoContainer) {
    this.rootView = rootView;
    this.userInfoContainer = userInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCardSingleCareRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets suitable layout parameters;
    // attaching happens separately below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.ambient_card_single_care_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCardSingleCareRecipientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.user_info_container;
      View userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }
      // The nested lookups search only within this container.
      AmbientCardCareGiverUserInfoBinding binding_userInfoContainer = AmbientCardCareGiverUserInfoBinding.bind(userInfoContainer);

      return new AmbientCardSingleCareRecipientBinding((ConstraintLayout) rootView,
          binding_userInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
