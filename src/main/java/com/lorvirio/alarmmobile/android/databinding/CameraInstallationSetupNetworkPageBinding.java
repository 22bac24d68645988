/*
 * Binds a ScrollView page of network settings. The page has two spinners with labels and text
 * fields, each paired with a TextInputLayout, named for SSID, password, IP address, subnet mask,
 * gateway and two DNS servers. It also has further text views, a LinearLayout container and a
 * nested binding for an included settings layout. Both inflate overloads end in bind, which looks
 * each child up by ID in declaration order, builds the nested binding as soon as its view is
 * found, and throws an exception naming the first absent ID. A returned binding therefore has
 * every field set, and getRoot returns the ScrollView that bind was given.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CameraInstallationSetupNetworkPageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each spinner has its own label TextView field, and bind looks up the spinner before its label.
   */
  @NonNull
  public final AppCompatSpinner algorithmSpinner;

  @NonNull
  public final TextView algorithmSpinnerLabel;

  @NonNull
  public final LinearLayout cameraInstallationManualSettings;

  /**
   * This field is not a view but the binding of the view found under
   * camera_installation_ssid_visibility, and that view's own children are reached through this
   * object's fields.
   */
  @NonNull
  public final BasicSettingsLayoutBinding cameraInstallationSsidVisibility;

  /**
   * The BrandedEditText fields and the TextInputLayout fields come in pairs that share a name
   * stem, and bind looks up both members of a pair, the text field first.
   */
  @NonNull
  public final BrandedEditText cameraInstallationWifiDns1;

  @NonNull
  public final TextInputLayout cameraInstallationWifiDns1Layout;

  @NonNull
  public final BrandedEditText cameraInstallationWifiDns2;

  @NonNull
  public final TextInputLayout cameraInstallationWifiDns2Layout;

  @NonNull
  public final BrandedEditText cameraInstallationWifiGateway;

  @NonNull
  public final TextInputLayout cameraInstallationWifiGatewayLayout;

  @NonNull
  public final BrandedEditText cameraInstallationWifiIpAddress;

  @NonNull
  public final TextInputLayout cameraInstallationWifiIpAddressLayout;

  @NonNull
  public final BrandedEditText cameraInstallationWifiPassword;

  @NonNull
  public final TextInputLayout cameraInstallationWifiPasswordLayout;

  @NonNull
  public final BrandedEditText cameraInstallationWifiSsid;

  @NonNull
  public final TextInputLayout cameraInstallationWifiSsidLayout;

  @NonNull
  public final BrandedEditText cameraInstallationWifiSubnetMask;

  @NonNull
  public final TextInputLayout cameraInstallationWifiSubnetMaskLayout;

  @NonNull
  public final AlarmTextView cameraInstallationsLeaveBlank;

  @NonNull
  public final TextView enterNetworkInfoText;

  @NonNull
  public final AppCompatSpinner securitySpinner;

  @NonNull
  public final TextView securitySpinnerLabel;

  /**
   * The constructor is private, so only bind creates instances, and the nested binding arrives
   * already built rather than as a raw view.
   */
  private CameraInstallationSetupNetworkPageBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatSpinner algorithmSpinner, @NonNull TextView algorithmSpinnerLabel,
      @NonNull LinearLayout cameraInstallationManualSettings,
      @NonNull BasicSettingsLayoutBinding cameraInstallationSsidVisibility,
      @NonNull BrandedEditText cameraInstallationWifiDns1,
      @NonNull TextInputLayout cameraInstallationWifiDns1Layout,
      @NonNull BrandedEditText cameraInstallationWifiDns2,
      @NonNull TextInputLayout cameraInstallationWifiDns2Layout,
      @NonNull BrandedEditText cameraInstallationWifiGateway,
      @NonNull TextInputLayout cameraInstallationWifiGatewayLayout,
      @NonNull BrandedEditText cameraInstallationWifiIpAddress,
      @NonNull TextInputLayout cameraInstallationWifiIpAddressLayout,
      @NonNull BrandedEditText cameraInstallationWifiPassword,
      @NonNull TextInputLayout cameraInstallationWifiPasswordLayout,
      @NonNull BrandedEditText cameraInstallationWifiSsid,
      @NonNull TextInputLayout cameraInstallationWifiSsidLayout,
      @NonNull BrandedEditText cameraInstallationWifiSubnetMask,
      @NonNull TextInputLayout cameraInstallationWifiSubnetMaskLayout,
      @NonNull AlarmTextView cameraInstallationsLeaveBlank, @NonNull TextView enterNetworkInfoText,
      @NonNull AppCompatSpinner securitySpinner, @NonNull TextView securitySpinnerLabel) {
    this.rootView = rootView;
    this.algorithmSpinner = algorithmSpinner;
    this.algorithmSpinnerLabel = algorithmSpinnerLabel;
    this.cameraInstallationManualSettings = cameraInstallationManualSettings;
    this.cameraInstallationSsidVisibility = cameraInstallationSsidVisibility;
    this.cameraInstallationWifiDns1 = cameraInstallationWifiDns1;
    this.cameraInstallationWifiDns1Layout = cameraInstallationWifiDns1Layout;
    this.cameraInstallationWifiDns2 = cameraInstallationWifiDns2;
    this.cameraInstallationWifiDns2Layout = cameraInstallationWifiDns2Layout;
    this.cameraInstallationWifiGateway = cameraInstallationWifiGateway;
    this.cameraInstallationWifiGatewayLayout = cameraInstallationWifiGatewayLayout;
    this.cameraInstallationWifiIpAddress = cameraInstallationWifiIpAddress;
    this.cameraInstallationWifiIpAddressLayout = cameraInstallationWifiIpAddressLayout;
    this.cameraInstallationWifiPassword = cameraInstallationWifiPassword;
    this.cameraInstallationWifiPasswordLayout = cameraInstallationWifiPasswordLayout;
    this.cameraInstallationWifiSsid = cameraInstallationWifiSsid;
    this.cameraInstallationWifiSsidLayout = cameraInstallationWifiSsidLayout;
    this.cameraInstallationWifiSubnetMask = cameraInstallationWifiSubnetMask;
    this.cameraInstallationWifiSubnetMaskLayout = cameraInstallationWifiSubnetMaskLayout;
    this.cameraInstallationsLeaveBlank = cameraInstallationsLeaveBlank;
    this.enterNetworkInfoText = enterNetworkInfoText;
    this.securitySpinner = securitySpinner;
    this.securitySpinnerLabel = securitySpinnerLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached. This is the same as calling the three-argument form with null and false.
   */
  @NonNull
  public static CameraInstallationSetupNetworkPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraInstallationSetupNetworkPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can give the root matching layout params. attachToRoot
    // stays false so that inflate returns the page root itself, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.camera_installation_setup_network_page, parent, false);
    // A true attachToParent with a null parent would fail in addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind accepts any View, but the search covers only that view's descendants, so passing a child
   * of the page instead of the page root makes lookups for views outside that child fail.
   */
  @NonNull
  public static CameraInstallationSetupNetworkPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, and the
    // return at its end is reached only when every lookup has succeeded.
    missingId: {
      id = R.id.algorithm_spinner;
      AppCompatSpinner algorithmSpinner = ViewBindings.findChildViewById(rootView, id);
      if (algorithmSpinner == null) {
        break missingId;
      }

      id = R.id.algorithm_spinner_label;
      TextView algorithmSpinnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (algorithmSpinnerLabel == null) {
        break missingId;
      }

      id = R.id.camera_installation_manual_settings;
      LinearLayout cameraInstallationManualSettings = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationManualSettings == null) {
        break missingId;
      }

      id = R.id.camera_installation_ssid_visibility;
      // This view is looked up as a plain View and checked for null before the nested bind, so an
      // absent include is reported by this ID rather than by an error from inside the nested
      // binding.
      View cameraInstallationSsidVisibility = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationSsidVisibility == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws for a view missing
      // inside the include, that exception propagates from here and the DNS and later fields are
      // never searched.
      BasicSettingsLayoutBinding binding_cameraInstallationSsidVisibility = BasicSettingsLayoutBinding.bind(cameraInstallationSsidVisibility);

      // From here the text fields and their layouts alternate, and each is a separate lookup that
      // can end the block on its own.
      id = R.id.camera_installation_wifi_dns_1;
      BrandedEditText cameraInstallationWifiDns1 = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiDns1 == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_dns_1_layout;
      TextInputLayout cameraInstallationWifiDns1Layout = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiDns1Layout == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_dns_2;
      BrandedEditText cameraInstallationWifiDns2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiDns2 == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_dns_2_layout;
      TextInputLayout cameraInstallationWifiDns2Layout = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiDns2Layout == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_gateway;
      BrandedEditText cameraInstallationWifiGateway = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiGateway == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_gateway_layout;
      TextInputLayout cameraInstallationWifiGatewayLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiGatewayLayout == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_ip_address;
      BrandedEditText cameraInstallationWifiIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiIpAddress == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_ip_address_layout;
      TextInputLayout cameraInstallationWifiIpAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiIpAddressLayout == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_password;
      BrandedEditText cameraInstallationWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiPassword == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_password_layout;
      TextInputLayout cameraInstallationWifiPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiPasswordLayout == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_ssid;
      BrandedEditText cameraInstallationWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiSsid == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_ssid_layout;
      TextInputLayout cameraInstallationWifiSsidLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiSsidLayout == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_subnet_mask;
      BrandedEditText cameraInstallationWifiSubnetMask = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiSubnetMask == null) {
        break missingId;
      }

      id = R.id.camera_installation_wifi_subnet_mask_layout;
      TextInputLayout cameraInstallationWifiSubnetMaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationWifiSubnetMaskLayout == null) {
        break missingId;
      }

      id = R.id.camera_installations_leave_blank;
      AlarmTextView cameraInstallationsLeaveBlank = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsLeaveBlank == null) {
        break missingId;
      }

      id = R.id.enter_network_info_text;
      TextView enterNetworkInfoText = ViewBindings.findChildViewById(rootView, id);
      if (enterNetworkInfoText == null) {
        break missingId;
      }

      id = R.id.security_spinner;
      AppCompatSpinner securitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (securitySpinner == null) {
        break missingId;
      }

      id = R.id.security_spinner_label;
      TextView securitySpinnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (securitySpinnerLabel == null) {
        break missingId;
      }

      // The ScrollView cast is applied only here, after all lookups, so a root of another type
      // passes every search and then fails with ClassCastException.
      return new CameraInstallationSetupNetworkPageBinding((ScrollView) rootView,
          algorithmSpinner, algorithmSpinnerLabel, cameraInstallationManualSettings,
          binding_cameraInstallationSsidVisibility, cameraInstallationWifiDns1,
          cameraInstallationWifiDns1Layout, cameraInstallationWifiDns2,
          cameraInstallationWifiDns2Layout, cameraInstallationWifiGateway,
          cameraInstallationWifiGatewayLayout, cameraInstallationWifiIpAddress,
          cameraInstallationWifiIpAddressLayout, cameraInstallationWifiPassword,
          cameraInstallationWifiPasswordLayout, cameraInstallationWifiSsid,
          cameraInstallationWifiSsidLayout, cameraInstallationWifiSubnetMask,
          cameraInstallationWifiSubnetMaskLayout, cameraInstallationsLeaveBlank,
          enterNetworkInfoText, securitySpinner, securitySpinnerLabel);
    }
    // id still holds the ID of the failed lookup. For example, if
    // camera_installation_wifi_gateway_layout is absent, the message ends with that entry name and
    // the IP address and later views were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends in this exception, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
