/*
 * Maps an integer code to a button action for a post-installation step, and falls back to NONE
 * when no entry's value matches (for example, 5 gives NONE).
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

enum class PostInstallationStepButtonActionEnum constructor(val value: Int) {
    NONE (0),
    INSTALL_DOORBELL(1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): PostInstallationStepButtonActionEnum {
            return PostInstallationStepButtonActionEnum.entries.firstOrNull { it.value == value } ?: NONE
        }
    }
}
