/*
 * Defines the "my circle" dashboard card by supplying its metadata (response class, type number,
 * icon, title, tag and container ids) and the objects the dashboard builds from it. These are a
 * layout, a delegate, a presenter and the fragment opened from the card. The card acts as its own
 * presenter factory: createLayout hands `this` to the layout, and createPresenter supplies the
 * presenter. The constructor-injected access manager and injector are used only by cardHasData to
 * decide whether the card has anything to show.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.CardAmbientCareGiverPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.CardAmbientCareGiverPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleMonitorPermissionChecker
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.AmbientCareGiverDashboardCardDelegate
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Default arguments let the card be built with no arguments, while either collaborator can still
 * be passed in.
 */
class AmbientCareGiverDashboardCard(
    private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val careGiverInjectorUtils: CareGiverInjectorUtils = CareGiverInjectorUtils()
) : ReorderableCard(), MvpPresenterFactory<CardAmbientCareGiverPresenter> {

    /**
     * cardHasData checks for the same response type, so changing one of the two without the other
     * would hide the card.
     */
    override val cardDataClass: Class<out BaseResponse> get() {
        return GetFamilyCircleParticipantsResponse::class.java
    }

    override val cardTypeEnum: Int get() {
        return 36
    }

    override val cardTileIcon: Int get() {
        return GlyphConstants.MENU_WELLNESS
    }

    override fun createLayout(activity: BaseAlarmFragmentActivity,
                              dashboardHost: DashboardFragmentHost,
                              alarmApplication: AlarmApplication,
                              multiSystemAccessManager: IMultiSystemAccessManager): CardAmbientCareGiverLayout {
        // The layout gets this card as its MvpPresenterFactory; the multiSystemAccessManager
        // argument is not passed on.
        return CardAmbientCareGiverLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getCardTitleResource(): Int {
        return R.string.ambient_my_circle
    }

    /**
     * True only for a participants response that either lists care receivers or comes with one of
     * the two permission sets. For example, an empty list plus family-circle permission gives
     * true; an empty list with neither permission gives false; any other response type gives
     * false.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return (response is GetFamilyCircleParticipantsResponse && (response.ambientCareReceiverItems.isNotEmpty()
                || multiSystemAccessManager.hasSufficientPermissions(careGiverInjectorUtils.provideFamilyCirclePermissionsChecker())
                || multiSystemAccessManager.hasSufficientPermissions(careGiverInjectorUtils.provideMpersPermissionChecker())))
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return FamilyCircleMonitorPermissionChecker()
    }

    /**
     * Both the tag and the presenter key come from the layout class, using the canonical name here
     * and the simple name in getPresenterKey.
     */
    override fun getTag(): String {
        return CardAmbientCareGiverLayout::class.java.getCanonicalName()
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        // A feature flag chooses between the two recipients screens each time the card is opened.
        return if (Utils.isNewMCProfilePageEnabled()) {
            AmbientCareRecipientsFragmentV2()
        } else {
            AmbientCareRecipientsFragment()
        }
    }

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate {
        // The delegate gets the same tag as getTag, so both refer to this card under one name.
        return AmbientCareGiverDashboardCardDelegate(alarmApplication, dashboardCardDelegateHelper, this, getTag())
    }

    override fun createPresenter(alarmApplication: AlarmApplication): CardAmbientCareGiverPresenter {
        return CardAmbientCareGiverPresenterImpl(alarmApplication)
    }

    override fun getPresenterKey(): String {
        return CardAmbientCareGiverLayout::class.java.simpleName
    }

    /**
     * The container and its parent are looked up by these ids in the dashboard layout.
     */
    override fun getContainerId(): Int {
        return R.id.card_my_circle_layout
    }

    override fun getContainerParentId(): Int {
        return R.id.dashboard_card_border_background
    }
}
