package com.lorvirio.alarmmobile.model.feature.enterprise

import android.os.Bundle

/**
 * Interface used to commonly identify callers that knows how to switch to a different unit within an enterprise
 * platform
 *
 */
interface SystemSwitcher {
    /**
     * Triggers the switching to a different unit
     *
     * @param unitId Identifier of the unit to switch to
     * @param extraData Optional data to be taken into account by the switching process
     */
    @Suppress("UNUSED_PARAMETER")
    fun switchSystem(
        unitId: Int,
        extraData: Bundle? = null,
    )
}
