/*
 * The reactivate-profile screen of the Noonlight setup flow holds no logic of its own: taps are
 * forwarded to a ReactivateProfilePresenterImpl built from the application object, and the
 * presenter calls back through the ReactivateProfileView methods. The reactivate button calls
 * onActionButtonPressed, while the go-back button and the toolbar close action both call
 * onCloseButtonPressed.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupReactivateProfileFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.ReactivateProfilePresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.ReactivateProfilePresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.NoonlightSetupActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.ReactivateProfileView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class ReactiveProfileFragment :
  AlarmMvpFragment<NoonlightClient, ReactivateProfileView, ReactivateProfilePresenter>(
    R.layout.noonlight_setup_reactivate_profile_fragment
  ),
  ReactivateProfileView {

  private val reactivateProfileViewBinding by viewBinding(NoonlightSetupReactivateProfileFragmentBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(reactivateProfileViewBinding) {
      reactivateButton.setOnClickListener {
        presenter.onActionButtonPressed()
      }
      goBackButton.setOnClickListener {
        presenter.onCloseButtonPressed()
      }
      toolbar.setCloseButtonAction { presenter.onCloseButtonPressed() }
    }
  }

  /**
   * The loading bar belongs to the host activity. The cast assumes this fragment is only ever
   * hosted by NoonlightSetupActivity, and any other host throws ClassCastException.
   */
  override fun toggleLoadingBar(show: Boolean) {
    (alarmActivity as NoonlightSetupActivity).toggleLoadingBar(show)
  }

  /**
   * Finishing the whole activity leaves the setup flow and returns to whatever screen started it.
   */
  override fun goToDashboard() {
    activity?.finish()
  }

  override fun createPresenter(): ReactivateProfilePresenter {
    return ReactivateProfilePresenterImpl(alarmApplication)
  }
}
