/*
 * Builds the dashboard intercom card and picks the vendor-specific parts behind it. The
 * IntercomData taken from the dependency provider at construction decides everything that varies:
 * the response class, the has-data check and the permissions checker. Through two matching when
 * expressions it also decides which fragment is launched and which presenter backs the layout.
 * createLayout hands the card itself to CardIntercomLayout, so the layout can ask this card for a
 * presenter. createDelegate builds the dashboard delegate with the same tag that getTag returns.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.IntercomDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.intercom.data.IntercomData
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.ButterflyMXCardIntercomPresenterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.CardIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.VimdCardIntercomPresenterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.provider.CardIntercomDependencyProvider
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Implements MvpPresenterFactory, so the card is the presenter source for its own layout. The
 * constructor argument is read only once, into intercomData.
 */
class IntercomDashboardCard(dependencyProvider: CardIntercomDependencyProvider) : ReorderableCard(), MvpPresenterFactory<CardIntercomPresenter> {

    override val cardTypeEnum: Int = 34
    override val cardTileIcon: Int = GlyphConstants.INTERCOM
    /**
     * This is a getter that reads intercomData on each access. It is only valid after
     * construction, because intercomData is assigned after the superclass constructor has run.
     */
    override val cardDataClass: Class<out BaseResponse>
        get() {
            return intercomData.cardDataClass
        }

    /**
     * This is the only input that chooses the vendor. Its subtype, VimdIntercomData or
     * ButterflyMXIntercomData, selects the branch taken in getFragmentToLaunch and in
     * createPresenter.
     */
    private val intercomData: IntercomData = dependencyProvider.provideIntercomData()

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardIntercomLayout {
        // The card passes itself, so the layout gets its presenter from createPresenter, stored
        // under getPresenterKey.
        return CardIntercomLayout(
            activity = activity,
            dashboardHost = dashboardHost,
            alarmApplication = alarmApplication,
            multiSystemAccessManager = multiSystemAccessManager,
            dashboardCard = this
        )
    }

    override fun getCardTitleResource(): Int {
        return R.string.intercom_title
    }

    /**
     * Ignores alarmApplication and leaves the decision to the vendor data's delegate. The response
     * is passed through unchanged, including null.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, baseResponse: T): Boolean {
        return intercomData.cardHasDataDelegate(baseResponse)
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return intercomData.permissionsChecker
    }

    /**
     * Uses the package-qualified canonical name of CardIntercomLayout, and createDelegate passes
     * this same string to the delegate.
     */
    override fun getTag(): String {
        return CardIntercomLayout::class.java.canonicalName
    }

    /**
     * This is a when expression with no else branch, so any new IntercomData subtype stops
     * compilation here until it is given a fragment.
     */
    override fun getFragmentToLaunch(): AlarmFragment = when(intercomData) {
        is IntercomData.VimdIntercomData -> VimdIntercomFragment()
        is IntercomData.ButterflyMXIntercomData -> BMXIntercomFragment()
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // dashboardCardDelegateHelper is not used; the delegate gets the application, this card
        // and the tag.
        return IntercomDashboardCardDelegate(alarmApplication, this, getTag())
    }

    /**
     * Builds a new presenter on every call. The vendor branch matches getFragmentToLaunch, so the
     * card and its fragment always come from the same vendor.
     */
    override fun createPresenter(alarmApplication: AlarmApplication): CardIntercomPresenter = when(intercomData) {
        is IntercomData.VimdIntercomData -> VimdCardIntercomPresenterImpl(alarmApplication)
        is IntercomData.ButterflyMXIntercomData -> ButterflyMXCardIntercomPresenterImpl(alarmApplication)
    }

    override fun getPresenterKey(): String {
        // The key is the bare simple name "CardIntercomLayout", not the package-qualified string
        // that getTag returns.
        return CardIntercomLayout::class.java.simpleName
    }

    override fun getContainerId(): Int = 2113929231

    override fun getContainerParentId(): Int = 2097152015
}
