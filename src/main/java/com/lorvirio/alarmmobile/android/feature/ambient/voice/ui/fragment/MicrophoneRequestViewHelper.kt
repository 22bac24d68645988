/*
 * Decides whether to ask the system for microphone permission or to show a dialog that leads the
 * user to the settings screen, based on a stored flag that records whether the request was made
 * before. requestMicrophonePermissions reads and sets that flag through
 * haveRequestedRequiredPermissions, then asks ambientVoiceUtils whether a rationale should be
 * shown. When the flag was already set and no rationale is due, it shows the enable-microphone
 * dialog. That dialog's result comes back through onDialogFinished, which passes a positive answer
 * on to the presenter's goToAndroidSettings. Each method that needs the view's activity does
 * nothing when getActivity returns null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophonePermissionViewExtension
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophoneRequestView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.AmbientVoiceUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceDialogFactory
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoicePreferencesWrapper
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

/**
 * Helper methods for requesting Microphone Permissions.
 */
class MicrophoneRequestViewHelper @JvmOverloads constructor(
    private val microphoneRequestView: MicrophoneRequestView,
    private val injectorUtils: VoiceInjectorUtils = VoiceInjectorUtils(),
    private val voicePreferencesWrapper: VoicePreferencesWrapper = VoicePreferencesWrapper(),
    private val ambientVoiceUtils: AmbientVoiceUtils = VoiceInjectorUtils().provideVoiceUtils(),
    private val voiceDialogFactory: VoiceDialogFactory = VoiceInjectorUtils().provideVoiceDialogFactory()
) : MicrophonePermissionViewExtension {

    /**
     * This is not a read-only check: it returns the flag as it was before the call and sets it to
     * true if it was false. The first call therefore returns false and later calls return true, as
     * long as the stored preference is kept.
     */
    private fun haveRequestedRequiredPermissions(context: Context): Boolean {
        val sharedPreferences = injectorUtils.provideSharedPreferences(context)
        val permissionRequestedBefore = voicePreferencesWrapper.getMicPermissionBoolean(sharedPreferences)
        if (!permissionRequestedBefore) {
            voicePreferencesWrapper.setMicPermissionBooleanToTrue(sharedPreferences)
        }
        return permissionRequestedBefore
    }

    /**
     * run makes the activity the receiver, so both the settings intent and startActivity use the
     * activity rather than the helper.
     */
    override fun goToAndroidSettings() {
        microphoneRequestView.getActivity()?.run {
            val intent = injectorUtils.createOpenSettingsIntent(this)
            startActivity(intent)
        }
    }

    /**
     * Builds the dialog from the view and the application context, then hands it to the view to
     * display; nothing happens when there is no activity.
     */
    fun showEnableMicrophoneDialog() {
        microphoneRequestView.getActivity()?.let { activity ->
            microphoneRequestView.showFragmentDialog(
                voiceDialogFactory.buildEnableMicrophoneDialog(microphoneRequestView, activity.applicationContext)
            )
        }
    }

    override fun requestMicrophonePermissions() {
        microphoneRequestView.getActivity()?.run {
            val context = applicationContext
            // The flag check runs first, so the flag is set even on the very first call. Trace:
            // first call, flag false, so the system request is made; a later call with rationale
            // true requests again; a later call with rationale false shows the dialog instead.
            if (haveRequestedRequiredPermissions(context) &&
                !ambientVoiceUtils.shouldShowRequestPermissionRationale(this)
            ) {
                showEnableMicrophoneDialog()
            } else {
                ambientVoiceUtils.requestMicrophonePermission(this)
            }
        }
    }

    /**
     * Only a positive result from the enable-microphone dialog has an effect; any other request
     * code or result is ignored.
     */
    fun onDialogFinished(requestCode: Int, resultCode: Int, presenter: MicrophonePermissionPresenter) {
        // 31: enable microphone dialog, 1: first button clicked
        if (requestCode == 31) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                presenter.goToAndroidSettings()
            }
        }
    }

    companion object
}
