/*
 * Maps the numeric "nativeViewId" in a bridge request to a NativeViewInterface built from the rest
 * of the payload, then asks the JavaScript interface to transition to it. Small helpers parse IDs
 * and flags from string values. Any unparsable ID becomes INVALID_ID, and any flag other than a
 * case-insensitive "true" becomes false. Unrecognized IDs, and the Matter install view while
 * Matter commissioning is disabled, are logged and answered with an error response. Views that
 * need a device ID are left null when the ID is invalid; no transition then happens, and the
 * method still returns null as it does on success.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewEnum;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewTransitionJsonUtils;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.AppearanceSettings;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.AudioSettings;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.CameraInstall;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.CarLocation;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.CarSettings;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.DeviceNotifications;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.DoorbellInstall;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.DoorbellSettings;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.EnableIntercomNotifications;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.GeoServicesSettings;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.Home;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.MatterInstall;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NamiInstall;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NestVideoSettings;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.PanelSettings;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.PersonalSafetyLocation;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.Places;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.SalesforceChat;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.Scenes;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.Shortcuts;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.SmartArming;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.ThermostatSettings;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.Thermostats;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.Video;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.VideoSettings;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;

import org.json.JSONObject;

public class TransitionToNativeView extends BaseNativeBridgeFeature {
    /**
     * Sentinel returned by the ID parsers when a value is missing or not an integer. Since it is
     * an ordinary int, a payload that sends "-1" gives the same result as a bad one.
     */
    public static int INVALID_ID = -1;
    /**
     * Fallback returned by getLoginName if reading "loginName" throws.
     */
    public static String EMPTY_LOGIN_NAME = "";

    TransitionToNativeView() {
        super(NativeBridgeFeatureEnum.TRANSITION_TO_NATIVE_VIEW);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(final EmberClientFeature javaScriptInterface, final JSONObject data, final WebViewPromiseCompletion completion) {
        NativeViewInterface nativeView;
        // A missing or non-integer "nativeViewId" falls back to UNKNOWN's own value, so fromInt
        // receives it as if UNKNOWN had been sent.
        NativeViewEnum nativeViewValue = NativeViewEnum.fromInt(data.optInt("nativeViewId", NativeViewEnum.UNKNOWN.getValue()));

        switch (nativeViewValue) {
            case THERMOSTAT_SETTINGS:
                int deviceID = getDeviceId(data);
                // An invalid device ID leaves nativeView null, which skips the transition below
                // without reporting an error.
                nativeView = (deviceID == INVALID_ID) ? null : new ThermostatSettings(deviceID);
                break;
            case CAR_SETTINGS:
            // Both car settings versions share one construction, and the two flags are false
            // unless the payload string is "true" in any letter case.
            case CAR_SETTINGS_V2:
                deviceID = getDeviceId(data);
                boolean showBackArrow = getShowBackArrow(data);
                boolean shouldReturnToWebView = getShouldReturnToWebView(data);
                nativeView =  (deviceID == INVALID_ID) ? null : new CarSettings(deviceID, showBackArrow, shouldReturnToWebView);
                break;
            case DOORBELL_SETTINGS:
                deviceID = getDeviceId(data);
                // A missing "macAddress" becomes an empty string, and the third DoorbellSettings
                // argument is always false on this path.
                String mac = data.optString("macAddress", "");
                nativeView = (deviceID == INVALID_ID) ? null : new DoorbellSettings(deviceID, mac, false);
                break;
            case VIDEO_SETTINGS:
                deviceID = getDeviceId(data);
                Integer cameraId = null;
                // Unlike the other device views, an invalid ID does not cancel the transition
                // here; VideoSettings is opened with a null camera ID instead.
                if (deviceID != INVALID_ID)  {
                    cameraId = deviceID;
                }
                nativeView = new VideoSettings(cameraId);
                break;
            case MATTER_INSTALL:
                // When Matter commissioning is off, this view is treated like an unknown one: it
                // logs and returns the same text as the default branch.
                if(Utils.isMatterCommissioningEnabled()){
                    nativeView = new MatterInstall(javaScriptInterface.getContext());
                }else{
                    BaseLogger.e("Trying to transition from Ember WebView to unknown NativeViewEnum: " + nativeViewValue.toString());
                    return getErrorResponse("Trying to transition from Ember WebView to unknown NativeViewEnum: " + nativeViewValue.toString());
                }
                break;
            case NAMI_INSTALL:
                nativeView = new NamiInstall();
                break;
            case CAMERA_INSTALL:
                // A camera-less CameraInstall is the fallback, replaced only when the payload
                // yields a non-null camera list.
                nativeView = new CameraInstall();
                ArrayList<CameraInstalledFromWeb> cameras = NativeViewTransitionJsonUtils.getCamerasInstalledFromWeb(data);
                if(cameras != null) {
                    nativeView = new CameraInstall(cameras);
                }
                break;
            case NEST_VIDEO_SETTINGS:
                nativeView = new NestVideoSettings();
                break;
            case AUDIO_SETTINGS:
                nativeView = new AudioSettings();
                break;
            case THERMOSTATS:
                // Customer IDs are not checked, so an unparsable one reaches this and the later
                // views as INVALID_ID (-1).
                int customerId = getCustomerId(data);
                nativeView = new Thermostats(customerId);
                break;
            case SMART_ARMING:
                 nativeView = new SmartArming(javaScriptInterface.getContext());
                break;
            case APPEARANCE_SETTINGS:
                nativeView = new AppearanceSettings();
                break;
            case PANEL_SETTINGS:
                nativeView = new PanelSettings();
                break;
            case DOORBELL_INSTALL:
                nativeView = new DoorbellInstall();
                break;
            case GEOSERVICES_SETTINGS:
                nativeView =  new GeoServicesSettings();
                break;
            case SHORTCUTS:
                nativeView =  new Shortcuts();
                break;
            case SCENES:
                nativeView =  new Scenes();
                break;
            case PLACES:
                nativeView = new Places();
                break;
            case ENABLE_INTERCOM_NOTIFICATIONS:
                nativeView = new EnableIntercomNotifications();
                break;
            case VIDEO:
                customerId = getCustomerId(data);
                nativeView = new Video(customerId);
                break;
            case CAR_LOCATION:
                customerId = getCustomerId(data);
                nativeView = new CarLocation(customerId);
                break;
            case DEVICE_NOTIFICATIONS:
                nativeView = new DeviceNotifications();
                break;
            case SALESFORCE_CHAT:
                customerId = getCustomerId(data);
                String loginName = getLoginName(data);
                nativeView = new SalesforceChat(customerId, loginName);
                break;
            case HOME:
                customerId = getCustomerId(data);
                // groupId is parsed the same way as customerId, so a missing value passes -1 to
                // Home.
                int groupId = getGroupId(data);
                nativeView = new Home(customerId, groupId);
                break;
            case PERSONAL_SAFETY:
                customerId = getCustomerId(data);
                nativeView = new PersonalSafetyLocation(customerId);
                break;
            default:
                // Reached for UNKNOWN and for any enum value without a case above. The enum name
                // is both logged and echoed in the error response.
                BaseLogger.e("Trying to transition from Ember WebView to unknown NativeViewEnum: " + nativeViewValue.toString());
                return getErrorResponse("Trying to transition from Ember WebView to unknown NativeViewEnum: " + nativeViewValue.toString());
        }

        // Only a constructed view triggers a transition; a null here comes from the device-ID
        // checks above.
        if (nativeView != null) {
            javaScriptInterface.transitionToNativeView(nativeView);
        }

        // Returned both after a transition and after a skipped one, so the caller cannot tell them
        // apart by the result.
        return null;
    }

    /**
     * optString turns a missing "deviceID" into an empty string, which parseInt rejects. For
     * example, "42" gives 42, while an absent key, "" or "abc" give INVALID_ID. A JSON number 42
     * also works, because optString renders it as "42".
     */
    private int getDeviceId(final JSONObject data) {
        try {
            return Integer.parseInt(data.optString("deviceID"));
        } catch (NumberFormatException e) {
            BaseLogger.e("Invalid device ID in JSON data object when transitioning from EmberWebView: " + e.toString());
            return INVALID_ID;
        }
    }

    private boolean getShowBackArrow(final JSONObject data) {
        // Boolean.parseBoolean returns true only for "true" ignoring case, so a missing key, "yes"
        // or "1" all give false.
        return Boolean.parseBoolean(data.optString("showBackArrow"));
    }

    private boolean getShouldReturnToWebView(final JSONObject data) {
        return Boolean.parseBoolean(data.optString("returnToWebView"));
    }

    /**
     * Same parsing as getDeviceId but without logging, so a bad customer ID turns into INVALID_ID
     * silently.
     */
    private int getCustomerId(final JSONObject data) {
        try{
            return Integer.parseInt(data.optString("customerId"));
        } catch (NumberFormatException e) {
            return INVALID_ID;
        }
    }

    /**
     * A missing "loginName" comes back from optString as an empty string rather than reaching the
     * catch.
     */
    private String getLoginName(final JSONObject data) {
        try{
            return data.optString("loginName");
        } catch (Exception e) {
            return EMPTY_LOGIN_NAME;
        }
    }

    /**
     * Parsed like getCustomerId, so a missing or non-integer "groupId" gives INVALID_ID.
     */
    private int getGroupId(final JSONObject data) {
        try{
            return Integer.parseInt(data.optString("groupId"));
        } catch (NumberFormatException e) {
            return INVALID_ID;
        }
    }
}
