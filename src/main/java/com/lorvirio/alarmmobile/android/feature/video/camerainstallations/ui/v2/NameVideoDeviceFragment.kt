/*
 * Fragment for naming a video device during installation, reusing the shared naming screen with a
 * video-specific presenter. When the presenter calls back through the view interface, it opens the
 * plug-in step and passes the same selected device on.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.NameDevicePresenter
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.NameDeviceFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.NameVideoDevicePresenterImpl

class NameVideoDeviceFragment : NameDeviceFragment(), NameVideoDeviceView {

    override fun launchPluginDeviceFragment() {
        startNewFragment(PlugInDeviceFragmentV2.newInstance(currentlySelectedDevice), true)
    }

    override fun createPresenter(): NameDevicePresenter {
        return NameVideoDevicePresenterImpl(alarmApplication, currentlySelectedDevice)
    }

    companion object {

        fun newInstance(currentlySelectedDevice: CurrentlySelectedDevice): NameVideoDeviceFragment {
            val fragment = NameVideoDeviceFragment()
            val args = Bundle()
            args.putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
            fragment.arguments = args
            // The device is stored under "CURRENT_INSTALLING_DEVICE", and any cached presenter is
            // removed so this new instance does not reuse one left from an earlier screen.
            fragment.removePresenterFromCacheIfPresent()
            return fragment
        }
    }
}
