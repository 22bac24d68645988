/*
 * Renders the ambient settings dashboard card as an MVP view. The base card layout inflates the
 * content and init binds it. The presenter then drives what is shown by calling updateCard and
 * navigateToAmbientSettings through the AmbientSettingsCardView interface. Refresh decisions and
 * refresh events are forwarded to the presenter, which createPresenter builds from the application
 * object. updateCard has no effect until init has run.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import android.annotation.SuppressLint
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareReceiverSettingsCardBinding
import com.lorvirio.alarmmobile.android.feature.ambient.analytics.AmbientSettingsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.FamilyCircleSettingsFragment
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsCardPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsCardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.model.AmbientSettingCardUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsCardView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class AmbientSettingsCardLayout (
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: AmbientSettingsDashboardCard,
) : AlarmMvpCardLayout<AlarmNoClient, AmbientSettingsCardView, AmbientSettingsCardPresenter, AmbientSettingsDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard), AmbientSettingsCardView {

  /**
   * Null until init binds the inflated content, so any updateCard call before that is skipped by
   * the safe call.
   */
  var viewBinding: AmbientCareReceiverSettingsCardBinding? = null

  override val contentLayoutResource: Int = R.layout.ambient_care_receiver_settings_card
  override val metricId: String = AmbientSettingsAnalyticsFeature.featureName
  override fun usesCardOverlay(): Boolean = false
  override fun shouldShowHeaderArrow(): Boolean = false

  override fun init(content: View) {
    viewBinding = AmbientCareReceiverSettingsCardBinding.bind(content)
  }

  /**
   * Only the presenter decides whether a refresh is needed.
   */
  override fun shouldRefreshCard(): Boolean = presenter.shouldRefreshCard()

  override fun createPresenter() = AmbientSettingsCardPresenterImpl(alarmApplication)

  override fun updateCard(uiModel: AmbientSettingCardUiModel) {
    viewBinding?.run {
      cardMessage.setText(uiModel.messageResId)

      // Visibility and click handling follow the same flag. With showSettingButton false the
      // button is GONE and its listener is cleared, so no earlier handler stays attached. With
      // true the button is shown and clicks go to the presenter.
      ambientSettingsButton.visibility = if (uiModel.showSettingButton) View.VISIBLE else View.GONE
      if (uiModel.showSettingButton) {
        ambientSettingsButton.setOnClickListener {
          presenter.onSettingsButtonClicked()
        }
      } else {
        ambientSettingsButton.setOnClickListener(null)
      }
    }
  }

  override fun doRefreshCard() {
    // The base refresh runs first, then the presenter is told that a refresh happened.
    super.doRefreshCard()
    presenter.doRefreshCalled()
  }

  override fun navigateToAmbientSettings() {
    // Called by the presenter after a settings button click; opens FamilyCircleSettingsFragment
    // through the card's startNewFragment.
    startNewFragment(FamilyCircleSettingsFragment.newInstance(), true)
  }
}
