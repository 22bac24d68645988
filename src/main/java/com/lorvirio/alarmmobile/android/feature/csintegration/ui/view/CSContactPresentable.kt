/*
 * Holds one contact row's display and drag state. Its type 1 falls to the adapter's else branch,
 * which inflates the contact row layout.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

class CSContactPresentable(
    val contactId: String,
    val fullName: String,
    var order: String,
    var showDragHandle: Boolean,
    var isPriorToDispatch: Boolean
) : UpdatablePresentable {

    override val presentableType: Int get() {
        return 1
    }

}
