package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BaseCommandManager

/**
 * This class is used to keep all of our helper classes together.
 */
data class CommandHelperWrapper(
    val pingListener: BaseCommandManager.PingListener,
    val commandListener: BaseCommandManager.CommandListener?,
    val provisioner: BaseCommandManager.WifiProvisioner
)
