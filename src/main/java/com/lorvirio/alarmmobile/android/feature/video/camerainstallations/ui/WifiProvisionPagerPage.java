/*
 * Builds one page of the Wi-Fi setup pager and, on request, packs its inputs into a
 * WifiProvisionItem keyed by numeric ids. The constructor inflates the binding and lets the client
 * decide which sections show and how focus moves. It then takes encryption and algorithm either
 * from a scanned network or from spinners whose listeners call setEncryption and setAlgorithm.
 * Each password edit and each encryption change re-checks the password length against the selected
 * encryption and tells NavButtonListener to enable or disable navigation. getProvisionItem checks
 * characters and, in manual mode, IP formats, and returns null if any check fails.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.CameraInstallationSetupNetworkPageBinding;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.SkybellSelectedNetworkAutoWifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.WifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.VideoDeviceInstallationUtils;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.BaseInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One page of the Wi-Fi setup pager. It shows the SSID, password, security and manual IP fields,
 * and turns them into a WifiProvisionItem. mSelectedEncryption and mSelectedAlgorithm are set by
 * the end of the constructor, either from a scanned network or, when a response is given, from the
 * spinner defaults, and later code reads them without null checks.
 */
@SuppressWarnings("TypeMayBeWeakened")
public class WifiProvisionPagerPage {

    /**
     * Told after every password edit and encryption change whether the current password length is
     * allowed.
     */
    private final NavButtonListener mNavButtonListener;
    private final Context mContext;
    private final CameraInstallationSetupNetworkPageBinding mViewBinding;
    /**
     * May be null; getProvisionItem, setEncryption, setAlgorithm and the spinner listeners return
     * early or use empty lists in that case.
     */
    private final BaseInstallationInfoResponse mResponse;
    /**
     * Decides manual vs automatic mode, which sections are shown, and part of the auth type that
     * is sent.
     */
    private final WifiProvisionerPageClient mClient;
    private final DialogListener mDialogListener;

    /**
     * The five manual address fields; they are only validated as IP addresses when the client is
     * manual.
     */
    private final EditText mIpAddress;
    private final EditText mSubnetMask;
    private final EditText mGateway;
    private final EditText mDns1;
    private final EditText mDns2;

    private final TextInputLayout mIpAddressLayout;
    private final TextInputLayout mSubnetMaskLayout;
    private final TextInputLayout mGatewayLayout;
    private final TextInputLayout mDns1layout;
    private final TextInputLayout mDns2layout;

    private final Spinner mEncryptionSpinner;
    private final Spinner mAlgorithmSpinner;

    /**
     * Paired with mSsidVisibilitySettingsList by index: 0 is hidden and sends "true", 1 is visible
     * and sends "false".
     */
    private final int[] mSsidVisibilityList = {R.string.ssid_hidden, R.string.ssid_visible};
    private final String[] mSsidVisibilitySettingsList = {"true", "false"};
    /**
     * Holds the "true"/"false" value sent under id 10; set in the constructor through
     * setSSIDVisibility.
     */
    private String mSelectedSSIDVisibility;

    /**
     * Supplies the password length limits and, in manual mode, the auth type name;
     * mSelectedAlgorithm supplies the payload for id 12.
     */
    private WirelessEncryptionProperties mSelectedEncryption;
    private WirelessEncryptionAlgorithmProperties mSelectedAlgorithm;

    private String mTitle;

    /**
     * Only created on the spinner path; they stay null when a scanned network provides the
     * encryption.
     */
    private ArrayAdapter<String> mEncryptionAdapter;
    private ArrayAdapter<String> mAlgorithmAdapter;

    /**
     * CheckableImageButton lives in the Material internal package, hence the RestrictedApi
     * suppression.
     */
    @SuppressLint("RestrictedApi")
    WifiProvisionPagerPage(final Context context, final ViewPager wifiViewPager,
                           final DialogListener dialogListener,
                           final TextView.OnEditorActionListener onEditorActionListener,
                           final WifiNetworkListItem wifiNetworkListItem,
                           final BaseInstallationInfoResponse info,
                           final WifiProvisionerPageClient client, final NavButtonListener navButtonListener, final DoorbellRecoveryInfo doorbellRecoveryInfo) {

        mContext = context;
        mDialogListener = dialogListener;
        mResponse = info;
        mClient = client;
        mNavButtonListener = navButtonListener;

        mViewBinding = CameraInstallationSetupNetworkPageBinding.inflate(LayoutInflater.from(mContext));

        // Finds the first checkable image button inside the password layout and clicks it once if
        // it is unchecked, so the toggle starts in its checked state.
        CheckableImageButton checkableImageButton = findCheckableImageButton(mViewBinding.cameraInstallationWifiPasswordLayout);
        if (checkableImageButton != null && !checkableImageButton.isChecked()) {
            checkableImageButton.callOnClick();
        }

        // The watcher can fire during construction, for example when updateEnterWifiPasswordLayout
        // sets the password text, so mSelectedEncryption must already be set by then.
        mViewBinding.cameraInstallationWifiPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the full new text, so its length is the whole password length, not the size
                // of the edit.
                updateNextButton(s.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mIpAddressLayout = mViewBinding.cameraInstallationWifiIpAddressLayout;
        mIpAddress = mViewBinding.cameraInstallationWifiIpAddress;
        mSubnetMaskLayout = mViewBinding.cameraInstallationWifiSubnetMaskLayout;
        mSubnetMask = mViewBinding.cameraInstallationWifiSubnetMask;
        mGateway = mViewBinding.cameraInstallationWifiGateway;
        mGatewayLayout = mViewBinding.cameraInstallationWifiGatewayLayout;
        mDns1 = mViewBinding.cameraInstallationWifiDns1;
        mDns1layout = mViewBinding.cameraInstallationWifiDns1Layout;
        mDns2 = mViewBinding.cameraInstallationWifiDns2;
        mDns2layout = mViewBinding.cameraInstallationWifiDns2Layout;

        // Recovery addresses are only pre-filled in manual mode and when the recovery info asks to
        // be shown; they then go through the same IP validation as typed values.
        if (mClient.isManual() && doorbellRecoveryInfo != null && doorbellRecoveryInfo.showRecoveryInfo()) {
            mGateway.setText(doorbellRecoveryInfo.getGatewayAddress());
            mSubnetMask.setText(doorbellRecoveryInfo.getSubnetMask());
            mIpAddress.setText(doorbellRecoveryInfo.getUnreachableIp());
            mDns1.setText(doorbellRecoveryInfo.getDns1());
            mDns2.setText(doorbellRecoveryInfo.getDns2());
        }

        final View ssidVisibilityButton = mViewBinding.cameraInstallationSsidVisibility.getRoot();

        mEncryptionSpinner = mViewBinding.securitySpinner;
        mAlgorithmSpinner = mViewBinding.algorithmSpinner;

        // Automatic title by default; the manual branch below replaces it.
        mTitle = context.getString(R.string.password_auto);

        // In manual mode the password is no longer the last field: Next moves focus to the IP
        // address, and the caller's editor action listener goes on DNS 2, the last manual field.
        if (mClient.isManual()) {
            mTitle = context.getString(R.string.password_manual);
            mViewBinding.cameraInstallationManualSettings.setVisibility(mClient.isManual() ? View.VISIBLE : View.GONE);
            if (onEditorActionListener != null) {
                mDns2.setOnEditorActionListener(onEditorActionListener);
            }
            mViewBinding.cameraInstallationWifiPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            mViewBinding.cameraInstallationWifiPassword.setNextFocusDownId(R.id.camera_installation_wifi_ip_address);
            mViewBinding.cameraInstallationWifiPassword.setNextFocusForwardId(R.id.camera_installation_wifi_ip_address);
        } else if (onEditorActionListener != null) {
            mViewBinding.cameraInstallationWifiPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
            mViewBinding.cameraInstallationWifiPassword.setOnEditorActionListener(onEditorActionListener);
        }

        // With no network item the SSID starts empty, so the user must type it.
        mViewBinding.cameraInstallationWifiSsid.setText(wifiNetworkListItem != null ? wifiNetworkListItem.getWifiName() : "");

        mViewBinding.cameraInstallationWifiSsidLayout.setEnabled(mClient.enableSsidLayout());
        mViewBinding.cameraInstallationWifiSsidLayout.setVisibility(mClient.shouldShowSsidLayout() ? View.VISIBLE : View.GONE);

        mViewBinding.cameraInstallationSsidVisibility.settingsTitle.setText(R.string.ssid_visibility_setting);
        // Index 0 selects hidden ("true") for other networks, and index 1 selects visible
        // ("false") for everything else.
        setSSIDVisibility(mClient.isOtherNetwork() ? 0 : 1);
        ssidVisibilityButton.setVisibility(mClient.shouldShowSsidVisibilityLayout() ? View.VISIBLE : View.GONE);
        ssidVisibilityButton.setOnClickListener(v -> displaySSIDVisibilityDialog());

        // A scanned network only counts when it carries both an encryption and an algorithm;
        // otherwise the spinners are built and defaults are applied from the response.
        if (isScanWifiNetworkSelected(wifiNetworkListItem)) {
            // Use the encryption and encryption algorithm found by the scan
            updateEnterWifiPasswordLayout(wifiNetworkListItem);
        } else {
            setupDropDownSpinners();
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public View getView() {
        return mViewBinding.getRoot();
    }

    /**
     * Get and validate the SSID, password and 5 non-password fields.
     *
     * @return instance of WifiProvisionItem if information is valid, null otherwise
     */
    @SuppressWarnings("SameReturnValue")
    public WifiProvisionItem getProvisionItem() {
        // Without a response there are no encryption rules or encoding flags, so nothing is built.
        if (mResponse == null) {
            return null;
        }
        final WifiProvisionItem item = new WifiProvisionItem();

        final String ssid = mViewBinding.cameraInstallationWifiSsid.getText().toString();
        final String password = mViewBinding.cameraInstallationWifiPassword.getText().toString();

        // && stops at the first failure, so at most one invalid-character dialog appears, the SSID
        // one first.
        boolean isValid = isSsidValid(ssid) && isPasswordValid(password);

        if (isValid) {
            // Id 3 carries the SSID and id 2 the password; the response flag decides whether the
            // helper double-encodes them.
            VideoDeviceInstallationUtils.addWifiProvisionItemWithDoubleEncodingIfNecessary(item, 3, ssid,
                    mResponse.getSupportsSpecialCharactersInWiFiWithDoubleEncoding());
            VideoDeviceInstallationUtils.addWifiProvisionItemWithDoubleEncodingIfNecessary(item, 2, password,
                    mResponse.getSupportsSpecialCharactersInWiFiWithDoubleEncoding());
            item.addItem(11, mSelectedEncryption.getPayloadValue());
            item.addItem(12, mSelectedAlgorithm.getPayloadValue());
            addPasswordSSIDVisibilityAndWirelessConfigType(item);
            addIpConfigType(item);
            // Fields are added to the item before the result is known; a failing page returns null
            // and the partly filled item is dropped.
            isValid = validateAndAddNonPasswordFields(item, 8, mIpAddress,
                    mIpAddressLayout);
            // The non-short-circuit & makes every field run through validation, so each bad field
            // shows its own error at once, not only the first one.
            isValid = isValid & validateAndAddNonPasswordFields(item, 5, mDns1,
                    mDns1layout);
            isValid = isValid & validateAndAddNonPasswordFields(item, 6, mDns2,
                    mDns2layout);

            isValid = isValid & validateAndAddNonPasswordFields(item, 9, mGateway, mGatewayLayout);

            isValid = isValid & validateAndAddNonPasswordFields(item, 7, mSubnetMask,
                    mSubnetMaskLayout);
            if (!isValid) {
                return null;
            }

            return item;
        }
        return null;
    }

    /**
     * The range is inclusive at both ends: with a minimum of 8 and a maximum of 63, length 7
     * disables navigation, and 8 and 63 enable it.
     */
    private void updateNextButton(int passwordLength) {
        int minimumPasswordCharacterCount = mSelectedEncryption.getMinimumPasswordCharacterCount();
        int maximumPasswordCharacterCount = mSelectedEncryption.getMaximumPasswordCharacterCount();
        if (passwordLength >= minimumPasswordCharacterCount  &&
                passwordLength <= maximumPasswordCharacterCount) {
            mNavButtonListener.enableNavButton();
        } else {
            mNavButtonListener.disableNavButton();
        }
    }

    private boolean isSsidValid(String ssid) {
        // Only GetCameraInstallationInfoResponse gets character checks, and it also supplies the
        // text of disallowed characters shown in the dialog.
        if (mResponse instanceof GetCameraInstallationInfoResponse) {
            String invalidCharacters = getInvalidCharacters(ssid);
            if (!invalidCharacters.isEmpty()) {
                displayInvalidNetworkError(invalidCharacters, ((GetCameraInstallationInfoResponse) mResponse).getDisallowedSsidOrPasswordCharactersString());
            }
            return invalidCharacters.isEmpty();
        } else {
            //no character validation for other responses
            return true;
        }
    }

    /**
     * Same rule as isSsidValid, but the password error message is used.
     */
    private boolean isPasswordValid(String password) {
        if (mResponse instanceof GetCameraInstallationInfoResponse) {
            String invalidCharacters = getInvalidCharacters(password);
            if (!invalidCharacters.isEmpty()) {
                displayInvalidPasswordError(invalidCharacters, ((GetCameraInstallationInfoResponse) mResponse).getDisallowedSsidOrPasswordCharactersString());
            }
            return invalidCharacters.isEmpty();
        } else {
            //no character validation for other responses
            return true;
        }
    }

    private void displayInvalidNetworkError(String invalidCharacters, String disallowedCharacters) {
        displayInvalidNetworkInfoError(R.string.camera_installations_invalid_ssid_characters,
                invalidCharacters,
                disallowedCharacters);
    }

    private void displayInvalidPasswordError(String invalidCharacters, String disallowedCharacters) {
        displayInvalidNetworkInfoError(R.string.camera_installations_invalid_password_characters,
                invalidCharacters,
                disallowedCharacters);
    }

    /**
     * The chosen message resource is formatted with two arguments: the offending characters found
     * and the full disallowed list. The cast requires mContext to be a BaseActivity.
     */
    private void displayInvalidNetworkInfoError(@StringRes int errorMessage, String invalidCharacters, String disallowedCharacters) {
        final AlarmDialogFragmentNew dialog = DialogFactory.buildInvalidCharactersDialog(mDialogListener,
                R.string.camera_installations_invalid_characters_found,
                R.string.camera_installations_invalid_characters_found,
                mContext.getString(errorMessage, invalidCharacters, disallowedCharacters));

        ((BaseActivity) mContext).showFragmentDialog(dialog);
    }

    /**
     * Returns each disallowed character once, in order of first appearance, separated by spaces.
     * For example, "a#b#$" with {#, $} disallowed gives "# $", because the trailing space is
     * trimmed. Null or empty input, a null response or an empty disallowed set all give "".
     */
    private String getInvalidCharacters(String value) {
        String invalidCharacters = "";
        if (StringUtils.isNullOrEmpty(value)) {
            return invalidCharacters;
        }
        if (mResponse == null) {
            return invalidCharacters;
        }

        final StringBuilder stringBuilder = new StringBuilder();
        final Set<Character> added = new HashSet<>();

        Set<Character> illegalCharacters = mResponse.getDisallowedSsidOrPasswordCharacters();
        if (!illegalCharacters.isEmpty()) {
            // Works on char units, so each half of a surrogate pair is checked on its own.
            for (Character curChar : value.toCharArray()) {
                if (illegalCharacters.contains(curChar) && !added.contains(curChar)) {
                    stringBuilder.append(curChar);
                    stringBuilder.append(" ");
                    added.add(curChar);
                }
            }
        }

        invalidCharacters = stringBuilder.toString().trim();

        return invalidCharacters;
    }

    /**
     * Set encryption from the installation info recommendations.
     *
     * @param encryption recommended encryption
     */
    public void setEncryption(WirelessEncryptionProperties encryption) {
        if (mResponse == null) {
            return;
        }
        // Stored before the spinner moves so the later steps and the TextWatcher read the new
        // encryption.
        mSelectedEncryption = encryption;

        // Get desired position for selected encryption
        int desiredPosition = mResponse.getEncryptionPropertyToDisplayPosition(encryption);
        // false moves the spinner without animation; the index comes from the response's display
        // order, not from the encryption itself.
        mEncryptionSpinner.setSelection(desiredPosition, false);

        // A new encryption always resets the algorithm to that encryption's default, dropping any
        // algorithm picked earlier.
        setAlgorithmFromEncryptionDefault(mSelectedEncryption);

        //show/hide manual password field from recommended settings
        showPasswordField(mClient.shouldShowPasswordField(mSelectedEncryption));

        // The length limits may have changed with the encryption, so the current password is
        // checked again without waiting for an edit.
        updateNextButton(mViewBinding.cameraInstallationWifiPassword.getText().length());
    }

    /**
     * The encryption's default algorithm is a key that the response turns into an algorithm
     * property. The algorithm spinner's visibility follows getRequireAuth only when the client
     * shows the encryption section.
     */
    private void setAlgorithmFromEncryptionDefault(WirelessEncryptionProperties encryption) {
        if (mResponse != null) {
            final int encryptionDefault = encryption.getDefaultAlgorithm();
            setAlgorithm(mResponse.getDefaultAlgorithm(encryptionDefault));
            if (mClient.shouldShowEncryptionPropertiesLayout()) {
                setAlgorithmVisibility(encryption.getRequireAuth());
            }
        }
    }

    /**
     * Set recommended security algorithm for encryption.
     *
     * @param algorithm new algorithm to use for encryption
     */
    public void setAlgorithm(WirelessEncryptionAlgorithmProperties algorithm) {
        if (mResponse == null) {
            return;
        }
        mSelectedAlgorithm = algorithm;

        // Only the field and the spinner position change; password visibility and the nav button
        // are left as they are.
        int desiredPosition = mResponse.getAlgorithmPropertyToDisplayPosition(algorithm);
        mAlgorithmSpinner.setSelection(desiredPosition, false);
    }

    /**
     * The leave-blank hint only appears when the password field itself is visible and the client
     * asks for it.
     */
    private void showPasswordField(boolean isShown) {
        mViewBinding.cameraInstallationWifiPasswordLayout.setVisibility(isShown ? View.VISIBLE : View.GONE);
        mViewBinding.cameraInstallationsLeaveBlank.setVisibility(isShown && mClient.shouldShowBlankNetworksText() ?
                View.VISIBLE : View.GONE);
    }

    private void setEncryptionVisibility(boolean isVisible) {
        mViewBinding.securitySpinnerLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mEncryptionSpinner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setAlgorithmVisibility(boolean isVisible) {
        mViewBinding.algorithmSpinnerLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mAlgorithmSpinner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Verify and add wireless password, SSID visibility, and wireless config type to WifiProvisionItem.
     *
     * @param item WifiProvisionItem
     */
    private void addPasswordSSIDVisibilityAndWirelessConfigType(WifiProvisionItem item) {
        // Id 1 gets the auth type. For other networks: manual sends the encryption's display name;
        // hidden sends "wpa2", or "none" with an empty password; visible sends "auto".
        item.addItem(10, mSelectedSSIDVisibility);
        if (mClient.isOtherNetwork()) {
            CameraInstallationsAnalyticsLogger.trackProvisioning("Setup Manually");
            // "true" is the value for the hidden option, so this flag means the SSID is hidden.
            final boolean checkedSSIDVisibility = mSelectedSSIDVisibility.equals("true");
            if (checkedSSIDVisibility && mClient.shouldShowSsidVisibilityLayout()) {
                CameraInstallationsAnalyticsLogger.trackProvisioning("Manual_Hidden");
            }
            if (isManual()) {
                item.addItem(1, mSelectedEncryption.getDisplayName());
            } else if (checkedSSIDVisibility) {
                String s = "wpa2";
                if (StringUtils.isNullOrEmpty(mViewBinding.cameraInstallationWifiPassword.getText().toString())) {
                    s = "none";
                }
                item.addItem(1, s);
            } else {
                item.addItem(1, "auto");
            }
        } else {
            // For scanned or selected networks, automatic mode sends "auto", except for the client
            // subtype checked below, which sends "wpa2".
            String authType = "auto";
            if (mClient instanceof SkybellSelectedNetworkAutoWifiProvisionerPageClient) {
                authType = "wpa2";
            }
            item.addItem(1, isManual() ? mSelectedEncryption.getDisplayName() : authType);
        }
    }

    /**
     * The options are listed in mSsidVisibilityList order, so a chosen position matches the index
     * expected by setSSIDVisibility.
     */
    private void displaySSIDVisibilityDialog() {
        List<String> items = new ArrayList<>();
        for (int ssidVisibilityOption : mSsidVisibilityList) {
            items.add(mContext.getString(ssidVisibilityOption));
        }

        BaseAlarmDialogFragment.Builder builder = new AlarmDialogFragmentNew.Builder(mDialogListener, 20).basicSingleChoiceItems(items)
                .title(R.string.ssid_visibility_setting)
                .message(R.string.ssid_visibility_setting_dialog_msg);

        ((BaseActivity) mContext).showFragmentDialog(builder.build());
    }

    /**
     * Accepts only 0 or 1; any other index throws ArrayIndexOutOfBoundsException. It updates the
     * sent value and the subtitle together.
     */
    public void setSSIDVisibility(int ssidVisibilityIndex) {
        mSelectedSSIDVisibility = mSsidVisibilitySettingsList[ssidVisibilityIndex];
        mViewBinding.cameraInstallationSsidVisibility.settingsSubtitle.setText(mSsidVisibilityList[ssidVisibilityIndex]);
    }

    /**
     * Add ip config type to WifiProvisionItem based on whether it is DHCP or manual.
     *
     * @param item WifiProvisionItem
     */
    private void addIpConfigType(WifiProvisionItem item) {
        // Id 4 gets "manual" or "dhcp" and follows the same isManual check as the address fields.
        if (isManual()) {
            item.addItem(4, "manual");
        } else {
            item.addItem(4, "dhcp");
        }
    }

    /**
     * Validation for IP Address, DNS, Gateway and Subnet mask. Validate when manual fields are included.
     *
     * @param item   WifiProvisionItem
     * @param id     WifiProvisionItem field id
     * @param field  field to be populated in WifiProvisionItem
     * @param layout TextInputLayout for error display
     * @return false if a manual field is not a valid IP address, true otherwise
     */
    private boolean validateAndAddNonPasswordFields(WifiProvisionItem item, int id, EditText field, TextInputLayout layout) {
        // In manual mode each field must match Patterns.IP_ADDRESS, a dotted IPv4 form, so an
        // empty field fails. A valid field clears its old error. In automatic mode the raw text,
        // even if empty, is added without any check.
        if (isManual()) {
            if (Patterns.IP_ADDRESS.matcher(field.getText().toString()).matches()) {
                item.addItem(id, field.getText().toString());
                layout.setError(null);
                return true;
            } else {
                setCorrectErrorMessage(id, layout);
                return false;
            }
        } else {
            item.addItem(id, field.getText().toString());
            return true;
        }
    }

    /**
     * Matches the field ids used in getProvisionItem; any other id leaves the layout's error
     * unchanged.
     */
    private void setCorrectErrorMessage(int type, TextInputLayout layout) {
        switch (type) {
            case 9:
                layout.setError(mContext.getString(R.string.gateway_error));
                break;
            case 5:
            case 6:
                layout.setError(mContext.getString(R.string.dns_error));
                break;
            case 8:
                layout.setError(mContext.getString(R.string.ip_address_error));
                break;
            case 7:
                layout.setError(mContext.getString(R.string.subnet_mask_error));
                break;
        }
    }

    private boolean isManual() {
        return mClient.isManual();
    }


    /**
     * Both encryption and algorithm must be present, because the spinner path is skipped when this
     * returns true.
     */
    private boolean isScanWifiNetworkSelected(WifiNetworkListItem wifiNetworkListItem) {
        return wifiNetworkListItem != null && wifiNetworkListItem.getEncryption() != null && wifiNetworkListItem.getEncryptionAlgorithm() != null;
    }

    /**
     * Use the automatically discovered encryption and algorithm and hide their spinners.
     */
    private void updateEnterWifiPasswordLayout(WifiNetworkListItem wifiNetworkListItem) {
        // These must be set before the password text below, since setText runs the TextWatcher,
        // which reads mSelectedEncryption.
        mSelectedEncryption = wifiNetworkListItem.getEncryption();
        mSelectedAlgorithm = wifiNetworkListItem.getEncryptionAlgorithm();

        // Set the password
        mViewBinding.cameraInstallationWifiPassword.setText(wifiNetworkListItem.getPassword());

        // Hide the encryption
        setEncryptionVisibility(false);

        // Hide the algorithm
        setAlgorithmVisibility(false);
    }

    /**
     * Encryption and algorithm spinners share the client's show flag, though
     * setAlgorithmFromEncryptionDefault may later hide the algorithm spinner again.
     */
    private void setupDropDownSpinners() {
        // Encryption
        //if encryption type spinner should be hidden, hide it
        setEncryptionVisibility(mClient.shouldShowEncryptionPropertiesLayout());

        // Creating adapter for encryption spinner and set listener
        mEncryptionAdapter = new ArrayAdapter<>(mEncryptionSpinner.getContext(),
                android.R.layout.simple_spinner_dropdown_item,
                mResponse == null ? new ArrayList<>() : mResponse.getEncryptionNamesAsList());

        mEncryptionSpinner.setAdapter(mEncryptionAdapter);
        // A chosen encryption goes through setEncryption, which also resets the algorithm, toggles
        // the password field and re-checks the nav button.
        mEncryptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Get associated encryption property using spinner position
                if (mResponse == null) {
                    return;
                }
                setEncryption(mResponse.getSelectedEncryptionProperty(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Algorithm
        mAlgorithmAdapter = new ArrayAdapter<>(mAlgorithmSpinner.getContext(),
                android.R.layout.simple_spinner_dropdown_item,
                mResponse == null ? new ArrayList<>() : mResponse.getAlgorithmNamesAsList());
        //if algorithm type spinner should be hidden, hide it
        setAlgorithmVisibility(mClient.shouldShowEncryptionPropertiesLayout());
        mAlgorithmSpinner.setAdapter(mAlgorithmAdapter);

        // A chosen algorithm only updates the field; nothing else on the page depends on it.
        mAlgorithmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mResponse == null) {
                    return;
                }
                mSelectedAlgorithm = mResponse.getSelectedAlgorithmProperty(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Without a response no defaults are set, and mSelectedEncryption and mSelectedAlgorithm
        // stay null.
        if (mResponse != null) {
            setEncryption(mResponse.getDefaultEncryptionProperty());
            setAlgorithm(mResponse.getDefaultAlgorithm(mSelectedEncryption.getDefaultAlgorithm()));
        }
    }

    /**
     * Depth-first search that returns the first match in child order, or null if the tree holds
     * none.
     */
    private CheckableImageButton findCheckableImageButton(View view) {
        if (view instanceof CheckableImageButton) {
            return (CheckableImageButton) view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                CheckableImageButton buttonCandidate = findCheckableImageButton(viewGroup.getChildAt(i));
                if (buttonCandidate != null) {
                    return buttonCandidate;
                }
            }
        }

        return null;
    }

    /**
     * Lets the page enable or disable the host's navigation button based on the password length
     * rules.
     */
    public interface NavButtonListener {
        void enableNavButton();
        void disableNavButton();
    }
}
