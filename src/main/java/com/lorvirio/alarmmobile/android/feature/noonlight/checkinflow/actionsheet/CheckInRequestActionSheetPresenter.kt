/*
 * Drives an action sheet that shows one check-in request with Edit and Delete buttons below it.
 * The base presenter asks this class for its adapter delegates, titles, models and starting page.
 * getActionSheetModels puts the single info item and both buttons on one page, and
 * CheckInRequestInfoItemAdapterDelegate renders the item. Each button's click first reports the
 * item's checkInId to the listener, then dismisses the view with a positive result if a view is
 * attached.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.checkinflow.actionsheet

import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestActionSheetListener
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestInfoItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

/**
 * Presenter for the [BaseActionSheetView] used to display a single check-in request item.
 */
class CheckInRequestActionSheetPresenter(
    alarmApplication: AlarmApplication,
    private val listener: CheckInRequestActionSheetListener,
    private val checkInInfoItem: CheckInRequestInfoItem
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication) {

    /**
     * Builds a new delegate list on each call.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> =
        listOf(CheckInRequestInfoItemAdapterDelegate())

    /**
     * Pairs two accessibility string resources, one named for the action sheet and one for the
     * dialog; the base class decides where each is read.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> =
        Pair(
            R.string.accessibility_check_in_request_action_sheet_title,
            R.string.accessibility_check_in_request_dialog_title
        )

    /**
     * A single page holds the one info item, and Edit is listed before Delete in the button list.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                listOf(checkInInfoItem),
                listOf(
                    createEditButton(),
                    createDeleteButton(),
                )
            )
        )
    }

    override fun getActionSheetTitle() = R.string.safety_button_check_in_request_title

    /**
     * Only one model page exists, so 0 is the only valid starting index.
     */
    override fun getInitialPageIndex() = 0

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    /**
     * Text and colours are resolved against the application context; Edit takes the primary text
     * and background colour resources.
     */
    private fun createEditButton(): ActionSheetButtonModel = with(mAlarmApplication.context) {
        val text = getString(R.string.edit)
        val textColor = getButtonTextColor(this, R.color.action_sheet_button_primary_text)
        val backgroundColor =
            getButtonBackgroundTint(this, R.color.action_sheet_button_primary_background)
        // The listener call happens even when view is already null, in which case nothing is
        // dismissed.
        val onClickHandler: (View) -> Unit = {
            listener.onEditButtonClicked(checkInInfoItem.checkInId)
            view?.sendPositiveResultAndDismiss(false)
        }
        ActionSheetButtonModel(text, textColor, backgroundColor, true, onClickHandler)
    }

    /**
     * Mirrors createEditButton but uses the secondary colour resources.
     */
    private fun createDeleteButton(): ActionSheetButtonModel = with(mAlarmApplication.context) {
        val text = getString(R.string.delete)
        val textColor = getButtonTextColor(this, R.color.action_sheet_button_secondary_text)
        val backgroundColor =
            getButtonBackgroundTint(this, R.color.action_sheet_button_secondary_background)
        // Same order as Edit: the listener gets the checkInId before the sheet is dismissed.
        val onClickHandler: (View) -> Unit = {
            listener.onDeleteButtonClicked(checkInInfoItem.checkInId)
            view?.sendPositiveResultAndDismiss(false)
        }
        ActionSheetButtonModel(text, textColor, backgroundColor, true, onClickHandler)
    }
}
