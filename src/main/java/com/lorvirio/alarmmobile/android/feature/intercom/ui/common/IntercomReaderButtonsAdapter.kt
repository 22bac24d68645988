/*
 * Specialises ReaderButtonsAdapter for intercom readers, which expose only the buzz open control
 * (id 1). Resources for that id come from IntercomReaderButtonResourcesCollection. The rules for
 * enabling and hiding controls are inherited unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context
import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener
import com.lorvirio.alarmmobile.android.view.CommandButtonsView

class IntercomReaderButtonsAdapter(
    context: Context?,
    commandButtonsView: CommandButtonsView?,
    clickListener: CommandControlActionListener<CommandButton>,
    accessType: Int
) : ReaderButtonsAdapter(context, commandButtonsView, clickListener, accessType) {

    init {
        // Every control starts disabled until updateCommandButtons applies a status; hiding is not
        // applied here because alwaysHideDisabledControls keeps its default of false.
        super.disableAllControls()
    }

    /**
     * With this list, buildOpenMap enables id 1 only when one reader is selected, and
     * buildCloseMap, which enables only id 2, leaves it disabled.
     */
    override fun getControlIdsList(): IntArray {
        // only the buzz open control
        return intArrayOf(
            1
        )
    }

    override fun getResourcesCollection(context: Context): IntercomReaderButtonResourcesCollection {
        return IntercomReaderButtonResourcesCollection(context)
    }
}
