/*
 * Runs a Matter device commissioning wizard as the MVP view, while the presenter decides which
 * step comes next. When the presenter calls seekToFirstStep or seekToStep, the activity swaps in
 * the fragment that stepFactory builds for that step and then reports that step back through
 * updateCurrentStep. Cancel, back and exit requests go to the presenter. An exit only happens
 * after the confirmation dialog comes back positive in onDialogFinished. Two fields hold state
 * shared between calls: timeoutJob for the pending step timeout, and panelWifiBackCallback for the
 * extra back handler used while the panel Wi-Fi web view is shown.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.AlarmMvpFragmentActivity
import com.lorvirio.alarmmobile.android.databinding.MatterCommissioningWizardActivityBinding
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStepFactory
import com.lorvirio.alarmmobile.android.feature.matter.client.MatterCommissioningWizardClient
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterCommissioningWizardPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterCommissioningWizardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo
import com.lorvirio.alarmmobile.android.util.BrandingUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import java.util.EnumSet
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MatterCommissioningWizardActivity : AlarmMvpFragmentActivity<MatterCommissioningWizardClient, MatterCommissioningWizardView, MatterCommissioningWizardPresenter>(), MatterCommissioningWizardView {

    private lateinit var binding: MatterCommissioningWizardActivityBinding
    /** Tracks whether this is a fresh session creation vs. an activity recreation. */
    private var isNewSession = false
    /**
     * Cancelled at the start of every seekToFirstStep and seekToStep, so a timeout started for one
     * step does not run its callback once the wizard has moved to another step.
     */
    private var timeoutJob: Job? = null
    /**
     * Set only by seekToPanelWifiWebView. It is added after the back callback from onCreate, so
     * while it exists the dispatcher calls it first and back leads to PanelConnectionFailed
     * instead of the cancel flow.
     */
    private var panelWifiBackCallback: OnBackPressedCallback? = null

    private val stepFactory = MatterCommissioningWizardStepFactory()

    /**
     * Lazy because it reads binding, which is only assigned in onCreate, so the first read of
     * insetConfigCollection must come after inflation. The root gets the bottom margin and side
     * padding, and the toolbar gets the top padding and height.
     */
    private val insetConfigCollectionDelegate = lazy {
        InsetConfigCollection(
            listOf(
                InsetConfig(
                    EnumSet.of(InsetMask.BOTTOM_MARGIN, InsetMask.START_END_PADDING),
                    binding.root
                ),
                InsetConfig(
                    EnumSet.of(InsetMask.TOP_PADDING, InsetMask.TOP_HEIGHT),
                    binding.toolbarLayout.root
                )
            )
        )
    }

    override fun getFragmentContainerId(): Int = R.id.fragment_container

    /**
     * Uses the first locale in the configuration's locale list.
     */
    override fun getViewLocale(): Locale = resources.configuration.locales[0]

    override val insetConfigCollection: InsetConfigCollection
        get() = insetConfigCollectionDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MatterCommissioningWizardActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setUpToolbarBranding()
        binding.toolbarLayout.cancelButton.setOnClickListener {
            presenter.onCancelButtonClicked()
        }
        // The system back button goes through the same cancel handling as the toolbar button
        // instead of popping fragments.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onCancelButtonClicked()
            }
        })

        // A null bundle means a fresh launch. onStart consumes this flag, so onNewSession runs
        // once and not again after a rotation or restore.
        isNewSession = savedInstanceState == null

        // The presenter gets its saved state back before onStart, so a recreated activity resumes
        // its session instead of starting a new one.
        if (savedInstanceState != null) {
            presenter.restoreInstanceState(savedInstanceState)
        }

        setSupportActionBar(binding.toolbarLayout.toolbar)
        // Clears the title so only the branding text view in the toolbar shows a title.
        supportActionBar?.title = null
    }

    override fun showHideCancelButton(visible: Boolean) {
        binding.toolbarLayout.cancelButton.apply { this.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    override fun getToolBarCancelButton(): ActionBarItem = binding.toolbarLayout.cancelButton

    private fun setUpToolbarBranding() {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
            setDisplayShowTitleEnabled(false)
        }

        // The toolbar colour is passed to brandWindow for both bar colour arguments, and the
        // notification bar colour is passed separately.
        alarmApplication.brandingManager.apply {
            val barColor = getToolbarColor(this@MatterCommissioningWizardActivity)
            BrandingUtils.brandWindow(
                this@MatterCommissioningWizardActivity,
                window,
                supportActionBar,
                resources,
                getNotificationBarColor(this@MatterCommissioningWizardActivity),
                barColor,
                barColor
            )
        }
    }

    override fun setToolbarTitleText(textId: Int) {
        with (binding) {
            toolbarLayout.brandingTextView.brandingTextView.text = viewContext.getText(textId)
        }
    }

    override fun showHideToolbarTitle(visible: Boolean) = with(binding) {
        toolbarLayout.brandingTextView.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun startTimeoutTimer(
        durationMillis: Long,
        onTimeoutCallback: () -> Unit
    ) {
        // lifecycleScope cancels the coroutine when the activity is destroyed. Otherwise the
        // callback runs on the main thread after durationMillis, unless a seek cancels the job
        // first.
        timeoutJob = lifecycleScope.launch {
            delay(durationMillis)
            onTimeoutCallback()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isNewSession) {
            presenter.onNewSession()
            isNewSession = false
        }
        // The status bar appearance follows the toolbar colour only when BaseVersionUtils reports
        // at least version 15.
        if (BaseVersionUtils.isVersionAtLeast15()) {
            InsetUtils.setStatusBarAppearance(this, AlarmBrandingManager().getToolbarColor(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onFinish runs only when the activity is closing for good, not when it is destroyed for a
        // configuration change.
        if (isFinishing) {
            presenter.onFinish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter writes into the same bundle that later comes back to onCreate and
        // restoreInstanceState.
        presenter.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T?, exception: HttpException?) {
        super.onRequestFailed(request, exception)
        // After the base handling, every failed request is passed to the presenter as an
        // unexpected error.
        presenter.handleUnexpectedError()
    }

    override fun <T : BaseRequest<*>> handleNoConnection(request: T) {
        // no-op
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // close the WebView and go straight to PanelConnectionFailed
        return if (activeContentFragment is EmberWebViewFragment) {
            restartWizard()
            seekToStep(MatterCommissioningWizardStep.PanelConnectionFailed)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun seekToFirstStep(step: MatterCommissioningWizardStep) {
        timeoutJob?.cancel()
        panelWifiBackCallback?.remove()
        panelWifiBackCallback = null
        // Not added to the back stack, so popping can never return to a screen from before the
        // first step. allowStateLoss lets the commit proceed even after the state has been saved,
        // for example from delayed callbacks.
        pushFragment(
            stepFactory.getFragment(step),
            addToBackStack = false,
            allowStateLoss = true
        )
        presenter.updateCurrentStep(step)
    }

    override fun seekToStep(step: MatterCommissioningWizardStep) {
        timeoutJob?.cancel()
        // The callback is kept when the target is the web view step itself, because
        // seekToPanelWifiWebView registers it just before calling this method.
        if (step != MatterCommissioningWizardStep.PanelWifiWebView) {
            panelWifiBackCallback?.remove()
            panelWifiBackCallback = null
        }
        // Hides the spinner so the fragment container is visible for the new step.
        showHideLoadingSpinner(false)
        pushFragment(
            stepFactory.getFragment(step),
            addToBackStack = true,
            allowStateLoss = true
        )
        presenter.updateCurrentStep(step)
    }

    override fun seekToPanelWifiWebView() {
        panelWifiBackCallback?.remove()
        panelWifiBackCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                restartWizard()
                seekToStep(MatterCommissioningWizardStep.PanelConnectionFailed)
            }
        }
        // Registered with this activity as the lifecycle owner, so the dispatcher also drops it
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, panelWifiBackCallback!!)
        seekToStep(MatterCommissioningWizardStep.PanelWifiWebView)
    }

    override fun setFooterVisibility(visibility: Int) {
        // no-op for this activity
    }

    override fun notifyStepCompleted(completedStep: MatterCommissioningWizardStep, delayMillis: Long) {
        // For example, a delayMillis of 500 reports completedStep to the presenter half a second
        // later through UiThreadHandler.
        UiThreadHandler().postDelayed({ presenter.onStepCompleted(completedStep) }, delayMillis)
    }

    override fun showHideLoadingSpinner(showSpinner: Boolean) {
        // The spinner and the fragment container are never visible at the same time.
        binding.fragmentLoadingSpinner.isVisible = showSpinner
        binding.fragmentContainer.isVisible = !showSpinner
    }

    override fun showExitConfirmationDialog() {
        // onDialogFinished treats request code 0 as this dialog, so a positive result there leads
        // to presenter.onExitConfirmed.
        showFragmentDialog(
            DialogFactory.buildGenericDialogWithTitle(
                GenericDialogInfo(this, 0),
                titleId = R.string.matter_exit_installation,
                messageId = R.string.matter_exit_confirmation_message,
                positiveButtonId = com.lorvirio.alarmmobile.commonui.R.string.exit,
                negativeButtonId = com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel
            )
        )
    }

    override fun onBackStackChanged() {
        // no-op
    }

    override fun isUpdateRelevant(updateType: String?): Boolean {
        // No update type counts as relevant to this screen.
        return false
    }

    override fun exitWizard() {
        finish()
    }

    /**
     * After the presenter resets, the toolbar goes back to its starting state: cancel button
     * shown, no up arrow, and the cancel click sent to the presenter again.
     */
    override fun restartWizard() {
        presenter.restartWizard()
        showHideCancelButton(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.toolbarLayout.cancelButton.setOnClickListener {
            presenter.onCancelButtonClicked()
        }
    }

    override fun startTimeoutTimerForStep(step: MatterCommissioningWizardStep) {
        // The presenter decides each step's timeout.
        presenter.onStartTimeoutTimerForStep(step)
    }

    override fun popBackStack() {
        // Runs synchronously, so the previous step's fragment is restored before this method
        // returns. The first step was added without a back stack entry, so it is never popped.
        supportFragmentManager.popBackStackImmediate()
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // request code 0 is the exit confirmation dialog, result code 1 its confirm button
        when (requestCode) {
            0 -> {
                // Only the positive result acts. Any other result leaves the wizard where it is.
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    presenter.onExitConfirmed()
                }
            }
        }
    }

    /**
     * Each call builds the presenter with new manager, processor and provider instances.
     */
    override fun createPresenter(): MatterCommissioningWizardPresenterImpl {
        return MatterCommissioningWizardPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            CommissioningSessionDependencyProvider()
        )
    }

    override fun updateForFragmentProperties(fragment: AlarmFragment) {
        // Every fragment forces portrait orientation, whatever the fragment is.
        requestedOrientation = getActivityInfoForOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    companion object
}
