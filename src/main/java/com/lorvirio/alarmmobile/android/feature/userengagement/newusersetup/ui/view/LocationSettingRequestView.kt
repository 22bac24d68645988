package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view

/**
 * Functions to notify a holding activity about the outcome of a location settings request.
 */
interface LocationSettingRequestView {
    /**
     * Notify the view that the user has been prompted to modify their app location settings, and
     * the result is [resultCode].
     * @param resultCode The result code of the location settings request
     */
    fun notifyLocationSettingResult(resultCode: Int)
}
