package com.lorvirio.alarmmobile.android.feature.video.databases

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission.CanViewMobileVideoTabUpgradePermissionChecker
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/*
This class is used to encapsulate the logic behind whether we need to use the mvtu version
of this class or not. The mvtu version saves its settings under a separate key.
 */
object LocalCameraSettingsManagerHolder {
    private val msaManager = MultiSystemAccessManager()
    @JvmStatic
    val localCameraSettingsManager: LocalCameraSettingsManager by lazy {
        if (msaManager.hasSufficientPermissions(CanViewMobileVideoTabUpgradePermissionChecker())) {
            MVTULocalCameraSettingsManagerImpl(AppInstanceHolder().appInstance.context)
        } else {
            LocalCameraSettingsManagerImpl(AppInstanceHolder().appInstance.context)
        }
    }
}
