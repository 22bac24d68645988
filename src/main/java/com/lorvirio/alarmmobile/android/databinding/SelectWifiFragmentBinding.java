/*
 * Binds the select_wifi_fragment layout, a ScrollView root with twenty required entries, to typed
 * fields. The layout is either inflated and then handed to bind, or an existing root is passed to
 * bind directly. bind resolves the ids one by one in a fixed order, and two of them are included
 * layouts that get their own nested bindings. Construction happens only when every lookup has
 * returned a view. Otherwise a NullPointerException names the first missing id, and the root stays
 * reachable through getRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/**
 * The layout splits into several card-based sections, each with a heading, a card and a list
 * container, alongside a no-network row and a scan row. The fields simply reference those views.
 */
public final class SelectWifiFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accessPointHeading;

  @NonNull
  public final CardView accessPointsCard;

  @NonNull
  public final LinearLayout accessPointsListContainer;

  @NonNull
  public final ImageView addNetworkIcon;

  @NonNull
  public final TextView addNetworkText;

  /**
   * This header is the same nested binding type that SelectCameraFragmentBinding exposes as
   * include, here bound from the camera_installations_header id.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding cameraInstallationsHeader;

  @NonNull
  public final TextView copyNetworkSettingsHeading;

  @NonNull
  public final CardView copyNetworksListCard;

  /**
   * The divider is an included layout, so it is held as its own binding instead of a plain View.
   */
  @NonNull
  public final ListDividerBinding dividerAfterScanNetworks;

  @NonNull
  public final ImageView exclamationIcon;

  @NonNull
  public final TextView noNetworkFound;

  @NonNull
  public final ConstraintLayout noNetworksContainerRow;

  @NonNull
  public final TextView otherNetworksHeading;

  @NonNull
  public final BrandedProgressBar otherNetworksHeadingBrandedProgressBar;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final LinearLayout routersListContainer;

  @NonNull
  public final CardView scanNetworksCard;

  @NonNull
  public final TextView scanNetworksText;

  @NonNull
  public final LinearLayout siteSurveyListContainer;

  /**
   * Private so that instances come only from bind, after all twenty lookups have succeeded.
   */
  private SelectWifiFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView accessPointHeading, @NonNull CardView accessPointsCard,
      @NonNull LinearLayout accessPointsListContainer, @NonNull ImageView addNetworkIcon,
      @NonNull TextView addNetworkText, @NonNull CameraInstallationsHeaderBinding cameraInstallationsHeader,
      @NonNull TextView copyNetworkSettingsHeading, @NonNull CardView copyNetworksListCard,
      @NonNull ListDividerBinding dividerAfterScanNetworks, @NonNull ImageView exclamationIcon,
      @NonNull TextView noNetworkFound, @NonNull ConstraintLayout noNetworksContainerRow,
      @NonNull TextView otherNetworksHeading,
      @NonNull BrandedProgressBar otherNetworksHeadingBrandedProgressBar,
      @NonNull TextView retryText, @NonNull LinearLayout routersListContainer,
      @NonNull CardView scanNetworksCard, @NonNull TextView scanNetworksText,
      @NonNull LinearLayout siteSurveyListContainer) {
    this.rootView = rootView;
    this.accessPointHeading = accessPointHeading;
    this.accessPointsCard = accessPointsCard;
    this.accessPointsListContainer = accessPointsListContainer;
    this.addNetworkIcon = addNetworkIcon;
    this.addNetworkText = addNetworkText;
    this.cameraInstallationsHeader = cameraInstallationsHeader;
    this.copyNetworkSettingsHeading = copyNetworkSettingsHeading;
    this.copyNetworksListCard = copyNetworksListCard;
    this.dividerAfterScanNetworks = dividerAfterScanNetworks;
    this.exclamationIcon = exclamationIcon;
    this.noNetworkFound = noNetworkFound;
    this.noNetworksContainerRow = noNetworksContainerRow;
    this.otherNetworksHeading = otherNetworksHeading;
    this.otherNetworksHeadingBrandedProgressBar = otherNetworksHeadingBrandedProgressBar;
    this.retryText = retryText;
    this.routersListContainer = routersListContainer;
    this.scanNetworksCard = scanNetworksCard;
    this.scanNetworksText = scanNetworksText;
    this.siteSurveyListContainer = siteSurveyListContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   * Passing parent while inflating with attachToRoot false still applies its layout parameters to
   * the root before the manual add.
   */
  @NonNull
  public static SelectWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_wifi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ScrollView; the cast runs only after every required view has
   * been found.
   */
  @NonNull
  public static SelectWifiFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      // Lookups proceed in this fixed order, and each assignment to id comes before its lookup.
      // If, for example, both retry_text and site_survey_list_container are missing, only
      // retry_text appears in the message.
      id = R.id.access_point_heading;
      TextView accessPointHeading = ViewBindings.findChildViewById(rootView, id);
      if (accessPointHeading == null) {
        break missingId;
      }

      id = R.id.access_points_card;
      CardView accessPointsCard = ViewBindings.findChildViewById(rootView, id);
      if (accessPointsCard == null) {
        break missingId;
      }

      id = R.id.access_points_list_container;
      LinearLayout accessPointsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessPointsListContainer == null) {
        break missingId;
      }

      id = R.id.add_network_icon;
      ImageView addNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkIcon == null) {
        break missingId;
      }

      id = R.id.add_network_text;
      TextView addNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkText == null) {
        break missingId;
      }

      id = R.id.camera_installations_header;
      View cameraInstallationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeader == null) {
        break missingId;
      }
      // Builds the nested header binding right after its root is found, before the following ids
      // are checked.
      CameraInstallationsHeaderBinding binding_cameraInstallationsHeader = CameraInstallationsHeaderBinding.bind(cameraInstallationsHeader);

      id = R.id.copy_network_settings_heading;
      TextView copyNetworkSettingsHeading = ViewBindings.findChildViewById(rootView, id);
      if (copyNetworkSettingsHeading == null) {
        break missingId;
      }

      id = R.id.copy_networks_list_card;
      CardView copyNetworksListCard = ViewBindings.findChildViewById(rootView, id);
      if (copyNetworksListCard == null) {
        break missingId;
      }

      id = R.id.divider_after_scan_networks;
      View dividerAfterScanNetworks = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterScanNetworks == null) {
        break missingId;
      }
      // The nested divider binding is built here, so a missing divider root is reported before any
      // check on exclamation_icon.
      ListDividerBinding binding_dividerAfterScanNetworks = ListDividerBinding.bind(dividerAfterScanNetworks);

      id = R.id.exclamation_icon;
      ImageView exclamationIcon = ViewBindings.findChildViewById(rootView, id);
      if (exclamationIcon == null) {
        break missingId;
      }

      id = R.id.no_network_found;
      TextView noNetworkFound = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkFound == null) {
        break missingId;
      }

      id = R.id.no_networks_container_row;
      ConstraintLayout noNetworksContainerRow = ViewBindings.findChildViewById(rootView, id);
      if (noNetworksContainerRow == null) {
        break missingId;
      }

      id = R.id.other_networks_heading;
      TextView otherNetworksHeading = ViewBindings.findChildViewById(rootView, id);
      if (otherNetworksHeading == null) {
        break missingId;
      }

      // This resource id mixes a camelCase part into its name; the generated field name follows it
      // as otherNetworksHeadingBrandedProgressBar.
      id = R.id.other_networks_heading_brandedProgressBar;
      BrandedProgressBar otherNetworksHeadingBrandedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (otherNetworksHeadingBrandedProgressBar == null) {
        break missingId;
      }

      id = R.id.retry_text;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.routers_list_container;
      LinearLayout routersListContainer = ViewBindings.findChildViewById(rootView, id);
      if (routersListContainer == null) {
        break missingId;
      }

      id = R.id.scan_networks_card;
      CardView scanNetworksCard = ViewBindings.findChildViewById(rootView, id);
      if (scanNetworksCard == null) {
        break missingId;
      }

      id = R.id.scan_networks_text;
      TextView scanNetworksText = ViewBindings.findChildViewById(rootView, id);
      if (scanNetworksText == null) {
        break missingId;
      }

      id = R.id.site_survey_list_container;
      LinearLayout siteSurveyListContainer = ViewBindings.findChildViewById(rootView, id);
      if (siteSurveyListContainer == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several arguments share a
      // type, such as TextView, CardView and LinearLayout, so swapping two of them would still
      // compile but would wire the wrong views.
      return new SelectWifiFragmentBinding((ScrollView) rootView, accessPointHeading,
          accessPointsCard, accessPointsListContainer, addNetworkIcon, addNetworkText,
          binding_cameraInstallationsHeader, copyNetworkSettingsHeading, copyNetworksListCard,
          binding_dividerAfterScanNetworks, exclamationIcon, noNetworkFound, noNetworksContainerRow,
          otherNetworksHeading, otherNetworksHeadingBrandedProgressBar, retryText,
          routersListContainer, scanNetworksCard, scanNetworksText, siteSurveyListContainer);
    }
    // id holds the failed lookup's value, and the lookup turns it into the resource name shown in
    // the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
