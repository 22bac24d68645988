package com.lorvirio.alarmmobile.android.feature.video.settings.nest

/**
 * Enum associated with request codes for various Nest settings dialogs in Video Settings.
 * Should be added to as more dialogs used in settings are added.
 */
enum class NestSettingsDialogEnum(val requestCode: Int) {
    OTHER_LOGIN_ACCESS(51),
    ADD_GOOGLE_DEVICE(52),
    UNLINK_GOOGLE_ACCOUNT(53),
    CAMERA_PERMISSIONS(54),
    DEVICE_SETTINGS(55),
    SIGN_OUT(56);

    companion object {
        /**
         * If two entries share a code, associateBy keeps the last one, so request codes must stay
         * unique.
         */
        private val enumMap = entries.associateBy(NestSettingsDialogEnum::requestCode)

        /**
         * Throws IllegalArgumentException for any code not listed above.
         */
        fun fromRequestCode(requestCode: Int): NestSettingsDialogEnum =
            enumMap[requestCode] ?: throw IllegalArgumentException()
    }
}
