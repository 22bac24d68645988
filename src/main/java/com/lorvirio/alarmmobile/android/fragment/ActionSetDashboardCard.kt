/*
 * Describes a reorderable dashboard card for action sets, telling the base card code which
 * response class feeds it, which permission checker gates it, which layout to build, which
 * delegate to create and which fragment to open. The layout and the delegate share one key, the
 * canonical name of CardActionSetsLayout returned by getTag. Whether the card shows rests on two
 * hooks. cardHasData also passes when a global presence read permission check succeeds.
 * shouldForceHide acts only when the card was built with isAdtDashboard set, and then it reads the
 * cached GetActionSetsResponse.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.ActionSetsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.globalpresence.permissions.UseGlobalPresenceReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.scenes.ui.CardActionSetsLayout
import com.lorvirio.alarmmobile.android.feature.scenes.util.isEmpty
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * isAdtDashboard defaults to false, and then shouldForceHide always returns false; manager goes
 * straight to ReorderableCard and may be null.
 */
class ActionSetDashboardCard(
    /**
     * Feature manager passed on to the base card; may be null.
     */
    manager: IncrementalDashboardFeatureManager? = null,
    private val isAdtDashboard: Boolean = false,
) : ReorderableCard(manager) {
    override val cardTypeEnum: Int
        get() {
        return 14
    }

    /**
     * shouldForceHide also uses this class as the key for alarmApplication.getCachedResponse, so
     * changing it changes which cached response that check reads.
     */
    override val cardDataClass: Class<out BaseResponse>
        get() {
        return GetActionSetsResponse::class.java
    }

    override fun getCardTitleResource(): Int {
        return R.string.action_set_title
    }

    override val cardTileIcon: Int
        get() {
        return GlyphConstants.MENU_SCENES
    }

    /**
     * A new ExecuteActionsWritePermissionChecker is made on each call, so no checker state carries
     * over between calls.
     */
    override fun getPermissionsChecker(): PermissionsChecker {
        return ExecuteActionsWritePermissionChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardActionSetsLayout {
        // The card passes itself to the layout, so the layout works with this same instance.
        return CardActionSetsLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * createDelegate passes this same string to ActionSetsDashboardCardDelegate, so the layout and
     * the delegate share one tag.
     */
    override fun getTag(): String {
        return CardActionSetsLayout::class.java.canonicalName
    }

    override fun <T : BaseResponse?> cardHasData(
        alarmApplication: AlarmApplication,
        response: T
    ): Boolean {
       // The base check runs first; only if it is false does a fresh MultiSystemAccessManager test
       // global presence read permission. That second test ignores response, so the card can count
       // as having data even with an empty response.
       return (super.cardHasData(alarmApplication, response)
        || MultiSystemAccessManager().hasSufficientPermissions(UseGlobalPresenceReadPermissionChecker()))
    }

    override fun shouldForceHide(alarmApplication: AlarmApplication): Boolean {
        // Example: with isAdtDashboard true and cached actionSets of two empty sets, all returns
        // true and the card is hidden; with one empty and one non-empty set it returns false. An
        // empty list also gives true, because all is true on no elements. If no
        // GetActionSetsResponse is cached, or its actionSets is null, the base shouldForceHide
        // decides.
        val resultCard =
            if (isAdtDashboard) {
                val response = alarmApplication.getCachedResponse(cardDataClass) as? GetActionSetsResponse
                val actionSets = response?.actionSets
                actionSets?.all { actionSet -> actionSet.isEmpty() } ?: super.shouldForceHide(
                    alarmApplication
                )
            } else {
                // Outside that dashboard the base shouldForceHide is never consulted.
                false
            }
        if (resultCard) {
            return true
        }
        return false
    }

    /**
     * A new ActionSetsFragment is made each time the card launches it.
     */
    override fun getFragmentToLaunch(): AlarmFragment = ActionSetsFragment.newInstance()

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // The helper argument is not used; the delegate gets only the application and the tag.
        return ActionSetsDashboardCardDelegate(alarmApplication, getTag())
    }

    /**
     * Fixed id, paired with the one from getContainerParentId; both are the same on every call.
     */
    override fun getContainerId(): Int {
        return 2113929235
    }

    override fun getContainerParentId(): Int {
        return 2097152019
    }
}
