/*
 * Describes the home document dashboard card: its response type, icon, title, container ids and
 * permission check, and how it builds its layout and delegate. The HomeDocumentCardInMvvm flag
 * chooses between the ui.view layout and this package's MVP layout. getTag reads the same flag, so
 * the tag names the class that createLayout builds whenever the flag reads the same at both calls.
 * The card always reports that it has data. Where a tap leads depends on a stored preference: the
 * intro screen until it has been shown, then the document settings screen.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentPreferences
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.debug.HomeDocumentCardInMvvm
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission.CardHomeDocumentPermissionCheck
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.view.HomeDocumentCardDelegate
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentSummaryResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

class HomeDocumentDashboardCard(
    private val alarmApplication: AlarmApplication,
) : ReorderableCard() {

    /**
     * HomeDocumentSummaryResponse is the response class tied to this card, matching the summary
     * request its delegate lists.
     */
    override val cardDataClass: Class<out BaseResponse>
        get() = HomeDocumentSummaryResponse::class.java

    override val cardTypeEnum: Int
        get() = 48

    override val cardTileIcon: Int
        @DrawableRes get() = R.drawable.icn_document

    @StringRes
    override fun getCardTitleResource(): Int = R.string.menu_home_documents

    override fun getContainerId(): Int = 2113929301

    override fun getContainerParentId(): Int = 2097152085

    /**
     * The fully qualified name selects the ui.view layout, which has the same simple name as this
     * package's CardHomeDocumentLayout.
     */
    override fun getTag(): String = if (HomeDocumentCardInMvvm.value) {
            com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.view.CardHomeDocumentLayout::class.java.canonicalName
        } else {
            CardHomeDocumentLayout::class.java.canonicalName
        }

    /**
     * Returns true for any response, null included.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return true
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return CardHomeDocumentPermissionCheck()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
    ): AlarmCardLayout<*> {
        // Both branches pass this card, so the MVP layout's click handler calls back into
        // getFragmentToLaunch on this same instance.
        return if (HomeDocumentCardInMvvm.value) {
            com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.view.CardHomeDocumentLayout(
                activity,
                dashboardHost,
                alarmApplication,
                this
            )
        } else {
            CardHomeDocumentLayout(activity, dashboardHost, alarmApplication, this)
        }
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    ): HomeDocumentCardDelegate {
        // A single delegate type serves both layouts; the delegate checks the MVVM flag itself at
        // refresh time.
        return HomeDocumentCardDelegate()
    }

    /**
     * Built from the application context the first time getFragmentToLaunch runs.
     */
    val homeDocumentPreferences by lazy {
        HomeDocumentPreferences(alarmApplication.context)
    }

    override fun getFragmentToLaunch(): AlarmMvpFragment<*, *, *> {
            // Once the intro has been shown, this opens document settings for a fixed group id
            // with the back arrow off and no add-new-document flag, unlike the upload path.
            // Otherwise it opens the intro screen and tells it that it came from the card.
            return if (homeDocumentPreferences.isIntroScreenShowed()) {
                SettingsFrameworkFragment.newInstance(
                    "4:127",
                    "",
                    SettingsListRequestTypeEnum.GET_DOCUMENT_SETTINGS,
                    true,
                    false,
                    "",
                    "",
                    false,
                    false,
                )
            } else {
                HomeDocumentIntroFragment.newInstance(HomeDocumentIntroFragment.HomeDocumentIntroCalledFrom.CARD)
            }
        }
}
