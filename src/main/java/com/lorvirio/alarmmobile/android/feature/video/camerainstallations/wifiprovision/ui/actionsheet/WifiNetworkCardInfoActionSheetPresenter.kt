/*
 * Supplies the content of a one-page action sheet that shows a single Wi-Fi network card info row.
 * The titles and the info value all come from the SelectWifiNetworkActionSheetParams given to the
 * constructor, and the presenter keeps no other state. The page's model holds only the
 * WifiNetworkCardInfoItem marker, which the first adapter delegate matches. A button delegate is
 * registered alongside it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.actionsheet

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.SelectWifiNetworkActionSheetParams
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

class WifiNetworkCardInfoActionSheetPresenter(
    alarmApplication: AlarmApplication,
    private val actionSheetParams: SelectWifiNetworkActionSheetParams,
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication) {
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * The marker item carries no data, so the card info value is taken from the params here and
     * handed to the row's delegate.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(
            WifiNetworkCardInfoItemAdapterDelegate(actionSheetParams.wifiNetworkCardInfo),
            ActionSheetButtonAdapterDelegate(),
        )
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return actionSheetParams.accessibilityTitlePair
    }

    override fun getActionSheetTitle(): Int {
        return actionSheetParams.title
    }

    /**
     * There is exactly one page with one item, which is why getInitialPageIndex returns 0.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(listOf(WifiNetworkCardInfoItem)),
        )
    }

    override fun getInitialPageIndex(): Int {
        return 0
    }
}
