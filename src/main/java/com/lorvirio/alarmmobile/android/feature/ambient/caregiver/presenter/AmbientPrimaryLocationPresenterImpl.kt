/*
 * Shows a care receiver's fences and lets the user pick the primary one. onStart draws cached
 * fences at once if that cache belongs to this care receiver, otherwise it shows a loader, and in
 * either case it requests a fresh list. onUpdate redraws on that list. After a primary-fence
 * change it patches the fences on the cached participant's device and updates the view. Whether
 * the list is editable is worked out again from the access manager's permissions on each redraw.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPrimaryLocationView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverFenceListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.SetAmbientCareReceiverPrimaryFenceResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AmbientPrimaryLocationPresenterImpl(
        application: AlarmApplication?,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val utils: AmbientCareGiverUtils = AmbientCareGiverUtils(),
        private val careReceiverId: Int
) : AlarmPresenterImpl<AmbientPrimaryLocationView, AmbientCareGiverFencesClient>(application, msaManager, requestProcessor),
        AmbientPrimaryLocationPresenter {

    override fun createClient(): AmbientCareGiverFencesClientImpl {
        return AmbientCareGiverFencesClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()
        val cashedResponse = mAlarmApplication.getCachedResponse(GetAmbientCareReceiverFenceListResponse::class.java)
        // A cached list for another care receiver is not shown; for example, a list cached for 12
        // on a screen for 15 shows the loader instead.
        if (cashedResponse != null && cashedResponse.careReceiverId == careReceiverId) {
            view?.updateFences(cashedResponse.fences, isEditable())
        } else {
            view?.showLoading()
        }
        // This runs even on a cache hit, so the shown list is replaced when the fresh response
        // reaches onUpdate.
        client?.doGetAmbientCareReceiverFenceListRequest(mAlarmApplication.selectedCustomerId,
                careReceiverId)
    }

    override fun <T : BaseResponse> onUpdate(response: T?, data: Bundle?) {
        if (response is SetAmbientCareReceiverPrimaryFenceResponse) {
            // Writes the new fences into the cached participants response, so later reads of that
            // cache see them. If the participant or its device is missing, only the view is
            // updated.
            val participantsResponse = mAlarmApplication.getCachedResponse(
                    GetFamilyCircleParticipantsResponse::class.java)
            val user = participantsResponse?.findUserByCareReceiverId(careReceiverId)
            val fistDevice = user?.fistDevice
            fistDevice?.let {
                it.fences = response.fences
            }
            view?.updatePrimaryFence(response.fences)
        } else if (response is GetAmbientCareReceiverFenceListResponse) {
            view?.updateFences(response.fences, isEditable())
        }
    }

    override fun onPrimaryFenceSelected(fenceId: Long) {
        view?.disableFencesRecyclerView()
        client?.doSetAmbientCareReceiverPrimaryFenceRequest(mAlarmApplication.selectedCustomerId,
                careReceiverId, fenceId)
    }

    override fun goToPlacesLinkClicked() {
        view?.goToPlaces()
    }

    /**
     * Editable with the edit-info permission alone, or with participant-write permission when
     * isOwnProfile holds for careReceiverId. For example, write permission on another person's
     * profile gives a read-only list.
     */
    private fun isEditable(): Boolean {
        return (utils.hasFCEditInfoPermission(mMsaManager) ||
                (utils.hasFCParticipantWritePermission(mMsaManager) &&
                        utils.isOwnProfile(mAlarmApplication, careReceiverId)))
    }

}
