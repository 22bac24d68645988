/*
 * Describes a one-page AI disclaimer action sheet with a styled title, a styled close button, the
 * disclaimer message and one OK button that dismisses the sheet. The base presenter calls these
 * overrides to build the sheet. Each override returns fixed values except the button list, which
 * depends on the attached view.
 */
package com.lorvirio.alarmmobile.android.feature.aidisclaimer

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.aidisclaimer.ui.AiDisclaimerAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.aidisclaimer.ui.AiDisclaimerModel
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetCloseButtonStyle
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetTitleTextStyle
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.R as LibraryResources
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

class AiDisclaimerActionSheetPresenter(application: AlarmApplication) :
    AbstractActionSheetPresenter<AlarmNoClient>(application) {

    override fun getActionSheetTitle() = R.string.ai_disclaimer_action_sheet_title
    override fun getActionSheetTitleTextStyle() =
        ActionSheetTitleTextStyle(
            textSize = 20f,
            textAllCaps = false,
            textColor = LibraryResources.color.text_primary,
        )
    override fun getActionSheetCloseButtonStyle() =
        ActionSheetCloseButtonStyle(
            color = LibraryResources.color.gray_80,
        )

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    /**
     * The single page holds one message item, which matches the start index of 0 and the single
     * adapter delegate below.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                actionSheetItems = listOf(
                    AiDisclaimerModel(UiText.Resource(R.string.ai_disclaimer_action_sheet_message)),
                ),
                actionSheetButtons = getActionSheetButton(),
            ),
        )
    }

    /**
     * The button's text and colors need a Context from the attached view; if no view is attached,
     * the page gets an empty button list. The listener reads view again at click time, so it does
     * nothing once the view is gone.
     */
    private fun getActionSheetButton(): List<ActionSheetButtonModel> = view?.viewContext?.let { context ->
        listOf(
            ActionSheetButtonModel(
                text = context.getString(LibraryResources.string.okay),
                textColor = getButtonTextColor(context, R.color.action_sheet_button_primary_text),
                backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
                isEnabled = true,
                listener = { view?.dismiss() },
            ),
        )
    } ?: listOf()

    /**
     * Index 0 is the only page, the one ActionSheetModel returned above.
     */
    override fun getInitialPageIndex(): Int = 0

    /**
     * Supplies the delegate that renders AiDisclaimerModel, the only item type on the page.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> = listOf(
            AiDisclaimerAdapterDelegate(),
        )
    /**
     * Supplies the two string resources that the base presenter uses for the sheet's accessibility
     * title.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(R.string.ai_disclaimer_action_sheet, R.string.ai_disclaimer_dialog)
}
