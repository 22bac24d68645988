/*
 * Binds the completed-onboarding welcome layout: a background image, two guidelines and an avatar
 * view that gets its own binding object. bind resolves each required child in order and leaves the
 * labelled block at the first one missing. The shared id then names that view in the thrown
 * NullPointerException. The avatar binding is built as soon as its view is found, so a gap inside
 * the avatar layout surfaces from that bind before the remaining views here are checked.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class FamilyCircleOnboardingCompleteWelcomeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding for the avatar layout rather than a raw view, and that layout's own children
   * are reached through it.
   */
  @NonNull
  public final FamilyCircleWelcomeAvatarViewBinding avatarView;

  @NonNull
  public final RtlImageView background;

  @NonNull
  public final Guideline horizontalGuidelineBottom;

  @NonNull
  public final Guideline horizontalGuidelineTop;

  private FamilyCircleOnboardingCompleteWelcomeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FamilyCircleWelcomeAvatarViewBinding avatarView,
      @NonNull RtlImageView background, @NonNull Guideline horizontalGuidelineBottom,
      @NonNull Guideline horizontalGuidelineTop) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.background = background;
    this.horizontalGuidelineBottom = horizontalGuidelineBottom;
    this.horizontalGuidelineTop = horizontalGuidelineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCircleOnboardingCompleteWelcomeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      View avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      // Throws with the avatar layout's own missing id if any of its five children are absent.
      FamilyCircleWelcomeAvatarViewBinding binding_avatarView = FamilyCircleWelcomeAvatarViewBinding.bind(avatarView);

      id = R.id.background;
      RtlImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_bottom;
      Guideline horizontalGuidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuidelineBottom == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_top;
      Guideline horizontalGuidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuidelineTop == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FamilyCircleOnboardingCompleteWelcomeViewBinding((ConstraintLayout) rootView,
          binding_avatarView, background, horizontalGuidelineBottom, horizontalGuidelineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
