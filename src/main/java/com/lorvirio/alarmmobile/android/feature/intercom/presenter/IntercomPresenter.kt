package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.IntercomView
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Intercom presenter interface.
 */
interface IntercomPresenter<V : IntercomView<V, PR, P>,
        PR : IntercomPresenter<V, PR, P>,
        P : OpenCloseDevicePresentable<*, *>> : AlarmPresenter<V, IntercomClient> {

    /**
     * Called when the user checks a device.
     */
    fun onDeviceChecked()

    /**
     * Called when the user attempts to navigate away from the activity.
     * @param selectedDevicesIds Ids of the currently selected devices.
     */
    fun onUserLeaveView(selectedDevicesIds: ArrayList<Int>)

    /**
     * Called when the user confirms their command.
     * @param ids The id(s) of the asset(s) targeted.
     * @param command The command's ID.
     */
    fun onCommandConfirmed(ids: ArrayList<Int>, command: Int)

    /**
     * Result handler for the webview intents.
     * @param wvace Webview exit result.
     */
    fun onWebViewResult(wvace: WebViewAppCodeEnum)

    /**
     * Handles when the buzz open button is clicked.
     * @param readerId Reader id
     */
    fun onBuzzOpenRequested(readerId:Int)

}
