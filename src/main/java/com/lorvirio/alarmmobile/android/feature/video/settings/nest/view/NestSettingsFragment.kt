/*
 * Renders the Nest/Google account settings screen and acts as the passive view for
 * NestSettingsPresenter. onCreateView inflates the binding and wires every tappable row to a
 * presenter method, so the fragment makes no decisions itself. The presenter then calls back
 * through NestSettingsView to switch between signed-in and signed-out layouts, toggle the settings
 * group, show the loading bar, open dialogs, open a web view or launch an external URL. Most of
 * these callbacks wrap their work in runOnUiThread, so the presenter may call them from background
 * threads. Dialog results and activity results are passed back to the presenter as codes only.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.nest.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NestSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.settings.nest.NestSettingsDialogEnum
import com.lorvirio.alarmmobile.android.feature.video.settings.nest.presenter.NestSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.nest.presenter.NestSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.gms.common.SignInButton

class NestSettingsFragment : AlarmMvpFragment<AlarmNoClient, NestSettingsView, NestSettingsPresenter>(), NestSettingsView {

    /**
     * Assigned only in onCreateView; any view method that touches it before the view is created
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: NestSettingsLayoutBinding

    override fun getTitleResource(): Int {
        return R.string.video_settings
    }

    override fun createPresenter(): NestSettingsPresenter {
        return NestSettingsPresenterImpl(alarmApplication)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class still runs its setup, but its returned view is ignored and the binding's
        // root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = NestSettingsLayoutBinding.inflate(inflater, container, false)
        viewBinding.nestAccountSignOut.setOnClickListener {
            presenter.signOutButtonClicked()
        }
        // Tints the sign-out control with the branding manager's action color so it follows the
        // app branding.
        viewBinding.nestAccountSignOut.setTitleColor(alarmApplication.brandingManager.getActionColor(requireContext()))
        viewBinding.nestAccountSignInButton.setSize(SignInButton.SIZE_WIDE)
        viewBinding.nestAccountSignInButton.setOnClickListener {
            presenter.signInButtonClicked()
        }

        viewBinding.googleDeviceNotifications.setOnClickListener {
            presenter.deviceNotificationsLayoutClicked()
        }

        viewBinding.otherLoginAccess.setOnClickListener {
            presenter.otherLoginAccessLayoutClicked()
        }

        viewBinding.addGoogleDevice.setOnClickListener {
            presenter.addGoogleDeviceLayoutClicked()
        }

        viewBinding.unlinkGoogleAccount.setOnClickListener {
            presenter.unlinkGoogleAccountLayoutClicked()
        }

        viewBinding.googleCameraPermissions.setOnClickListener {
            presenter.googleCameraPermissionsLayoutClicked()
        }

        viewBinding.googleDeviceSettings.setOnClickListener {
            presenter.googleDeviceSettingsLayoutClicked()
        }

        return viewBinding.root
    }

    /**
     * Only the request and result codes reach the presenter; the data intent is dropped.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onDialogFinished(requestCode, resultCode)
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_video
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode is forwarded, so the presenter cannot see resultCode or the returned
        // intent.
        presenter.onActivityResult(requestCode)
    }

    /**
     * Signed-out state: hides the sign-out control, shows the Google sign-in button and replaces
     * the info text with the sign-in prompt.
     */
    override fun showSignInViews() {
        runOnUiThread {
            viewBinding.nestAccountSignOut.visibility = View.GONE
            viewBinding.nestAccountSignInButton.visibility = View.VISIBLE
            viewBinding.nestAccountInfo.text = getString(R.string.nest_google_account_sign_in_info)
        }
    }

    /**
     * Signed-in state, the inverse of showSignInViews: the info line shows the account email
     * instead of the prompt.
     */
    override fun showSignOutViews(email: String) {
        runOnUiThread {
            viewBinding.nestAccountSignOut.visibility = View.VISIBLE
            viewBinding.nestAccountSignInButton.visibility = View.GONE
            viewBinding.nestAccountInfo.text = email
        }
    }

    override fun updateNestSettingsVisibility(isVisible: Boolean) {
        runOnUiThread {
            viewBinding.nestSettingsGroup.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun startGoogleSignIn(clientId: String) {
        runOnUiThread {
            // Needs the hosting activity rather than this fragment, because GoogleSignInManager
            // starts the sign-in flow from an activity.
            GoogleSignInManager.startGoogleSignIn(alarmActivity, clientId)
        }
    }

    /**
     * Opened with a back arrow; unlike the dialog methods, this replaces the current screen
     * through startNewFragment.
     */
    override fun launchNotificationSettings() {
        // first argument keeps its default value
        startNewFragment(DeviceNotificationsFragment.newInstance(showBackArrow = true), true)
    }

    override fun showOtherLoginAccessDialog() {
        // All five dialog methods share one factory call and differ only in the
        // NestSettingsDialogEnum value that picks the dialog's content.
        showFragmentDialog(DialogFactory.buildNestSettingsDialog(this, NestSettingsDialogEnum.OTHER_LOGIN_ACCESS))
    }

    override fun showAddGoogleDeviceDialog() {
        showFragmentDialog(DialogFactory.buildNestSettingsDialog(this, NestSettingsDialogEnum.ADD_GOOGLE_DEVICE))
    }

    /**
     * Opens the account-already-linked web page for the given id, titled with the
     * nest_already_linked string.
     */
    override fun showUnlinkGoogleAccountWebview(specificIdToPass: String) {
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.ACCOUNT_ALREADY_LINKED,
                specificIdToPass, R.string.nest_already_linked), true)
    }

    override fun showCameraPermissionsDialog() {
        showFragmentDialog(DialogFactory.buildNestSettingsDialog(this, NestSettingsDialogEnum.CAMERA_PERMISSIONS))
    }

    override fun showDeviceSettingsDialog() {
        showFragmentDialog(DialogFactory.buildNestSettingsDialog(this, NestSettingsDialogEnum.DEVICE_SETTINGS))
    }

    override fun showSignOutDialog() {
        showFragmentDialog(DialogFactory.buildNestSettingsDialog(this, NestSettingsDialogEnum.SIGN_OUT))
    }

    /**
     * Hides the progress bar first, since the presenter may have shown it while fetching the URL
     * and the external app will cover this screen.
     */
    override fun startExternalActivity(url: String) {
        runOnUiThread {
            viewBinding.progressBar.visibility = View.GONE
            val uri = Uri.parse(url)
            BaseLogger.pi("Launching external Nest settings: $uri")
            Intent(Intent.ACTION_VIEW).apply {
                data = uri
                // NEW_TASK starts the handling app in its own task instead of stacking it on this
                // app's back stack.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Not caught here; if no installed app handles the URI, startActivity throws
                // ActivityNotFoundException.
                startActivity(this)
            }
        }
    }

    override fun showNestLoadingBar() {
        runOnUiThread {
            viewBinding.progressBar.visibility = View.VISIBLE
        }
    }

    override fun hideNestLoadingBar() {
        runOnUiThread {
            viewBinding.progressBar.visibility = View.GONE
        }
    }

    override fun showRequestFailedToast(@StringRes messageResource: Int) {
        // No runOnUiThread wrapper here, because showToastFromBackground takes care of showing the
        // toast from a background caller.
        showToastFromBackground(messageResource)
    }

    /**
     * Only disables the button; its visibility is left unchanged, so it can still appear but no
     * longer responds.
     */
    override fun disableGoogleSignIn() {
        runOnUiThread {
            viewBinding.nestAccountSignInButton.isEnabled = false
        }
    }
}
