/*
 * Shows a cancelable dialog that warns about Google Play services and lets the user update or
 * dismiss it, with a checkbox for never showing it again. Button presses and cancel go to the
 * presenter, which calls back into exitDialog and prepareGooglePlayStoreLaunch. The launch intent
 * and tag live in the arguments bundle created in init, which newInstance fills.
 */
package com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat
import androidx.preference.PreferenceManager

import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.R
import com.lorvirio.alarmmobile.presentation.databinding.GooglePlayServicesResolveDialogBinding
import com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.presenter.GooglePlayServicesResolvePresenter
import com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.presenter.GooglePlayServicesResolvePresenterImpl
import com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.util.GooglePlayServicesPreferenceHelperImpl
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmMVPDialogFragment

class GooglePlayServicesResolveDialog :
    AlarmMVPDialogFragment<AlarmNoClient, GooglePlayServiceResolveView, GooglePlayServicesResolvePresenter>(),
    GooglePlayServiceResolveView {

    /**
     * Arguments are set at construction so newInstance can add to this same bundle; the keys hold
     * the button and title string resources and request code 123.
     */
    init {
        arguments = Bundle().apply {
            putBoolean("custom_view", true)
            putBoolean("cancelable", true)
            putInt("request_code", 123)
            putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.google_play_services_update)
            putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.google_play_services_dismiss)
            putInt("title_resource_id", R.string.update_google_play_service)
        }
    }

    /**
     * Assigned in getContentLayout; the button handlers read the checkbox through it, so they must
     * not run before the content is inflated.
     */
    private lateinit var binding: GooglePlayServicesResolveDialogBinding

    /**
     * Copies the launch intent from the arguments into a nested extra_args bundle; if arguments is
     * null nothing happens, and a missing intent is stored as null.
     */
    override fun prepareGooglePlayStoreLaunch() {
        arguments?.apply {
            val launchIntent = BundleCompat.getParcelable(this, BUNDLE_LAUNCH_INTENT_KEY, Intent::class.java)
            putBundle("extra_args", Bundle().apply {
                putParcelable(BUNDLE_LAUNCH_INTENT_KEY, launchIntent)
            })
        }
    }
    override fun onResume() {
        super.onResume()
        // Set on every resume, so the flag is raised once the dialog has actually been shown, not
        // merely created.
        alarmApplication.userWarnedAboutGooglePlayService = true
    }

    /**
     * Cancel is reported to the presenter, which exits with the skip code but keeps the saved
     * preference.
     */
    override fun onCancel(dialog: DialogInterface) {
        presenter.dialogCanceled()
    }

    override fun positiveButtonClicked() {
        presenter.resolveButtonPressed(binding.foreverSkipCheckbox.isChecked)
    }

    override fun negativeButtonClicked() {
        presenter.skipButtonPressed(binding.foreverSkipCheckbox.isChecked)
    }

    /**
     * Sends the result first, then dismisses; the skip, cancel and resolve paths all end here.
     */
    override fun exitDialog(resultCode: Int) {
        sendResult(resultCode)
        dismiss()
    }

    override fun getContentLayout(parent: ViewGroup): View {
        binding = GooglePlayServicesResolveDialogBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun hasFooterView(): Boolean {
        return false
    }

    /**
     * Builds the presenter with new collaborators; the preference helper writes to the app's
     * default SharedPreferences.
     */
    override fun createPresenter(): GooglePlayServicesResolvePresenter {
        return GooglePlayServicesResolvePresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            GooglePlayServicesPreferenceHelperImpl(PreferenceManager.getDefaultSharedPreferences(alarmApplication.context))
        )
    }

    /**
     * Returns 0, while the title resource is passed through the title_resource_id argument set in
     * init.
     */
    override fun getTitleStringResId(): Int {
        return 0
    }

    companion object {
        /**
         * The arguments bundle is non-null here because init assigned it; the tag and intent are
         * added to that bundle.
         */
        fun newInstance(tag: String, googlePlayStoreIntent: Intent): GooglePlayServicesResolveDialog {
            val dialog = GooglePlayServicesResolveDialog()
            dialog.arguments?.putString("tag", tag)
            dialog.arguments?.putParcelable(BUNDLE_LAUNCH_INTENT_KEY, googlePlayStoreIntent)
            return dialog
        }

        private const val BUNDLE_LAUNCH_INTENT_KEY = "launchIntent"
    }
}
