/*
 * Wraps a non-null ReaderItem as an open/close device presentable for VIMD intercom readers,
 * passing each PresentableParams field to the base class. Polling ids come from
 * UberPollingManager's buzz-open intercom device ids, and a tap can open a ReaderDialogFragment
 * keyed by this presentable's id.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.ReaderDialogFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class VimdIntercomReaderPresentable(
    id: Int,
    private val uberPollingManager: UberPollingManager,
    item: ReaderItem,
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

    /**
     * Passes the dashboard fragment's canonical class name, along with the request code and metric
     * location, to the dialog factory.
     */
    override fun getDialogFragment(requestCode: Int, viewMetricLocation: String): DialogFragment? {
        return ReaderDialogFragment.newInstance(
            id,
            AdtDashboardFragment::class.java.canonicalName,
            requestCode,
            viewMetricLocation
        )
    }

    /**
     * Copies the manager's ids into a new HashSet, so later changes to that new set do not reach
     * the manager's collection.
     */
    override fun getPollingIds(): Set<Int?> {
        return HashSet<Int?>(uberPollingManager.getPollingBuzzOpenIntercomDeviceIds())
    }

    override fun getDesiredState(): Int? {
        return 3523
    }

    override val presentableType: Int get() {
        return 7
    }
}
