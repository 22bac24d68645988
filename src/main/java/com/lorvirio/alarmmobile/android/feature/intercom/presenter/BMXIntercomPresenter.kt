package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.BMXIntercomView

/**
 * Presenter that handles business logic for [BMXIntercomView].
 */
interface BMXIntercomPresenter : IntercomPresenter<BMXIntercomView, BMXIntercomPresenter, ButterflyMXIntercomReaderPresentable> {

}
