/*
 * Maps each NativeBridgeFeatureEnum constant to one shared feature instance. The map is built the
 * first time getFeatureForEnum or getSupportedFeaturesJsonString runs. ensureFeatures builds the
 * whole map under a lock and publishes it through a volatile field, so a reader sees either null
 * or a complete map. The class also turns the supported feature values and the supported native
 * view values into JSON arrays of integers with Gson.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Caller for creating various types of features
 */
public class NativeBridgeFeatureFactory {
    /**
     * A single Gson instance is reused for both JSON methods.
     */
    private static final Gson gson = new Gson();

    /**
     * Volatile so that the finished map assigned inside the lock is visible to threads that read
     * it on the unlocked fast path.
     */
    private static volatile HashMap<NativeBridgeFeatureEnum, BaseNativeBridgeFeature> features = null;
    /**
     * Guards the one-time map build in ensureFeatures.
     */
    private static final Object lockObject = new Object();

    /**
     * Creates an instance of a NativeBridgeFeature derivation from the passed enum.
     * @param featureEnum The feature enum
     * @return The feature, or null if not found.
     */
    @SuppressWarnings("incomplete-switch")
    private static BaseNativeBridgeFeature createFeatureForEnum(NativeBridgeFeatureEnum featureEnum) {
        BaseNativeBridgeFeature feature = null;

        // Every constant of NativeBridgeFeatureEnum currently has a case. A new constant without a
        // case leaves feature null, gets logged, and is left out of the map.
        switch (featureEnum) {
            case CLOSE_WEB_VIEW:
                feature = new CloseWebView();
                break;
            case LAUNCH_SHARE_ACTION_DIALOG:
                feature = new LaunchShareActionDialog();
                break;
            case INITIALIZE:
                feature = new InitializeBridge();
                break;
            case SET_TITLE:
                feature = new SetTitle();
                break;
            case SET_TOOLBAR_BUTTONS:
                feature = new SetToolbarButtons();
                break;
            case SHOW_CONFIRMATION_DIALOG:
                feature = new ShowConfirmationDialog();
                break;
            case GO_BACK:
                feature = new GoBack();
                break;
            case HANDLE_APPLICATION_ERROR:
                feature = new HandleApplicationError();
                break;
            case RELOAD_ASSOCIATED_SYSTEMS:
                feature = new ReloadAssociatedSystems();
                break;
            case REFRESH_WEBVIEW:
                feature = new RefreshWebView();
                break;
            case NO_ACTION:
                feature = new NoAction();
                break;
            case TRANSITION_TO_NATIVE_VIEW:
                feature = new TransitionToNativeView();
                break;
            case LAUNCH_CONTACTS_PICKER_SCREEN:
                feature = new LaunchContactsPicker();
                break;
            case LAUNCH_BROWSER:
                feature = new LaunchBrowser();
                break;
            case CLOSE_WEB_VIEW_V2:
                feature = new CloseWebViewV2();
                break;
            case LAUNCH_NEW_CONTEXT:
                feature = new LaunchNewContext();
                break;
            case TERMINATE_APP_SESSION:
                feature = new TerminateAppSession();
                break;
            case PERSIST_SESSION:
                feature = new PersistAppSession();
                break;
            case ENABLE_BLUETOOTH:
                feature = new EnableBluetooth();
                break;
            case CHECK_BLUETOOTH_PERMISSIONS:
                feature = new CheckBluetoothPermissions();
                break;
            case START_BLE_ADVERTISING:
                feature = new StartBleAdvertising();
                break;
            case STOP_BLE_ADVERTISING:
                feature = new StopBleAdvertising();
                break;
            case ENABLE_PUSH_NOTIFICATIONS:
                feature = new EnablePushNotifications();
                break;
        }

        // A null result is logged here and then skipped by ensureFeatures, so that enum never gets
        // an entry.
        if (feature == null) {
            BaseLogger.e("Unknown feature class for featureEnum=" + featureEnum);
        }

        return feature;
    }

    private static void ensureFeatures() {
        // This unlocked check lets every call after the first return without taking the lock.
        if (features == null) {
            synchronized (lockObject) {
                // The second check is needed because another thread may have finished the build
                // while this one waited for the lock.
                if (features != null) {
                    return;
                }
                // The map is filled in a local variable and assigned only when complete, so no
                // thread ever reads a half-built map.
                HashMap<NativeBridgeFeatureEnum, BaseNativeBridgeFeature> loadedFeatures = new HashMap<>();

                for (NativeBridgeFeatureEnum enumIt : NativeBridgeFeatureEnum.values()) {
                    BaseNativeBridgeFeature featureIt = createFeatureForEnum(enumIt);
                    if (featureIt != null) {
                        loadedFeatures.put(enumIt, featureIt);
                    }
                }

                features = loadedFeatures;
            }
        }
    }

    /**
     * Gets a feature for an enum value, assuming it's implemented.
     * 
     * @param featureEnum The enum we want to perform this request for
     * @return the feature, or null if none exists
     */
    public static BaseNativeBridgeFeature getFeatureForEnum(NativeBridgeFeatureEnum featureEnum) {
        ensureFeatures();

        // Constants with no registered feature give null; the map is not changed after it is
        // published.
        if (!features.containsKey(featureEnum)) {
            return null;
        }

        return features.get(featureEnum);
    }

    /**
     * @return The json string for all supported native bridge features.
     */
    public static String getSupportedFeaturesJsonString() {
        ensureFeatures();

        ArrayList<Integer> supportedVersions = new ArrayList<>();
        // Support comes from the enum flag, so NO_ACTION (0), RELOAD_ASSOCIATED_SYSTEMS (8) and
        // LAUNCH_CONTACTS_PICKER_SCREEN (12) never appear. Because HashMap order is used, the
        // integers are not in a guaranteed order.
        for (BaseNativeBridgeFeature feature : features.values()) {
            if (feature.isSupported()) {
                supportedVersions.add(feature.getFeatureEnum().getValue());
            }
        }

        return gson.toJson(supportedVersions);
    }

    /**
     * @return The json string for all supported view transitions
     */
    public static String getSupportedViewTransitionsJsonString() {
        // Reads NativeViewEnum directly and does not use the feature map, so ensureFeatures is not
        // needed here.
        ArrayList<Integer> allowedViewEnums = new ArrayList<>();
        for (NativeViewEnum nve : NativeViewEnum.values()) {
            if (nve.isSupported()) {
                allowedViewEnums.add(nve.getValue());
            }
        }

        return gson.toJson(allowedViewEnums);
    }
}
