/*
 * Adapts a nullable ReaderItem into an open/close device presentable whose polling ids come from
 * the ButterflyMX buzz-open reader set held by UberPollingManager. Every PresentableParams field
 * goes unchanged to the base constructor, while desired state and presentable type are fixed
 * values.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class ButterflyMXIntercomReaderPresentable(
    id: Int,
    private val uberPollingManager: UberPollingManager,
    item: ReaderItem?,
    params: PresentableParams
) : OpenCloseDevicePresentable<ReaderItem, BaseResourcesCollection<*>>(
    id,
    params.hasWritePermission,
    params.onClickBehavior,
    params.onLongClickBehavior,
    params.onDialogFinishedBehavior,
    item,
    params.resources,
    params.isChecked,
    params.isEditable
) {

    override fun getDesiredState(): Int? {
        return 123
    }

    /**
     * Asks the manager on each call, so the result follows its current polling state.
     */
    override fun getPollingIds(): Set<Int> {
        return uberPollingManager.getPollingButterflyMXBuzzOpenReaderIds()
    }

    /**
     * Null means no detail dialog opens for this reader.
     */
    override fun getDialogFragment(requestCode: Int, viewMetricLocation: String): DialogFragment? {
        return null
    }

    override val presentableType: Int get() {
        return 0
    }

}
