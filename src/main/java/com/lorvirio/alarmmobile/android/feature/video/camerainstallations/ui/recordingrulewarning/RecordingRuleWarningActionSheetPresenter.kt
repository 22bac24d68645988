/*
 * Configures a one-page action sheet: a single static warning item drawn by
 * RecordingRuleWarningAdapterDelegate, followed by two buttons. The base presenter calls these
 * overrides for the title, accessibility strings, starting page and page models. Button text and
 * colors are resolved from the application context each time the models are built. The first
 * button sends a positive result and dismisses; the second sends a negative result and dismisses.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

class RecordingRuleWarningActionSheetPresenter(private val applicationInstance: AlarmApplication) : AbstractActionSheetPresenter<AlarmNoClient>(applicationInstance) {

    /**
     * A new AlarmNoClientImpl is created on every call.
     */
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    /**
     * The one delegate matches the only item type this sheet shows.
     */
    override fun getAdapterDelegates(): List<RecordingRuleWarningAdapterDelegate> {
        return listOf(RecordingRuleWarningAdapterDelegate())
    }

    override fun getActionSheetTitle(): Int {
        return R.string.post_installation_obj_detection_important_warning
    }

    /**
     * Returns two string resources for accessibility announcements, in the order the base
     * presenter expects them.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(R.string.accessibility_recording_rule_warning_action_sheet_title,
                R.string.accessibility_recording_rule_warning_dialog_title)
    }

    /**
     * Index 0 is the only page, since getActionSheetModels returns a single model.
     */
    override fun getInitialPageIndex(): Int = 0

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // Each ActionSheetModel is one page: its item list, then its buttons in display order,
        // primary first.
        return listOf(ActionSheetModel(listOf(RecordingRuleWarningItem),
                listOf(getCreateRecordingRuleButton(), getSkipForNowButton()))
        )
    }

    private fun getCreateRecordingRuleButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        val text = context.getString(R.string.post_installation_obj_detection_create_recording_rule)
        val color = getButtonTextColor(context, R.color.action_sheet_button_primary_text)
        val background = getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background)
        return ActionSheetButtonModel(text, color, background, true) {
            // The view is nullable; if it is absent when the button is tapped, nothing happens.
            view?.sendPositiveResultAndDismiss(false)
        }
    }

    /**
     * Mirrors the primary button, using secondary colors and a negative result.
     */
    private fun getSkipForNowButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        val text = context.getString(R.string.post_installation_obj_detection_skip_for_now)
        val color = getButtonTextColor(context, R.color.action_sheet_button_secondary_text)
        val background = getButtonBackgroundTint(context, R.color.action_sheet_button_secondary_background)
        return ActionSheetButtonModel(text, color, background, true) {
            // Same null-view behavior as the primary button: the tap is ignored if no view is
            // attached.
            view?.sendNegativeResultAndDismiss(false)
        }
    }
}
