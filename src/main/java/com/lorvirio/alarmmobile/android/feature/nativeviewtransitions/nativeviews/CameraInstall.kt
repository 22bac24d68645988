/*
 * Native view for camera installation that builds CameraInstallationsLaunchFragment in one of two
 * ways. The choice depends on whether callers passed a list of cameras installed from the web
 * through the second constructor.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class CameraInstall : BaseNativeView {

    /**
     * Starts empty, so an instance made with the no-argument constructor always takes the fallback
     * branch.
     */
    private var camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb> = ArrayList()

    constructor()

    constructor(
        camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb>
    ) {
        this.camerasInstalledFromWeb = camerasInstalledFromWeb
    }

    override fun getFragmentToPush(): AlarmFragment {
        // A list with at least one camera is passed straight through; otherwise an empty id list,
        // false and EmberWebViewFragment's canonical class name are used.
        return if (camerasInstalledFromWeb.isNotEmpty()) {
            CameraInstallationsLaunchFragment.newInstance(camerasInstalledFromWeb)
        } else {
            CameraInstallationsLaunchFragment.newInstance(
                arrayListOf<Int>(),
                false,
                EmberWebViewFragment::class.java.canonicalName
            )
        }
    }
}
