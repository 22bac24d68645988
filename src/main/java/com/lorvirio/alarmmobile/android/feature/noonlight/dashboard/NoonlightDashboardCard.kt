/*
 * Describes the safety-button dashboard card to the ReorderableCard framework. It supplies the
 * response class the card shows, its permission rules, title and icon, and factories for its
 * layout, delegate, presenter and launch fragment, plus the container ids it sits in. cardHasData
 * decides whether the card is visible: users with manager permission always get it, and for
 * everyone else the base-class data check decides.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.NoonlightDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.NoonlightButtonFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NoonlightCardLayout
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.permissions.NoonlightManagerPermissionChecker
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.feature.safetybutton.R as SafetyButtonR
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class NoonlightDashboardCard(manager: IncrementalDashboardFeatureManager?) : ReorderableCard(manager), MvpPresenterFactory<NoonlightCardPresenter> {

    /**
     * The card reads the same cached SafetyButtonAccountStatusListResponse whose first item
     * NoonlightMessageHandler updates when an alarm ends.
     */
    override val cardDataClass: Class<out BaseResponse>
        get() = SafetyButtonAccountStatusListResponse::class.java

    override val cardTypeEnum: Int
        get() = 47

    override val cardTileIcon: Int
        get() = R.drawable.icn_tap

    /**
     * Uses the same checker as the message handler, while cardHasData uses the separate manager
     * checker.
     */
    override fun getPermissionsChecker(): PermissionsChecker = NoonlightPermissionsChecker()

    override fun getCardTitleResource(): Int = SafetyButtonR.string.safety_button_card_title

    override fun createLayout(activity: BaseAlarmFragmentActivity,
                              dashboardHost: DashboardFragmentHost,
                              alarmApplication: AlarmApplication,
                              multiSystemAccessManager: IMultiSystemAccessManager): AlarmCardLayout<*> {
        // The multiSystemAccessManager argument is not passed on; instead the layout is given this
        // card.
        return NoonlightCardLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * canonicalName is non-null for a named top-level class, so the !! does not throw here.
     */
    override fun getTag(): String = NoonlightCardLayout::class.java.canonicalName!!

    /**
     * A new MultiSystemAccessManager is built on every call. When manager permission is lacking,
     * the result falls back to the base class's check of the response.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {

        // Users with manager access always see the card; otherwise it depends on the data
        return if (MultiSystemAccessManager().hasSufficientPermissions(NoonlightManagerPermissionChecker())) {
            true
        } else {
            super.cardHasData(alarmApplication, response)
        }
    }

    /**
     * Returns a new fragment instance on every call.
     */
    override fun getFragmentToLaunch(): NoonlightButtonFragment {
        return NoonlightButtonFragment()
    }

    /**
     * The helper parameter is not used; the delegate receives the application and this card.
     */
    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate {
        return NoonlightDashboardCardDelegate(alarmApplication, this)
    }

    /**
     * A new presenter is built on each call, and getPresenterKey below supplies the key it is
     * filed under.
     */
    override fun createPresenter(alarmApplication: AlarmApplication): NoonlightCardPresenter {
        return NoonlightCardPresenterImpl(alarmApplication)
    }

    /**
     * Uses the layout's simple class name, whereas getTag uses its canonical name, so the two
     * strings differ.
     */
    override fun getPresenterKey(): String {
        return NoonlightCardLayout::class.java.simpleName
    }

    /**
     * This container id is paired with the parent id returned by getContainerParentId below.
     */
    override fun getContainerId(): Int {
        return R.id.safety_button_container
    }

    override fun getContainerParentId(): Int {
        return R.id.root_portrait_ll
    }
}
