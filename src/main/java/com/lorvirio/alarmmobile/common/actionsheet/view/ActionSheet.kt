/*
 * Shows an action sheet in a bottom-sheet dialog fragment driven by an ActionSheetPresenter. The
 * presenter comes from the constructor or from PresenterCache under the key in the arguments. It
 * is attached when the custom view is built and supplies every field of the view model that
 * renderView passes to ActionSheetView. Results leave through sendResult with a code, either at
 * once or after a delay, and onDismiss sends the cancel code unless resultSent was set.
 * isDestroyedBySystem keeps the cached presenter alive across a state save, so an instance
 * recreated without a constructor presenter can still find it.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view

import java.util.Locale
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetViewModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.commonui.view.listener.OnInterceptTouchEventListener
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmBottomSheetDialogFragment
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ActionSheet<C:AlarmClient> (
    presenter: ActionSheetPresenter<C>? = null
): AlarmBottomSheetDialogFragment(), BaseActionSheetView<C> {
    /**
     * Entries here outlive this fragment instance until onDestroy removes them.
     */
    private val presenterCache = PresenterCache

    private var actionSheetView: ActionSheetView? = null

    /**
     * Set once a result is requested, so that onDismiss does not also send the cancel code.
     */
    private var resultSent: Boolean = false
    /**
     * True between onSaveInstanceState and the next onResume; while it is set, onDestroy leaves
     * the presenter in the cache.
     */
    private var isDestroyedBySystem: Boolean = false

    /**
     * A passed presenter is cached under getPresenterKey() on first use, once the arguments are
     * set; otherwise the cached one is used, and it may be null.
     */
    private val actionSheetPresenter: ActionSheetPresenter<C>? by lazy {
        // The constructor argument wins. If both it and the cache give null, the property stays
        // null for this instance, because lazy keeps the null too.
        presenter?.also {
            presenterCache.cache(getPresenterKey(), it)
        } ?: presenterCache.get<ActionSheetPresenter<C>>(getPresenterKey())
    }

    override fun onStart() {
        super.onStart()
        // An instance recreated with no cached presenter has nothing to render, so it closes
        // itself.
        if (actionSheetPresenter == null) {
            dismiss()
        } else {
            // Posting waits until the view is attached before the haptic tick.
            actionSheetView?.post {
                actionSheetView?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
        }
    }

    companion object {

        /**
         * The presenter's client type is unchecked here. args supplies the keys read below:
         * PRESENTER_KEY, TARGET_FRAGMENT, REQUEST_CODE and VIEW_LOCATION.
         */
        fun newInstance(actionSheetPresenter: ActionSheetPresenter<*>, args: Bundle): ActionSheet<*> {
            return ActionSheet(actionSheetPresenter).also { it.arguments = args }
        }
    }

    override fun getTheme(): Int {
        return R.style.NoShapeBottomSheetDialog
    }

    /**
     * The presenter is attached and told onViewCreated before the ActionSheetView is built, and
     * renderView runs on the fresh view before it is returned.
     */
    override fun getCustomView(): View? {
        actionSheetPresenter?.attachView(this, null)
        currentPresenter()?.onViewCreated()
        actionSheetView = ActionSheetView(requireContext())
        renderView()
        return actionSheetView
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun getViewMetricLocation(): String? = arguments?.getString("VIEW_LOCATION")

    override fun getTargetFragmentTag(): String? = arguments?.getString("TARGET_FRAGMENT")

    /**
     * Missing arguments give 0, and a missing key also gives 0 from Bundle.getInt.
     */
    override fun getRequestCode(): Int = arguments?.getInt("REQUEST_CODE") ?: 0

    override fun onResume() {
        super.onResume()
        isDestroyedBySystem = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A state save means the system may tear this fragment down and recreate it, so the
        // presenter must be kept; onResume clears the flag if the fragment comes back instead.
        isDestroyedBySystem = true
    }

    override fun prepareIntent(intent: Intent) {
        super.prepareIntent(intent)
        // The page index is null once the view has been released.
        actionSheetPresenter?.prepareIntent(intent, actionSheetView?.getCurrentPageIndex())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real close ends the presenter and drops it from the cache; a system teardown
        // leaves both for the recreated instance.
        if (!isDestroyedBySystem) {
            currentPresenter()?.onDestroy()
            presenterCache.remove(getPresenterKey())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter outlives the view, so it is detached here but not destroyed.
        actionSheetPresenter?.detachView()
        actionSheetView = null
    }

    override fun setBottomSheet(
        layout: FrameLayout,
        dialog: BottomSheetDialog,
        behavior: BottomSheetBehavior<View>?,
    ) {
        super.setBottomSheet(layout, dialog, behavior)
        // The sheet moves straight between expanded and hidden, with no collapsed stop.
        behavior?.skipCollapsed = true
    }

    override fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean) {
        // If the fragment is not added there is no activity to attach to, so the request is
        // dropped.
        if (isAdded) {
            (activity as? BaseAlarmFragmentActivity)?.attachFragment(
                fragment,
                addToBackStack,
                true
            )
        }
    }

    fun dismissDelayed(resultCode: Int) {
        // A context is needed for the main looper; without one, nothing is dismissed or sent here.
        context ?: return
        actionSheetView?.let { view ->
            val manager =
                activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // With accessibility services on there is no timer: the sheet closes and the result is
            // sent at once.
            if (manager.isEnabled) {
                dismiss()
                sendResult(resultCode)
            } else {
                val mainHandler = Handler(context!!.mainLooper)
                val runnable = Runnable {
                    // When the timer fires, the sheet closes only if it is still showing;
                    // otherwise no result is sent from here.
                    if (view.isShown) {
                        dismiss()
                        sendResult(resultCode)
                    }
                }
                // Multi-page sheets stay up for 3 s and single pages for 1 s; for example, 2 pages
                // gives 3000 ms.
                val delayMS = if (view.getPageCount() > 1) {
                    3000L
                } else {
                    1000L
                }
                mainHandler.postDelayed(runnable, delayMS)
                // The first touch on the sheet cancels the pending close. It also clears
                // resultSent, so a later dismissal reports code 3, and removes this listener so it
                // fires only once.
                view.setOnInterceptTouchEventListener(object : OnInterceptTouchEventListener {
                    override fun onInterceptTouchEvent(event: MotionEvent) {
                        mainHandler.removeCallbacks(runnable)
                        resultSent = false
                        view.setOnInterceptTouchEventListener(null)
                    }
                })
            }
        } ?: {
            // With no view there is nothing to keep showing, so the sheet closes and sends the
            // result at once.
            dismiss()
            sendResult(resultCode)
        }()
    }

    override fun sendResultAndDismiss(resultCode: Int, delayed: Boolean) {
        // Set before any dismiss path, so that the cancel code in onDismiss is skipped.
        resultSent = true
        if (delayed) dismissDelayed(resultCode)
        else {
            dismiss()
            sendResult(resultCode)
        }
    }

    override fun sendPositiveResultAndDismiss(delayed: Boolean) {
        // 1 = positive result
        sendResultAndDismiss(1, delayed)
    }

    override fun sendNegativeResultAndDismiss(delayed: Boolean) {
        // 0 = negative result
        sendResultAndDismiss(0, delayed)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 3 = cancelled without an explicit result
        if (!resultSent) sendResult(3)
        // The presenter is told of every dismissal, whatever code was sent.
        currentPresenter()?.onActionSheetDismissed()
    }

    override fun refresh(actionSheetModels: List<ActionSheetModel>) {
        actionSheetView?.refresh(actionSheetModels)
    }

    override fun forceRedraw() {
        renderView()
    }

    /**
     * The view model is rebuilt in full from the presenter on each call; with no presenter or no
     * view, nothing is drawn. The dismissActionSheet callback closes without setting resultSent,
     * so it ends with code 3.
     */
    private fun renderView() {
        actionSheetPresenter?.let {
            actionSheetView?.render(
                ActionSheetViewModel(
                    accessibilityTitleRes = it.getAccessibilityTitlePair().first,
                    actionSheetModels = it.getActionSheetModels(),
                    adapterDelegates = it.getAdapterDelegates(),
                    initialPageIndex = it.getInitialPageIndex(),
                    hidePoweredByIcon = it.shouldHidePoweredByIcon(),
                    actionSheetTitle = it.getActionSheetTitle(),
                    actionSheetTitleStyle = it.getActionSheetTitleTextStyle(),
                    actionSheetCloseButtonStyle = it.getActionSheetCloseButtonStyle(),
                    hideCancelButton = it.shouldHideCancelButton(),
                    customButtonDelegates = it.getCustomButtonsAdapterDelegates(),
                    enableDelay = it.shouldEnableDelay(),
                    dismissActionSheet = {
                        dismiss()
                    }
                )
            )
        }
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        // Do Nothing
    }

    override fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>) {
        actionSheetView?.updateButtons(actionSheetButtons)
    }

    /**
     * The class name is the fallback, so sheets without PRESENTER_KEY share one cache slot.
     */
    fun getPresenterKey(): String = arguments?.getString("PRESENTER_KEY") ?: ActionSheet::class.java.simpleName

    fun currentPresenter(): ActionSheetPresenter<C>? {
        return actionSheetPresenter
    }

    /**
     * No new presenter is created; this returns the constructor or cached one.
     */
    override fun createPresenter(): ActionSheetPresenter<C>? = actionSheetPresenter

    override fun getPresenter(): ActionSheetPresenter<C>? = currentPresenter()

    /** The primary locale of the configuration. */
    override fun getViewLocale(): Locale = resources.configuration.locales[0]

    override fun getCurrentPageIndex(): Int {
        // Returns 0 when the view has not been built yet or has been released.
        return actionSheetView?.getCurrentPageIndex() ?: 0
    }

    override fun displayConfirmationSnackbar(@StringRes messageRes: Int, deviceName: String) {
        val activity = activity as? BaseAlarmFragmentActivity ?: return

        val accessibilityManager =
            activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // The snackbar appears only when accessibility services are on; otherwise this does
        // nothing.
        if (accessibilityManager.isEnabled) {
            val message = activity.getString(messageRes, deviceName)
            activity.showSnackbar(message)
        }
    }
}
