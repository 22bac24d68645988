/*
 * Binds a page layout whose ConstraintLayout root holds a title, a body, a link text and an image.
 * bind finds the four children under a view inflated elsewhere and constructs the binding once
 * each one is present. Otherwise it throws an exception naming the first absent child, checked in
 * the order body, image, link text, title.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class PreinstallationPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView preInstallationBody;

  @NonNull
  public final ImageView preInstallationImage;

  /**
   * A plain TextView; this class adds no link handling to it.
   */
  @NonNull
  public final TextView preInstallationLinkText;

  @NonNull
  public final TextView preInstallationTitle;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private PreinstallationPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView preInstallationBody, @NonNull ImageView preInstallationImage,
      @NonNull TextView preInstallationLinkText, @NonNull TextView preInstallationTitle) {
    this.rootView = rootView;
    this.preInstallationBody = preInstallationBody;
    this.preInstallationImage = preInstallationImage;
    this.preInstallationLinkText = preInstallationLinkText;
    this.preInstallationTitle = preInstallationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreinstallationPageFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id tracks each lookup in turn. If the image is missing, id is R.id.pre_installation_image at
    // the break, and the link text and title are never searched.
    missingId: {
      id = R.id.pre_installation_body;
      TextView preInstallationBody = ViewBindings.findChildViewById(rootView, id);
      if (preInstallationBody == null) {
        break missingId;
      }

      id = R.id.pre_installation_image;
      ImageView preInstallationImage = ViewBindings.findChildViewById(rootView, id);
      if (preInstallationImage == null) {
        break missingId;
      }

      id = R.id.pre_installation_link_text;
      TextView preInstallationLinkText = ViewBindings.findChildViewById(rootView, id);
      if (preInstallationLinkText == null) {
        break missingId;
      }

      id = R.id.pre_installation_title;
      TextView preInstallationTitle = ViewBindings.findChildViewById(rootView, id);
      if (preInstallationTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type fails here with
      // ClassCastException.
      return new PreinstallationPageFragmentBinding((ConstraintLayout) rootView,
          preInstallationBody, preInstallationImage, preInstallationLinkText, preInstallationTitle);
    }
    // Reached only via a break, so getResourceName receives the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
