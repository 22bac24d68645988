/*
 * A web view step that identifies the camera being installed to the page. It builds an identifier
 * from the camera's unit and device ids. It passes that identifier, the stored web view item and
 * an additional set-up string resource to the web view fragment.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceWebViewInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationEmberWebViewFragment
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class PostInstallationStepWebViewWithDeviceId constructor(webViewItemEnum: WebViewItemEnum) :
    PostInstallationStep() {

    init {
        mWebViewItem = webViewItemEnum
    }

    override fun getPostInstallationFragment(camera: SharedInstallingCamera, stepIndex: Int): AlarmFragment {
        // Joins the unit id and device id with a hyphen; for example, unit 12 and device 3 give
        // "12-3".
        val unitAndDeviceId = "${camera.unitId}-${camera.deviceId}"
        return PostInstallationEmberWebViewFragment.newInstance(
            VideoDeviceWebViewInfo(mWebViewItem, unitAndDeviceId, R.string.camera_installations_additional_set_up),
            camera,
            stepIndex
        )
    }

    override fun isSupported(): Boolean {
        return true
    }
}
