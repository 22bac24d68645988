/*
 * Base class for dashboard cards: subclasses supply container and title ids, a tag, the response
 * class their data comes from, a layout and a cardHasData test. shouldShowCard reads the
 * application's cached response for cardDataClass and passes it to cardHasData, unless
 * overrideShouldShowCard has set a hide flag, which stays set until resetShouldShowCardOverride. A
 * delegate is built lazily and kept until clearDelegate. Cards sort by alarm-mode priority value,
 * and a per-class has-data flag can be stored in a key-value database.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.card

import android.content.Context
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.R
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.database.KeyValueDatabase
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

abstract class DashboardCard : Comparable<DashboardCard> {

    //region Properties
    private var forceHideCard = false
    /**
     * Defaults to the last enum entry, so a card that does not override it sorts last and
     * prioritizeInAlarmMode returns false for it.
     */
    protected open val alarmModePriority: AlarmModeCardPriorityEnum = AlarmModeCardPriorityEnum.ALARM_DEFAULT_CARD_PRIORITY

    open val supportsIncrementalLoad = false
    /**
     * Memoized result of createDelegate; only getDelegate sets it and clearDelegate drops it.
     */
    private var dashboardCardDelegate: DashboardCardDelegate? = null

    abstract fun getContainerId(): Int

    abstract fun getContainerParentId(): Int

    abstract fun getCardTitleResource(): Int

    abstract fun getTag(): String

    abstract val cardDataClass: Class<out BaseResponse>

    abstract fun getPermissionsChecker(): PermissionsChecker

    open fun getFragmentToLaunch(): AlarmFragment? = null

    open fun getPresenterKey(): String? = null

    /**
     * -1 means no height is known; ReorderableCard overrides this with a value read from its
     * toggles.
     */
    open val cachedHeight: Int
        get() = -1
    //endregion

    //region Public Methods

    fun shouldShowCard(alarmApplication: AlarmApplication): Boolean {
        // When the hide flag is set, the cached response is never fetched and cardHasData is not
        // called.
        return !forceHideCard && cardHasData(
            alarmApplication = alarmApplication,
            response = alarmApplication.getCachedResponse(cardDataClass)
        )
    }

    fun getDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate? {
        // A null from createDelegate is not stored, so each later call tries createDelegate again
        // until one returns a delegate.
        return dashboardCardDelegate ?: createDelegate(alarmApplication, dashboardCardDelegateHelper)?.also {
            dashboardCardDelegate = it
        }
    }

    fun clearDelegate() {
        dashboardCardDelegate = null
    }

    /**
     * This overrides the [DashboardCard.shouldShowCard] method to ensure the card is not shown. Once the override has been set you need to call the
     * method [DashboardCard.resetShouldShowCardOverride] to allow the [DashboardCard.shouldShowCard] method to function properly.
     */
    fun overrideShouldShowCard(){
        forceHideCard = true
    }

    /**
     * The complement of the [DashboardCard.overrideShouldShowCard] method. This allows you to reenable the [DashboardCard.shouldShowCard] function.
     */
    fun resetShouldShowCardOverride() {
        forceHideCard = false
    }

    /**
     * The enum < operator compares declaration order, not value; since the default entry is
     * declared last, every other entry gives true.
     */
    fun prioritizeInAlarmMode(): Boolean = alarmModePriority < AlarmModeCardPriorityEnum.ALARM_DEFAULT_CARD_PRIORITY

    open fun cacheCardData(db: KeyValueDatabase, cached: Boolean) {
        // Keyed by the data class name, so cards sharing one cardDataClass share one flag.
        db.putBoolean(cardDataClass.name, cached)
    }

    open fun cardHasDataIsCached(db: KeyValueDatabase): Boolean {
        // Returns false when nothing has been stored for this class yet.
        return db.getBoolean(key = cardDataClass.name, default = false)
    }

    open fun onContainerSizeValid(width: Int, height: Int) {}

    open fun startOptimization(context: Context) {}
    //endregion

    //region Abstract Methods

    abstract fun createLayout(
        activity: BaseAlarmFragmentActivity,
        host: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*>

    abstract fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean

    //endregion

    //region Overridable Methods
    open fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate? {
        return null
    }

    //endregion

    //region Overridden Methods

    override fun compareTo(other: DashboardCard): Int {
        // Lower value sorts first: a video card (3) against a doorbell card (4) gives 3 - 4 = -1,
        // so the video card comes first.
        return alarmModePriority.value - other.alarmModePriority.value
    }

    //endregion

    //region Companion

    companion object {

        /**
         * A getter, so each access builds a new array and changes to it affect no other caller.
         */
        val fixedCardContainerIds: IntArray
            get() = intArrayOf(
                R.id.emergencyConnectButtonCardContainer,
                R.id.holdUpHousePanelCardContainer,
                R.id.fireHousePanelCardContainer,
                R.id.openClosePanelCardContainer,
                R.id.housePanelCardContainerRtc,
                R.id.homeAutomationPanelCardContainer,
                R.id.associatedSystemCardContainer,
                R.id.housePanelCardContainer,
                R.id.doorbellCameraCardContainer,
                R.id.floridaCardContainer,
                R.id.dispatchStatusCardContainer
            )

        //endregion
    }
}
