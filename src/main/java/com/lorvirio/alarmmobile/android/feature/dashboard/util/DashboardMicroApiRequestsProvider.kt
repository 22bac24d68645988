/*
 * Builds the list of micro API requests the dashboard should send, based on the permissions
 * reported by the multi-system access manager. The list holds at most one entry, an intercom
 * contact list request, and is empty otherwise. That request gets a listener built from the shared
 * network interface.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.util

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomContactListRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class DashboardMicroApiRequestsProvider(
    private val appNetworkInterface: AppNetworkInterface,
    private val msaManager: IMultiSystemAccessManager
) {

    fun getDashboardMicroApiRequests(): List<MicroApiRequest<out BaseResponse>> {
        val microApiRequests: MutableList<MicroApiRequest<out BaseResponse>> = mutableListOf()

        // The request is added only for users who have write access to the per-user directory but
        // not to the cross-unit one. Having both permissions gives an empty list.
        if (msaManager.hasWritePermissions(PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_USER) &&
            !msaManager.hasWritePermissions(PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_CROSS_UNIT)
        ) {
            microApiRequests.add(createGetIntercomContactListRequest())
        }

        return microApiRequests
    }

    private fun createGetIntercomContactListRequest(): GetIntercomContactListRequest {
        return GetIntercomContactListRequest(true).apply {
            listener = BaseMicroApiRequestListener(this, appNetworkInterface)
        }
    }
}
