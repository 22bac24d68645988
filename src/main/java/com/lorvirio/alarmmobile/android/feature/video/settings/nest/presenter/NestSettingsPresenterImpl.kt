/*
 * Drives a Nest settings screen: it shows sign-in or sign-out views from the last signed-in Google
 * account email, starts Google sign-in, and opens external pages after the user confirms dialogs.
 * Sign-in success leads to a structure lookup and then a membership check, both sent through
 * nestSettingsClient, whose results come back to onStructureIdReceived and
 * onCheckMembershipReceived. The didClickGiveOthersAccess flag is the state shared between these
 * steps, and it decides what a received structure id is used for. Client id and project id lookups
 * and token handling run on plain background threads. Listener registration lasts from onResume to
 * onPause.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.nest.presenter

import android.net.Uri
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManagerErrorListener
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.INestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManagerListener
import com.lorvirio.alarmmobile.android.feature.video.sdm.BaseNestApiClientListener
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClientImpl
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestSettingsClientListener
import com.lorvirio.alarmmobile.android.feature.video.settings.nest.NestSettingsDialogEnum
import com.lorvirio.alarmmobile.android.feature.video.settings.nest.client.NestSettingsClient
import com.lorvirio.alarmmobile.android.feature.video.settings.nest.client.NestSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.nest.view.NestSettingsView
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlin.concurrent.thread

/**
 * Presenter for nest settings
 */
class NestSettingsPresenterImpl(alarmApplication: AlarmApplication,
                                multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                requestProcessor: IRequestProcessor = RequestProcessor(),
                                private val googleSignInManager: IGoogleSignInManager = GoogleSignInManager,
                                private val nestPropertiesManager: INestPropertiesManager = NestPropertiesManager)
    : AlarmPresenterImpl<NestSettingsView, AlarmNoClient>(
        alarmApplication, multiSystemAccessManager, requestProcessor),
        NestSettingsPresenter,
        NestSettingsClientListener,
        BaseNestApiClientListener,
        GoogleSignInManagerErrorListener,
        NestPropertiesManagerListener {
    /**
     * Names BaseNestApiClientListener in the super call, so that supertype's default handling is
     * the one used, with nothing added here.
     */
    override fun onNestNoConnection(model: CameraMemberModel) {
        super<BaseNestApiClientListener>.onNestNoConnection(model)
    }

    /**
     * Set to true only when a confirmed other-login-access dialog had no cached structure id. It
     * is cleared once the id is used or found to be empty, so a later sign-in leads to a
     * membership check and not a browser launch.
     */
    private var didClickGiveOthersAccess: Boolean = false
    /**
     * Passed to the settings client's requests; its cachedStructureId lets the presenter skip a
     * structure request once an id is known.
     */
    private var nestApiClient: NestApiClientImpl = NestApiClientImpl(this, alarmApplication)
    /**
     * Built with this presenter as its listener, so request results arrive at callbacks such as
     * onStructureIdReceived; it is shut down in onDestroy.
     */
    private var nestSettingsClient: NestSettingsClient = NestSettingsClientImpl(this)

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun onResume() {
        super.onResume()
        // Registration here is paired with unregistration in onPause, so manager callbacks reach
        // the presenter only while it is resumed.
        nestPropertiesManager.registerAsNestPropertiesListener(this)
        googleSignInManager.registerAsGoogleManagerListener(this)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        updateNestSettingsUi()
    }

    override fun onPause() {
        super.onPause()
        nestPropertiesManager.unregisterFromNestPropertiesListener(this)
        googleSignInManager.unregisterFromGoogleManagerListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        nestSettingsClient.shutDown()
    }

    override fun onNestPropertiesNoConnection(request: BaseTokenRequest<GetNestPropertiesResponse>?) {
        onNoConnection(request)
    }

    /**
     * The branch taken depends on didClickGiveOthersAccess. For example, when a sign-in success
     * triggers the structure request, the flag is false and a membership check follows. When the
     * user confirmed the other-login-access dialog without a cached id, the flag is true and the
     * give-others-access page opens instead.
     */
    override fun onStructureIdReceived(structureId: String) {
        // check for no structures
        if (structureId.isEmpty()) {
            // With no structure neither flow can continue, so the flag is reset here to keep a
            // later sign-in from opening the access page.
            didClickGiveOthersAccess = false
            view?.showRequestFailedToast()
            view?.hideNestLoadingBar()
        } else {
            if (didClickGiveOthersAccess) {
                // user explicitly clicked give others access, so launch flow
                didClickGiveOthersAccess = false
                launchGiveOthersAccessPage(structureId)
            } else {
                // user just signed in to Google, so launch membership check
                checkForMembership(structureId)
            }
        }
    }

    /**
     * A successful result where the user is not a member changes nothing except hiding the loading
     * bar.
     */
    override fun onCheckMembershipReceived(isMember: Boolean, isSuccessful: Boolean) {
        if (!isSuccessful) {
            view?.showRequestFailedToast()
        } else if (isMember) {
            // user is a member of the google home, so show sign out button
            updateNestSettingsUi()
        }
        // Runs on every outcome, so the bar shown when the sign-in result arrived is always
        // removed.
        view?.hideNestLoadingBar()
    }

    override fun signInButtonClicked() {
        // The permission check matches the one that disables the sign-in control in
        // updateNestSettingsUi.
        if (hasValidPermissionsForGoogleSignIn()) {
            // The client id lookup runs on its own thread; an empty id means sign-in is not
            // started and nothing is shown.
            thread {
                val firstClientId = nestPropertiesManager.getClientIdAsync()

                if (firstClientId.isNotEmpty()) {
                    // start Google Sign In activity
                    view?.startGoogleSignIn(firstClientId)
                }
            }
        }
    }

    override fun signOutButtonClicked() {
        view?.showSignOutDialog()
    }

    override fun deviceNotificationsLayoutClicked() {
        view?.launchNotificationSettings()
    }

    override fun otherLoginAccessLayoutClicked() {
        view?.showOtherLoginAccessDialog()
    }

    override fun addGoogleDeviceLayoutClicked() {
        view?.showAddGoogleDeviceDialog()
    }

    override fun unlinkGoogleAccountLayoutClicked() {
        view?.showUnlinkGoogleAccountWebview("14,77")
    }

    override fun googleCameraPermissionsLayoutClicked() {
        view?.showCameraPermissionsDialog()
    }

    override fun googleDeviceSettingsLayoutClicked() {
        view?.showDeviceSettingsDialog()
    }

    /**
     * Only positive dialog results do anything. Branches that handle the action themselves (other
     * login access, sign out) clear shouldStartActivity, and the rest open their url in an
     * external activity.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int) {
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            val dialogEnum = NestSettingsDialogEnum.fromRequestCode(requestCode)

            var url = "https://madeby.google.com/home-app/?deeplink="
            var shouldStartActivity = true
            when (dialogEnum) {
                NestSettingsDialogEnum.OTHER_LOGIN_ACCESS -> {
                    view?.showNestLoadingBar()

                    // With a cached id the access page opens at once. Without one, the flag is set
                    // before the structure request, so onStructureIdReceived sends the returned id
                    // to the access page and not to a membership check.
                    val cachedStructureId = nestApiClient.cachedStructureId
                    if (cachedStructureId.isNotEmpty()) {
                        launchGiveOthersAccessPage(nestApiClient.cachedStructureId)
                    } else {
                        didClickGiveOthersAccess = true
                        nestSettingsClient.doGetStructureRequest(nestPropertiesManager, nestApiClient)
                    }
                    shouldStartActivity = false
                }
                NestSettingsDialogEnum.ADD_GOOGLE_DEVICE,
                NestSettingsDialogEnum.DEVICE_SETTINGS -> {
                    url = "https://madeby.google.com/home-app/?deeplink="
                }
                NestSettingsDialogEnum.UNLINK_GOOGLE_ACCOUNT,
                NestSettingsDialogEnum.CAMERA_PERMISSIONS -> {
                    url = "https://nestservices.google.com/partnerconnections"
                }
                NestSettingsDialogEnum.SIGN_OUT -> {
                    // clear the Google sign in token
                    googleSignInManager.clearGoogleSignInToken()
                    shouldStartActivity = false
                    updateNestSettingsUi()
                }
            }

            // start the link
            if (shouldStartActivity && url.isNotEmpty()) {
                view?.startExternalActivity(url)
            }
        }
    }

    override fun onActivityResult(requestCode: Int) {
        // Only request code 234 leads to token handling; any other code is only logged.
        if (requestCode == 234) {
            // handle the sign in token on a background thread
            view?.showNestLoadingBar()
            thread {
                handleGoogleSignInTokenAsync()
            }
        } else {
            BaseLogger.d("NestSettingsPresenterImpl.onActivityResult the requestCode did not match")
        }
    }

    /**
     * Called on a background thread, because the client id and sign-in token come from the
     * managers' Async methods. An empty auth code counts as failure: the loading bar is hidden and
     * the generic sign-in error toast is shown.
     */
    fun handleGoogleSignInTokenAsync() {
        val clientId = nestPropertiesManager.getClientIdAsync()
        val authCode = googleSignInManager.getGoogleSignInTokenAsync(clientId)

        if (authCode.isEmpty()) {
            // error
            view?.hideNestLoadingBar()
            view?.showRequestFailedToast(R.string.gsi_generic_error)
        } else {
            onGoogleSignInSuccess()
        }
    }

    /**
     * A cached structure id goes straight to the membership check. Otherwise a structure request
     * is sent, and its result arrives at onStructureIdReceived with didClickGiveOthersAccess still
     * false, which leads to the same membership check.
     */
    fun onGoogleSignInSuccess() {
        val cachedStructureId = nestApiClient.cachedStructureId
        if (cachedStructureId.isNotEmpty()) {
            checkForMembership(cachedStructureId)
        } else {
            nestSettingsClient.doGetStructureRequest(nestPropertiesManager, nestApiClient)
        }
    }

    override fun showGoogleSignInErrorMessage(errorRes: Int) {
        view?.showRequestFailedToast(errorRes)
    }

    /**
     * The result comes back through onCheckMembershipReceived.
     */
    private fun checkForMembership(structureId: String) {
        nestSettingsClient.doPostMembershipRequest(nestPropertiesManager, nestApiClient, structureId)
    }

    /**
     * The deep link carries its own query as an encoded value, with %3D and %26 standing for '='
     * and '&'. The email is encoded twice while '@' is kept, so a '%' made by the first pass
     * becomes '%25' in the second.
     */
    private fun getGiveOthersAccessUrl(structureId: String, enterpriseId: String): String {
        val url = ("https://madeby.google.com/home-app/?deeplink=partner/invite?obfuscated_structure_id%3D" +
                structureId + "%26enterprise_id%3D" + enterpriseId + "%26user%3D" +
                Uri.encode(Uri.encode(googleSignInManager.getLastSignedInAccountEmail(), "@"), "@"))
        return url
    }

    /**
     * Signed-in state is taken only from the last signed-in email. An empty email shows the
     * sign-in views and calls updateNestSettingsVisibility(false); a non-empty one shows the
     * sign-out views with that email and passes true.
     */
    fun updateNestSettingsUi() {
        var isSignedIn = false
        val lastSignedInAccountEmail = googleSignInManager.getLastSignedInAccountEmail()
        if (lastSignedInAccountEmail.isNotEmpty()) {
            // set the sign in text
            view?.showSignOutViews(lastSignedInAccountEmail)
            isSignedIn = true
        } else {
            // not signed in
            view?.showSignInViews()
        }

        // show the updated settings
        view?.updateNestSettingsVisibility(isSignedIn)

        // update the views as necessary if user has no permissions
        if (!hasValidPermissionsForGoogleSignIn()) {
            // Sign-in is disabled only after the views are drawn, so this also applies to the
            // sign-in views just shown.
            view?.disableGoogleSignIn()
        }
    }

    /**
     * Any one of the three permission checkers on the base presenter's mMsaManager is enough to
     * allow Google sign-in.
     */
    private fun hasValidPermissionsForGoogleSignIn(): Boolean {
        return mMsaManager.hasSufficientPermissions(LiveVideoWritePermissionChecker()) ||
                mMsaManager.hasSufficientPermissions(SavedClipsHistoryPermissionsChecker()) ||
                mMsaManager.hasSufficientPermissions(ViewSavedClipsPermissionsChecker())
    }

    private fun launchGiveOthersAccessPage(structureId: String) {
        // The project id lookup and the URL building run off the calling thread; the activity
        // starts only if a view is attached when the lookup finishes.
        thread {
            // the project id is fetched on this background thread, only when there is a view
            view?.startExternalActivity(
                    getGiveOthersAccessUrl(structureId, nestPropertiesManager.getProjectIdAsync()))
        }
    }

    /**
     * After the default error handling, the loading bar from any pending sign-in step is hidden
     * and the views are redrawn from the current sign-in state.
     */
    override fun onNestErrorReceived(camera: CameraMemberModel, errorCode: Int) {
        super<BaseNestApiClientListener>.onNestErrorReceived(camera, errorCode)
        view?.hideNestLoadingBar()
        updateNestSettingsUi()
    }

    companion object
}
