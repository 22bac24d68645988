/*
 * Drives the FogShield card. It builds a fixed set of three generated device groups and their
 * presentables once, when the presenter is constructed. It then pushes that list to the view on
 * creation, on refresh and when the action sheet closes. A click opens the action sheet with the
 * same groups, but only when the caller reports permission.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.presenter

import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClient
import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClientImpl
import com.lorvirio.alarmmobile.android.feature.fogshield.model.DummyFogShieldDeviceGenerator
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.android.feature.fogshield.permission.FogShieldWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable.FogShieldDeviceGroupPresentable
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.view.CardFogShieldView
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CardFogShieldPresenterImpl(application: AlarmApplication) : AlarmPresenterImpl<CardFogShieldView,
        FogShieldClient>(application), CardFogShieldPresenter {

    /**
     * Must stay declared above fogShieldDeviceGroupPresentables, because property initializers run
     * in order and createPresentables reads this list.
     */
    private val fogShieldGroupItems = DummyFogShieldDeviceGenerator.generateDevices(3)

    private val fogShieldDeviceGroupPresentables = createPresentables()

    override fun createClient(): FogShieldClient {
        return FogShieldClientImpl(this.mAlarmApplication, this.mRequestProcessor, this)
    }

    private fun createPresentables(): List<FogShieldDeviceGroupPresentable> {
        // Checked once during construction, so a later change in write permission does not reach
        // the cached presentables.
        val hasSufficientPermissions = hasSufficientPermissions(FogShieldWritePermissionChecker())

        val presentableParams: PresentableParams =
            PresentableParams(
                hasSufficientPermissions,
                ItemResourceUtils.getFogShieldResources(mAlarmApplication.context)
            )

        val presentableFactory =
            PresentableFactoryUtils.getFogShieldPresentableListCreator(
                mAlarmApplication,
                hasSufficientPermissions
            )

        return presentableFactory.createPresentableList(fogShieldGroupItems, presentableParams)
    }

    override fun onViewCreated() {
        updateView()
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        updateView()
    }

    override fun actionSheetClosed() {
        updateView()
    }

    private fun updateView() {
        // Passes a fresh mutable copy each time, so the view cannot alter the cached list; nothing
        // happens while no view is attached.
        view?.showPagerView(fogShieldDeviceGroupPresentables.toMutableList())
    }

    override fun cardClicked(position: Int, hasPermissions: Boolean, tag: String?) {
        // position and tag are not used; the sheet always gets every group.
        if (hasPermissions)
            view?.showFogShieldActionSheet(fogShieldGroupItems)
    }
}
