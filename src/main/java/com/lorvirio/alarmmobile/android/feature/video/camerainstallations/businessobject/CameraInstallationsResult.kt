/*
 * Parcelable result listing cameras, each with a private name, an identifier and an installed
 * flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CameraInstallationsResult(
    val cameras: List<Camera>
) : Parcelable {

    @Parcelize
    data class Camera(
        private val name: String,
        val identifier: String,
        val isInstalled: Boolean
    ) : Parcelable
}
