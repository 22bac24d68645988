/*
 * Wraps an inflated network row so callers reach its child views through typed final fields
 * instead of repeated id lookups. Instances come only from bind, because the constructor is
 * private. bind looks up each required child under the given root in a fixed order, wraps the
 * divider child in its own nested binding, and passes everything to the constructor. If any lookup
 * returns null, bind throws rather than returning a partial object, so every field of a built
 * instance is non-null. The fields are set once and never change.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.databinding.HorizontalDividerLineBinding;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class WifiNetworkListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar connectingProgressBar;

  @NonNull
  public final HorizontalDividerLineBinding divider;

  @NonNull
  public final LinearLayout endIconsLayout;

  @NonNull
  public final TextView networkNameText;

  @NonNull
  public final TextView networkStateText;

  @NonNull
  public final ImageView securityImage;

  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final ImageView wifiImage;

  @NonNull
  public final ImageView wifiIssueImage;

  @NonNull
  public final ImageView wifiOverlayImage;

  private WifiNetworkListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar connectingProgressBar,
      @NonNull HorizontalDividerLineBinding divider, @NonNull LinearLayout endIconsLayout,
      @NonNull TextView networkNameText, @NonNull TextView networkStateText,
      @NonNull ImageView securityImage, @NonNull ImageView settingsImage,
      @NonNull Guideline startGuideline, @NonNull LinearLayout textLayout,
      @NonNull ImageView wifiImage, @NonNull ImageView wifiIssueImage,
      @NonNull ImageView wifiOverlayImage) {
    this.rootView = rootView;
    this.connectingProgressBar = connectingProgressBar;
    this.divider = divider;
    this.endIconsLayout = endIconsLayout;
    this.networkNameText = networkNameText;
    this.networkStateText = networkStateText;
    this.securityImage = securityImage;
    this.settingsImage = settingsImage;
    this.startGuideline = startGuideline;
    this.textLayout = textLayout;
    this.wifiImage = wifiImage;
    this.wifiIssueImage = wifiIssueImage;
    this.wifiOverlayImage = wifiOverlayImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiNetworkListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still names the child that
      // failed. Lookups stop at the first miss, so a layout lacking several children reports only
      // the earliest in this order. For example, if both connectingProgressBar and divider are
      // absent, only connectingProgressBar is named.
      id = R.id.connectingProgressBar;
      BrandedProgressBar connectingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (connectingProgressBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null. Nothing here
      // catches exceptions, so anything thrown by that nested bind leaves this method unchanged.
      HorizontalDividerLineBinding binding_divider = HorizontalDividerLineBinding.bind(divider);

      id = R.id.endIconsLayout;
      LinearLayout endIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (endIconsLayout == null) {
        break missingId;
      }

      id = R.id.networkNameText;
      TextView networkNameText = ViewBindings.findChildViewById(rootView, id);
      if (networkNameText == null) {
        break missingId;
      }

      id = R.id.networkStateText;
      TextView networkStateText = ViewBindings.findChildViewById(rootView, id);
      if (networkStateText == null) {
        break missingId;
      }

      id = R.id.securityImage;
      ImageView securityImage = ViewBindings.findChildViewById(rootView, id);
      if (securityImage == null) {
        break missingId;
      }

      id = R.id.settingsImage;
      ImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsImage == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.wifiImage;
      ImageView wifiImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiImage == null) {
        break missingId;
      }

      id = R.id.wifiIssueImage;
      ImageView wifiIssueImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiIssueImage == null) {
        break missingId;
      }

      id = R.id.wifiOverlayImage;
      ImageView wifiOverlayImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiOverlayImage == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast assumes the bound root is a
      // ConstraintLayout; any other root type fails here with a ClassCastException.
      return new WifiNetworkListItemBinding((ConstraintLayout) rootView,
          connectingProgressBar, binding_divider, endIconsLayout, networkNameText,
          networkStateText, securityImage, settingsImage, startGuideline, textLayout, wifiImage,
          wifiIssueImage, wifiOverlayImage);
    }
    // getResourceName turns the saved numeric id into its full resource name for the message. If
    // the id has no name, it throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message is the fixed prefix
    // followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
