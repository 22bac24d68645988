/*
 * Binds a camera name card, a CardView root holding labels, an edit text, an id row, an image and
 * a select button. inflate builds the layout from its resource and passes it to bind, and bind can
 * also take a view inflated elsewhere. bind looks up the eight children by id in field order and
 * breaks at the first absent one to throw a NullPointerException naming it. It then casts the root
 * to CardView twice, once as the root and once as containerLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class CameraNameCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cameraCardNameHintLabel;

  @NonNull
  public final BrandedEditText cameraNameCardEditText;

  @NonNull
  public final LinearLayout cameraNameCardIdContainer;

  @NonNull
  public final TextView cameraNameCardIdLabel;

  @NonNull
  public final TextView cameraNameCardIdValue;

  @NonNull
  public final ImageView cameraNameCardImage;

  @NonNull
  public final TextView cameraNameCardImageLabel;

  @NonNull
  public final AlarmButton cameraNameCardSelectButton;

  /**
   * Not looked up by id: bind takes it from the root cast, so it is the same object as rootView
   * and getRoot.
   */
  @NonNull
  public final CardView containerLayout;

  /**
   * Private, so an instance only comes from bind after all eight child lookups succeeded.
   */
  private CameraNameCardBinding(@NonNull CardView rootView,
      @NonNull TextView cameraCardNameHintLabel,
      @NonNull BrandedEditText cameraNameCardEditText,
      @NonNull LinearLayout cameraNameCardIdContainer, @NonNull TextView cameraNameCardIdLabel,
      @NonNull TextView cameraNameCardIdValue, @NonNull ImageView cameraNameCardImage,
      @NonNull TextView cameraNameCardImageLabel,
      @NonNull AlarmButton cameraNameCardSelectButton, @NonNull CardView containerLayout) {
    this.rootView = rootView;
    this.cameraCardNameHintLabel = cameraCardNameHintLabel;
    this.cameraNameCardEditText = cameraNameCardEditText;
    this.cameraNameCardIdContainer = cameraNameCardIdContainer;
    this.cameraNameCardIdLabel = cameraNameCardIdLabel;
    this.cameraNameCardIdValue = cameraNameCardIdValue;
    this.cameraNameCardImage = cameraNameCardImage;
    this.cameraNameCardImageLabel = cameraNameCardImageLabel;
    this.cameraNameCardSelectButton = cameraNameCardSelectButton;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNameCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params; the
    // addView below attaches it only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.camera_name_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNameCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so at the break id names the view that failed;
      // with the edit text and the select button both absent, the block stops at
      // camera_name_card_edit_text and the button is never checked.
      id = R.id.camera_card_name_hint_label;
      TextView cameraCardNameHintLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraCardNameHintLabel == null) {
        break missingId;
      }

      id = R.id.camera_name_card_edit_text;
      BrandedEditText cameraNameCardEditText = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardEditText == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, so the id label and value are found whether or
      // not they sit inside this container.
      id = R.id.camera_name_card_id_container;
      LinearLayout cameraNameCardIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardIdContainer == null) {
        break missingId;
      }

      id = R.id.camera_name_card_id_label;
      TextView cameraNameCardIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardIdLabel == null) {
        break missingId;
      }

      id = R.id.camera_name_card_id_value;
      TextView cameraNameCardIdValue = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardIdValue == null) {
        break missingId;
      }

      id = R.id.camera_name_card_image;
      ImageView cameraNameCardImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardImage == null) {
        break missingId;
      }

      id = R.id.camera_name_card_image_label;
      TextView cameraNameCardImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardImageLabel == null) {
        break missingId;
      }

      id = R.id.camera_name_card_select_button;
      AlarmButton cameraNameCardSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardSelectButton == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, only after all eight
      // children are found.
      CardView containerLayout = (CardView) rootView;

      return new CameraNameCardBinding((CardView) rootView, cameraCardNameHintLabel,
          cameraNameCardEditText, cameraNameCardIdContainer, cameraNameCardIdLabel,
          cameraNameCardIdValue, cameraNameCardImage, cameraNameCardImageLabel,
          cameraNameCardSelectButton, containerLayout);
    }
    // The message joins a fixed prefix with the resource name, for example one ending in
    // id/camera_name_card_select_button when that view is the first absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
