/*
 * Holds the add-contact row's state. Its type 2 makes the adapter inflate the add-contact layout.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

class CSAddContactPresentable(
    val isEcv: Boolean,
    var isAddEnabled: Boolean,
    var visible: Boolean
) : UpdatablePresentable {

    override val presentableType: Int get() {
        return 2
    }

}
