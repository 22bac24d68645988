package com.lorvirio.alarmmobile.model.feature.enterprise

import android.os.Bundle

/**
 * Interface used to commonly identify callers that knows how to switch to a different group within an enterprise
 * platform
 *
 */
interface SystemGroupSwitcher {
    /**
     * Triggers the switching to a different group
     *
     * @param unitId Identifier of the group to switch to
     * @param extraData Optional data to be taken into account by the switching process
     */
    @Suppress("UNUSED_PARAMETER")
    fun switchSystemGroup(
        unitId: Int,
        extraData: Bundle? = null,
    )
}
