package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge;

/**
 * Represents an enum defining the available native bridge features keyed by integer value.
 * Note that the index of the enum value has no direct affect on the integer mapping, that is maintained separately.
 */
public enum NativeBridgeFeatureEnum {
    /**
     * Integer values are the keys used on the bridge, not the ordinal. fromInt returns the first
     * constant with a matching value, so each value must stay unique. The flags are
     * requiresNonNullData, isSupported and resolvesPromiseManually, in that order.
     */
    NO_ACTION(0, false, false, false),
    INITIALIZE(1, true, true, false),
    SET_TITLE(2, true, true, false),
    SET_TOOLBAR_BUTTONS(3, true, true, false),
    SHOW_CONFIRMATION_DIALOG(4, true, true, false),
    GO_BACK(5, false, true, false),
    HANDLE_APPLICATION_ERROR(6, false, true, false),
    REFRESH_WEBVIEW(7, false, true, false),
    /**
     * RELOAD_ASSOCIATED_SYSTEMS, LAUNCH_CONTACTS_PICKER_SCREEN and NO_ACTION are the only
     * unsupported entries. They are left out of the supported-features list.
     */
    RELOAD_ASSOCIATED_SYSTEMS(8, false, false, false),
    LAUNCH_SHARE_ACTION_DIALOG(9, false, true, false),
    TRANSITION_TO_NATIVE_VIEW(10, true, true, false),
    CLOSE_WEB_VIEW(11, false, true, false),
    LAUNCH_CONTACTS_PICKER_SCREEN(12, false, false, false),
    LAUNCH_BROWSER(13, false, true, false),
    CLOSE_WEB_VIEW_V2(14, false, true, false),
    TERMINATE_APP_SESSION(15, false, true, false),
    LAUNCH_NEW_CONTEXT(16, true, true, false),
    PERSIST_SESSION(17, false, true, false),
    /**
     * Only these last four entries set resolvesPromiseManually. Each of them must complete the
     * promise itself.
     */
    ENABLE_PUSH_NOTIFICATIONS(18, false, true, true),

    ENABLE_BLUETOOTH(19, false, true, true),
    CHECK_BLUETOOTH_PERMISSIONS(20, false, true, true),
    START_BLE_ADVERTISING(21, false, true, true),
    STOP_BLE_ADVERTISING(22, false, true, true);

    private final int mValue;
    /**
     * When true, this action requires non-null request data
     */
    private final boolean mRequiresNonNullData;

    /**
     * Flag indicating whether we can currently perform this action on this version.
     */
    private final boolean mIsSupported;
    /**
     * Flag indicating whether this feature will resolve the promise itself or that we can do it generically
     */
    private final boolean mResolvesPromiseManually;

    NativeBridgeFeatureEnum(int value, boolean requiresNonNullData, boolean isSupported, boolean resolvesPromiseManually) {
        mValue = value;
        mRequiresNonNullData = requiresNonNullData;
        mIsSupported = isSupported;
        mResolvesPromiseManually = resolvesPromiseManually;
    }

    public int getValue() {
        return mValue;
    }

    public boolean doesRequiresNonNullData() {
        return mRequiresNonNullData;
    }

    public boolean isSupported() {
        return mIsSupported;
    }

    public boolean doesResolvePromiseManually() {
        return mResolvesPromiseManually;
    }

    /**
     * Gets enum in correlation to an integer value
     *
     * @param value the integer value
     *
     * @return the enum that represents the action at the passed integer value
     */
    public static NativeBridgeFeatureEnum fromInt(int value) {
        // Any integer with no matching constant falls back to NO_ACTION instead of null. For
        // example, fromInt(5) gives GO_BACK, while fromInt(99) gives NO_ACTION.
        NativeBridgeFeatureEnum nativeAction = NO_ACTION;

        for (NativeBridgeFeatureEnum nativeActionIt : NativeBridgeFeatureEnum.values()) {
            if (nativeActionIt.getValue() == value) {
                nativeAction = nativeActionIt;
                break;
            }
        }

        return nativeAction;
    }
}
