/*
 * Shows the setup screen's system list and turns each presenter decision into an outcome for the
 * hosting activity. The outcome is an OK result and finish, a cancelled result with a toast and
 * finish, or a dismissible dialog that keeps the screen open. The fragment creates its presenter
 * from the application alone, so the presenter's other collaborators take their defaults. The same
 * presenter also serves as the click listener for the list adapter.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.widget.Toast

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonWidgetCustomersFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.listener.SafetyButtonCustomerItemClickListener
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.presenter.SafetyButtonCustomersPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.presenter.SafetyButtonCustomersPresenterImpl
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * A Fragment to display a list of available systems for a widget setup
 */
class SafetyButtonCustomersFragment :
    AlarmMvpFragment<AlarmNoClient, SafetyButtonCustomersView, SafetyButtonCustomersPresenter>(
        R.layout.safety_button_widget_customers_fragment
    ), SafetyButtonCustomersView {

    private val safetyButtonCustomersViewBinding by viewBinding(
        SafetyButtonWidgetCustomersFragmentBinding::bind
    )

    // region SafetyButtonCustomersView

    override fun showAvailableSystems(systems: List<SystemInfo>) {
        // A new adapter replaces any earlier one on each call; the cast holds because the
        // presenter contract extends the click listener.
        with(safetyButtonCustomersViewBinding) {
            customersLists.adapter =
                SafetyButtonCustomersRecyclerAdapter(
                    systems,
                    presenter as SafetyButtonCustomerItemClickListener
                )
        }
    }

    /**
     * The result is set before finishing so the caller receives RESULT_OK; with no attached
     * activity nothing happens.
     */
    override fun completeWidgetSetup() {
        activity?.setResult(RESULT_OK)
        activity?.finish()
    }

    /**
     * Uses the same no-permissions text as the dialog, shown as a long toast since the activity
     * finishes with a cancelled result right after.
     */
    override fun cancelWidgetSetup(customerName: String) {
        Toast.makeText(
            activity,
            String.format(getString(R.string.safety_button_widget_no_permissions), customerName),
            Toast.LENGTH_LONG
        ).show()
        closeActivityWithCancelResult()
    }

    override fun showNotLoggedInDialog() {
        Toast.makeText(
            activity,
            getString(R.string.widget_required_login),
            Toast.LENGTH_LONG
        ).show()
        closeActivityWithCancelResult()
    }

    /**
     * Unlike cancelWidgetSetup, this leaves the activity open so another system can still be
     * picked from the list.
     */
    override fun showNoPermissionsDialog(customerName: String) {
        showFragmentDialog(
            createNoPermissionsDialog(
                String.format(
                    getString(R.string.safety_button_widget_no_permissions),
                    customerName
                )
            )
        )
    }

    /**
     * The string resource is formatted with the current customer name first and the selected name
     * second.
     */
    override fun showSwitchSystemDialog(currentCustomerName: String, selectedCustomerName: String) {
        showFragmentDialog(
            createNoPermissionsDialog(
                getString(
                    R.string.safety_button_widget_switch_systems,
                    currentCustomerName,
                    selectedCustomerName
                )
            )
        )
    }

    // endregion

    // region AlarmMvpFragment

    override fun createPresenter(): SafetyButtonCustomersPresenter =
        SafetyButtonCustomersPresenterImpl(alarmApplication)

    // endregion

    // region Private

    private fun createNoPermissionsDialog(message: String): AlarmDialogFragmentNew {
        // Both dialogs are built here, so they share one tag and a single dismiss button.
        return AlarmDialogFragmentNew.Builder(this, DIALOG_NO_PERMISSIONS_TAG)
            .message(message)
            .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_dismiss)
            .build() as AlarmDialogFragmentNew
    }

    /**
     * Result and finish run only while the fragment has an activity; otherwise the call does
     * nothing.
     */
    private fun closeActivityWithCancelResult() =
        activity?.run {
            setResult(RESULT_CANCELED)
            finish()
        }

    // endregion

    companion object {

        private const val DIALOG_NO_PERMISSIONS_TAG = 20010
    }
}
