/*
 * Binds a ConstraintLayout that holds a connect button made of several parts, an invitation text
 * and a logo. bind checks six child IDs in a fixed order and throws a NullPointerException naming
 * the first one that is absent. When all are present, it casts the root and passes the references
 * to the constructor unchanged.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class CardIntercomNotConnectedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so whatever widget carries this ID is accepted without a type check; the
   * other fields require their exact classes.
   */
  @NonNull
  public final View connectAccountButton;

  @NonNull
  public final ConstraintLayout connectAccountButtonContainer;

  /**
   * Both image fields are RtlImageView; a plain ImageView under these IDs would throw
   * ClassCastException during bind.
   */
  @NonNull
  public final RtlImageView connectAccountButtonIcon;

  @NonNull
  public final AlarmTextView connectButtonText;

  @NonNull
  public final AlarmTextView connectInvitationDescription;

  @NonNull
  public final RtlImageView logoImage;

  private CardIntercomNotConnectedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View connectAccountButton,
      @NonNull ConstraintLayout connectAccountButtonContainer,
      @NonNull RtlImageView connectAccountButtonIcon,
      @NonNull AlarmTextView connectButtonText,
      @NonNull AlarmTextView connectInvitationDescription, @NonNull RtlImageView logoImage) {
    this.rootView = rootView;
    this.connectAccountButton = connectAccountButton;
    this.connectAccountButtonContainer = connectAccountButtonContainer;
    this.connectAccountButtonIcon = connectAccountButtonIcon;
    this.connectButtonText = connectButtonText;
    this.connectInvitationDescription = connectInvitationDescription;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardIntercomNotConnectedLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connect_account_button;
      // All lookups search below rootView, so these views need not share a direct parent with the
      // button container.
      View connectAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (connectAccountButton == null) {
        break missingId;
      }

      // The container is looked up separately from its icon and text; each of them is found below
      // rootView by its own ID.
      id = R.id.connect_account_button_container;
      ConstraintLayout connectAccountButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectAccountButtonContainer == null) {
        break missingId;
      }

      id = R.id.connect_account_button_icon;
      RtlImageView connectAccountButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectAccountButtonIcon == null) {
        break missingId;
      }

      id = R.id.connect_button_text;
      AlarmTextView connectButtonText = ViewBindings.findChildViewById(rootView, id);
      if (connectButtonText == null) {
        break missingId;
      }

      id = R.id.connect_invitation_description;
      AlarmTextView connectInvitationDescription = ViewBindings.findChildViewById(rootView, id);
      if (connectInvitationDescription == null) {
        break missingId;
      }

      id = R.id.logo_image;
      RtlImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // Reached only when all six children exist; rootView must be a ConstraintLayout, as
      // CardIntercomLayoutBinding supplies from not_connected_layout.
      return new CardIntercomNotConnectedLayoutBinding((ConstraintLayout) rootView,
          connectAccountButton, connectAccountButtonContainer, connectAccountButtonIcon,
          connectButtonText, connectInvitationDescription, logoImage);
    }
    // Shows the resource name of the failing ID, for example one ending in id/logo_image when the
    // logo is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
