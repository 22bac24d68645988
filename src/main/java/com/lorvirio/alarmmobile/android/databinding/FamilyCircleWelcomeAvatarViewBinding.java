/*
 * Binds the welcome avatar layout: a background image, two guidelines, a card view and a profile
 * photo image. FamilyCircleOnboardingCompleteWelcomeViewBinding calls this bind on its avatar
 * view, so a failure here surfaces through that binding too. bind checks the five children in a
 * fixed order and throws at the first one missing, naming it by resource name. Otherwise it
 * returns a binding whose fields are all set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class FamilyCircleWelcomeAvatarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView background;

  @NonNull
  public final Guideline horizontalGuidelineBottomAvatar;

  @NonNull
  public final Guideline horizontalGuidelineTopAvatar;

  @NonNull
  public final CardView userProfilePhotoCard;

  @NonNull
  public final ImageView userProfilePhotoImage;

  private FamilyCircleWelcomeAvatarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView background, @NonNull Guideline horizontalGuidelineBottomAvatar,
      @NonNull Guideline horizontalGuidelineTopAvatar, @NonNull CardView userProfilePhotoCard,
      @NonNull ImageView userProfilePhotoImage) {
    this.rootView = rootView;
    this.background = background;
    this.horizontalGuidelineBottomAvatar = horizontalGuidelineBottomAvatar;
    this.horizontalGuidelineTopAvatar = horizontalGuidelineTopAvatar;
    this.userProfilePhotoCard = userProfilePhotoCard;
    this.userProfilePhotoImage = userProfilePhotoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCircleWelcomeAvatarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.background is also looked up by the onboarding welcome binding. Here the search
      // starts from the root passed in, so it finds a background below that view.
      id = R.id.background;
      RtlImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_bottom_avatar;
      Guideline horizontalGuidelineBottomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuidelineBottomAvatar == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_top_avatar;
      Guideline horizontalGuidelineTopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuidelineTopAvatar == null) {
        break missingId;
      }

      // A missing photo card breaks out with id left at R.id.user_profile_photo_card, so the
      // exception names it and the photo image is never checked.
      id = R.id.user_profile_photo_card;
      CardView userProfilePhotoCard = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePhotoCard == null) {
        break missingId;
      }

      id = R.id.user_profile_photo_image;
      ImageView userProfilePhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePhotoImage == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a ConstraintLayout; all five
      // children have been found by this point.
      return new FamilyCircleWelcomeAvatarViewBinding((ConstraintLayout) rootView, background,
          horizontalGuidelineBottomAvatar, horizontalGuidelineTopAvatar, userProfilePhotoCard,
          userProfilePhotoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
