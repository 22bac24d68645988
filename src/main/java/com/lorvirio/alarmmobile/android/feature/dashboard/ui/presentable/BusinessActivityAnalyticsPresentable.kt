/*
 * Shows a group of business activity analytics rule cards as one dashboard tile. The tile uses the
 * group's first card for its text and status, and the group's id as its tile id. getDeviceStatus
 * reduces that card to a status code, and the tuple getter turns the code into an icon, a color
 * and status text through the resource collection. A tap opens a dialog keyed by the group id,
 * while the feature screen opens at the rule held in the two selection fields.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import android.content.Context
import android.text.format.DateUtils

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.extension.isDeviationOver
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.extension.isDeviationUnder
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.extension.isFirstWeek
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment.BusinessActivityAnalyticsDialogFragment
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment.BusinessActivityAnalyticsFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment

/**
 * group.cards.first() throws when the group has no cards, so callers must pass a group with at
 * least one card.
 */
class BusinessActivityAnalyticsPresentable constructor(
    position: Int,
    group: BaaCardGroup,
    params: PresentableParams
) : BaseDevicePresentable<BaaRuleCard, BaseResourcesCollection<*>, Int>(
    group.cards.first(),
    params.resources,
    position,
    params.hasWritePermission,
    params.onClickBehavior,
    params.onLongClickBehavior,
    params.onDialogFinishedBehavior,
    params.isEditable,
), TilePresentableWithFragment {

    companion object {}

    /**
     * The id comes from the group rather than from its first card, so the tile keeps one id
     * whichever card leads the group.
     */
    private val itemId = group.id

    override fun getId() = itemId

    /**
     * These two fields are passed on by getFeatureScreenFragment; if nothing sets them, the screen
     * opens with a null identifier and index 0.
     */
    var selectedRuleIdentifier: BaaCardGroupIdentifier? = null
    var selectedRuleIndex: Int = 0

    override fun getIcon(): Int =
        tuple.icon

    override fun getIconHd(): Int =
        tuple.iconHd

    override fun getDeviceStatusColor(): Int =
        tuple.color

    override fun getDeviceStatusColorHd(): Int =
        tuple.colorHd

    override fun getDeviceDescription(): CharSequence =
        mItem.title

    /**
     * During the card's first week the status text is empty, while the icon and color still follow
     * getDeviceStatus.
     */
    override fun getDeviceStatusDescription(): CharSequence =
        if (mItem.isFirstWeek()) {
            ""
        } else {
            tuple.str
        }

    override fun getDialogFragment(
        requestCode: Int,
        viewMetricLocation: String
    ): DialogFragment {
        return BusinessActivityAnalyticsDialogFragment.newInstance(
            itemId,
            AdtDashboardFragment::class.java.name,
            10,
            viewMetricLocation,
        )
    }

    override fun getFeatureScreenFragment(): AlarmFragment {
        return BusinessActivityAnalyticsFragment.newInstance(
            selectedRuleIdentifier,
            selectedRuleIndex,
        )
    }

    /**
     * A card that is not reporting gets -1 before any deviation is checked; otherwise over gives
     * 2, under gives 0, and anything else gives 1.
     */
    override fun getDeviceStatus(): Int {
        return when {
            !mItem.isReporting -> -1
            mItem.isDeviationOver() -> 2
            mItem.isDeviationUnder() -> 0
            else -> 1
        }
    }

    /**
     * For a queue wait time card that is reporting, the value is in seconds: 45 goes into the
     * seconds string, and 125 goes through formatElapsedTime and comes out as "02:05".
     */
    fun getValue(context: Context): String {
        val chartType = BaaRuleChartType.fromInt(mItem.chartType)
        val queueType = chartType == BaaRuleChartType.QUEUE_WAIT_TIME

        // A missing value counts as 0 only in the two queue branches; other charts, and cards that
        // are not reporting, show an empty string instead.
        val currentValue = mItem.currentValue ?: 0
        return when {
            queueType && mItem.isReporting && currentValue < 60 -> {
                context.getString(
                    R.string.baa_queue_monitoring_seconds,
                    currentValue
                )
            }
            queueType && mItem.isReporting -> {
                DateUtils.formatElapsedTime(currentValue.toLong())
            }
            else -> mItem.currentValue?.toString() ?: ""
        }
    }

    override fun isDevicePolling(): Boolean = false

    /**
     * The tuple is recomputed on each access from the current status, so the icon, color and text
     * always match getDeviceStatus.
     */
    private val tuple: ResTuple
        get() = mResources.getResTuple(getDeviceStatus())

    override val presentableType: Int = 9
}
