/*
 * Defines the dashboard card for a cancel or verify alarm prompt: it names its container views,
 * permission checker, expected response class and tag, and creates CardCancelVerifyAlarmLayout.
 * cardHasData decides whether the card shows by combining the GetCancelVerifyAlarmResponse, a
 * stored per-event cancel setting, the polling manager and the cached
 * GetSecuritySystemListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.BaseCancelVerifyResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.permission.CancelVerifyDashboardCardPermissionChecker
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

import java.util.Date

class CancelVerifyAlarmDashboardCard : DashboardCard() {

	override fun getContainerId(): Int = R.id.cancelVerifyCard

	override fun getContainerParentId(): Int = R.id.prestageContainer

	override fun getCardTitleResource(): Int = R.string.empty_string

	override fun getPermissionsChecker(): PermissionsChecker = CancelVerifyDashboardCardPermissionChecker()

	override val cardDataClass: Class<out BaseResponse>
		get() = GetCancelVerifyAlarmResponse::class.java

	override fun getTag(): String = CardCancelVerifyAlarmLayout::class.java.canonicalName

	/**
	 * Returns true only when every check passes: the response type matches, it has a cancelable
	 * alarm, no nonzero cancel setting is stored for its event, either polling for cancel-verify
	 * alarms is on or the hide date is still ahead, and some cached arming state item has at least
	 * one alarm item. Example: polling off, hide date an hour from now and one item holding two
	 * alarms gives true; the same with a past hide date gives false.
	 */
	override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
		if (response !is GetCancelVerifyAlarmResponse) {
			return false
		}
		val lastCancelVerifyAlarm = (response as BaseCancelVerifyResponse).cancelableAlarm ?: return false

		// A nonzero value stored for this event id hides the card.
		val hasBeenCanceled: Long = CancelVerifyAlarmPreferenceAdapter(
			alarmApplication.context).getCancelVerifySettings(lastCancelVerifyAlarm.cancelVerifyAlarmEventId)
		if (hasBeenCanceled != 0L) {
			return false
		}
		val startTime = lastCancelVerifyAlarm.cardHideDateUTC
		val currentTime = Date()
		// A null hide date counts as not before it, which leaves active polling as the only way to
		// show the card.
		val isBeforeHideDate = startTime != null
			&& startTime.after(currentTime)

		// The card only shows while a system still reports active alarms
		if (alarmApplication.uberPollingManager.getIsPollingForCancelVerifyAlarms() || isBeforeHideDate) {
			val armingStateResponse =
				alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)
			// With no cached security system list, or an empty one, nothing is checked and the
			// method falls through to false.
			if (armingStateResponse != null) {
				val armingStateItems: List<ArmingStateItem> = armingStateResponse.armingStateItems
				if (!armingStateItems.isEmpty()) {
					for (armingStateItem in armingStateItems) {
						val alarmItems: MutableList<AlarmItem>? = armingStateItem.alarmItems
						if (alarmItems != null && !alarmItems.isEmpty()) {
							return true
						}
					}
				}
			}
		}
		return false
	}

	override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost,
														alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager
	) = CardCancelVerifyAlarmLayout(activity, dashboardHost, alarmApplication, this)
}
