/*
 * Binds the mobile_credentials_badge layout, a ConstraintLayout with a background image, a card,
 * several text views, an action button and a login group. bind walks the IDs in a fixed order.
 * Most are required and break to the shared error path when missing, but the barrier and the
 * center guideline are looked up without a check and may stay null. Callers therefore get non-null
 * fields for every required view and must null-check badgeTopBarrier and guidelineCenter.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class MobileCredentialsBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeBackground;

  /**
   * May be null when the inflated layout has no view with this ID; bind stores whatever the lookup
   * returned.
   */
  @Nullable
  public final Barrier badgeTopBarrier;

  /**
   * Typed as ActionButton here, whereas the device-not-compatible layout binds the same ID as
   * DefaultButton; each binding casts to its own type.
   */
  @NonNull
  public final ActionButton credentialsActionButton;

  @NonNull
  public final CardView credentialsBadgeCard;

  @NonNull
  public final AlarmTextView credentialsInitials;

  @NonNull
  public final AlarmTextView credentialsName;

  @NonNull
  public final AlarmTextView credentialsNeedHelp;

  @NonNull
  public final AlarmTextView credentialsPosition;

  @NonNull
  public final AlarmTextView credentialsSubtitle;

  @NonNull
  public final AlarmTextView credentialsTitle;

  /**
   * Nullable for the same reason as badgeTopBarrier. A guideline is a positioning helper, so code
   * reading this field must expect null.
   */
  @Nullable
  public final Guideline guidelineCenter;

  /**
   * A ConstraintLayout Group applies visibility and elevation to the views it references, so
   * changing it changes several views at once.
   */
  @NonNull
  public final Group loginGroup;

  @NonNull
  public final AlarmTextView loginInfo;

  private MobileCredentialsBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeBackground, @Nullable Barrier badgeTopBarrier,
      @NonNull ActionButton credentialsActionButton, @NonNull CardView credentialsBadgeCard,
      @NonNull AlarmTextView credentialsInitials, @NonNull AlarmTextView credentialsName,
      @NonNull AlarmTextView credentialsNeedHelp, @NonNull AlarmTextView credentialsPosition,
      @NonNull AlarmTextView credentialsSubtitle, @NonNull AlarmTextView credentialsTitle,
      @Nullable Guideline guidelineCenter, @NonNull Group loginGroup,
      @NonNull AlarmTextView loginInfo) {
    this.rootView = rootView;
    this.badgeBackground = badgeBackground;
    this.badgeTopBarrier = badgeTopBarrier;
    this.credentialsActionButton = credentialsActionButton;
    this.credentialsBadgeCard = credentialsBadgeCard;
    this.credentialsInitials = credentialsInitials;
    this.credentialsName = credentialsName;
    this.credentialsNeedHelp = credentialsNeedHelp;
    this.credentialsPosition = credentialsPosition;
    this.credentialsSubtitle = credentialsSubtitle;
    this.credentialsTitle = credentialsTitle;
    this.guidelineCenter = guidelineCenter;
    this.loginGroup = loginGroup;
    this.loginInfo = loginInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileCredentialsBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mobile_credentials_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileCredentialsBadgeBinding bind(@NonNull View rootView) {
    // Holds the ID under test. After each optional lookup it is overwritten by the next required
    // ID before any break can happen, so the error message never names an optional view.
    int id;
    missingId: {
      id = R.id.badge_background;
      ImageView badgeBackground = ViewBindings.findChildViewById(rootView, id);
      if (badgeBackground == null) {
        break missingId;
      }

      // Optional view: absent in some layout variants
      id = R.id.badge_top_barrier;
      // No null check follows, so an absent barrier leaves null here and binding continues.
      Barrier badgeTopBarrier = ViewBindings.findChildViewById(rootView, id);

      id = R.id.credentials_action_button;
      // findChildViewById is generic, so the cast to ActionButton happens at this assignment. A
      // view with this ID but of another class throws ClassCastException instead of being reported
      // as missing.
      ActionButton credentialsActionButton = ViewBindings.findChildViewById(rootView, id);
      if (credentialsActionButton == null) {
        break missingId;
      }

      id = R.id.credentials_badge_card;
      CardView credentialsBadgeCard = ViewBindings.findChildViewById(rootView, id);
      if (credentialsBadgeCard == null) {
        break missingId;
      }

      id = R.id.credentials_initials;
      AlarmTextView credentialsInitials = ViewBindings.findChildViewById(rootView, id);
      if (credentialsInitials == null) {
        break missingId;
      }

      id = R.id.credentials_name;
      AlarmTextView credentialsName = ViewBindings.findChildViewById(rootView, id);
      if (credentialsName == null) {
        break missingId;
      }

      id = R.id.credentials_need_help;
      AlarmTextView credentialsNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (credentialsNeedHelp == null) {
        break missingId;
      }

      id = R.id.credentials_position;
      AlarmTextView credentialsPosition = ViewBindings.findChildViewById(rootView, id);
      if (credentialsPosition == null) {
        break missingId;
      }

      id = R.id.credentials_subtitle;
      AlarmTextView credentialsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (credentialsSubtitle == null) {
        break missingId;
      }

      id = R.id.credentials_title;
      AlarmTextView credentialsTitle = ViewBindings.findChildViewById(rootView, id);
      if (credentialsTitle == null) {
        break missingId;
      }

      // Optional view: absent in some layout variants
      id = R.id.guidelineCenter;
      // Same pattern as the barrier: a null result is passed to the constructor as it is.
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);

      id = R.id.login_group;
      Group loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.login_info;
      AlarmTextView loginInfo = ViewBindings.findChildViewById(rootView, id);
      if (loginInfo == null) {
        break missingId;
      }

      // Reached only when all eleven required views were found; the two optional ones may still be
      // null here.
      return new MobileCredentialsBadgeBinding((ConstraintLayout) rootView, badgeBackground,
          badgeTopBarrier, credentialsActionButton, credentialsBadgeCard, credentialsInitials,
          credentialsName, credentialsNeedHelp, credentialsPosition, credentialsSubtitle,
          credentialsTitle, guidelineCenter, loginGroup, loginInfo);
    }
    // For example, if credentials_badge_card is absent, checking stops there and the message names
    // credentials_badge_card, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
