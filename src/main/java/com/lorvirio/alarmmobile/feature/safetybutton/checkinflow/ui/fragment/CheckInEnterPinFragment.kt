/*
 * Collects a PIN of at most four characters to confirm a check-in operation, while a countdown
 * timer reports progress. newInstance packs the operation, the check-in id and an optional edited
 * request into arguments, and createPresenter reads them back. Each text change goes to the
 * presenter. The presenter answers through the view methods, which change the prompt, clear the
 * input, move the progress bar or navigate. The timer is created and started in every onStart and
 * cancelled in onStop and onDestroyView, so these callbacks depend on onStart having run first.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.commonui.util.showKeyboard
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInEnterPinPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInEnterPinPresenterImpl
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInEnterPinView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldTextChangedListener
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonEnterPinCountDownTimer
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPinPasswordTransformationMethod
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInEnterPinFragmentBinding
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CheckInEnterPinFragment :
    AlarmMvpFragment<SafetyButtonClient, CheckInEnterPinView, CheckInEnterPinPresenter>(
        R.layout.safety_button_check_in_enter_pin_fragment
    ),
    CheckInEnterPinView {

    private val checkInEnterPinBinding by viewBinding(SafetyButtonCheckInEnterPinFragmentBinding::bind)

    /**
     * Assigned only in onStart. A cancel call that runs before any start would throw because the
     * property is not initialized.
     */
    private lateinit var enterPinCountDownTimer: SafetyButtonEnterPinCountDownTimer

    override fun createPresenter(): CheckInEnterPinPresenter {
        return CheckInEnterPinPresenterImpl(
            getAlarmApplication(),
            operation = CheckInOperation.entries[arguments?.getInt(OPERATION_ID) ?: CheckInOperation.NONE.ordinal],
            checkInId = arguments?.getInt(CHECK_IN_ID) ?: -1,
            editedCheckIn = arguments?.let {
                // Gives null when newInstance stored no edited request, because it writes the key
                // only for a non-null model.
                BundleCompat.getParcelable(
                    it,
                    EDITED_CHECK_IN,
                    SafetyButtonCheckInRequestModel::class.java
                )
            }
        )
    }

    companion object {
        /**
         * Only the operation key is private. The other two keys are visible outside this class.
         */
        private const val OPERATION_ID = "OPERATION_ID"
        const val CHECK_IN_ID = "CHECK_IN_ID"
        const val EDITED_CHECK_IN = "EDITED_CHECK_IN"

        fun newInstance(
            operation: CheckInOperation,
            checkInId: Int,
            checkInEdited: SafetyButtonCheckInRequestModel? = null
        ) = CheckInEnterPinFragment().apply {
            arguments = Bundle().apply {
                // The enum is stored by ordinal, so reordering CheckInOperation would change how
                // stored arguments are read.
                putInt(OPERATION_ID, operation.ordinal)
                putInt(CHECK_IN_ID, checkInId)
                if (checkInEdited != null) {
                    putParcelable(EDITED_CHECK_IN, checkInEdited)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        checkInEnterPinBinding.toolbar.closeButton.setOnClickListener {
            finishFragment()
        }

        // Resets the countdown bar each time the view is created, before the new timer reports
        // progress.
        checkInEnterPinBinding.enterPinProgressBar.progress = 0

        checkInEnterPinBinding.enterPinEditText.apply {
            // Input is capped at four characters. The transformation method controls how the typed
            // digits are shown.
            filters = arrayOf(InputFilter.LengthFilter(4))
            transformationMethod = SafetyButtonPinPasswordTransformationMethod()
            addTextChangedListener(
                InputFieldTextChangedListener {
                    presenter.onPinDigitEntered(it)
                }
            )
            // The keyboard request is posted to the view and runs 100 ms later, not during view
            // setup.
            postDelayed({ showKeyboard() }, 100)
        }
    }

    override fun onStart() {
        super.onStart()

        // A new 10000 ms timer is built on each start. The cast throws if the presenter does not
        // implement the listener interface.
        enterPinCountDownTimer = SafetyButtonEnterPinCountDownTimer(
            presenter as SafetyButtonEnterPinCountDownTimer.EnterPinCountDownListener,
            10000L
        )
        enterPinCountDownTimer.start()
    }

    override fun onStop() {
        // Cancelled here and again in onDestroyView, so the timer stops when the screen is hidden
        // as well as when its view is torn down.
        enterPinCountDownTimer.cancel()
        super.onStop()
    }

    override fun onDestroyView() {
        enterPinCountDownTimer.cancel()
        super.onDestroyView()
    }

    override fun showEnterPinView() {
        checkInEnterPinBinding.enterPinTextView.setText(R.string.safety_button_check_in_enter_pin_to_confirm)
    }

    override fun showIncorrectPinView() {
        checkInEnterPinBinding.enterPinTextView.setText(R.string.safety_button_incorrect_pin)
    }

    override fun showCheckInDismissedAlert() {
        // Clears the back stack, then opens the fragment that the host activity's factory creates
        // for DISMISS. The host activity must implement SafetyButtonFragmentFactory or the cast
        // fails.
        getAlarmActivity().clearBackStack(true)
        startNewFragment(
            (activity as SafetyButtonFragmentFactory).createSafetyButtonFragment(
                CheckInOperation.DISMISS
            ),
            true
        )
    }

    override fun showCheckInSnoozedAlert() {
        // Same flow as the dismissed case, but the factory is asked for the SNOOZE fragment.
        getAlarmActivity().clearBackStack(true)
        startNewFragment(
            (activity as SafetyButtonFragmentFactory).createSafetyButtonFragment(
                CheckInOperation.SNOOZE
            ),
            true
        )
    }

    override fun updateEnterPinCountDownTimerView(progress: Int) {
        checkInEnterPinBinding.enterPinProgressBar.progress = progress
    }

    override fun clearEnterPinInput(delayMs: Long) {
        val editText = checkInEnterPinBinding.enterPinEditText
        // The reset is posted with the presenter's delay, so the current input stays visible until
        // the delay ends.
        editText.postDelayed({
            editText.setText("")
        }, delayMs)
    }

    override fun goToPreviousFragment() {
        finishFragment()
    }

    override fun goToDashboard() {
        getAlarmActivity().clearBackStack(true)
    }

    override fun goToCheckInListFragment(
        checkInEditedId: Int,
        operation: CheckInOperation
    ) {
        // Looks up the list fragment by its canonical class name, which is used both as the
        // fragment tag and as the back-stack name.
        val currentFragment =
            parentFragmentManager.findFragmentByTag(CheckInRequestsListFragment::class.java.canonicalName)
                as? CheckInRequestsListFragment
        // Replaces that fragment's whole arguments bundle. If no fragment is found, nothing is
        // passed, but the back stack is still popped.
        currentFragment?.arguments = bundleOf(
            "CHECK_IN_EDITED_ID" to checkInEditedId,
            "PREV_OPERATION_ID" to operation.ordinal
        )
        // Flag 0 pops every entry above the named one and keeps the list fragment's own entry, so
        // the list becomes the visible screen again.
        parentFragmentManager.popBackStack(CheckInRequestsListFragment::class.java.canonicalName, 0)
    }

    override fun isFullscreen(): Boolean = true

    override fun showBottomNavigationView() = false
}
