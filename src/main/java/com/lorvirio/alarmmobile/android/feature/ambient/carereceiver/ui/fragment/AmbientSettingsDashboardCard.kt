/*
 * Describes the ambient settings card to the dashboard framework: the cached response type it
 * reads, its title, its container placement and its permission checker. It also provides a factory
 * that builds AmbientSettingsCardLayout with this card. cardHasData reports data only for a
 * GetFamilyCircleParticipantsResponse whose user passes three checks, and one of those checks also
 * reads the cached AmbientCareReceiverDataResponse from the application.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class AmbientSettingsDashboardCard(
    alarmApplication: AlarmApplication,
    private val utils: AmbientInjectorUtils
) : DashboardCard() {

  /**
   * Lazy, so the manager is obtained only when cardHasData reaches the device-active check, which
   * runs last.
   */
  private val ambientManager: AmbientManager by lazy {
    utils.provideAmbientManager(alarmApplication)
  }

  override val cardDataClass: Class<out BaseResponse> = GetFamilyCircleParticipantsResponse::class.java

  override fun getCardTitleResource(): Int = R.string.ambient_my_circle

  override fun getContainerId(): Int = R.id.ambient_settings_card_container

  override fun getContainerParentId(): Int = R.id.top_card_section

  override fun getPermissionsChecker() = FamilyCircleParticipantReadPermissionChecker()

  override fun createLayout(
      activity: BaseAlarmFragmentActivity,
      dashboardHost: DashboardFragmentHost,
      alarmApplication: AlarmApplication,
      multiSystemAccessManager: IMultiSystemAccessManager
  ) = AmbientSettingsCardLayout(activity, dashboardHost, alarmApplication, this)

  /**
   * The tag is the layout's simple class name, not this card's.
   */
  override fun getTag() = AmbientSettingsCardLayout::class.java.simpleName

  override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
    when (response) {
      is GetFamilyCircleParticipantsResponse -> {
        val currentUser = response.currentUser
        // The checks are lambdas, so the && on the return line runs them in order and stops at the
        // first false. This check is true when the cached response is absent, has no care-receiver
        // data, or has a registration status other than 4. In the first two cases null compared
        // with 4 is false, and the result is then negated.
        val isNotRegistered = {
          val careDataResponse = alarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)
          !(careDataResponse?.ambientCareReceiverData?.deviceRegistrationStatus == 4)
        }
        /* Check the current user's onboarding status */
        val isOnboarded = { currentUser != null && currentUser.onboardingStatus == 2 }
        /* Check if the device is already active */
        val isDeviceActive = { ambientManager.isCurrentDeviceActive(currentUser?.fistDevice?.myCirclePermissions) }

        // Example: a registration status of 3, an onboarding status of 2 and an inactive device
        // give true. A null currentUser fails isOnboarded, so isDeviceActive never runs.
        return isNotRegistered() && isOnboarded() && !isDeviceActive()
      }
      else -> Unit
    }

    // Any other response type, and a null response, fall through to false.
    return false
  }
}
