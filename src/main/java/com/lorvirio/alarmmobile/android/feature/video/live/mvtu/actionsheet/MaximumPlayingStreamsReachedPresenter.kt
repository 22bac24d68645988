/*
 * Builds a one-page action sheet that is shown when the maximum number of playing streams is
 * reached. getActionSheetModels puts a single MaximumPlayingStreamsReachedModel item, drawn by
 * MaximumPlayingStreamsReachedDelegate, above two buttons. One button only dismisses the sheet.
 * The other logs an analytics event, stores a do-not-show-again flag in MessageDisplayCache, then
 * dismisses. When the sheet is dismissed, CurrentlyPlayingStreamsManager is told after the base
 * class has done its handling.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.actionsheet

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache.MessageDisplayCache
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsManager
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoDontShowAgainAction
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class MaximumPlayingStreamsReachedPresenter(
    applicationInstance: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor
) : AbstractActionSheetPresenter<AlarmNoClient>(applicationInstance, msaManager, requestProcessor) {

    override fun getAccessibilityTitlePair() = Pair(R.string.mvtu_accessibility_action_sheet_title, R.string.mvtu_accessibility_dialog_title)

    override fun getActionSheetTitle() = R.string.mvtu_important_information

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // There is exactly one page, which matches the index 0 returned by getInitialPageIndex.
        return listOf(ActionSheetModel(actionSheetItems = mutableListOf(MaximumPlayingStreamsReachedModel()),
                                       actionSheetButtons = getActionSheetButtons()))
    }

    private fun getActionSheetButtons(): List<ActionSheetButtonModel> {
        // Without an attached view there is no context for strings and colours, so the sheet gets
        // no buttons; the view must exist before the models are built.
        val context = view?.viewContext ?: return listOf()

        return listOf(
            ActionSheetButtonModel(
                context.getString(R.string.mvtu_ok_message),
                getButtonTextColor(context, R.color.action_sheet_button_timeline_primary_text),
                getButtonBackgroundTint(context, R.color.action_sheet_button_timeline_primary_background),
                true
            ) {
                // Plain acknowledgement: closes the sheet without saving anything.
                view?.dismiss()
            },
            ActionSheetButtonModel(
                context.getString(R.string.mvtu_do_not_show_again),
                getButtonTextColor(context, R.color.action_sheet_button_timeline_secondary_text),
                getButtonBackgroundTint(context, R.color.action_sheet_button_timeline_secondary_background),
                true
            ) {
                // Logged before the flag is saved, so the event is recorded every time this button
                // is tapped.
                ADCAnalyticsUtils.logFeatureEvent(
                    VideoAnalyticsFeature,
                    VideoDontShowAgainAction.eventName
                )

                // The flag is saved before dismissal, so it is already stored when the dismiss
                // path runs.
                MessageDisplayCache(context).saveMaxStreamsReachedDoNotShowAgainValue(true)
                view?.dismiss()
            }
        )
    }

    override fun createClient() = AlarmNoClientImpl()

    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        // Keeps the base delegates and adds the one that draws MaximumPlayingStreamsReachedModel.
        return super.getAdapterDelegates() + listOf(MaximumPlayingStreamsReachedDelegate())
    }

    override fun onActionSheetDismissed() {
        super.onActionSheetDismissed()
        // Runs after the base dismissal handling, so the manager is told whenever the sheet is
        // closed through this method.
        CurrentlyPlayingStreamsManager.onMaximumStreamsReachedActionSheetDismiss()
    }

    override fun getInitialPageIndex() = 0
}
