package com.lorvirio.alarmmobile.common.actionsheet.presenter

import android.content.Intent

import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetCloseButtonStyle
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetTitleTextStyle
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Supplies the view with every setting it needs to configure the action sheet.
 * AbstractActionSheetPresenter gives defaults for every member except getActionSheetModels,
 * getAccessibilityTitlePair and getInitialPageIndex, which each concrete presenter must implement.
 * shouldEnableDelay is deprecated, but implementations must still provide it.
 */
interface ActionSheetPresenter<C: AlarmClient> : AlarmPresenter<BaseActionSheetView<C>, C> {

    /**
     * Returns the actionSheetModels to be shown in the action sheet.
     */
    fun getActionSheetModels(): List<ActionSheetModel>

    /**
     * Returns the resource id for title to be read by Accessibility.
     */
    fun getAccessibilityTitlePair(): Pair<Int, Int>

    /**
     * Prepare [Intent] for Action Sheet
     */
    fun prepareIntent(intent: Intent, currentPage: Int?)

    /**
     * Get the list of [AdapterDelegate] to handle each action sheet item
     */
    fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>>

    /**
     * Returns true if the "Powered By" icon should be hidden
     */
    fun shouldHidePoweredByIcon(): Boolean

    /**
     * Returns ActionSheet initial page index
     */
    fun getInitialPageIndex(): Int

    /**
     * Returns [ActionSheetTitleTextStyle] with values to set on [ActionSheet].
     */
    fun getActionSheetTitleTextStyle(): ActionSheetTitleTextStyle
    /**
     * Returns ActionSheet Title resource id to be set
     */
    fun getActionSheetTitle(): Int

    /**
     * Returns [ActionSheetCloseButtonStyle] with values to set on [ActionSheet].
     */
    fun getActionSheetCloseButtonStyle(): ActionSheetCloseButtonStyle

    /**
     * Returns true if the cancel button should be hidden
     */
    fun shouldHideCancelButton(): Boolean

    /**
     * Get the list of additional action sheet [AdapterDelegate] to handle action sheet custom buttons
     */
    fun getCustomButtonsAdapterDelegates(): List<AdapterDelegate<out Any, *>>

    /**
     * Decides whether to enable a delay on the action buttons.
     */
    @Deprecated("")
    fun shouldEnableDelay(): Boolean

    /**
     * Method called when the action sheet is dismissed
     */
    fun onActionSheetDismissed()
}
