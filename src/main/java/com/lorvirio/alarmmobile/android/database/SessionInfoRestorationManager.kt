/*
 * Moves session preferences from encrypted to plain form: each of eighteen values is read from the
 * session adapter and, if the encryptor reports it as encrypted, decrypted and written back
 * through the adapter's matching setter. shouldAttemptRestore reports whether any value is still
 * encrypted, and restoreSessionInfoPreferences then runs the eighteen restore steps in a fixed
 * order. Typed values (numbers and flags) are read as strings under their key plus "_STR" and
 * restored only when that key exists; after decryption they are parsed back to Int or Boolean
 * before being stored. Plain string values are read and written through adapter properties
 * directly.
 */
package com.lorvirio.alarmmobile.android.database

import android.content.Context

import com.lorvirio.alarmmobile.android.util.Encryptor
import com.lorvirio.alarmmobile.api.SessionInfoAdapter

/**
 * Handles logic for restoring encrypted preferences from the app.
 */
class SessionInfoRestorationManager(
    context: Context,
    sessionRestorationFailureListener: SessionRestorationFailureListener,
    sessionInfoAdapter: SessionInfoAdapter = SessionInfoPreferencesAdapter(context),
    private val encryptor: Encryptor = Encryptor(context)
) : BaseSessionInfoRestorationManager(context, sessionRestorationFailureListener, sessionInfoAdapter) {

    /**
     * True as soon as one of the eighteen values is encrypted, since the || chain stops at the
     * first hit. When a typed key is absent its string default is checked here, while the matching
     * restore step skips it via contains; whether such a default counts as encrypted depends only
     * on the encryptor.
     */
    private val anyIsEncrypted: Boolean
        get() = isEncrypted(sessionInfoAdapter.seamlessLoginToken) ||
                isEncrypted(sessionInfoAdapter.unitDescription) ||
                isEncrypted(panelType) ||
                isEncrypted(customerId) ||
                isEncrypted(sessionInfoAdapter.geoFencePassword) ||
                isEncrypted(geoFenceIsEnabled) ||
                isEncrypted(sessionInfoAdapter.cultureString) ||
                isEncrypted(passcodeAttempts) ||
                isEncrypted(areBiometricsEnabled) ||
                isEncrypted(versionCode) ||
                isEncrypted(sessionInfoAdapter.versionName) ||
                isEncrypted(sessionInfoAdapter.installationUid) ||
                isEncrypted(sessionInfoAdapter.tfaUid) ||
                isEncrypted(sessionInfoAdapter.videoResolutions) ||
                isEncrypted(selectedThermostat) ||
                isEncrypted(isScheduleTutorialCompleted) ||
                isEncrypted(isFirstTimeTutorialCompleted) ||
                isEncrypted(carSelected)

    override fun shouldAttemptRestore() = anyIsEncrypted

    /**
     * The steps run one after another with nothing here catching errors, so a throw from one, such
     * as toInt on non-numeric decrypted text, leaves every later value still encrypted.
     */
    override fun restoreSessionInfoPreferences() {
        restoreSeamlessLoginToken()
        restoreUnitDescription()
        restorePanelType()
        restoreCustomerId()
        restoreGeoFencePassword()
        restoreGeoFenceIsEnabled()
        restoreCultureString()
        restorePasscodeAttempts()
        restoreAreBiometricsEnabled()
        restoreVersionCode()
        restoreVersionName()
        restoreInstallationUid()
        restoreTfaUid()
        restoreVideoResolutions()
        restoreSelectedThermostat()
        restoreIsScheduleTutorialCompleted()
        restoreIsFirstTimeTutorialCompleted()
        restoreCarSelected()
    }

    /**
     * Decrypts the value if it is encrypted and passes the decrypted value to onDecrypted.
     *
     * @param onDecrypted lambda to operate on the decrypted string. Should use the sessionInfoAdapter
     * to refresh the stored value with the decrypted value.
     */
    private fun restoreDecryptedValue(encryptedValue: String?, onDecrypted: (decrypted: String) -> Unit) {
        // isNullOrEmpty lets the compiler treat encryptedValue as a non-null String for decrypt,
        // which isEncrypted's plain Boolean result cannot do. Values that are not encrypted are
        // left as stored and onDecrypted is not called.
        if (!encryptedValue.isNullOrEmpty() && isEncrypted(encryptedValue)) {
            val decrypted = decrypt(encryptedValue)
            onDecrypted(decrypted)
        }
    }

    /**
     * String values need no contains check: a null or empty value is simply skipped by
     * restoreDecryptedValue.
     */
    private fun restoreSeamlessLoginToken() {
        restoreDecryptedValue(sessionInfoAdapter.seamlessLoginToken) {
            sessionInfoAdapter.seamlessLoginToken = it
        }
    }

    private fun restoreUnitDescription() {
        restoreDecryptedValue(sessionInfoAdapter.unitDescription) {
            sessionInfoAdapter.unitDescription = it
        }
    }

    // Restored only if the preference exists, so no default value gets written.
    private val panelType
        get() = sessionInfoAdapter.getString(withSuffix("SESSION_INFO_PANEL_TYPE_KEY"), "0")

    private fun restorePanelType() {
        if (!sessionInfoAdapter.contains(withSuffix("SESSION_INFO_PANEL_TYPE_KEY"))) {
            return
        }

        restoreDecryptedValue(panelType) {
            // Decrypted text is parsed with toInt, so "3" stores 3, while text that is not a whole
            // number throws NumberFormatException.
            sessionInfoAdapter.setPanelType(it.toInt())
        }
    }

    /**
     * The "-1" default is only ever seen by anyIsEncrypted, because restoreCustomerId returns
     * early when the key is missing.
     */
    private val customerId
        get() = sessionInfoAdapter.getString(withSuffix("SESSION_INFO_CUSTOMER_ID_KEY"), "-1")

    private fun restoreCustomerId() {
        if (!sessionInfoAdapter.contains(withSuffix("SESSION_INFO_CUSTOMER_ID_KEY"))) {
            return
        }

        restoreDecryptedValue(customerId) {
            sessionInfoAdapter.customerId = it.toInt()
        }
    }

    private fun restoreGeoFencePassword() {
        restoreDecryptedValue(sessionInfoAdapter.geoFencePassword) {
            sessionInfoAdapter.geoFencePassword = it
        }
    }

    private val geoFenceIsEnabled
        get() = sessionInfoAdapter.getString(withSuffix("SESSION_INFO_GEOFENCE_ENABLED_KEY"), "false")

    private fun restoreGeoFenceIsEnabled() {
        if (!sessionInfoAdapter.contains(withSuffix("SESSION_INFO_GEOFENCE_ENABLED_KEY"))) {
            return
        }

        restoreDecryptedValue(geoFenceIsEnabled) {
            // toBoolean gives true only for "true" in any letter case; any other decrypted text,
            // including "1", stores false.
            sessionInfoAdapter.geoFenceIsEnabled = it.toBoolean()
        }
    }

    private fun restoreCultureString() {
        restoreDecryptedValue(sessionInfoAdapter.cultureString) {
            sessionInfoAdapter.cultureString = it
        }
    }

    private val passcodeAttempts
        get() = sessionInfoAdapter.getString(withSuffix("SESSION_INFO_PASSCODE_ATTEMPTS_KEY"), "0")

    private fun restorePasscodeAttempts() {
        if (!sessionInfoAdapter.contains(withSuffix("SESSION_INFO_PASSCODE_ATTEMPTS_KEY"))) {
            return
        }

        restoreDecryptedValue(passcodeAttempts) {
            sessionInfoAdapter.passcodeAttempts = it.toInt()
        }
    }

    private val areBiometricsEnabled
        get() = sessionInfoAdapter.getString(withSuffix("SESSION_INFO_FINGERPRINT_ENABLED"), "false")

    private fun restoreAreBiometricsEnabled() {
        if (!sessionInfoAdapter.contains(withSuffix("SESSION_INFO_FINGERPRINT_ENABLED"))) {
            return
        }

        restoreDecryptedValue(areBiometricsEnabled) {
            sessionInfoAdapter.setBiometricsEnabled(it.toBoolean())
        }
    }

    private val versionCode
        get() = sessionInfoAdapter.getString(withSuffix("SESSION_INFO_VERSION_CODE"), "0")

    private fun restoreVersionCode() {
        if (!sessionInfoAdapter.contains(withSuffix("SESSION_INFO_VERSION_CODE"))) {
            return
        }

        restoreDecryptedValue(versionCode) {
            sessionInfoAdapter.versionCode = it.toInt()
        }
    }

    private fun restoreVersionName() {
        restoreDecryptedValue(sessionInfoAdapter.versionName) {
            sessionInfoAdapter.versionName = it
        }
    }

    private fun restoreInstallationUid() {
        restoreDecryptedValue(sessionInfoAdapter.installationUid) {
            sessionInfoAdapter.installationUid = it
        }
    }

    private fun restoreTfaUid() {
        restoreDecryptedValue(sessionInfoAdapter.tfaUid) {
            sessionInfoAdapter.tfaUid = it
        }
    }

    private fun restoreVideoResolutions() {
        restoreDecryptedValue(sessionInfoAdapter.videoResolutions) {
            sessionInfoAdapter.videoResolutions = it
        }
    }

    private val selectedThermostat
        get() = sessionInfoAdapter.getString(withSuffix("SESSION_INFO_SELECTED_THERMOSTAT_POSITION"), "0")

    private fun restoreSelectedThermostat() {
        if (!sessionInfoAdapter.contains(withSuffix("SESSION_INFO_SELECTED_THERMOSTAT_POSITION"))) {
            return
        }

        restoreDecryptedValue(selectedThermostat) {
            // Positions are stored as parsed Ints and follow the same toInt rule as the panel
            // type.
            sessionInfoAdapter.selectedThermostat = it.toInt()
        }
    }

    private val isScheduleTutorialCompleted
        get() = sessionInfoAdapter.getString(withSuffix("SESSION_INFO_SCHEDULE_TUTORIAL_COMPLETED"), "0")

    private fun restoreIsScheduleTutorialCompleted() {
        if (!sessionInfoAdapter.contains(withSuffix("SESSION_INFO_SCHEDULE_TUTORIAL_COMPLETED"))) {
            return
        }

        restoreDecryptedValue(isScheduleTutorialCompleted) {
            // This flag is kept as a number: decrypted "1" becomes true, "0" or "2" become false,
            // and "true" throws in toInt.
            sessionInfoAdapter.isScheduleTutorialCompleted = it.toInt() == 1
        }
    }

    private val isFirstTimeTutorialCompleted
        get() = sessionInfoAdapter.getString(withSuffix("SESSION_INFO_FIRST_TIME_TUTORIAL_COMPLETED"), "0")

    private fun restoreIsFirstTimeTutorialCompleted() {
        if (!sessionInfoAdapter.contains(withSuffix("SESSION_INFO_FIRST_TIME_TUTORIAL_COMPLETED"))) {
            return
        }

        restoreDecryptedValue(isFirstTimeTutorialCompleted) {
            // Same rule as the schedule tutorial flag: only a decrypted 1 means completed.
            sessionInfoAdapter.setFirstTimeTutorialCompleted(it.toInt() == 1)
        }
    }

    private val carSelected
        get() = sessionInfoAdapter.getString(withSuffix("CAR_SELECTED_POSITION_PREFERENCE_KEY"), "0")

    private fun restoreCarSelected() {
        if (!sessionInfoAdapter.contains(withSuffix("CAR_SELECTED_POSITION_PREFERENCE_KEY"))) {
            return
        }

        restoreDecryptedValue(carSelected) {
            sessionInfoAdapter.setCarSelected(it.toInt())
        }
    }

    /**
     * Null and empty text are rejected before the encryptor is consulted, so isSecure only ever
     * receives non-empty strings.
     */
    private fun isEncrypted(text: String?) = text != null && text.isNotEmpty() && encryptor.isSecure(text)

    private fun decrypt(text: String) = encryptor.decrypt(text)

    /**
     * For example "SESSION_INFO_VERSION_CODE" becomes "SESSION_INFO_VERSION_CODE_STR"; each
     * restore step uses this same suffixed key for both its contains check and its read.
     */
    private fun withSuffix(preferenceName: String) = preferenceName + "_STR"

    companion object
}
