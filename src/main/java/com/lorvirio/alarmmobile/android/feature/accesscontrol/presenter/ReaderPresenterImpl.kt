/*
 * Drives the command dialog for one access control reader, chosen by deviceId. The base presenter
 * calls back here for the read and write permission checkers and for the client, which is built
 * with this presenter as its third argument. A button press becomes a client call for the selected
 * customer and this device, and then the view is dismissed. getDialogItem finds this device in the
 * cached reader list and turns it into a presentable whose form depends on write permission.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.presenter

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClient
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClientImpl
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.ReaderDialogView
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenterImpl
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker

class ReaderPresenterImpl(application: AlarmApplication, deviceId: Int) :
    CommandDevicePresenterImpl<ReaderDialogView, ReaderClient>(application, MultiSystemAccessManager(), deviceId),
    CommandDevicePresenter<ReaderDialogView, ReaderClient>
{

    override fun getReadPermissionChecker(): PermissionsChecker {
        return AccessControlReadPermissionChecker()
    }

    override fun getWritePermissionChecker(): PermissionsChecker {
        return AccessControlWritePermissionChecker()
    }

    override fun createClient(): ReaderClientImpl {
        return ReaderClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Button 1 buzzes the reader open, 0 sends open/close code 3 (unlock) and 2 sends code 2
     * (lock); these codes match the unlocked and locked keys in ReaderItemResourcesCollection. Any
     * other value is only logged, and the dialog is dismissed in every case.
     */
    override fun onCommandButtonPress(button: Int) {
        when (button) {
            1 -> {
                client?.buzzOpen(mAlarmApplication?.selectedCustomerId!!, mDeviceId)
            }
            0 -> {
                // unlock
                client?.sendOpenClose(mAlarmApplication?.selectedCustomerId!!, mDeviceId, 3)
            }
            2 -> {
                // lock
                client?.sendOpenClose(mAlarmApplication.selectedCustomerId, mDeviceId, 2)
            }
            else -> {
                BaseLogger.e("Unexpected button selected")
            }
        }
        view?.dismissDialog()
    }

    /**
     * Returns null, after the log below, when there is no cached GetReadersListResponse, when its
     * reader list is empty, or when no item's id equals mDeviceId.
     */
    override fun getDialogItem(): ReaderPresentable? {
        val response =
            mAlarmApplication.getCachedResponse<GetReadersListResponse>(GetReadersListResponse::class.java)
        response?.let { getReadersListResponse ->
            if (getReadersListResponse.getReaderItems().size > 0) {
                var readerItem: ReaderItem?
                readerItem = null
                // The linear scan stops at the first match, so if two items share this id only the
                // earlier one is used.
                for (item in getReadersListResponse.getReaderItems()) {
                    if (item.id == mDeviceId) {
                        readerItem = item
                        break
                    }
                }
                readerItem?.let {
                    // This early return skips the error log. hasWritePermission() is evaluated on
                    // each call, so the presentable reflects the permission at that moment.
                    return(PresentableFactoryUtils.getReaderPresentableFactory(
                        mAlarmApplication, hasWritePermission()).newPresentable(it))
                }
            }
        }
        BaseLogger.e("Readers - getDialogItem returned null either from a null response or empty list of devices in the response.")
        return null
    }
}
