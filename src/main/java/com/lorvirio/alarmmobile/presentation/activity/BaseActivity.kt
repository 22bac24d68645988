package com.lorvirio.alarmmobile.presentation.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.fragment.app.FragmentTransaction

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.branding.controller.BrandingProvider
import com.lorvirio.alarmmobile.commonui.util.setSecure
import com.lorvirio.alarmmobile.commonui.util.snackbar.AlarmSnackbarDisplayer
import com.lorvirio.alarmmobile.commonui.util.snackbar.AlarmSnackbarQueueManager
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.commonui.view.AlarmSnackbar
import com.lorvirio.alarmmobile.commonui.view.listener.TouchEventObserver
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.AlarmException
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.fragment.dialog.manager.DialogManagerImpl
import com.lorvirio.alarmmobile.util.intent.createLoginIntent
import com.lorvirio.alarmmobile.util.intent.createLoginIntentWithAction

/**
 * Base class of every activity of the app: access to the application, fragment transactions,
 * dialogs, toasts and snackbars, the passcode and login hand-offs, and the window flags that
 * fragments ask for (secure, keep screen on, insets).
 */
abstract class BaseActivity : AppCompatActivity(), DialogListener, DialogDisplayer, AlarmSnackbarDisplayer, BrandingProvider,
    FragmentOnAttachListener {

    val alarmApplication: AlarmApplication
        get() = AppInstanceHolder().appInstance

    /**
     * Cleared while a click is being handled, so a second tap cannot start the same action twice.
     */
    var canClick: Boolean = true

    /**
     * Results handed from a finishing fragment to the one shown after it. Callers set it both as a
     * property and through setFragmentResults(), hence the setter's own JVM name.
     */
    var fragmentResults: Bundle? = null
        @JvmName("assignFragmentResults") set

    /**
     * True once the passcode was entered in this task; reset when the task went to the background.
     */
    var passcodeEntered: Boolean = false
        @JvmName("assignPasscodeEntered") set

    var isLiveChatFloatingActionButtonInflated: Boolean = false
        protected set

    /**
     * The live chat button's view once inflateLiveChatViewStub has inflated it, else null.
     */
    var liveChatFloatingActionButtonBinding: View? = null
        private set

    /**
     * True from onSaveInstanceState until the next onResume, as in AlarmFragment.
     */
    var isDestroyedBySystem: Boolean = false
        private set

    /**
     * The views to pad or offset for the system bars. Null applies no insets.
     */
    protected open val insetConfigCollection: InsetConfigCollection? = null

    private var lastToast: Toast? = null

    private var touchEventObserver: TouchEventObserver? = null

    /**
     * Tags of everything that currently asks for the screen to stay on.
     */
    private val keepScreenOnTags = HashSet<String>()

    override val snackbarContext: Context
        get() = this

    override val snackbarContainer: CoordinatorLayout?
        get() = null

    override val queueManager: AlarmSnackbarQueueManager = AlarmSnackbarQueueManager()

    override var currentActionableSnackbar: AlarmSnackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered first, so that fragments restored by super.onCreate are reported too.
        supportFragmentManager.addFragmentOnAttachListener(this)
        super.onCreate(savedInstanceState)
        window.setSecure(isSecure())
    }

    /**
     * Called when a fragment is attached to this activity's fragment manager.
     */
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {}

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The content view is set by now, so the configured views exist.
        InsetUtils.applyInsets(this, insetConfigCollection)
    }

    override fun onStart() {
        super.onStart()
        alarmApplication.addActivity()
    }

    override fun onStop() {
        super.onStop()
        alarmApplication.removeActivity()
    }

    override fun onResume() {
        super.onResume()
        isDestroyedBySystem = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        isDestroyedBySystem = true
        super.onSaveInstanceState(outState)
    }

    /**
     * Screens that show secrets return true, so their content stays out of screenshots and the
     * recents list.
     */
    protected open fun isSecure(): Boolean = false

    override fun brandWindow() {}

    override fun runOnUiThread(action: () -> Unit) {
        runOnUiThread(Runnable { action() })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchEventObserver?.let { observer ->
            val bounds = Rect()
            observer.view.getGlobalVisibleRect(bounds)
            observer.onTouchEvent(ev, bounds.contains(ev.rawX.toInt(), ev.rawY.toInt()))
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Every touch on this activity is reported to the observer until it is replaced or set to null.
     */
    fun setTouchEventObserver(observer: TouchEventObserver?) {
        touchEventObserver = observer
    }

    // Fragments

    fun shouldAttemptFragmentTransaction(): Boolean {
        return !isDestroyed && !supportFragmentManager.isStateSaved
    }

    protected fun commitFragmentTransaction(fragmentTransaction: FragmentTransaction, allowStateLoss: Boolean) {
        if (allowStateLoss) {
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            fragmentTransaction.commit()
        }
    }

    /**
     * Shows the fragment in the container, in place of the one there. With addToBackStack the
     * entry is named after the tag, so finishFragment(tag) can pop back to it. A navigation root (a
     * bottom-bar tab's root) is set as the primary navigation fragment, which Back and the bottom
     * bar's reselection compare with the shown fragment.
     */
    @JvmOverloads
    protected fun attachFragment(
        containerResId: Int,
        fragment: Fragment,
        addToBackStack: Boolean,
        allowStateLoss: Boolean,
        tag: String?,
        animate: Boolean = false,
        navigationRoot: Boolean = false
    ) {
        if (!shouldAttemptFragmentTransaction() && !allowStateLoss) {
            BaseLogger.w("$tag was not attached")
            return
        }
        // Reordering is allowed so that the bottom navigation can save and restore a tab's stack.
        val fragmentTransaction = supportFragmentManager.beginTransaction().setReorderingAllowed(true)
        if (animate) {
            fragmentTransaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
        }
        fragmentTransaction.replace(containerResId, fragment, tag)
        if (navigationRoot) {
            fragmentTransaction.setPrimaryNavigationFragment(fragment)
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }
        commitFragmentTransaction(fragmentTransaction, allowStateLoss)
    }

    open fun finishFragment() {
        if (shouldAttemptFragmentTransaction()) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Pops the given number of back stack entries, e.g. 2 leaves a two-screen flow at once.
     */
    open fun finishFragment(number: Int) {
        if (shouldAttemptFragmentTransaction()) {
            repeat(number) { supportFragmentManager.popBackStack() }
        }
    }

    /**
     * Pops back to the entry with this name, which stays on top.
     */
    open fun finishFragment(fragmentToPopToTag: String) {
        if (shouldAttemptFragmentTransaction()) {
            supportFragmentManager.popBackStack(fragmentToPopToTag, 0)
        }
    }

    fun setFragmentResults(bundle: Bundle?) {
        fragmentResults = bundle
    }

    fun clearFragmentResults() {
        fragmentResults = null
    }

    // Dialogs

    fun shouldShowDialog(): Boolean {
        return !isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved
    }

    override fun showFragmentDialog(dialogFragment: DialogFragment) {
        if (!shouldShowDialog()) {
            BaseLogger.w("${dialogFragment.javaClass.simpleName} was not shown")
            return
        }
        dialogFragment.show(supportFragmentManager, "FRAGMENT_DIALOG")
    }

    open fun dismissActiveDialog() {
        (supportFragmentManager.findFragmentByTag("FRAGMENT_DIALOG") as? DialogFragment)?.dismissAllowingStateLoss()
        canClick = true
    }

    /**
     * Dialog results that no subclass handles go to the app-wide dialog delegates.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        DialogManagerImpl.onDialogFinished(this, requestCode, resultCode, data)
    }

    override fun getListenerTag(): String {
        return javaClass.canonicalName.orEmpty()
    }

    fun notifyOnRetryDialogConfirmed(requestClass: String) {
        alarmApplication.notifyOnRetryDialogConfirmed(requestClass)
    }

    // Toasts and snackbars

    fun cancelLastToast() {
        lastToast?.cancel()
        lastToast = null
    }

    /**
     * May be called from any thread. The gravity is applied only when it is not 0.
     */
    fun showToastFromBackground(text: String?, useLongDuration: Boolean, gravity: Int) {
        runOnUiThread {
            cancelLastToast()
            val toast = Toast.makeText(this, text, if (useLongDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            if (gravity != 0) {
                toast.setGravity(gravity, 0, 0)
            }
            lastToast = toast
            toast.show()
        }
    }

    fun showToastOrSnackBarFromBackground(messageId: Int) {
        showToastOrSnackBarFromBackground(messageId, snackbarContainer)
    }

    /**
     * A snackbar in the given layout when there is one, else a toast.
     */
    fun showToastOrSnackBarFromBackground(messageId: Int, rootLayout: CoordinatorLayout?) {
        if (rootLayout != null) {
            showSnackbar(messageId, rootLayout)
        } else {
            showToastFromBackground(getString(messageId), true, 0)
        }
    }

    fun showToastOrSnackBarFromBackground(message: String) {
        if (snackbarContainer != null) {
            showSnackbar(message)
        } else {
            showToastFromBackground(message, true, 0)
        }
    }

    fun speak(text: String?) {
        window.decorView.announceForAccessibility(text)
    }

    // Keyboard and window

    fun hideKeyboard() {
        val view = currentFocus ?: window.decorView
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * False when there is no view or it is not attached, since no keyboard can be seen then.
     */
    fun isKeyboardShown(view: View?): Boolean {
        val insets = view?.let { ViewCompat.getRootWindowInsets(it) } ?: return false
        return insets.isVisible(WindowInsetsCompat.Type.ime())
    }

    /**
     * The screen stays on while at least one tag asks for it.
     */
    fun setKeepScreenOn(tag: String) {
        keepScreenOnTags.add(tag)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun clearKeepScreenOn(tag: String) {
        keepScreenOnTags.remove(tag)
        if (keepScreenOnTags.isEmpty()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Asks for light status bar icons; InsetUtils leaves the bar as it is under the dark theme.
     */
    fun setSystemUiVisibility() {
        InsetUtils.setStatusBarAppearance(this, true)
    }

    @Suppress("DEPRECATION")
    protected fun setSystemUiVisibilityFlags(flags: Int) {
        window.decorView.systemUiVisibility = flags
    }

    fun requestAndroidPermissions(requestCode: Int, permissions: Array<String>) {
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    open fun inflateLiveChatFloatingActionButton() {}

    fun inflateLiveChatViewStub(viewStub: ViewStub?, layoutResId: Int) {
        if (viewStub != null && !isLiveChatFloatingActionButtonInflated) {
            viewStub.layoutResource = layoutResId
            liveChatFloatingActionButtonBinding = viewStub.inflate()
            isLiveChatFloatingActionButtonInflated = true
        }
    }

    // Starting other screens

    fun launchActivity(activityClass: Class<out Activity>, extras: Bundle?) {
        val intent = Intent(this, activityClass)
        extras?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    fun launchActivitySafely(launcher: ActivityResultLauncher<Intent>, intent: Intent) {
        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            BaseLogger.w(e, "No activity found for $intent")
        }
    }

    /**
     * Opens the login screen with the reason as ACTION_CODE (and its text, if any, as
     * ACTION_CODE_EXTRAS), and closes the given activity.
     */
    @JvmOverloads
    fun launchLoginActivity(activity: Activity, actionCode: Int, actionCodeExtras: String? = null) {
        val intent = createLoginIntentWithAction(activity, actionCode)
        actionCodeExtras?.let { intent.putExtra("ACTION_CODE_EXTRAS", it) }
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Closes the given activity, handing the intent back to its caller with the result code.
     */
    fun finishActivityWithResultAndIntent(activity: Activity, resultCode: Int, intent: Intent?) {
        activity.setResult(resultCode, intent)
        activity.finish()
    }

    /**
     * Ends the session on the server and locally and goes back to the login screen.
     */
    fun logout() {
        alarmApplication.clearSession(true)
        launchLoginActivity(this, 101)
    }

    fun logoutWithMessage(messageId: Int) {
        alarmApplication.clearSession(true)
        launchLoginActivity(this, 101, getString(messageId))
    }

    /**
     * Starts the app again from the login screen in a new task, e.g. after the language changed.
     */
    fun restart() {
        startActivity(
            createLoginIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    fun exitApp() {
        finishAffinity()
    }

    /**
     * A passcode (or biometrics) is asked for when the user set one and has not entered it in this
     * task yet.
     */
    fun shouldLaunchPasscodeActivity(): Boolean {
        if (passcodeEntered || !alarmApplication.isUserLoggedIn) {
            return false
        }
        return try {
            alarmApplication.sessionInfoAdapter.hasPasscodeOrBiometrics()
        } catch (e: AlarmException) {
            BaseLogger.w(e, "Could not read the passcode setting")
            false
        }
    }

    fun setPasscodeEntered(entered: Boolean) {
        passcodeEntered = entered
    }

    open fun handlePasscodeResultSuccess() {
        passcodeEntered = true
    }
}
