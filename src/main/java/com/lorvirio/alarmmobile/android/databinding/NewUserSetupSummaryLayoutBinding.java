/*
 * Binds the new-user summary screen, whose root is a ConstraintLayout, to seven typed child
 * fields. inflate creates the tree from R.layout.new_user_setup_summary_layout and passes it to
 * bind. bind looks up each child by id and only then builds the object through the private
 * constructor. Every field is therefore non-null once a binding exists, and callers reach the
 * views through the fields and getRoot.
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
import com.lorvirio.alarmmobile.android.view.AspectRatioImageViewNew;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NewUserSetupSummaryLayoutBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind. A tree with a different root class cannot
   * be bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton newUserSetupLoadDashboardButton;

  @NonNull
  public final AlarmTextView newUserSetupSetupDescriptionText;

  @NonNull
  public final ImageView newUserSetupSuccessImage;

  /**
   * Declared as AspectRatioImageViewNew, so the view found under this id must be of that class, or
   * the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final AspectRatioImageViewNew newUserSetupSummaryIcon;

  @NonNull
  public final ImageView newUserSummaryWhiteGradient;

  @NonNull
  public final AlarmTextView userEngagementPageHeader;

  @NonNull
  public final LinearLayout userEngagementTitleDescContainer;

  /**
   * Private so that only bind, after all its null checks, can create an instance. It stores the
   * references unchanged.
   */
  private NewUserSetupSummaryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton newUserSetupLoadDashboardButton,
      @NonNull AlarmTextView newUserSetupSetupDescriptionText,
      @NonNull ImageView newUserSetupSuccessImage,
      @NonNull AspectRatioImageViewNew newUserSetupSummaryIcon,
      @NonNull ImageView newUserSummaryWhiteGradient,
      @NonNull AlarmTextView userEngagementPageHeader,
      @NonNull LinearLayout userEngagementTitleDescContainer) {
    this.rootView = rootView;
    this.newUserSetupLoadDashboardButton = newUserSetupLoadDashboardButton;
    this.newUserSetupSetupDescriptionText = newUserSetupSetupDescriptionText;
    this.newUserSetupSuccessImage = newUserSetupSuccessImage;
    this.newUserSetupSummaryIcon = newUserSetupSummaryIcon;
    this.newUserSummaryWhiteGradient = newUserSummaryWhiteGradient;
    this.userEngagementPageHeader = userEngagementPageHeader;
    this.userEngagementTitleDescContainer = userEngagementTitleDescContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserSetupSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, not parent, while still
    // using parent to pick the root's layout params.
    View root = inflater.inflate(R.layout.new_user_setup_summary_layout, parent, false);
    // A true attachToParent with a null parent throws on addView, so that combination needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserSetupSummaryLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the view that was not found.
    int id;
    // The checks run in this order and stop at the first null. When several views are absent, only
    // the first, starting from the dashboard button, is reported.
    missingId: {
      id = R.id.new_user_setup_load_dashboard_button;
      ActionButton newUserSetupLoadDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupLoadDashboardButton == null) {
        break missingId;
      }

      id = R.id.new_user_setup_setup_description_text;
      AlarmTextView newUserSetupSetupDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupSetupDescriptionText == null) {
        break missingId;
      }

      id = R.id.new_user_setup_success_image;
      ImageView newUserSetupSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupSuccessImage == null) {
        break missingId;
      }

      id = R.id.new_user_setup_summary_icon;
      AspectRatioImageViewNew newUserSetupSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupSummaryIcon == null) {
        break missingId;
      }

      id = R.id.new_user_summary_white_gradient;
      ImageView newUserSummaryWhiteGradient = ViewBindings.findChildViewById(rootView, id);
      if (newUserSummaryWhiteGradient == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_header;
      AlarmTextView userEngagementPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageHeader == null) {
        break missingId;
      }

      id = R.id.user_engagement_title_desc_container;
      LinearLayout userEngagementTitleDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementTitleDescContainer == null) {
        break missingId;
      }

      // All seven children are non-null at this point. The root cast still throws
      // ClassCastException if the tree is not rooted in a ConstraintLayout.
      return new NewUserSetupSummaryLayoutBinding((ConstraintLayout) rootView,
          newUserSetupLoadDashboardButton, newUserSetupSetupDescriptionText,
          newUserSetupSuccessImage, newUserSetupSummaryIcon, newUserSummaryWhiteGradient,
          userEngagementPageHeader, userEngagementTitleDescContainer);
    }
    // For example, if only the gradient image is absent, the checks pass through the first four,
    // id becomes R.id.new_user_summary_white_gradient, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
