/*
 * Decides whether the cancel/verify video card appears on the dashboard and builds its layout. The
 * card is backed by GetEscalatedEventsResponse data. cardHasData shows it only outside an alarm
 * and while that response has events and an end date still in the future, unless mock
 * escalated-event data is turned on, which always shows it. Creating the layout hands this card to
 * CancelVerifyVideoCardLayout, and the container ids place it inside the dashboard views.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.permission.CancelVerifyVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.view.CancelVerifyVideoCardLayout
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetEscalatedEventsResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.R.string
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import java.util.Date

/**
 * alarmStatus defaults to the ApplicationAlarmStatus singleton but can be passed in, so the
 * isInAlarm check can be driven directly.
 */
class CancelVerifyVideoDashboardCard(private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus) : DashboardCard() {
	override val cardDataClass: Class<out BaseResponse> = GetEscalatedEventsResponse::class.java
	override val alarmModePriority: AlarmModeCardPriorityEnum = AlarmModeCardPriorityEnum.CANCEL_VERIFY_VIDEO_CARD_PRIORITY

	override fun getCardTitleResource(): Int = string.empty_string

	override fun getPermissionsChecker(): PermissionsChecker = CancelVerifyVideoWritePermissionChecker()

	/**
	 * multiSystemAccessManager is accepted to match the base signature but not forwarded; the
	 * layout gets this card instead.
	 */
	override fun createLayout(
		activity: BaseAlarmFragmentActivity,
		dashboardHost: DashboardFragmentHost,
		alarmApplication: AlarmApplication,
		multiSystemAccessManager: IMultiSystemAccessManager
	): AlarmCardLayout<*> = CancelVerifyVideoCardLayout(activity, dashboardHost, alarmApplication, this)

	override fun getTag(): String = CancelVerifyVideoCardLayout::class.java.canonicalName

	override fun getContainerId(): Int = R.id.containerCancelVerifyVideo

	override fun getContainerParentId(): Int = R.id.dashboard_views

	/**
	 * Returns true for any response when mock data is on; otherwise every
	 * non-GetEscalatedEventsResponse, including null, yields false.
	 */
	override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {

		if (Utils.shouldUseMockDataEscalatedEvents())
			return true

		if (response is GetEscalatedEventsResponse) {
			val endDate = (response as GetEscalatedEventsResponse).endDateUtc
			// The card is hidden if any one of these holds. For example, with one event and an end
			// date 5 minutes ahead outside an alarm, it shows; with an end date equal to now it
			// hides, because after() is strict.
			if (alarmStatus.isInAlarm || response.events.isEmpty() || !endDate.after(Date()))
				return false
			else
				return true
		}
		return false
	}
}
