/*
 * Hosts AlarmFragment screens in one container supplied by the subclass and routes fragment
 * transactions, orientation locks, system-bar hiding, dialogs and web request callbacks through
 * that container's current fragment. Between onStart and onStop the activity is registered with
 * AlarmDelegatesManager, so request outcomes arrive through the delegate callbacks further down.
 * While the no-connection dialog is open, failed requests collect in failedRequests; retry queues
 * them again and dismissal clears them. Fullscreen hiding is re-checked on window focus changes
 * and when the system bars reappear, based on the active fragment's isFullscreen. Subclasses
 * supply the container id, footer visibility and fragment property handling, and may override the
 * toolbar and progress hooks, which do nothing here.
 */
package com.lorvirio.alarmmobile.presentation.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.ArrayAdapter

import androidx.annotation.AnimRes
import androidx.annotation.StringRes
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.SeamlessLoginDataGuard
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.R as PresentationR
import com.lorvirio.alarmmobile.presentation.controller.NativeViewTransitioner
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.presentation.fragment.dialog.buildOutageMessageDialog
import com.lorvirio.alarmmobile.presentation.util.AnimationDurationCalculator
import com.lorvirio.alarmmobile.presentation.util.HttpRequestFailMessageProvider
import com.lorvirio.alarmmobile.util.executable.LazyDialogInitializer
import com.lorvirio.alarmmobile.util.livedata.DialogLiveDataHolderImpl

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Class wrapper for base fragment activities.
 */
abstract class BaseAlarmFragmentActivity : BaseActivity(), ModelDelegate, AlarmDelegate,
    FragmentManager.OnBackStackChangedListener, NativeViewTransitioner {

    /**
     * Requests gathered by createNoConnectionDialog while its dialog exists; as a HashSet, a
     * request added twice is held once. Retry queues every entry again, and onDismissed empties
     * the set.
     */
    internal val failedRequests: MutableSet<BaseRequest<*>> = HashSet()

    /**
     * Container used by activeContentFragment, pushFragment and the attach and replace overloads
     * that take no container id.
     */
    abstract fun getFragmentContainerId(): Int
    abstract fun updateForFragmentProperties(fragment: AlarmFragment)

    /**
     * Set by the clearBackStack(Boolean) variants before they pop, so code that runs while the
     * back stack empties can read which kind of clear started it.
     */
    var isReturningToDashboard: Boolean = false
        protected set

    /**
     * Non-null from the first createNoConnectionDialog until dismissal; while set, later failures
     * only add to failedRequests instead of opening a second dialog.
     */
    private var noConnectionDialog: MaterialDialog? = null

    /**
     * Looked up on every access rather than cached; null when the container is empty or holds a
     * fragment that is not an AlarmFragment.
     */
    val activeContentFragment: AlarmFragment?
        get() = getFragmentById(getFragmentContainerId())

    open fun getToolBarCancelButton(): ActionBarItem? {
        return null
    }

    /**
     * Only the current content fragment gets the result forwarded, after the base activity's own
     * handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activeContentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fullscreen flag has been cleared (the system bars came back), hide them again
        // if the current fragment wants fullscreen.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                hideSystemUiIfFullscreen()
            }
        }
    }

    /**
     * The arguments carry this activity's listener tag under TARGET_FRAGMENT. If the initializer
     * is null or exec returns null, nothing is shown and the holder keeps its value; after
     * showing, the holder is reset to null so the initializer is not handled again.
     */
    private fun handleBroadcastReceivedDialog(dialogInitializer: LazyDialogInitializer?) {
        val arguments = Bundle()
        arguments.putString("TARGET_FRAGMENT", getListenerTag())
        dialogInitializer?.exec(arguments)?.let { dialog ->
            showFragmentDialog(dialog)
            DialogLiveDataHolderImpl.setValue(null)
        }
    }

    /**
     * Does nothing when there is no content fragment or it is not fullscreen, so hiding is never
     * forced on ordinary screens.
     */
    private fun hideSystemUiIfFullscreen() {
        if (activeContentFragment?.isFullscreen() == true) {
            hideSystemUI()
        }
    }

    /**
     * Regaining focus, for example after a dialog closes, is a point where the bars may have
     * returned, so fullscreen is applied again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideSystemUiIfFullscreen()
    }

    /**
     * Android 11 and later use the window insets controller; older versions use the legacy flags,
     * where IMMERSIVE_STICKY lets bars show briefly on swipe and then hide again.
     */
    protected open fun hideSystemUI() {
        if (BaseVersionUtils.isVersionAtLeast11()) {
            setupWindowInsets(false)
        } else {
            setSystemUiVisibilityFlags(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Only LAYOUT_STABLE stays set on older versions, which clears the hide and fullscreen flags
     * set by hideSystemUI.
     */
    protected open fun showSystemUI() {
        if (BaseVersionUtils.isVersionAtLeast11()) {
            setupWindowInsets(true)
        } else {
            setSystemUiVisibilityFlags(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
    }
    /**
     * Returns silently if there is no window or insets controller. Passing show to
     * setDecorFitsSystemWindows lets content draw behind the bars while they are hidden and fit
     * inside them while shown.
     */
    private fun setupWindowInsets(show: Boolean) {
        val window = this.window ?: return

        WindowCompat.setDecorFitsSystemWindows(window, show)

        val controller = window.insetsController ?: return
        val systemBars = WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()

        if (show) {
            // Affiche les barres système
            controller.show(systemBars)
        } else {
            // Cache les barres système
            controller.hide(systemBars)
            // Swiping from the edge reveals the bars temporarily instead of leaving them shown.
            controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * Registration here is undone in onStop, so delegate callbacks reach only a started activity.
     * The dialog holder is observed only when shouldShowInterruptingContent allows it.
     */
    override fun onStart() {
        super.onStart()
        AlarmDelegatesManager.addAlarmDelegate(this)
        if (shouldShowInterruptingContent()) {
            DialogLiveDataHolderImpl.observe(this) { initializer ->
                handleBroadcastReceivedDialog(initializer)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        AlarmDelegatesManager.removeAlarmDelegate(this)
    }

    /**
     * Null fragments are ignored. Any other fragment must be an AlarmFragment, because the cast
     * that gets its tag throws a ClassCastException otherwise.
     */
    open fun attachFragment(fragment: Fragment?, addToBackStack: Boolean, allowStateLoss: Boolean) {
        if (fragment != null) {
            super.attachFragment(
                getFragmentContainerId(),
                fragment,
                addToBackStack,
                allowStateLoss,
                (fragment as AlarmFragment).getListenerTag(),
                false,
                false
            )
        }
    }

    /**
     * Same as the overload above, but attaches into the given container instead of the main one.
     */
    fun attachFragment(
        fragment: Fragment?,
        containerResId: Int,
        addToBackStack: Boolean,
        allowStateLoss: Boolean
    ) {
        if (fragment != null) {
            super.attachFragment(
                containerResId,
                fragment,
                addToBackStack,
                allowStateLoss,
                (fragment as AlarmFragment).getListenerTag(),
                false,
                false
            )
        }
    }

    /**
     * Defaults to adding the replacement to the back stack and not allowing state loss.
     */
    open fun replaceFragment(fragment: AlarmFragment) {
        replaceFragment(fragment, true, false)
    }

    fun replaceFragment(fragment: AlarmFragment, addToBackStack: Boolean, allowStateLoss: Boolean) {
        replaceFragment(fragment, getFragmentContainerId(), addToBackStack, allowStateLoss)
    }

    /**
     * Skipped with a warning when shouldAttemptFragmentTransaction says no. The fragment is tagged
     * with its listener tag, and the back stack entry is named with its class name.
     */
    fun replaceFragment(
        fragment: AlarmFragment,
        containerResId: Int,
        addToBackStack: Boolean,
        allowStateLoss: Boolean
    ) {
        if (!shouldAttemptFragmentTransaction()) {
            BaseLogger.w("${fragment.getListenerTag()} was not replaced")
            return
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(containerResId, fragment, fragment.getListenerTag())
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.javaClass.name)
        }
        commitFragmentTransaction(fragmentTransaction, allowStateLoss)
    }

    /**
     * Returns null when the id has no fragment or the fragment is not an AlarmFragment; any
     * exception thrown during lookup is rethrown wrapped in a RuntimeException.
     */
    fun getFragmentById(id: Int): AlarmFragment? {
        return try {
            supportFragmentManager.findFragmentById(id) as? AlarmFragment
        } catch (e: Exception) {
            throw RuntimeException("BaseAlarmFragmentActivity contained a non-AlarmFragment fragment. Exception: $e")
        }
    }

    /**
     * Same lookup by tag: null for no match or a non-AlarmFragment.
     */
    fun getFragmentByTag(fragmentTag: String): AlarmFragment? {
        return try {
            supportFragmentManager.findFragmentByTag(fragmentTag) as? AlarmFragment
        } catch (e: Exception) {
            throw RuntimeException("AlarmFragment was not found with the given tag: $fragmentTag exception: $e")
        }
    }

    /**
     * Clears with returningToDashboard false, which also resets isReturningToDashboard.
     */
    open fun clearBackStack() {
        if (shouldAttemptFragmentTransaction()) {
            clearBackStack(false)
        }
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry. The pop is queued, so
     * the flag is set before it runs; the Immediate variant below pops synchronously before
     * returning.
     */
    open fun clearBackStack(returningToDashboard: Boolean) {
        if (shouldAttemptFragmentTransaction()) {
            isReturningToDashboard = returningToDashboard
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    open fun clearBackStackImmediate(returningToDashboard: Boolean) {
        if (shouldAttemptFragmentTransaction()) {
            isReturningToDashboard = returningToDashboard
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * The order of checks decides conflicts: a fragment reporting both landscape and portrait
     * locks gets USER_LANDSCAPE. Locking to the current orientation reads the fragment's present
     * configuration. Tablets get portrait when the branded dashboard check passes. With no lock,
     * the user's rotation setting applies.
     */
    open fun getOrientationForFragment(fragment: AlarmFragment): Int {
        return if (fragment.locksToLandscape()) {
            getActivityInfoForOrientation(Configuration.ORIENTATION_LANDSCAPE)
        } else if (fragment.locksToCurrentOrientation()) {
            getActivityInfoForOrientation(fragment.resources.configuration.orientation)
        } else if (fragment.locksToPortrait()) {
            getActivityInfoForOrientation(Configuration.ORIENTATION_PORTRAIT)
        } else if (CoreBrandedConfigs.isADTDashboard() && fragment.alarmApplication.isTablet) {
            getActivityInfoForOrientation(Configuration.ORIENTATION_PORTRAIT)
        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    /**
     * Each generic dialog overload shows only a message (and optionally a title) with a single
     * dismiss button.
     */
    fun showGenericFragmentDialog(@StringRes message: Int) {
        val dialog = AlarmDialogFragmentNew.Builder(this, -1)
            .message(message)
            .positiveButton(R.string.generic_dialog_dismiss)
            .build()
        showFragmentDialog(dialog)
    }

    fun showGenericFragmentDialog(message: String) {
        val dialog = AlarmDialogFragmentNew.Builder(this, -1)
            .message(message)
            .positiveButton(R.string.generic_dialog_dismiss)
            .build()
        showFragmentDialog(dialog)
    }

    fun showGenericFragmentDialog(@StringRes title: Int, @StringRes message: Int) {
        val dialog = AlarmDialogFragmentNew.Builder(this, -1)
            .title(title)
            .message(message)
            .positiveButton(R.string.generic_dialog_dismiss)
            .build()
        showFragmentDialog(dialog)
    }

    open fun showToolBarCancelButtonWithTitle(shouldShowTitle: Boolean) {}

    open fun showToolBarCancelButton(toolbarNavIconVisible: Boolean, backBtnVisible: Boolean) {}

    open fun setToolbarAccessibilityFocus() {}

    open fun updateToolbarContentInsets(dp: Int) {}

    open fun setActionBarText(text: String?) {}

    open fun updateSpinner(items: List<String>, selectedItemPosition: Int) {}

    open fun updateSpinner(adapter: ArrayAdapter<*>?, items: List<String>, selectedItemPosition: Int) {}

    abstract fun setFooterVisibility(visibility: Int)

    open fun showProgressIndicator(setAnimating: Boolean) {}

    open fun hideProgressIndicator() {}

    open fun showLoadingBar() {}

    open fun hideLoadingBar() {}

    /**
     * Maps a Configuration orientation to a lock that still follows the user's rotation setting
     * within that orientation, e.g. ORIENTATION_LANDSCAPE gives SCREEN_ORIENTATION_USER_LANDSCAPE;
     * any other value gives SCREEN_ORIENTATION_USER, which locks nothing.
     */
    fun getActivityInfoForOrientation(orientationFromConfiguration: Int): Int {
        return when (orientationFromConfiguration) {
            Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    /**
     * Runs on the UI thread so request threads can call it. The request is added on each call that
     * passes shouldShowDialog, but only the first call builds the dialog, so its buttons use that
     * first call's request, content and animating values.
     */
    fun createNoConnectionDialog(content: Int, animating: Boolean, request: BaseRequest<*>) {
        runOnUiThread {
            if (shouldShowDialog()) {
                failedRequests.add(request)
                if (noConnectionDialog == null) {
                    noConnectionDialog = MaterialDialog.Builder(this)
                        .positiveText(R.string.launch_retry_seamless_login_button_positive)
                        .positiveColor(alarmApplication.brandingManager.getActionColor(this))
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                val requestClass = request.javaClass.canonicalName
                                // Subclasses learn of the retry through onRetryDialogConfirmed,
                                // which receives the request's canonical class name.
                                notifyOnRetryDialogConfirmed(requestClass)
                                if (animating) {
                                    showProgressIndicator(true)
                                }
                                val processor = RequestProcessor()
                                // Every collected request is queued at the front. HashSet
                                // iteration order is unspecified, so the queued order need not
                                // match the order of failure.
                                for (failedRequest in failedRequests) {
                                    processor.queueRequestAsFirst(failedRequest)
                                }
                            }

                            override fun onNegative(dialog: MaterialDialog) {
                                // Only the request that opened the dialog is reported as failed
                                // here.
                                alarmApplication.notifyOnRequestFailed(request, null)
                            }
                        })
                        .dismissListener { onDismissed() }
                        .negativeText(R.string.generic_dialog_dismiss)
                        .negativeColor(alarmApplication.brandingManager.getActionColor(this))
                        .content(content)
                        .show()
                }
            }
        }
    }
    /**
     * Subclasses return false to skip observing the dialog holder in onStart.
     */
    open fun shouldShowInterruptingContent(): Boolean {
        return true
    }

    /**
     * Runs on any dismissal, resetting state so the next connection failure opens a new dialog
     * with a fresh request set.
     */
    private fun onDismissed() {
        noConnectionDialog = null
        failedRequests.clear()
    }

    /**
     * Removes the dialog fragment shown under the FRAGMENT_DIALOG tag, if any.
     */
    override fun dismissActiveDialog() {
        // Skipped once the activity is finishing; otherwise the transaction is committed even when
        // no dialog was found.
        if (!isFinishing) {
            val trans = supportFragmentManager.beginTransaction()
            val prev = supportFragmentManager.findFragmentByTag("FRAGMENT_DIALOG")
            if (prev != null) {
                trans.remove(prev)
            }
            trans.commit()
        }
    }

    /**
     * canonicalName is null for anonymous or local classes, so the tag is then the empty string.
     */
    override fun getListenerTag(): String {
        return javaClass.canonicalName.orEmpty()
    }

    /**
     * True when the caller asks for the logo or the branded config requires the logo resource.
     */
    protected open fun shouldUseToolbarBrandingImage(useLogo: Boolean): Boolean {
        return useLogo || CoreBrandedConfigs.shouldUseToolbarLogoResource
    }

    override fun onRetryDialogConfirmed(requestClass: String) {
    }

    open fun toolBarCancelButtonClicked() {}

    fun hideToolBarLogoIcon() {}

    /**
     * Each login redirect below passes its own request code to launchLoginActivity.
     */
    override fun notifyInsufficientPermissions() {
        launchLoginActivity(this, 102)
    }

    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, exception: HttpException?) {
        // Connected and not flagged as lacking connection: the failure is shown as a snackbar,
        // refreshing stops and the application is notified. Otherwise the pending request queue is
        // dropped and the no-connection path is taken.
        if (Connectivity.isConnected(this) && !request.hasNoConnection) {
            showSnackbar(
                HttpRequestFailMessageProvider.getRequestFailedErrorMessage(exception, this)
            )
            clearRefreshing()
            alarmApplication.notifyOnRequestFailed(request, exception)
        } else {
            RequestProcessor().clearQueue()
            alarmApplication.notifyNoConnection(request)
        }
    }

    override fun <T : BaseRequest<*>> notifyServerError(request: T) {
        // Requests can opt out of the message; when shown, error code 10 is appended to the
        // generic token error text.
        if (!request.suppressServerErrorMessage) {
            showToastOrSnackBarFromBackground(
                getString(R.string.generic_dialog_token_error) + " (Error code: 10)"
            )
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T?, exception: HttpException?) {
    }

    override fun notifySessionExpired() {
        // Cancels any pending toast before leaving for login.
        cancelLastToast()

        launchLoginActivity(this, 100)
    }

    override fun notifyVersionTooOld(newVersionDownloadUrl: String) {
        launchLoginActivity(this, 103, newVersionDownloadUrl)
    }

    /**
     * Posts to the UI thread because request callbacks can arrive from background threads.
     */
    open fun clearRefreshing() {
        runOnUiThread {
            activeContentFragment?.clearRefreshing()
        }
    }

    override fun <T : BaseResponse> handleUpdate(response: T?, extraData: Bundle) {}

    override fun doRequestFinished() {
        hideProgressIndicator()
    }

    override fun <T : BaseResponse> uberPollingSucceeded(response: T?, extraData: Bundle) {}

    override fun <T : BaseResponse> uberPollingTimedOut(response: T?, extraData: Bundle) {}

    override fun handlePollingStarted(extraData: Bundle) {}

    override fun notifyAccountSetupRequired(seamlessLoginData: SeamlessLoginData) {
        // Stores the seamless login data in a SeamlessLoginDataGuard before launching the login
        // activity.
        val dataGuard = SeamlessLoginDataGuard()
        dataGuard.setSeamlessLoginData(seamlessLoginData)
        launchLoginActivity(
            this,
            107
        )
    }

    override fun notifyOutageReported(outageMessage: String) {
        clearRefreshing()
        showFragmentDialog(buildOutageMessageDialog(this, outageMessage))
    }

    override fun doRequestFinished(extraData: Bundle) {
        // A missing CONTINUE_ANIMATION key reads as false, so the indicator is hidden unless the
        // caller asks to keep it running.
        if (!extraData.getBoolean("CONTINUE_ANIMATION", false)) {
            hideProgressIndicator()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Fragments using the permission delegate get the result through the base activity's
        // handling; others receive it directly. With no content fragment, nothing further is
        // called.
        val frag = activeContentFragment
        if (frag != null && frag.usesAndroidPermissionDelegate()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            activeContentFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    open fun addAlarmModeInsets() {}

    open fun clearAlarmModeInsets() {}

    /**
     * Goes through the queued clear, so fragments are removed after this returns.
     */
    override fun removeAllFragments(returningToDashboard: Boolean) {
        // returningToDashboard is passed on unchanged to clearBackStack.
        clearBackStack(returningToDashboard)
    }

    fun removeFragmentWithAnimation(fragmentToBeRemoved: Fragment, @AnimRes exitAnim: Int) {
        // Runs in the lifecycle scope, so the pending pop is cancelled if the activity is
        // destroyed during the wait. The fragment leaves with exitAnim and no enter animation;
        // after waiting the animation's duration (for example 300 ms), the top back stack entry is
        // popped as well.
        lifecycleScope.launch {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(PresentationR.anim.no_animation, exitAnim)
            fragmentTransaction.remove(fragmentToBeRemoved)
            fragmentTransaction.commit()
            val animationDuration = AnimationDurationCalculator.getAnimationDuration(fragmentToBeRemoved.context, exitAnim)
            delay(animationDuration)
            fragmentManager.popBackStack()
        }
    }

    /**
     * Pushing means attaching into the main container.
     */
    override fun pushFragment(fragmentToPush: AlarmFragment, addToBackStack: Boolean, allowStateLoss: Boolean) {
        attachFragment(fragmentToPush, addToBackStack, allowStateLoss)
    }


    /**
     * Hook for subclasses; does nothing here.
     */
    open fun hideChatbot() {
        return
    }

    /**
     * This activity cannot switch to a dashboard for another system, so both transition overloads
     * only log.
     */
    override fun performTransition(systemId: Int, from: SwitchingSystemFrom) {
        AlarmLogger.r("Can't launch dashboard from " + javaClass.name)
    }

    override fun performTransition(systemId: Int, loginName: String, from: SwitchingSystemFrom) {
        AlarmLogger.r("Cannot launch dashboard from " + javaClass.name)
    }

    companion object
}
