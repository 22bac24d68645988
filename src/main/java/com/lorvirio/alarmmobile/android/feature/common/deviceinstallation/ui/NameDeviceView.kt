package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui

/**
 * Callbacks the presenter uses to drive the name-device screen; the fragment forwards each to the
 * view binding.
 */
interface NameDeviceView : BaseInstallationViewV2 {
    /**
     * Show given error message
     */
    fun showDeviceNameError(errorMessage: String)

    /**
     * Hide the error message
     */
    fun hideDeviceNameError()

    /**
     * Update the device name length
     */
    fun updateDeviceNameLengthCounter(length: Int)

    /**
     * Disable the Next Button
     */
    fun disableNextButton()

    /**
     * Enable the Next Button
     */
    fun enableNextButton()

    /**
     * Show a zoom in animation to indicate the max length has been reached
     */
    fun showMaxLengthReachedAnimation()

    /**
     * Hide fragment loading content and show main contents.
     */
    fun hideLoading()
}
