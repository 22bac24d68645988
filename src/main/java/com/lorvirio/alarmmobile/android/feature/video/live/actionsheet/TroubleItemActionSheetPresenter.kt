/*
 * Drives a one-page action sheet that shows a single trouble item above a Dismiss button and a Go
 * to settings button. Both buttons send a positive result through the view and then dismiss the
 * sheet. The settings button first logs an analytics event and sets a flag. prepareIntent writes
 * the device id and that flag into the intent, so the caller can tell which button closed the
 * sheet.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.actionsheet

import android.content.Intent
import android.view.View

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.util.DetermineVideoLocation
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStateOfChargeDialogSettingsAction
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

class TroubleItemActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val troubleItem: TroubleItemActionSheetItem,

    ) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication, msaManager, requestProcessor) {

    /**
     * Also records the device id; a presenter built with the primary constructor keeps -1 and puts
     * -1 into the intent.
     */
    constructor(
        alarmApplication: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        troubleItem: TroubleItemActionSheetItem,
        deviceId: Int
    ) : this(
        alarmApplication,
        msaManager,
        requestProcessor,
        troubleItem
    ) {
        this.deviceId = deviceId
    }

    /**
     * The primary constructor runs this initializer before the secondary constructor's body, so
     * the assignment there is not overwritten with -1.
     */
    private var deviceId: Int = -1

    /**
     * Only the settings button's action sets this; it stays false when the sheet closes through
     * Dismiss.
     */
    private var goToSettingsButtonClicked = false
    override fun getAccessibilityTitlePair() = Pair(R.string.accessibility_trouble_item_action_sheet_title, R.string.accessibility_trouble_item_info_dialog)

    override fun getInitialPageIndex() = 0

    override fun getAdapterDelegates() = listOf(
        TroubleItemActionSheetAdapterDelegate(),
        ActionSheetButtonAdapterDelegate()
    )

    /**
     * A single page, matching initial page index 0, with Dismiss listed before Go to settings.
     */
    override fun getActionSheetModels() = listOf(
        ActionSheetModel(
            actionSheetItems = listOf(troubleItem),
            actionSheetButtons = listOf(
                createDismissButton(),
                createGoToSettingsButton()
            )
        )
    )

    override fun createClient() = AlarmNoClientImpl()

    /**
     * The base class fills the intent first, then the device id and the clicked flag are added
     * under the companion keys. The flag is read at call time, so it shows a settings click only
     * if that click came earlier.
     */
    override fun prepareIntent(intent: Intent, requestCode: Int?) {
        super.prepareIntent(intent, requestCode)
        intent.putExtra(KEY_DEVICE_ID, deviceId)
        intent.putExtra(KEY_GO_TO_SETTINGS_CLICKED, goToSettingsButtonClicked)
    }

    private fun createDismissButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        val text = context.getString(CommonUiR.string.generic_dialog_dismiss)
        val textColor = getButtonTextColor(context, R.color.action_sheet_button_trouble_item_dismiss_text)
        val background = getButtonBackgroundTint(context, R.color.action_sheet_button_trouble_item_dismiss_background)

        // Sends the same positive result with false as the settings button, so the two differ only
        // in the clicked flag; with no view attached, the safe call does nothing.
        val action: (View) -> Unit = {
            view?.sendPositiveResultAndDismiss(false)
        }

        return ActionSheetButtonModel(
            text = text,
            textColor = textColor,
            backgroundTint = background,
            isEnabled = true,
            listener = action
        )
    }

    private fun createGoToSettingsButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        val text = context.getString(R.string.action_sheet_go_to_settings)
        val textColor = getButtonTextColor(context, R.color.action_sheet_button_trouble_item_settings_text)
        val background = getButtonBackgroundTint(context, R.color.action_sheet_button_trouble_item_settings_background)

        // Sets the flag before sending the result, so the flag is already true when the intent is
        // prepared for this dismissal.
        val action: (View) -> Unit = {
            ADCAnalyticsUtils.logFeatureEvent(
                VideoAnalyticsFeature,
                DetermineVideoLocation.getAnalyticsLocation(),
                VideoStateOfChargeDialogSettingsAction.eventName
            )
            goToSettingsButtonClicked = true
            view?.sendPositiveResultAndDismiss(false)
        }

        return ActionSheetButtonModel(
            text = text,
            textColor = textColor,
            backgroundTint = background,
            isEnabled = true,
            listener = action
        )
    }

    /**
     * Extra keys the caller uses to read the values prepareIntent writes.
     */
    companion object {
        const val KEY_GO_TO_SETTINGS_CLICKED = "GO_TO_SETTINGS_CLICKED"
        const val KEY_DEVICE_ID = "DEVICE_ID"
    }
}
