/*
 * Binds a layout made of a ConstraintLayout root with a progress bar, three images, two buttons, a
 * header, a description and a LinearLayout container. inflate creates the view tree and passes its
 * root to bind. bind resolves the nine child ids one after another, in the order the fields are
 * declared. On success it returns a binding whose public final fields expose each view directly.
 * The first id that resolves to null stops the search and produces a NullPointerException naming
 * that id. All fields are assigned once in the private constructor, so a binding never points at a
 * partly found layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/**
 * ViewBinding for user_engagement_feature_layout.xml
 */
public final class UserEngagementFeatureLayoutBinding implements ViewBinding {
  /**
   * getRoot returns the same instance that bind cast, which is the view produced by inflate.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final ImageView userEngagementCenterImage;

  @NonNull
  public final ImageView userEngagementFeatureImage;

  @NonNull
  public final ImageView userEngagementGradient;

  @NonNull
  public final AlarmButton userEngagementNoThanksButton;

  @NonNull
  public final AlarmTextView userEngagementPageDescription;

  @NonNull
  public final AlarmTextView userEngagementPageHeader;

  @NonNull
  public final LinearLayout userEngagementTitleDescContainer;

  @NonNull
  public final ActionButton userEngagementTurnOnButton;

  /**
   * Parameters arrive in the order bind finds the views. Three of them are plain ImageViews, so
   * swapping their positions in the constructor or in the call would still compile, but it would
   * bind each image field to the wrong view.
   */
  private UserEngagementFeatureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar progressBar, @NonNull ImageView userEngagementCenterImage,
      @NonNull ImageView userEngagementFeatureImage, @NonNull ImageView userEngagementGradient,
      @NonNull AlarmButton userEngagementNoThanksButton,
      @NonNull AlarmTextView userEngagementPageDescription,
      @NonNull AlarmTextView userEngagementPageHeader,
      @NonNull LinearLayout userEngagementTitleDescContainer,
      @NonNull ActionButton userEngagementTurnOnButton) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.userEngagementCenterImage = userEngagementCenterImage;
    this.userEngagementFeatureImage = userEngagementFeatureImage;
    this.userEngagementGradient = userEngagementGradient;
    this.userEngagementNoThanksButton = userEngagementNoThanksButton;
    this.userEngagementPageDescription = userEngagementPageDescription;
    this.userEngagementPageHeader = userEngagementPageHeader;
    this.userEngagementTitleDescContainer = userEngagementTitleDescContainer;
    this.userEngagementTurnOnButton = userEngagementTurnOnButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserEngagementFeatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view this layout's root rather than the parent; the
    // parent only supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.user_engagement_feature_layout, parent, false);
    // parent must be non-null here; a null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserEngagementFeatureLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break on the first failed lookup leaves the block with that lookup's id in id, which the
    // message after the block uses.
    missingId: {
      id = R.id.progress_bar;
      // A view of an unexpected class at this id throws ClassCastException at the assignment, not
      // the missing-view exception.
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_engagement_center_image;
      ImageView userEngagementCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementCenterImage == null) {
        break missingId;
      }

      id = R.id.user_engagement_feature_image;
      ImageView userEngagementFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementFeatureImage == null) {
        break missingId;
      }

      id = R.id.user_engagement_gradient;
      ImageView userEngagementGradient = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementGradient == null) {
        break missingId;
      }

      id = R.id.user_engagement_no_thanks_button;
      AlarmButton userEngagementNoThanksButton = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementNoThanksButton == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_description;
      AlarmTextView userEngagementPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageDescription == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_header;
      AlarmTextView userEngagementPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageHeader == null) {
        break missingId;
      }

      id = R.id.user_engagement_title_desc_container;
      // findChildViewById searches the whole subtree below the root, so views nested inside this
      // container are still found by their own lookups.
      LinearLayout userEngagementTitleDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementTitleDescContainer == null) {
        break missingId;
      }

      id = R.id.user_engagement_turn_on_button;
      ActionButton userEngagementTurnOnButton = ViewBindings.findChildViewById(rootView, id);
      // If only this last view is absent, all eight earlier lookups succeed and the exception
      // names user_engagement_turn_on_button.
      if (userEngagementTurnOnButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws
      // ClassCastException.
      return new UserEngagementFeatureLayoutBinding((ConstraintLayout) rootView, progressBar,
          userEngagementCenterImage, userEngagementFeatureImage, userEngagementGradient,
          userEngagementNoThanksButton, userEngagementPageDescription, userEngagementPageHeader,
          userEngagementTitleDescContainer, userEngagementTurnOnButton);
    }
    // getResourceName gives the full resource name of the failed id, which is appended to the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
