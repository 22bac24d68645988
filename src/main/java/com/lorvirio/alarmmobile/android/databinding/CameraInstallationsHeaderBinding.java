/*
 * Holds typed references to a header layout's root ConstraintLayout and six of its child views, so
 * callers reach them without repeated lookups. A caller passes an already inflated view to bind.
 * bind looks up each child by id in a fixed order, stops at the first one that is absent and
 * throws, and otherwise builds an instance through the private constructor. The fields are final
 * and set once, so a binding stays tied to the view tree it was made from.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class CameraInstallationsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cameraInstallationsHeaderDesc;

  @NonNull
  public final TextView cameraInstallationsHeaderEndText;

  @NonNull
  public final ImageView cameraInstallationsHeaderIcon;

  @NonNull
  public final BrandedProgressBar cameraInstallationsHeaderLoadingSpinner;

  @NonNull
  public final TextView cameraInstallationsHeaderTitle;

  @NonNull
  public final RelativeLayout cardEndLayout;

  /**
   * Private so instances only come from bind, which has already checked every argument.
   */
  private CameraInstallationsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cameraInstallationsHeaderDesc,
      @NonNull TextView cameraInstallationsHeaderEndText,
      @NonNull ImageView cameraInstallationsHeaderIcon,
      @NonNull BrandedProgressBar cameraInstallationsHeaderLoadingSpinner,
      @NonNull TextView cameraInstallationsHeaderTitle, @NonNull RelativeLayout cardEndLayout) {
    this.rootView = rootView;
    this.cameraInstallationsHeaderDesc = cameraInstallationsHeaderDesc;
    this.cameraInstallationsHeaderEndText = cameraInstallationsHeaderEndText;
    this.cameraInstallationsHeaderIcon = cameraInstallationsHeaderIcon;
    this.cameraInstallationsHeaderLoadingSpinner = cameraInstallationsHeaderLoadingSpinner;
    this.cameraInstallationsHeaderTitle = cameraInstallationsHeaderTitle;
    this.cardEndLayout = cardEndLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraInstallationsHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The lookups run in field order; if both the icon and the title are absent, id still holds
    // the icon's id at the break, so only the icon is named.
    missingId: {
      id = R.id.camera_installations_header_desc;
      TextView cameraInstallationsHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeaderDesc == null) {
        break missingId;
      }

      id = R.id.camera_installations_header_end_text;
      TextView cameraInstallationsHeaderEndText = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeaderEndText == null) {
        break missingId;
      }

      id = R.id.camera_installations_header_icon;
      ImageView cameraInstallationsHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeaderIcon == null) {
        break missingId;
      }

      id = R.id.camera_installations_header_loading_spinner;
      BrandedProgressBar cameraInstallationsHeaderLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeaderLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.camera_installations_header_title;
      TextView cameraInstallationsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.card_end_layout;
      RelativeLayout cardEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardEndLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new CameraInstallationsHeaderBinding((ConstraintLayout) rootView,
          cameraInstallationsHeaderDesc, cameraInstallationsHeaderEndText,
          cameraInstallationsHeaderIcon, cameraInstallationsHeaderLoadingSpinner,
          cameraInstallationsHeaderTitle, cardEndLayout);
    }
    // getResourceName gives the full name in package:type/entry form, for example one ending in
    // id/card_end_layout when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
