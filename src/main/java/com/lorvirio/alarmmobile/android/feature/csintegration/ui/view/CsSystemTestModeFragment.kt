/*
 * Runs the system test mode screen: user actions go to the presenter, and the presenter drives the
 * screen back through the CsSystemTestModeView methods. onCreateView builds the layout and
 * connects the start and stop buttons and the duration list. The screen then switches between
 * three states: the off layout with duration choices, the on layout with the end time, and a
 * progress bar. Each dialog carries a request code (1 warning, 2 failure, 3 response error), and
 * onDialogFinished uses that code to send the dialog result to the presenter. The companion parses
 * the end time as UTC and reformats it for the device.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsSystemTestModePresenter
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsSystemTestModePresenterImpl
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.commonui.view.ActionButton
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient

class CsSystemTestModeFragment :
    AlarmMvpFragment<CsSystemTestModeClient, CsSystemTestModeView, CsSystemTestModePresenter>(),
    CsSystemTestModeView,
    CsTestModeDurationAdapter.OnDurationSelectedListener {
    /**
     * Set only in onCreateView; any view method that reaches these fields before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var testModeOffLayout: ViewGroup
    private lateinit var testModeOnLayout: ViewGroup
    private lateinit var loadingLayout: BrandedProgressBar
    private lateinit var durationsRecyclerView: RecyclerView

    private lateinit var durationsAdapter: CsTestModeDurationAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is discarded and this fragment's own inflated layout is
        // returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.cs_integration_system_test_mode, container, false)

        testModeOffLayout = view.findViewById(R.id.system_test_mode_off_layout)
        testModeOnLayout = view.findViewById(R.id.system_test_mode_on_layout)
        loadingLayout = view.findViewById(R.id.loading_indicator)

        durationsRecyclerView = view.findViewById(R.id.duration_recycler_view)
        // Duration rows are stacked in a single vertical list.
        durationsRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter gets the fragment as its listener, so a checked row reaches
        // onDurationSelected and from there the presenter.
        durationsAdapter = CsTestModeDurationAdapter(this)
        durationsRecyclerView.adapter = durationsAdapter

        // Clicks are forwarded to the presenter without changing the screen; any change comes back
        // through the view methods below.
        view.findViewById<ActionButton>(R.id.start_test_mode_button).setOnClickListener { presenter.onStartTestModeClick() }
        view.findViewById<AlarmButton>(R.id.stop_test_mode_button).setOnClickListener { presenter.onStopTestModeClick() }

        return view
    }

    override fun getTitleResource(): Int {
        return R.string.system_test_mode
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun createPresenter(): CsSystemTestModePresenterImpl {
        // Each call builds the presenter with new MultiSystemAccessManager and RequestProcessor
        // instances.
        return CsSystemTestModePresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor())
    }

    override fun showConfirmDialog() {
        // The warning dialog uses request code 1, and onDialogFinished handles its result in the
        // first branch.
        showFragmentDialog(createTestModeWarningDialog())
    }

    /**
     * Both content layouts are hidden so only the spinner shows. hideProgress removes only the
     * spinner, so showTestModeOnOffLayout must be called afterwards or the screen stays blank.
     */
    override fun showProgress() {
        show(testModeOnLayout, false)
        show(testModeOffLayout, false)
        show(loadingLayout, true)
    }

    override fun hideProgress() {
        show(loadingLayout, false)
    }

    override fun handleResponseError(errorMessage: String?) {
        // A null or empty message falls back to the generic error text.
        var messageToShow = errorMessage
        if (messageToShow.isNullOrEmpty()) {
            messageToShow = getString(R.string.cs_generic_error_messsage)
        }
        // Dialog request code 3: response error
        alarmActivity.showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, 3).message(messageToShow)
                .positiveButton(getString(com.lorvirio.alarmmobile.commonui.R.string.okay)).build()
        )
    }

    /**
     * Sends two analytics events, the first carrying whatever duration the presenter reports as
     * selected, then shows progress and announces that the command was sent.
     */
    override fun showProgressAfterConfirming() {
        ADCAnalyticsUtils.feature(
            "SystemOnOff",
            "Feature Screen",
            "System Test Mode Duration Selected ${presenter.getSelectedDuration()}"
        )
        ADCAnalyticsUtils.feature(
            "SystemOnOff",
            "Feature Screen",
            "System Test Mode Start Pressed"
        )
        showProgress()
        accessibilitySpeak(R.string.cs_test_mode_accessibility_command_sent)
    }

    override fun showProgressAfterPressingStop() {
        ADCAnalyticsUtils.feature(
            "SystemOnOff",
            "Feature Screen",
            "System Test Mode Stop Pressed"
        )
        showProgress()
        accessibilitySpeak(R.string.cs_test_mode_accessibility_command_sent)
    }

    /**
     * When testModeOn is true, only onTestUntil is used and it is shown in the on layout. When
     * false, only durations and selectedPosition are used to fill the off layout's list.
     */
    override fun showTestModeOnOffLayout(
        testModeOn: Boolean,
        durations: ArrayList<Int>,
        selectedPosition: Int,
        onTestUntil: String
    ) {
        if (testModeOn) {
            // If the fragment currently has no view, the lookup yields null and the end-time text
            // is not set.
            val onTestUntilTextView = view?.findViewById<AlarmTextView>(R.id.on_test_until_text_view)
            show(testModeOnLayout, true)
            show(testModeOffLayout, false)
            onTestUntilTextView?.text =
                getString(R.string.cs_test_mode_on_test_until, getSystemTestModeDateFormatted(context, onTestUntil))
        } else {
            show(testModeOnLayout, false)
            show(testModeOffLayout, true)
            // Replaces the list and the preselected row, then redraws all rows.
            durationsAdapter.setElements(durations, selectedPosition)
        }
    }

    override fun informTestModeUpdate(testModeOn: Boolean) {
        if (testModeOn) {
            accessibilitySpeak(R.string.cs_test_mode_accessibility_system_on_test)
        } else {
            accessibilitySpeak(R.string.cs_test_mode_accessibility_system_off_test)
        }
    }

    override fun showTurnOnOffSystemFailureDialog(testModeOn: Boolean) {
        // Dialog request code 2: failure dialog
        alarmActivity.showFragmentDialog(
            DialogFactory.buildTurnOnOffSystemFailureDialog(
                this,
                2,
                testModeOn
            )
        )
    }

    override fun onDurationSelected(position: Int) {
        presenter.onDurationSelected(position)
    }

    /**
     * Routes each dialog result to the presenter by the request code the dialog was built with;
     * any unknown code is ignored.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        when (requestCode) {
            // Test mode warning dialog
            1 -> {
                // Only the positive button starts test mode; cancelling leaves the screen
                // unchanged.
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    presenter.onTurnOnTestModeConfirmed()
                }
            }
            // Failure dialog: 0 dismisses, 1 retries
            2 -> {
                // Any result code other than negative or positive does nothing here.
                when (resultCode) {
                    BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> presenter.onFailure()

                    BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> presenter.onFailureRetry()
                }
            }
            // Response error dialog
            3 -> presenter.onFailure()
        }
    }

    /**
     * Request code 1 ties this dialog to the first branch of onDialogFinished.
     */
    private fun createTestModeWarningDialog(): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(this, 1)
            .title(R.string.cs_test_mode_warning_title)
            .message(R.string.cs_test_mode_warning_text)
            .positiveButton(R.string.text_confirm)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build() as AlarmDialogFragmentNew
    }

    private fun accessibilitySpeak(speechTextId: Int) {
        // The host activity speaks the text as an accessibility announcement.
        alarmActivity.speak(getString(speechTextId))
    }

    private fun show(view: View, show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden layout also takes no space.
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Used when parsing or formatting isn't possible, so the raw server string is at least
         * labelled: input X becomes "X UTC".
         */
        private fun formatStringDateWithUTC(testModeDateTime: String): String {
            return "$testModeDateTime UTC"
        }

        /**
         * Picks a 12-hour or 24-hour pattern from the string's last character and parses it as
         * UTC. It then builds the device-formatted date plus the time, using the device's 24-hour
         * setting. With a null context or a parse failure, it returns the raw string tagged by
         * formatStringDateWithUTC.
         */
        private fun getSystemTestModeDateFormatted(context: Context?, testModeDateTime: String): String {
            // 12-hour values end with an AM/PM marker
            val patternFormat = if (testModeDateTime.endsWith("m") || testModeDateTime.endsWith("M")) {
                "MM/d/yyyy h:mm:ss a"
            } else {
                "MM/d/yyyy H:mm:ss"
            }
            try {
                val sdf = SimpleDateFormat(patternFormat, Locale.getDefault())
                // The parsed digits are read as UTC time, not device-local time.
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdf.parse(testModeDateTime)

                // Without a context, nothing can be formatted, so control falls through to the
                // UTC-tagged fallback.
                if (context != null) {
                    val newDateTimeFormat = "${AlarmDateUtils.getDateFormatted(
                        context, date.time, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH
                    )} ${AlarmDateUtils.getTimeFormatted(
                        date.time, false, BaseDateUtils.is24HourFormat(context)
                    )}"
                    return newDateTimeFormat
                }
            } catch (parseException: ParseException) {
                // A parse error is only logged, and the caller still gets the fallback string.
                BaseLogger.e(parseException.message)
            }
            return formatStringDateWithUTC(testModeDateTime)
        }
    }
}
