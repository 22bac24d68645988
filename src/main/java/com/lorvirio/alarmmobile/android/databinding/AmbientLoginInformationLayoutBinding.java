/*
 * Binds a ScrollView layout with a CardView holding an RtlImageView photo, add and remove photo
 * controls, and four AmbientSettingsRowItem rows for device, login, nickname and primary location.
 * Only bind is offered, so the caller passes an already inflated view and gets typed references to
 * all nine children. bind searches eight ids in a fixed order and takes the ninth,
 * careReceiverScrollView, from the root itself by cast, so that field can never be reported
 * missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientSettingsRowItem;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientLoginInformationLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DefaultButton addPhotoButton;

  /**
   * Same object as rootView; bind fills it from the root by cast, not by a lookup.
   */
  @NonNull
  public final ScrollView careReceiverScrollView;

  @NonNull
  public final AmbientSettingsRowItem deviceRowItem;

  @NonNull
  public final AmbientSettingsRowItem loginRowItem;

  @NonNull
  public final AmbientSettingsRowItem nickNameRowItem;

  @NonNull
  public final CardView photoContainer;

  @NonNull
  public final AmbientSettingsRowItem primaryLocationRowItem;

  @NonNull
  public final RtlImageView profilePhoto;

  /**
   * Declared as AlarmTextView; the layout entry at remove_photo_button must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AlarmTextView removePhotoButton;

  private AmbientLoginInformationLayoutBinding(@NonNull ScrollView rootView,
      @NonNull DefaultButton addPhotoButton, @NonNull ScrollView careReceiverScrollView,
      @NonNull AmbientSettingsRowItem deviceRowItem,
      @NonNull AmbientSettingsRowItem loginRowItem,
      @NonNull AmbientSettingsRowItem nickNameRowItem, @NonNull CardView photoContainer,
      @NonNull AmbientSettingsRowItem primaryLocationRowItem,
      @NonNull RtlImageView profilePhoto, @NonNull AlarmTextView removePhotoButton) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.careReceiverScrollView = careReceiverScrollView;
    this.deviceRowItem = deviceRowItem;
    this.loginRowItem = loginRowItem;
    this.nickNameRowItem = nickNameRowItem;
    this.photoContainer = photoContainer;
    this.primaryLocationRowItem = primaryLocationRowItem;
    this.profilePhoto = profilePhoto;
    this.removePhotoButton = removePhotoButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientLoginInformationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so a break leaves it naming the first missing view in the
    // order add photo, device, login, nickname, photo container, primary location, profile photo,
    // remove photo.
    missingId: {
      id = R.id.add_photo_button;
      DefaultButton addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      // Taken from the root rather than searched for; a root that is not a ScrollView throws
      // ClassCastException here, before the remaining lookups.
      ScrollView careReceiverScrollView = (ScrollView) rootView;

      id = R.id.device_row_item;
      AmbientSettingsRowItem deviceRowItem = ViewBindings.findChildViewById(rootView, id);
      if (deviceRowItem == null) {
        break missingId;
      }

      id = R.id.login_row_item;
      AmbientSettingsRowItem loginRowItem = ViewBindings.findChildViewById(rootView, id);
      if (loginRowItem == null) {
        break missingId;
      }

      id = R.id.nick_name_row_item;
      AmbientSettingsRowItem nickNameRowItem = ViewBindings.findChildViewById(rootView, id);
      if (nickNameRowItem == null) {
        break missingId;
      }

      // photoContainer and profilePhoto are each searched from the root, so profilePhoto is found
      // wherever it sits in the tree, not only inside the card.
      id = R.id.photo_container;
      CardView photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.primary_location_row_item;
      AmbientSettingsRowItem primaryLocationRowItem = ViewBindings.findChildViewById(rootView, id);
      if (primaryLocationRowItem == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      RtlImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.remove_photo_button;
      AlarmTextView removePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (removePhotoButton == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as careReceiverScrollView, so both
      // fields hold the same ScrollView.
      return new AmbientLoginInformationLayoutBinding((ScrollView) rootView, addPhotoButton,
          careReceiverScrollView, deviceRowItem, loginRowItem, nickNameRowItem, photoContainer,
          primaryLocationRowItem, profilePhoto, removePhotoButton);
    }
    // Reached only after a break; the readable resource name replaces the numeric id in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
