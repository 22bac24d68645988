/*
 * Dialog fragment that hosts an ActionSheetView driven by an ActionSheetPresenter and returns a
 * result intent to its caller when it closes. The presenter handed to newInstance is stored in
 * PresenterCache under a key taken from the arguments, and a fragment recreated without it reads
 * it back from there. setupDialog attaches this view to the presenter and renders the sheet, and
 * onDestroyView detaches it. Each result goes through sendResult, and the resultSent flag makes
 * onDismiss send RESULT_TOUCH_OUTSIDE only when no explicit result was requested.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view

import java.util.Locale
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager

import androidx.appcompat.app.AppCompatDialogFragment

import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetViewModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.commonui.view.listener.OnInterceptTouchEventListener
import com.lorvirio.alarmmobile.core.dialog.AlarmDialogFragmentResultHandler
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache

/**
 * The presenter is null when the system recreates the fragment through the no-argument
 * constructor.
 */
class ActionDialog<C: AlarmClient>(presenter: ActionSheetPresenter<C>? = null): AppCompatDialogFragment(), BaseActionSheetView<C> {

    private var actionSheetView: ActionSheetView? = null
    private val presenterCache = PresenterCache
    /**
     * Set by sendResultAndDismiss before dismissing, so that onDismiss does not send a second,
     * touch-outside result; cleared again when a touch cancels a delayed dismiss.
     */
    private var resultSent = false
    /**
     * True between onSaveInstanceState and the next onResume; if onDestroy runs in that window,
     * the presenter stays cached for the recreated fragment.
     */
    private var isDestroyedBySystem = false

    /**
     * A presenter passed in is cached on first use, once the arguments are set. When the fragment
     * is recreated through the no-argument constructor, it is read back from that cache instead.
     */
    private val actionSheetPresenter: ActionSheetPresenter<C>? by lazy {
        if (presenter != null) {
            presenterCache.cache(getPresenterKey(), presenter)
            presenter
        } else {
            presenterCache.get<ActionSheetPresenter<C>>(getPresenterKey())
        }
    }

    override fun onStart() {
        super.onStart()
        if (actionSheetPresenter == null) {
            // Without a presenter there is nothing to show, so close the dialog.
            dismiss()
            return
        }

        // Triggers haptic feedback when the ActionDialog opens.
        actionSheetView?.apply { post { actionSheetView?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) } }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The view is attached before rendering, so presenter calls made during onViewCreated and
        // rendering can reach this dialog.
        actionSheetPresenter?.attachView(this, null)
        getPresenter()?.onViewCreated()

        actionSheetView = ActionSheetView(requireContext())
        renderView()
        actionSheetView?.let { dialog.setContentView(it) }
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun getViewMetricLocation(): String? {
        return arguments?.getString(VIEW_LOCATION)
    }

    /**
     * Clearing isDestroyedBySystem here means a dialog that returns to the foreground after a
     * state save will again release its presenter when it is finally destroyed.
     */
    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.width = resources.getDimensionPixelSize(R.dimen.action_dialog_max_width)
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window?.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(CommonUiR.color.background_surface, null)
            )
        )
        isDestroyedBySystem = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isDestroyedBySystem = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        actionSheetPresenter?.detachView()
        actionSheetView = null
    }

    /**
     * Copies all arguments, merges the EXTRA_ARGS bundle's entries into that copy at top level,
     * and places the whole copy under EXTRA_ARGS. The presenter then adds its own extras using the
     * current page index. The request code falls back to 0 when it is missing.
     */
    private fun sendResult(resultCode: Int) {
        val data = Intent()
        val targetArgsBundle = Bundle(arguments)
        arguments?.getBundle(EXTRA_ARGS)?.let { targetArgsBundle.putAll(it) }
        data.putExtra(EXTRA_ARGS, targetArgsBundle)
        actionSheetPresenter?.prepareIntent(data, actionSheetView?.getCurrentPageIndex())
        AlarmDialogFragmentResultHandler(this, arguments?.getInt(REQUEST_CODE) ?: 0, arguments?.getString(TARGET_FRAGMENT)).sendResult(data, resultCode)
    }

    /**
     * Only a destroy that is not followed by recreation tells the presenter onDestroy and removes
     * it from the cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isDestroyedBySystem) {
            getPresenter()?.onDestroy()
            presenterCache.remove(getPresenterKey())
        }
    }

    override fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean) {
        if (isAdded) {
            (activity as? BaseAlarmFragmentActivity?)?.attachFragment(fragment, addToBackStack, true)
        }
    }

    /**
     * With a screen reader on, the dialog closes at once. Otherwise it waits and closes only if
     * the sheet is still shown. A touch on the sheet before then cancels the pending close, clears
     * resultSent so a later dismiss sends the touch-outside result, and removes its own listener
     * so it acts once.
     */
    fun dismissDelayed(resultCode: Int) {
        // Without a context the fragment is detached, so nothing is scheduled and resultSent stays
        // set.
        val myValidContext = context ?: return

        val myActionSheetView = actionSheetView
        if (myActionSheetView != null) {
            val isScreenReaderEnabled = (activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
                .isEnabled

            if (isScreenReaderEnabled) {
                dismiss()
                sendResult(resultCode)
                return
            }

            // The handler is bound to the main looper, so the delayed close runs on the UI thread.
            val fromInputHandler = Handler(myValidContext.mainLooper)
            val runnable = Runnable {
                if (myActionSheetView.isShown) {
                    dismiss()
                    sendResult(resultCode)
                }
            }

            // Example: a sheet with 2 pages waits 3000 ms before closing, and a single-page sheet
            // waits 1000 ms.
            val delayDismissMillis = if (myActionSheetView.getPageCount() > 1)
                3000L
            else
                1000L

            fromInputHandler.postDelayed(runnable, delayDismissMillis)
            myActionSheetView.setOnInterceptTouchEventListener(object : OnInterceptTouchEventListener {
                override fun onInterceptTouchEvent(ev: MotionEvent) {
                    fromInputHandler.removeCallbacks(runnable)
                    resultSent = false
                    myActionSheetView.setOnInterceptTouchEventListener(null)
                }
            })
        } else {
            // With no view there is nothing to keep on screen, so the dialog closes and reports at
            // once.
            dismiss()
            sendResult(resultCode)
        }
    }

    override fun sendResultAndDismiss(resultCode: Int, delayDismiss: Boolean) {
        // Must be set before dismiss(), because dismissing leads to onDismiss, which reads this
        // flag.
        resultSent = true
        if (delayDismiss) {
            dismissDelayed(resultCode)
        } else {
            dismiss()
            sendResult(resultCode)
        }
    }

    override fun sendPositiveResultAndDismiss(delayDismiss: Boolean) {
        // RESULT_FIRST_USER serves as the positive result code.
        sendResultAndDismiss(Activity.RESULT_FIRST_USER, delayDismiss)
    }

    override fun sendNegativeResultAndDismiss(delayDismiss: Boolean) {
        sendResultAndDismiss(Activity.RESULT_CANCELED, delayDismiss)
    }

    /**
     * Any close not requested through sendResultAndDismiss, such as the close callback passed to
     * render, reports RESULT_TOUCH_OUTSIDE. The presenter is notified on every dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!resultSent) {
            sendResult(RESULT_TOUCH_OUTSIDE)
        }
        getPresenter()?.onActionSheetDismissed()
    }

    /**
     * The snackbar is shown only when the host is a BaseAlarmFragmentActivity and accessibility is
     * enabled.
     */
    override fun displayConfirmationSnackbar(messageId: Int, deviceName: String) {
        val myActivity = activity
        if (myActivity is BaseAlarmFragmentActivity) {
            val isScreenReaderEnabled = (activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
                .isEnabled

            if (isScreenReaderEnabled) {
                myActivity.showSnackbar(myActivity.getString(messageId, deviceName))
            }

        }
    }

    override fun refresh(actionSheetModels: List<ActionSheetModel>) {
        actionSheetView?.refresh(actionSheetModels)
    }

    /**
     * Rebuilds the full view model from the presenter, unlike refresh, which only swaps the sheet
     * models.
     */
    override fun forceRedraw() {
        renderView()
    }

    /**
     * Does nothing until both the presenter and the view exist. The sheet title is the second
     * value of the accessibility title pair. The close callback dismisses without setting
     * resultSent, so onDismiss then sends the touch-outside result.
     */
    private fun renderView() {
        actionSheetPresenter?.let { presenter ->
            actionSheetView?.render(
                ActionSheetViewModel(
                    presenter.getAccessibilityTitlePair().second,
                    presenter.getActionSheetModels(),
                    presenter.getAdapterDelegates(),
                    presenter.getInitialPageIndex(),
                    presenter.shouldHidePoweredByIcon(),
                    presenter.getActionSheetTitle(),
                    presenter.getActionSheetTitleTextStyle(),
                    presenter.getActionSheetCloseButtonStyle(),
                    presenter.shouldHideCancelButton(),
                    presenter.getCustomButtonsAdapterDelegates(),
                    presenter.shouldEnableDelay()
                ) {
                    dismiss()
                }
            )
        }
    }

    override fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>) {
        actionSheetView?.updateButtons(actionSheetButtons)
    }

    /**
     * Falls back to the class's simple name, so dialogs without PRESENTER_KEY share one cache slot
     * and can overwrite each other's presenter.
     */
    fun getPresenterKey(): String {
        return arguments?.getString(PRESENTER_KEY) ?: ActionDialog::class.java.simpleName
    }

    override fun getPresenter(): ActionSheetPresenter<C>? {
        return actionSheetPresenter
    }

    override fun createPresenter() = actionSheetPresenter

    /** The primary locale of the configuration. */
    override fun getViewLocale(): Locale = resources.configuration.locales[0]

    /**
     * Returns 0 while no view exists.
     */
    override fun getCurrentPageIndex(): Int {
        return actionSheetView?.getCurrentPageIndex() ?: 0
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        // Nothing is done here when there is no connection.
    }

    companion object {
        private const val VIEW_LOCATION = "VIEW_LOCATION"
        private const val EXTRA_ARGS = "extra_args"
        private const val REQUEST_CODE = "REQUEST_CODE"
        private const val TARGET_FRAGMENT = "TARGET_FRAGMENT"
        private const val PRESENTER_KEY = "PRESENTER_KEY"
        private const val RESULT_TOUCH_OUTSIDE = 3

        /**
         * Arguments are set right after construction and before the lazy presenter is first read,
         * so the presenter is cached under the key from args.
         */
        fun newInstance(actionSheetPresenter: ActionSheetPresenter<*>, args: Bundle): ActionDialog<*> {
            val dialog = ActionDialog(actionSheetPresenter)
            dialog.arguments = args
            return dialog
        }
    }

}
