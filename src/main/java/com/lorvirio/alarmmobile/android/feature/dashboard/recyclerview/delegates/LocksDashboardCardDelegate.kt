/*
 * Lists the locks and device status requests this card works with, and reacts to one response. A
 * LockUnlockLocksResponse with a non-empty error message makes the helper show a dialog built by
 * DialogFactory.buildLockNotSecurelyEnrolled, tagged with this card's tag.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LockUnlockLocksRequest
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest
import com.lorvirio.alarmmobile.android.feature.locks.webservice.response.LockUnlockLocksResponse
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

internal class LocksDashboardCardDelegate(
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    private val tag: String?
) : DashboardCardDelegate() {

    override fun getRelevantRequests(): Set<String> = hashSetOf(
        LocksListRequest::class.java.canonicalName,
        LockUnlockLocksRequest::class.java.canonicalName,
        GetLatestDeviceStatusRequest::class.java.canonicalName
    )

    /**
     * Only LockUnlockLocksResponse is examined, and every other response type leaves the when
     * without effect.
     */
    override fun <T : BaseResponse> doHandleUpdate(response: T, extraData: Bundle) {
        when (response) {
            is LockUnlockLocksResponse -> {
                // A null message and an empty one both fail this check, so a lock response without
                // an error shows nothing.
                if (response.errorMessage?.isNotEmpty() == true) {
                    // The error message itself becomes the dialog text, and the tag is passed
                    // along with the dialog to the helper.
                    dashboardCardDelegateHelper.showFragmentDialog(
                        DialogFactory.buildLockNotSecurelyEnrolled(
                            dashboardCardDelegateHelper,
                            response.errorMessage!!,
                            123
                        ),
                        tag
                    )
                }
            }
        }
    }

    companion object
}
