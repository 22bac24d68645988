/*
 * Builds a one-page action sheet that explains device status history. The page holds the static
 * info item and, when the user is permitted, a learn-more button. The footer is chosen from
 * permissions each time getActionSheetModels runs. The adapter delegates render those two kinds of
 * entries. Tapping the button first notifies the listener and then dismisses the sheet with a
 * positive result.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo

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

internal class DeviceStatusHistoryInfoActionSheetPresenter(
    alarmApplication: AlarmApplication,
    private val listener: DeviceStatusHistoryInfoActionSheetListener
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication) {

    /**
     * Returns a new AlarmNoClientImpl on each call. The sheet's content is built locally in
     * getActionSheetModels.
     */
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * Each delegate matches one kind of model entry: the item delegate handles
     * DeviceStatusHistoryInfoItem and the button delegate handles the footer buttons.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(
            DeviceStatusHistoryInfoItemAdapterDelegate(),
            ActionSheetButtonAdapterDelegate()
        )
    }

    /**
     * Pairs the two string resources this sheet supplies for its accessibility title.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.video_settings_device_status_history_info_action_sheet_title,
            R.string.video_settings_device_status_history_info_dialog
        )
    }

    override fun getActionSheetTitle(): Int = R.string.video_settings_device_status_history_info_title

    /**
     * Returns exactly one page, which is why getInitialPageIndex can return 0.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                actionSheetItems = listOf(DeviceStatusHistoryInfoItem),
                actionSheetButtons = getFooters()
            ),
        )
    }

    /**
     * With the knowledge base permission the footer is a single learn-more button. Without it the
     * list is empty and the page shows only the info item.
     */
    private fun getFooters(): List<ActionSheetButtonModel> {
        val canViewKnowledgeBase = mMsaManager.hasSufficientPermissions(ViewKnowledgeBasePermissionChecker())

        return if (canViewKnowledgeBase) {
            listOf(createLearnMoreButton())
        } else {
            emptyList()
        }
    }

    /**
     * The text and background colours come from the primary action sheet button resources,
     * resolved against the application context.
     */
    private fun createLearnMoreButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context

        val btnText = context.getString(R.string.message_learn_more)
        val btnTextColor = getButtonTextColor(
            context,
            R.color.action_sheet_button_primary_text
        )
        val btnBkgrdColor = getButtonBackgroundTint(
            context,
            R.color.action_sheet_button_primary_background
        )

        // The click handler calls the listener before dismissing. If the view is already null,
        // only the listener runs and nothing is dismissed.
        return ActionSheetButtonModel(
            text = btnText,
            textColor = btnTextColor,
            backgroundTint = btnBkgrdColor,
            isEnabled = true,
            listener = {
                listener.onLearnMoreClicked()

                view?.sendPositiveResultAndDismiss(false)
            }
        )
    }

    override fun getInitialPageIndex(): Int {
        return 0
    }
}
