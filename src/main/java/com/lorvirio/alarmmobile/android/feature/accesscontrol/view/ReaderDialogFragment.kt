/*
 * Dialog for sending commands to one access-control reader identified by the fragment arguments.
 * newInstance packs the id, name, position and metric location into those arguments, and both
 * createPresenter and updateButtons later read deviceIdFromArguments. A fragment built without
 * those arguments therefore has no reader id to work with. Buttons come from a
 * ReaderButtonsAdapter over a new CommandButtonsView, driven by the shared command-button handler
 * and the application's polling manager.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter.ReaderButtonsAdapter
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClient
import com.lorvirio.alarmmobile.android.feature.accesscontrol.presenter.ReaderPresenterImpl
import com.lorvirio.alarmmobile.android.fragment.dialog.CommandDeviceDialogFragment
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter
import com.lorvirio.alarmmobile.android.view.CommandButtonsView
import com.lorvirio.alarmmobile.presentation.fragment.dialog.BaseDialogFragment

class ReaderDialogFragment :
    CommandDeviceDialogFragment<
        ReaderClient,
        ReaderDialogView,
        CommandDevicePresenter<ReaderDialogView, ReaderClient>,
        ReaderButtonsAdapter
    >(), ReaderDialogView {

    override fun createPresenter(): ReaderPresenterImpl {
        // The presenter is bound to the reader id taken from the arguments.
        return ReaderPresenterImpl(alarmApplication, deviceIdFromArguments)
    }

    override fun getTitleStringResId(): Int {
        return R.string.dialog_access_control
    }

    override fun getButtonsAdapter(): ReaderButtonsAdapter {
        // A new adapter and button view are built on every call, with the final flag fixed to
        // true.
        return ReaderButtonsAdapter(
            activity,
            CommandButtonsView(context),
            alarmApplication.uberPollingManager,
            mCommandButtonActionHandler,
            true
        )
    }

    // hasWriteAccess is ignored. The buttons always target only this dialog's reader, with the third
    // argument fixed to true.
    override fun updateButtons(state: Int, hasWriteAccess: Boolean, hideDisabled: Boolean) {
        mButtonsAdapter.updateCommandButtons(
            arrayListOf(
                deviceIdFromArguments
            ), state, true, hideDisabled
        )
    }

    companion object {

        @JvmStatic
        fun newInstance(
            deviceId: Int,
            deviceName: String?,
            position: Int,
            viewMetricLocation: String
        ): ReaderDialogFragment {
            return ReaderDialogFragment().apply {
                // Arguments are attached at construction, before anything reads
                // deviceIdFromArguments.
                arguments = BaseDialogFragment.buildBasicHomeViewDialogArguments(
                    deviceId,
                    deviceName,
                    position,
                    viewMetricLocation
                )
            }
        }
    }
}
