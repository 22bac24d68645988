/*
 * Request types for loading a settings list. Each constant pairs an integer code with the
 * permission checker that guards it and the string resource used as its menu title. toInt returns
 * the code, and fromInt maps a code back to its constant by scanning values().
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission.HomeDocumentReadPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.devicesettings.permissions.GetPanelDeviceSettingsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.UnimplementedFeaturePermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;

public enum SettingsListRequestTypeEnum
{
    UNKNOWN(0, new UnimplementedFeaturePermissionsChecker(), R.string.menu_home),
    GET_PANEL_SETTINGS(1, new GetPanelDeviceSettingsPermissionsChecker(), R.string.menu_security),
    GET_VIDEO_SETTINGS(2, new UnimplementedFeaturePermissionsChecker(), R.string.menu_video),
    /**
     * No constant uses code 3, so fromInt(3) falls through to UNKNOWN. GET_DOCUMENT_SETTINGS and
     * GET_CAR_DOCUMENTS_SETTINGS share the same checker type and the same title resource.
     */
    GET_CAR_SETTINGS_V2(4, new CarsReadPermissionChecker(), R.string.menu_cars),
    GET_DOCUMENT_SETTINGS(5, new HomeDocumentReadPermissionsChecker(), R.string.menu_home_documents),
    GET_CAR_DOCUMENTS_SETTINGS(6, new HomeDocumentReadPermissionsChecker(), R.string.menu_home_documents);



    final int value;
    /**
     * Each constant holds its own checker instance, created once when the enum initialises. The
     * field is package-private and has no accessor, so code in this package reads it directly.
     */
    final PermissionsChecker permissionsChecker;
    final int menuTitleResource;

    private SettingsListRequestTypeEnum(int value, PermissionsChecker permissionsChecker, int menuTitleResource)
    {
        this.value = value;
        this.permissionsChecker = permissionsChecker;
        this.menuTitleResource = menuTitleResource;
    }

    public int toInt()
    {
        return value;
    }

    public int getMenuTitleResource()
    {
        return menuTitleResource;
    }

    /**
     * Scans the six constants in order. A code with no match, including any negative code, gives
     * UNKNOWN rather than null or an exception: fromInt(5) returns GET_DOCUMENT_SETTINGS and
     * fromInt(7) returns UNKNOWN.
     */
    public static SettingsListRequestTypeEnum fromInt(int intValue){
        for(SettingsListRequestTypeEnum settingsListRequestType : values())
        {
            if(settingsListRequestType.toInt() == intValue)
            {
                return settingsListRequestType;
            }
        }
        return UNKNOWN;
    }
}
