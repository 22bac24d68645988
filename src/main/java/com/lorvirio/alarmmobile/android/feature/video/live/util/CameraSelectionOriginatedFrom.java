/*
 * Lists five named sources a camera selection can come from; holds no logic.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util;

public enum CameraSelectionOriginatedFrom
{
    UPDATE,
    SPINNER_POPUP,
    GRID_TOGGLE,
    SWIPE,
    SVR_SD_SCREEN
}
