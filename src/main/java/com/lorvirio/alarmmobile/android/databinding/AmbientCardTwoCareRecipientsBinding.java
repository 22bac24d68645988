/*
 * Binds the two-recipient card, whose ConstraintLayout root holds a left and a right user-info
 * container. Both containers go through the same nested user-info binding, and each search stays
 * within its own container, so the nine child ids can repeat on both sides without clashing. bind
 * resolves the left side fully before it looks for the right one.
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

public final class AmbientCardTwoCareRecipientsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmbientCardCareGiverUserInfoBinding leftUserInfoContainer;

  @NonNull
  public final AmbientCardCareGiverUserInfoBinding rightUserInfoContainer;

  private AmbientCardTwoCareRecipientsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmbientCardCareGiverUserInfoBinding leftUserInfoContainer,
      @NonNull AmbientCardCareGiverUserInfoBinding rightUserInfoContainer) {
    this.rootView = rootView;
    this.leftUserInfoContainer = leftUserInfoContainer;
    this.rightUserInfoContainer = rightUserInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCardTwoCareRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout parameters from one and is never attached;
    // the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientCardTwoCareRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below means the returned binding always wraps the inflated
    // root, never the parent.
    View root = inflater.inflate(R.layout.ambient_card_two_care_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCardTwoCareRecipientsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.left_user_info_container;
      View leftUserInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftUserInfoContainer == null) {
        break missingId;
      }
      // A missing view inside the left container throws from the nested bind before the right
      // container is looked up, and that message names the nested view's id rather than this one.
      AmbientCardCareGiverUserInfoBinding binding_leftUserInfoContainer = AmbientCardCareGiverUserInfoBinding.bind(leftUserInfoContainer);

      id = R.id.right_user_info_container;
      View rightUserInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightUserInfoContainer == null) {
        break missingId;
      }
      AmbientCardCareGiverUserInfoBinding binding_rightUserInfoContainer = AmbientCardCareGiverUserInfoBinding.bind(rightUserInfoContainer);

      return new AmbientCardTwoCareRecipientsBinding((ConstraintLayout) rootView,
          binding_leftUserInfoContainer, binding_rightUserInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
