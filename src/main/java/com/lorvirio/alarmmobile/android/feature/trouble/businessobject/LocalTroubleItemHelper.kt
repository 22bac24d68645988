/*
 * Builds the trouble items that come from the device rather than the server. Its only source is
 * the ambient helper, which it queries with the injected multi-system access manager.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.businessobject

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientTroubleItemHelper
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class LocalTroubleItemHelper(
    private val alarmApplication: AlarmApplication,
    private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) {
    /**
     * The ambient helper is created on the first read of localTroubleItems and then reused, so
     * constructing this class does not build it.
     */
    private val ambientTroubleItemHelper by lazy {
        AmbientTroubleItemHelper(alarmApplication)
    }
    /**
     * The list is recomputed on every read. Each access queries the ambient helper again and
     * returns a new list, so no result is cached between calls.
     */
    val localTroubleItems: List<TroubleItem>
        get() {
            val localTroubleItems: MutableList<TroubleItem> = java.util.ArrayList()
            localTroubleItems.addAll(ambientTroubleItemHelper.getAmbientTroubleItems(multiSystemAccessManager))

            return localTroubleItems
        }

}
