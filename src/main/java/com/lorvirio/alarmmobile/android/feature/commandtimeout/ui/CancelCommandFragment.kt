package com.lorvirio.alarmmobile.android.feature.commandtimeout.ui

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CancelCommandFragmentBinding
import com.lorvirio.alarmmobile.android.feature.commandtimeout.client.CancelCommandClient
import com.lorvirio.alarmmobile.android.feature.commandtimeout.presenter.CancelCommandPresenter
import com.lorvirio.alarmmobile.android.feature.commandtimeout.presenter.CancelCommandPresenterImpl
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * A [Fragment] that shows the details about when a command fails to the user.  It also gives the user a chance to cancel the
 * command.
 */
class CancelCommandFragment : AlarmMvpFragment<CancelCommandClient, CancelCommandView, CancelCommandPresenter>(R.layout.cancel_command_fragment),
    CancelCommandView {

    /**
     * This is null until onViewCreated runs. The customerId getter then falls back to
     * selectedCustomerId.
     */
    private var commandCustomerId: Int? = null

    private val binding by viewBinding(CancelCommandFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelCommandButton.setOnClickListener {
            // Without arguments the click does nothing. A missing event ID key reads as 0.
            arguments?.let {
                onCancelButtonClick(it.getLong(EVENT_ID))
            }
        }

        binding.cancelCommandDescription.text = getString(R.string.command_failure_description)
        // getInt falls back to selectedCustomerId when the key is absent. Null arguments also fall
        // back to it.
        commandCustomerId = arguments?.getInt(CANCEL_COMMAND_CUSTOMER_ID, selectedCustomerId) ?: selectedCustomerId
    }

    public override fun createPresenter(): CancelCommandPresenter = CancelCommandPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor())

    override fun getTitleResource(): Int = R.string.command_failure_title

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun showBottomNavigationView(): Boolean = false

    override fun showHistory(): Boolean = false

    private fun onCancelButtonClick(eventId: Long) {
        // The customer ID is resolved at click time, not when the view is created.
        presenter.onCancelButtonClick(customerId, eventId)
    }

    /**
     * gets the customer ID to be used if provided, otherwise use the selected customer ID.
     */
    private val customerId: Int
        get() = commandCustomerId ?: selectedCustomerId

    override fun updateUiOnCancel() {
        // CANCEL_COMMAND_FRAGMENT_CLOSE lets the caller tell a close after a cancel from other
        // closes.
        val bundle = Bundle()
        bundle.putBoolean(CANCEL_COMMAND_FRAGMENT_CLOSE, true)
        setFragmentResults(bundle)

        // Results are set before finishing so they are already in place when the fragment closes.
        finishFragment()
    }

    companion object {

        /**
         * The event ID, Long
         */
        private const val EVENT_ID: String = "EventID"

        /**
         * The key to get the customer ID from the bundle.
         */
        private const val CANCEL_COMMAND_CUSTOMER_ID = "cancel_command_customer_id"

        /**
         * The key to get the device name from the bundle
         */
        private const val CANCEL_COMMAND_DEVICE_NAME = "cancel_command_device_name"

        /**
         * The key set in the fragment results when this [Fragment] closes after a cancel
         */
        const val CANCEL_COMMAND_FRAGMENT_CLOSE = "cancel_command_frag_close"

        /**
         * Returns a new instance of the fragment
         */
        @JvmStatic
        fun newInstance(eventId: Long, deviceName: String?, customerId: Int): CancelCommandFragment {
            // The values go into arguments, not fields, so they are still available when the
            // system recreates the fragment.
            return CancelCommandFragment().apply {
                arguments = Bundle().apply {
                    putLong(EVENT_ID, eventId)
                    putInt(CANCEL_COMMAND_CUSTOMER_ID, customerId)
                    putString(CANCEL_COMMAND_DEVICE_NAME, deviceName)
                }
            }
        }
    }
}
