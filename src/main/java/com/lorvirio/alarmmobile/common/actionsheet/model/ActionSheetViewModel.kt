package com.lorvirio.alarmmobile.common.actionsheet.model

import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Data model for the action sheet view, used in [BaseActionSheetView].
 * This data is consumed as whole in [BaseActionSheetView] to configure the action sheet.
 *
 * @param accessibilityTitleRes title to be read by Accessibility.
 * @param actionSheetModels List of [ActionSheetModel] to be shown in the action sheet.
 * @param hidePoweredByIcon set to true to hide the powered by icon.
 * @param actionSheetTitle title of the action sheet.
 * @param actionSheetTitleStyle style of the action sheet title.
 * @param actionSheetCloseButtonStyle style of the action sheet close button.
 * @param hideCancelButton set to true to hide the bottom cancel button.
 * @param customButtonDelegates List of [AdapterDelegate] to handle customButtonDelegates.
 * @param enableDelay set to true to enable a delay on the action buttons.
 * @param dismissActionSheet callback invoked when the action sheet is dismissed.
 * @param initialPageIndex initial page to show in the view pager.
 * @property adapterDelegates List of [AdapterDelegate] to handle each action sheet item.
 */
data class ActionSheetViewModel(
    val accessibilityTitleRes: Int,
    val actionSheetModels: List<ActionSheetModel>,
    val adapterDelegates: List<AdapterDelegate<out Any, *>>,
    val initialPageIndex: Int,
    val hidePoweredByIcon: Boolean,
    val actionSheetTitle: Int,
    val actionSheetTitleStyle: ActionSheetTitleTextStyle,
    val actionSheetCloseButtonStyle: ActionSheetCloseButtonStyle,
    val hideCancelButton: Boolean,
    val customButtonDelegates: List<AdapterDelegate<out Any, *>>,
    val enableDelay: Boolean,
    val dismissActionSheet: () -> Unit
)
