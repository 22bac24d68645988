/*
 * Upload outcome callbacks; UploadLogPresenterImpl notifies the user and leaves the screen on
 * either.
 */
package com.lorvirio.alarmmobile.android.feature.appdiagnostics.presenter

interface UploadLogRequestListener {

    fun uploadSuccessful()

    fun uploadFailed()
}
