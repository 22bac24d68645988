/*
 * Declares the presenter contract for an intercom dashboard card bound to CardIntercomView and
 * IntercomClient, covering enrollment, card taps, retry, web view results, overlay button clicks,
 * and the check for whether the card needs a refresh.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.CardIntercomView
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardIntercomPresenter : AlarmPresenter<CardIntercomView, IntercomClient> {

    fun onEnrollClicked()

    fun onCardClicked(clicked: Boolean, sysId: Int, deviceName: CharSequence, status: Int, buttonClicked:Int)

    fun onRetryClicked()

    fun onWebViewResult(wvace: WebViewAppCodeEnum?)
    
    fun shouldRefreshCard():Boolean

    fun onOverlayButtonClick(buttonId: Int, btnDestSysId: CharSequence, buttonTitleResourceId: Int, status: Int)
}
