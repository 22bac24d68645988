/*
 * Builds the signal strength history info action sheet: a single page showing the info item, with
 * a Learn more button only when the knowledge base permission check passes. Tapping that button
 * notifies the listener and then dismisses the sheet with a positive result.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.permission.ViewKnowledgeBasePermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

class SignalStrengthHistoryInfoActionSheetPresenter(
    alarmApplication: AlarmApplication,
    private val listener: SignalStrengthHistoryInfoActionSheetListener
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication) {

    override fun createClient() = AlarmNoClientImpl()

    /**
     * One delegate for each content type placed in the models: the info item and the Learn more
     * button.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(
            SignalStrengthHistoryInfoItemAdapterDelegate(),
            ActionSheetButtonAdapterDelegate()
        )
    }

    override fun getAccessibilityTitlePair() = Pair(
        R.string.video_settings_signal_strength_history_info_action_sheet_title,
        R.string.video_settings_signal_strength_history_info_dialog
    )

    override fun getActionSheetTitle() = R.string.video_settings_signal_strength_history_info_title

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // Without the permission, the page still shows the info item, but with an empty button
        // list.
        val hasSufficientPermissions = mMsaManager.hasSufficientPermissions(
            ViewKnowledgeBasePermissionChecker()
        )

        return listOf(
            ActionSheetModel(
                listOf(SignalStrengthHistoryInfoItem),
                if (hasSufficientPermissions) listOf(createLearnMoreButton()) else listOf()
            )
        )
    }

    private fun createLearnMoreButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context

        // The click runs the listener first, then the dismissal; if no view is attached, the
        // dismissal is skipped and only the listener runs.
        return ActionSheetButtonModel(
            context.getString(R.string.message_learn_more),
            getButtonTextColor(context, R.color.action_sheet_button_primary_text),
            getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
            true,
            listener = {
                listener.onLearnMoreClicked()
                view?.sendPositiveResultAndDismiss(false)
            }
        )
    }

    /**
     * Zero is the only page, since getActionSheetModels returns a single model.
     */
    override fun getInitialPageIndex() = 0
}
