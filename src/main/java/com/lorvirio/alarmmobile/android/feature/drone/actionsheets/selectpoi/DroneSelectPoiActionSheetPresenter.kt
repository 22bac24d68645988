/*
 * Configures a single-selection action sheet for choosing one DronePoi from the list given to the
 * constructor, shown as a two-column grid with a title, accessibility strings and one button to
 * request a flight. The base presenter builds the selectable rows from DronePoiAdapterDelegate,
 * and the extra ActionSheetButtonAdapterDelegate lets the button be rendered with them.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.SingleSelectionActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

/**
 * A [SingleSelectionActionSheetPresenter] for selecting a [DronePoi]
 */
class DroneSelectPoiActionSheetPresenter(alarmApplication: AlarmApplication, private var items: List<DronePoi>) :
        SingleSelectionActionSheetPresenter<DronePoi, DronePoiAdapterDelegate.ViewHolder, AlarmNoClient>(alarmApplication) {

    override fun getItems() = items

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    override fun getActionSheetTitle() = R.string.drone_select_poi

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(R.string.accessibility_drone_select_poi_action_sheet_title,
                R.string.accessibility_drone_select_poi_dialog)
    }

    /**
     * Appends the button delegate to the base delegates so the list can render the
     * ActionSheetButtonModel as well as the POI rows.
     */
    override fun getAdapterDelegates() = super.getAdapterDelegates() + ActionSheetButtonAdapterDelegate()

    override fun getSelectableItemAdapterDelegate() = DronePoiAdapterDelegate()

    override fun getActionSheetButtonModels() = listOf(createStartFlightButton())

    override fun getActionSheetItemLayout(): ActionSheetModel.ItemLayout = ActionSheetModel.ItemLayout.Grid(2)

    private fun createStartFlightButton(): ActionSheetButtonModel {

        // mAlarmApplication comes from the base presenter and supplies the context for the
        // button's string and colors.
        val context = mAlarmApplication.context

        return ActionSheetButtonModel(
            text = context.getString(R.string.drone_request_flight),
            textColor = getButtonTextColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_0),
            backgroundTint = getButtonBackgroundTint(context, R.color.branding_accent),
            isEnabled = true,
            listener = {
                view?.sendPositiveResultAndDismiss(false)
            }
        )
    }
}
