/*
 * Binds the invite-sent info screen: two text views, an email icon and two buttons inside a scroll
 * view. bind needs the root of an already inflated layout, because no inflate method exists here.
 * It checks the five children in a fixed order, and the first absent one ends the labelled block.
 * id still holds that view's id and is turned into a resource name for the NullPointerException
 * message.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class FamilyCircleTextInviteInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView ambientInviteInfoEmailSent;

  @NonNull
  public final AlarmTextView ambientInviteSentTitle;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final AlarmButton goToDashboardButton;

  @NonNull
  public final AlarmButton shareInviteButton;

  /**
   * Private, so bind is the only way in and the null checks always come before construction.
   */
  private FamilyCircleTextInviteInfoFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView ambientInviteInfoEmailSent,
      @NonNull AlarmTextView ambientInviteSentTitle, @NonNull ImageView emailIcon,
      @NonNull AlarmButton goToDashboardButton, @NonNull AlarmButton shareInviteButton) {
    this.rootView = rootView;
    this.ambientInviteInfoEmailSent = ambientInviteInfoEmailSent;
    this.ambientInviteSentTitle = ambientInviteSentTitle;
    this.emailIcon = emailIcon;
    this.goToDashboardButton = goToDashboardButton;
    this.shareInviteButton = shareInviteButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCircleTextInviteInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The label's name is reused for the String after the block; labels and variables live in
    // separate namespaces, so the two do not clash.
    missingId: {
      id = R.id.ambient_invite_info_email_sent;
      AlarmTextView ambientInviteInfoEmailSent = ViewBindings.findChildViewById(rootView, id);
      if (ambientInviteInfoEmailSent == null) {
        break missingId;
      }

      id = R.id.ambient_invite_sent_title;
      AlarmTextView ambientInviteSentTitle = ViewBindings.findChildViewById(rootView, id);
      if (ambientInviteSentTitle == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.go_to_dashboard_button;
      AlarmButton goToDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (goToDashboardButton == null) {
        break missingId;
      }

      id = R.id.share_invite_button;
      AlarmButton shareInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (shareInviteButton == null) {
        break missingId;
      }

      return new FamilyCircleTextInviteInfoFragmentBinding((ScrollView) rootView,
          ambientInviteInfoEmailSent, ambientInviteSentTitle, emailIcon, goToDashboardButton,
          shareInviteButton);
    }
    // Runs only after a break. For example, when email_icon is absent, both text checks have
    // passed and id was set to R.id.email_icon, so that id's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
