/*
 * Declares what a card-style intercom screen must render for CardIntercomPresenter. It covers
 * connecting, connected, enroll and error states, with connected readers given as ButterflyMX or
 * Vimd presentables. It also covers overlays, an action sheet, spoken commands, metric reporting
 * and enrollment navigation. Layout methods take Int resource ids rather than text.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.view

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.CardIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.CardReaderOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardIntercomView : AlarmView<CardIntercomPresenter> {

    fun showConnectingLayout(headingResId: Int, subtitleResId: Int)

    fun showBMXConnectedLayout(connectedReaders: List<ButterflyMXIntercomReaderPresentable>)

    fun showConnectedIntercomsLayout(readers: List<VimdIntercomReaderPresentable>)

    fun showEnrollLayout(imageRes: Int, headingResId: Int, subtitleResId: Int)

    fun showErrorLayout(imageRes: Int, title: Int, subtitle: Int)

    fun showBMXLogo()

    /**
     * Takes ready text rather than a resource id, so callers resolve the string first.
     */
    fun speakBuzzOpenCommand(message: CharSequence)

    /**
     * The items and the buzz-open request id arrive together in one call.
     */
    fun showActionSheet(items: List<IntercomReaderItem>, readerBuzzOpenRequestId: Int)

    fun navigateToNativeEnrollment()

    fun showHasReachedRecipientLimit()

    /**
     * Unlike the layout methods, message is already-resolved text, while title and iconResId stay
     * resource ids.
     */
    fun showCardOverlay(iconResId: Int, message: CharSequence, title: Int, buttons: List<CardReaderOverlayAdapter.ReaderCardButton>)

    fun showSendingCommand()

    fun startMetricReporting()

    fun stopMetricReporting()

    fun navigateToEnrollment(flowName: WebViewItemEnum, showDefaultMenu: Boolean, showBarItems: Boolean)
}
