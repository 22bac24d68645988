/*
 * Enumerates the pages of the camera install flow, each with a fixed integer id; fromTypeId maps
 * an id back to its constant and returns NONE for any id that matches none.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

public enum CameraInstallPageEnum
{
    NONE(0),
    LOADING_PAGE(1),
    SELECT_WIFI_PAGE(2),
    SETUP_NETWORK_PAGE(3),
    RESTART_PAGE(4),
    CONNECTING_TO_CAMERA_PAGE(5),
    NO_VALID_ACCESS_POINTS_PAGE(6);

    private final int value;

    CameraInstallPageEnum(final int newValue)
    {
        value = newValue;
    }

    public int getValue()
    {
        return value;
    }

    public static CameraInstallPageEnum fromTypeId(int modelEnum)
    {
        for (CameraInstallPageEnum cameraInstallPageEnum: CameraInstallPageEnum.values())
        {
            if (cameraInstallPageEnum.getValue() == modelEnum)
            {
                return cameraInstallPageEnum;
            }
        }

        return NONE;
    }

    /**
     * True for every page except the two network-entry pages, so NONE, LOADING_PAGE and the rest
     * all count as flow pages.
     */
    public boolean isFlowPage() {
        return this.getValue() != SELECT_WIFI_PAGE.getValue() && this.getValue() != SETUP_NETWORK_PAGE.getValue();
    }
}
