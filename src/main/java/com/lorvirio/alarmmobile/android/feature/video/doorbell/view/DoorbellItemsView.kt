/*
 * Declares the commands a doorbell items screen must handle, with DoorbellItemsPresenter bound as
 * its presenter through AlarmView. Each method is a one-way call that carries plain ids, names or
 * models and returns nothing. The presenter pushes state to the view and never reads a value back
 * through this contract.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.view

import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.video.common.model.ItemButtonImageAndStatusModel
import com.lorvirio.alarmmobile.android.feature.video.doorbell.presenter.DoorbellItemsPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DoorbellItemsView : AlarmView<DoorbellItemsPresenter> {
    /**
     * items accepts an ArrayList of any Parcelable subtype, because the out projection lets a list
     * of a concrete item class be passed directly.
     */
    fun showDoorbellDialog(items: ArrayList<out Parcelable>, itemId: Int, name: String)
    fun updateItemButtonImageAndStatus(model: ItemButtonImageAndStatusModel)
    fun hideButtonForType(itemId: Int)
    fun launchBatteryStatusWebview(itemId: Int)
    fun launchVideoSettings(itemId: Int)
    fun launchDoorbellSettings(settingsConfig: DoorbellSettingsConfig)
    fun showSocButton(itemId: Int, stateOfCharge: Int)
    fun shouldShowSystemButton(shouldShow: Boolean)
    fun showItemChangedToast(itemId: Int, itemName: String, tone: Int)

    // Methods for VIMD intercom buzz handling
    fun setVimdIntercomButtonBuzzing()
    fun stopVimdIntercomButtonBuzzing()
    fun showVimdIntercomBuzzOpenPopup()
    fun hideVimdIntercomBuzzOpenPopup()

    fun showArmedPartitionsDialog(itemId: Int, partitions: ArrayList<ArmingStateItem>, selectedIds: ArrayList<Int>, isPartitionView: Boolean)
    fun showMustSelectItemsDialog(partitionId: Int)
    fun closeToggleableFabIfNeeded()
    fun openAppSettings()
    fun showVideoRecordingErrorSnackbar()
    fun showVideoRecordingPositiveSnackbar()
    fun showTroubleItemActionSheet(item: TroubleItemActionSheetItem)
}
