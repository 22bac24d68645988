/*
 * Backs the doorbell list screen. On attach it shows the camera list response cached in the
 * application. A resume with the UPDATE_DOORBELL_LIST flag refetches it while a loading panel
 * shows. The new response arrives in onUpdate, replaces the cache and redraws the list, and
 * onRequestFinished hides the panel.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum
import com.lorvirio.alarmmobile.android.fragment.DoorbellSelectionView
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.StartSkybellInstallationPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

class DoorbellSelectionPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor
) : AlarmPresenterImpl<DoorbellSelectionView, DoorbellClient>(application, msaManager, requestProcessor),
    DoorbellSelectionPresenter {

    /**
     * The response last shown. Item clicks index into it, so it must match the list given to the
     * view.
     */
    private var cachedResponse: GetDoorbellCameraListResponse? = null

    override fun createClient(): DoorbellClient {
        return DoorbellClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onResumeCalled(extraData: Bundle?) {
        // With no extras, or with the flag absent (getBoolean then returns false), no request is
        // made. client?.run also skips it when there is no client.
        if (extraData != null) {
            client?.run {
                if (extraData.getBoolean("UPDATE_DOORBELL_LIST")) {
                    getDoorbellCameraList(mAlarmApplication.selectedCustomerId)
                    view?.showLoadingPanel()
                }
            }
        }
    }

    public override fun attachView(view: DoorbellSelectionView, properties: ViewProperties?) {
        super.attachView(view, properties)
        cachedResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
        initDoorbellListAndInstallation(cachedResponse)
    }

    override fun itemClicked(position: Int) {
        // get(position) is not bounds-checked, so a stale index throws. A null response or list
        // launches nothing.
        val cameraItem = cachedResponse?.cameraList?.get(position)
        cameraItem?.let {
            view?.launchSettingsFragment(
                DoorbellSettingsConfig(
                    it.unitId,
                    it.deviceId,
                    it.macAddress,
                    it.isNestCamera,
                    it.cameraDescription,
                    it.supportsSignalStrength
                )
            )
        }
    }

    override fun addCameraButtonClicked() {
        val deviceTypeList = arrayListOf(VideoDeviceTypeEnum.DOORBELL.value)
        view?.launchInstallFragment(deviceTypeList)
    }

    override fun <T : BaseResponse> onUpdate(response: T?, extraData: Bundle?) {
        when (response) {
            is GetDoorbellCameraListResponse -> {
                // Read permission is checked on each response. A response that arrives after the
                // view detaches is dropped and the old cache is kept.
                if (mMsaManager.hasSufficientPermissions(DoorbellReadPermissionChecker())) {
                    if (view != null) {
                        initDoorbellListAndInstallation(response)
                    }
                }
            }
        }
    }

    private fun initDoorbellListAndInstallation(response: GetDoorbellCameraListResponse?) {
        cachedResponse = response
        view?.run {
            initList(response?.cameraList)
            // initList runs even with a null list. The add-camera row appears only when install
            // permission holds.
            if (mMsaManager.hasSufficientPermissions(StartSkybellInstallationPermissionsChecker())) {
                addCameraLayout()
            }
        }
    }

    override fun onRequestFinished(extraData: Bundle) {
        super.onRequestFinished(extraData)
        // Runs after every finished request, not only after ones started by onResumeCalled.
        view?.hideLoadingPanel()
    }
}
