package com.lorvirio.alarmmobile.android.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.AccessControlDashboardCard
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.fragment.AlarmAssessmentDashboardCard
import com.lorvirio.alarmmobile.android.feature.alarms.AlarmsDashboardCard
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareGiverDashboardCard
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientCareReceiverFeelingDashboardCard
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientSettingsDashboardCard
import com.lorvirio.alarmmobile.android.feature.ambient.core.ui.dashboard.AmbientErrorDashboardCard
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout.BusinessActivityAnalyticsDashboardCard
import com.lorvirio.alarmmobile.android.feature.cameraarming.CameraArmingDashboardCard
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.CancelVerifyVideoDashboardCard
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsDashboardCard
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.DailySummaryDashboardCard
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCache
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCacheImpl
import com.lorvirio.alarmmobile.android.feature.devicescard.ui.fragment.DevicesDashboardCard
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view.HomeDocumentDashboardCard
import com.lorvirio.alarmmobile.android.feature.drone.card.DroneDashboardCard
import com.lorvirio.alarmmobile.android.feature.energy.ui.fragment.EnergyDashboardCard
import com.lorvirio.alarmmobile.android.feature.eventmessage.fragment.EventMessageDashboardCard
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.FogShieldDashboardCard
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.gates.ui.fragment.GatesDashboardCard
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment.GlobalPresenceDashboardCard
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDashboardCard
import com.lorvirio.alarmmobile.android.feature.intercom.provider.CardIntercomDependencyProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment.IntercomDashboardCard
import com.lorvirio.alarmmobile.android.feature.lights.ui.LightsDashboardCard
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksDashboardCard
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.card.NoiseMonitorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.NoonlightDashboardCard
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment.SBTemperatureMonitorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityDashboardCard
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.SWADashboardCard
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarDashboardCard
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment.StandalonePanicDashboardCard
import com.lorvirio.alarmmobile.android.feature.support.view.SupportDashboardCard
import com.lorvirio.alarmmobile.android.feature.switches.ui.fragment.SwitchesDashboardCard
import com.lorvirio.alarmmobile.android.feature.systemreminders.ui.fragment.SystemRemindersDashboardCard
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment.TemperatureSensorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsDashboardCard
import com.lorvirio.alarmmobile.android.feature.toprecommendation.view.TopRecommendationDashboardCard
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.IssuesDashboardCard
import com.lorvirio.alarmmobile.android.feature.water.ui.fragment.WaterV2DashboardCard
import com.lorvirio.alarmmobile.android.feature.weather.WeatherDashboardCard
import com.lorvirio.alarmmobile.android.feature.wifi.ui.fragment.WifiDashboardCard
import com.lorvirio.alarmmobile.android.fragment.ActionSetDashboardCard
import com.lorvirio.alarmmobile.android.fragment.AddCardsDashboardCard
import com.lorvirio.alarmmobile.android.fragment.BusinessHourDashboardCard
import com.lorvirio.alarmmobile.android.fragment.DoorbellDashboardCard
import com.lorvirio.alarmmobile.android.fragment.IrrigationDashboardCard
import com.lorvirio.alarmmobile.android.fragment.MyDealerDashboardCard
import com.lorvirio.alarmmobile.android.fragment.NoCardsContactSupportCard
import com.lorvirio.alarmmobile.android.fragment.SendToAppDashboardCard
import com.lorvirio.alarmmobile.android.fragment.SensorsDashboardCard
import com.lorvirio.alarmmobile.android.fragment.ShadesDashboardCard
import com.lorvirio.alarmmobile.android.fragment.TasksDashboardCard
import com.lorvirio.alarmmobile.android.fragment.UpsellDashboardCard
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard
import com.lorvirio.alarmmobile.android.fragment.WellnessDashboardCard
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioDashboardCard
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Helper for Dashboard Fragment
 */

object DashboardFragmentUtils {

    /**
     * Builds a new list with new card instances on every call. incrementalDashboardFeatureManager
     * may be null and is handed unchanged to each card that takes it.
     */
    @JvmStatic
    fun getDashboardCards(alarmApplication: AlarmApplication, incrementalDashboardFeatureManager: IncrementalDashboardFeatureManager?): ArrayList<DashboardCard> {
        val items: ArrayList<DashboardCard> = arrayListOf()
        addDashboardCards(items, alarmApplication, incrementalDashboardFeatureManager)
        return items
    }

    /**
     * Add information about all supported Dashboard Cards in the App
     */
    private fun addDashboardCards(items: ArrayList<DashboardCard>, alarmApplication: AlarmApplication, incrementalDashboardFeatureManager: IncrementalDashboardFeatureManager?): Boolean {

        // addAll returns true here because the argument list is never empty. The returned list
        // keeps exactly this order.
        return items.addAll(arrayListOf(
            SendToAppDashboardCard(),
            AlarmsDashboardCard(),
            AlarmAssessmentDashboardCard(),
            CancelVerifyVideoDashboardCard(),
            SWADashboardCard(),
            IssuesDashboardCard(alarmApplication),
            BusinessHourDashboardCard(),
            TopRecommendationDashboardCard(),
            AmbientSettingsDashboardCard(alarmApplication, AmbientInjectorUtils()),
            AmbientErrorDashboardCard(),
            CameraArmingDashboardCard(),
            SensorsDashboardCard(incrementalDashboardFeatureManager),
            ActionSetDashboardCard(incrementalDashboardFeatureManager),
            AddCardsDashboardCard(),
            NoCardsContactSupportCard(),
            SecurityDashboardCard(incrementalDashboardFeatureManager),
            ImageSensorDashboardCard(incrementalDashboardFeatureManager),
            LocksDashboardCard(incrementalDashboardFeatureManager),
            GarageDoorsDashboardCard(incrementalDashboardFeatureManager),
            GatesDashboardCard(incrementalDashboardFeatureManager),
            DroneDashboardCard(incrementalDashboardFeatureManager),
            VideoDashboardCard(incrementalDashboardFeatureManager),
            BusinessActivityAnalyticsDashboardCard(alarmApplication, incrementalDashboardFeatureManager),
            StandalonePanicDashboardCard(),
            DoorbellDashboardCard(incrementalDashboardFeatureManager),
            LightsDashboardCard(incrementalDashboardFeatureManager),
            SwitchesDashboardCard(incrementalDashboardFeatureManager),
            ThermostatsDashboardCard(incrementalDashboardFeatureManager),
            SBTemperatureMonitorsDashboardCard(incrementalDashboardFeatureManager),
            NoiseMonitorsDashboardCard(incrementalDashboardFeatureManager),
            WeatherDashboardCard(incrementalDashboardFeatureManager),
            EnergyDashboardCard(),
            SupportDashboardCard(),
            IrrigationDashboardCard(incrementalDashboardFeatureManager),
            WellnessDashboardCard(incrementalDashboardFeatureManager),
            UpsellDashboardCard(),
            MyDealerDashboardCard(),
            CarsDashboardCard(incrementalDashboardFeatureManager),
            AccessControlDashboardCard(incrementalDashboardFeatureManager),
            AudioDashboardCard(incrementalDashboardFeatureManager),
            TemperatureSensorsDashboardCard(incrementalDashboardFeatureManager),
            SystemRemindersDashboardCard(incrementalDashboardFeatureManager),
            DailySummaryDashboardCard(incrementalDashboardFeatureManager),
            EventMessageDashboardCard(),
            SolarDashboardCard(incrementalDashboardFeatureManager),
            ShadesDashboardCard(incrementalDashboardFeatureManager),
            WaterV2DashboardCard(incrementalDashboardFeatureManager),
            TasksDashboardCard(),
            IntercomDashboardCard(CardIntercomDependencyProvider()),
            AmbientCareGiverDashboardCard(),
            AmbientCareReceiverFeelingDashboardCard(),
            DevicesDashboardCard(),
            GlobalPresenceDashboardCard(),
            WifiDashboardCard(),
            NoonlightDashboardCard(incrementalDashboardFeatureManager),
            HomeDocumentDashboardCard(alarmApplication),
            FogShieldDashboardCard()
        ))
    }

    /**
     * Calls a function on info about cards that the user can edit.  Returns false if no cards can be edited.
     *
     * @param [cards] - Info about cards shown.
     * @param [alarmApplication] - AlarmApplication instance.
     * @param [onlySelected] - Only execute executeOnCard if a card is selected.
     * @param [executeOnCard] - Function to execute on each card.
     */
    @JvmStatic
    fun forEachEditableDashboardCard(cards: List<DashboardCardListItem>,
                                     alarmApplication: AlarmApplication,
                                     onlySelected: Boolean,
                                     executeOnCard: (DashboardCardListItem) -> Unit): Boolean {
        // Stays false unless at least one card passes the filter, so an empty list or a list of
        // only non-editable cards returns false.
        var result = false

        // The filter runs over the whole list before any callback, so isEditableCard is checked
        // for every card before executeOnCard sees the first one.
        cards
            .filter { isEditableCard(alarmApplication, it, onlySelected) }
            .forEach {
                executeOnCard(it)
                // A single matching card is enough to make the result true.
                result = true
            }

        return result
    }

    /**
     * Filters out dashboard cards that should not be visible by the dashboard edit interface
     *
     * @param [cards] The dashboard card items to filter
     * @return A filtered list of card items
     */
    fun filterEditableDashboardCards(cards: List<DashboardCardListItem>,
                                     alarmApplication: AlarmApplication,
                                     multiSystemAccessManager: IMultiSystemAccessManager,
                                     dashboardCardCache: DashboardCardCache): ArrayList<DashboardCardListItem> {
        // The result is a new list in the same order as the input. Cards that fail any check are
        // dropped without notice.
        val filteredList = arrayListOf<DashboardCardListItem>()
        cards.forEach {
            // The server's editable flag is checked first, so non-editable cards never trigger a
            // cache lookup.
            if (!it.isUserEditable) {
                return@forEach
            }

            // This uses the injected cache, not DashboardCardCacheImpl as isEditableCard does. A
            // card type with no cached fragment is skipped by the ?.apply below.
            val dashboardCardFragment = dashboardCardCache.getDashboardCardFragment(it.cardType)
            dashboardCardFragment?.apply {
                // The checks run in this order: permissions, then shouldShowCard, then the tile
                // icon. Unlike isEditableCard, this never looks at isSelected, so selected and
                // unselected cards both pass.
                if (multiSystemAccessManager.hasSufficientPermissions(this.getPermissionsChecker())
                    && this.shouldShowCard(alarmApplication)
                    && this.cardTileIcon != -1 // cards with no tile resource should not show in tiled cards
                ) {
                    filteredList.add(it)
                }
            }
        }

        return filteredList
    }


    /**
     * Tells whether some cards should be shown in the dashboard edit or limited cards view.
     *
     * @param [alarmApplication] - AlarmApplication instance.
     * @param [dashboardCardSettingsResponse] - Info about cards shown.
     * @return - Returns whether valid dashboard cards exist.
     */
    fun doEditableCardsExist(dashboardCardSettingsResponse: GetDashboardCardSettingsResponse,
                             alarmApplication: AlarmApplication) =
            forEachEditableDashboardCard(dashboardCardSettingsResponse.dashboardCardSettingsList, alarmApplication, false) {}

    /**
     * Tells whether some cards should be shown in the dashboard edit or limited cards view.
     *
     * @param [alarmApplication] - AlarmApplication instance.
     * @param [cards] - Info about cards shown.
     * @param [onlySelected] - Let only selected cards return true.
     * @return - Returns whether valid dashboard cards exist.
     */
    @JvmStatic
    fun doEditableCardsExist(alarmApplication: AlarmApplication,
                             cards: List<DashboardCardListItem>, onlySelected: Boolean) =
            cards.any { isEditableCard(alarmApplication, it, onlySelected) }

    /**
     * Checks whether none of the editable cards in the user account configuration is selected to be shown
     *
     * @param [dashboardCardSettingsResponse] The [GetDashboardCardSettingsResponse] to check.
     * @param [alarmApplication] - AlarmApplication instance.
     * @return True if no editable card is selected, false otherwise.
     */
    fun noCardsShown(dashboardCardSettingsResponse: GetDashboardCardSettingsResponse, alarmApplication: AlarmApplication) =
        !forEachEditableDashboardCard(dashboardCardSettingsResponse.dashboardCardSettingsList, alarmApplication, true) {}

    /**
     * Gets eligible dashboard card data for tiled cards
     *
     * @param [dashboardCardSettingsResponse] - Info about cards shown in dashboard edit.
     * @param [alarmApplication] - AlarmApplication instance.
     * @param [multiSystemAccessManager] - MultiSystemAccessManager instance.
     * @param [dashboardCardCache] - DashboardCardCache instance.
     *
     * @return - Returns the list of pairs representing the eligible card tiles
     */
    fun eligibleDashboardCardPairsToTile(
        dashboardCardSettingsResponse: GetDashboardCardSettingsResponse,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
        dashboardCardCache: DashboardCardCache
    ) : List<Pair<ReorderableCard, AlarmFragment>> {
        // Only unwraps the settings list; all the filtering happens in the list overload.
        return eligibleDashboardCardPairsToTile(
            dashboardCardSettingsResponse.dashboardCardSettingsList,
            alarmApplication,
            multiSystemAccessManager,
            dashboardCardCache
        )
    }

    /**
     * Gets eligible dashboard card data for tiled cards
     *
     * @param [dashboardCardSettingsList] - Info about dashboard card list items show in the user's dashboard
     * @param [alarmApplication] - AlarmApplication instance.
     * @param [multiSystemAccessManager] - MultiSystemAccessManager instance.
     * @param [dashboardCardCache] - DashboardCardCache instance.
     *
     * @return - Returns the list of pairs representing the eligible card tiles
     */
    fun eligibleDashboardCardPairsToTile(
        dashboardCardSettingsList: List<DashboardCardListItem>,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
        dashboardCardCache: DashboardCardCache
    ) : List<Pair<ReorderableCard, AlarmFragment>> {
        // The fragment is looked up again for each card that survives filtering, and that lookup
        // may return null. The selection filter keeps unselected cards and keeps selected cards
        // whose fragment says shouldForceHide. For example, a selected card with shouldForceHide
        // false is removed, and with shouldForceHide true it is kept. getFragmentToLaunch may also
        // return null, which is why the pairs are filtered a second time.
        val eligibleDashboardTiledCardList = filterEditableDashboardCards(dashboardCardSettingsList, alarmApplication, multiSystemAccessManager, dashboardCardCache)
            .map {
                // pair up the fragments for each listed card
                Pair(it, dashboardCardCache.getDashboardCardFragment(it.cardType))
            }
            .filterPairs()
            .filter {
                // remove selected tiled cards unless they should be forcibly hidden
                !(it.first.isSelected && !it.second.shouldForceHide(alarmApplication))
            }
            .map {
                // map each returned pair to the card and a reference to the fragment
                Pair<ReorderableCard, AlarmFragment?>(it.second, it.second.getFragmentToLaunch())
            }
            // ensure these pairs are not null
            .filterPairs()

        return eligibleDashboardTiledCardList
    }

    /**
     * Verifies whether a [dashboardCardListItem] should be an editable card.
     */
    private fun isEditableCard(alarmApplication: AlarmApplication, dashboardCardListItem: DashboardCardListItem, onlySelected: Boolean): Boolean {

        // If the server says it's not editable, it's not editable.
        if (!dashboardCardListItem.isUserEditable)
            // The server flag is checked before the fragment lookup.
            return false

        // This reads the shared DashboardCardCacheImpl directly, so results can differ from
        // filterEditableDashboardCards when that method gets a different cache.
        val dashboardCardFragment = DashboardCardCacheImpl.getDashboardCardFragment(dashboardCardListItem.cardType)

        // No fragment?  No data, no editable.
        if (dashboardCardFragment == null)
            return false

        // Check permissions.
        if (!MultiSystemAccessManager().hasSufficientPermissions(dashboardCardFragment.getPermissionsChecker()))
            // A new MultiSystemAccessManager is built for each card checked.
            return false

        // All checks passed, should we show the card, and either the card is selected or we want all cards.
        return dashboardCardFragment.shouldShowCard(alarmApplication)
                && (!onlySelected || dashboardCardListItem.isSelected)
    }

    /**
     * This adds the initial dashboard card to the dashboard.
     * @param [cardsToShow] - List of cards to show.
     * @param [context] -  current context
     * @param [list] - list of viewholder items
     */
    fun addInitialCardsToShow(list: MutableList<Any>,
                              cardsToShow: List<DashboardCard>,
                              context : Context) {
        // Cards are appended after whatever list already holds, in cardsToShow order.
        // startOptimization runs on each card before that card is added.
        cardsToShow.forEach { dashboardCard ->
            dashboardCard.apply {
                startOptimization(context)
                list.add(this)
            }
        }
    }
}
