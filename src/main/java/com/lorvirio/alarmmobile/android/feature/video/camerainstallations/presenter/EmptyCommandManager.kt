/*
 * Implements BaseCommandManager without any device transport. It always reports no connection, and
 * answers each command index with a failed ActionToTake whose code shows only whether the index
 * lay past the end of the command list.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CommandHelperWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand

internal class EmptyCommandManager(
    commandList: List<WirelessCameraInstallCommand?>,
    provisionEnumToPayloadWildcardMap: MutableMap<Int?, String>,
    commandHelperWrapper: CommandHelperWrapper,
    potentialConnectionInfo: PotentialConnectionInfo,
) : BaseCommandManager(commandList, provisionEnumToPayloadWildcardMap, commandHelperWrapper, potentialConnectionInfo) {
    override fun getUriPrefix(): String {
        return ""
    }

    /**
     * Returns false for either transport and any connection info.
     */
    override fun hasConnection(useWifi: Boolean, potentialConnectionInfo: PotentialConnectionInfo): Boolean {
        return false
    }

    /**
     * An index at or past the list size returns the first code; any other index reads its entry
     * with !!, so a null entry throws NullPointerException before the second code is returned.
     */
    override fun sendCalls(commandIndex: Int): ActionToTake {
        if (commandIndex >= mCommandList.size) {
            return ActionToTake(-10, "", false)
        }
        val commandType = mCommandList[commandIndex]!!.commandType
        return ActionToTake(-11, "", false)
    }
}
