/*
 * Shows the setup-complete page for the family circle manager, with a send-invite button and a
 * go-to-dashboard button that go to the presenter. The presenter is built only when the fragment
 * arguments carry a flow model, so without one both buttons do nothing. After the view is created,
 * the current user's profile photo is loaded from a cached family circle participants response, if
 * one exists. Going to the dashboard hands the flow model to the nav controller with this fragment
 * as its AmbientOnboardingNavView. onBoardingComplete clears the MainActivity back stack before
 * pushing any target fragment.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.MyCircleManagerOnboardingSetupCompleteLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.LoadProfilePhotoUseCase
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.FamilyCircleManagerSetupCompletePresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.FamilyCircleManagerSetupCompletePresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.FamilyCircleManagerSetupCompleteView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import androidx.core.os.BundleCompat

/**
 * The layout id is passed to the base class constructor. The binding below is made with bind on
 * the fragment's view rather than inflated here.
 */
class FamilyCircleManagerSetupCompleteFragment : AlarmMvpFragment<AmbientOnboardingClient,
        FamilyCircleManagerSetupCompleteView, FamilyCircleManagerSetupCompletePresenter>(
        R.layout.my_circle_manager_onboarding_setup_complete_layout),
        FamilyCircleManagerSetupCompleteView, AmbientOnboardingNavView {

    private val navController = AmbientOnboardingNavController()

    private val viewBinding: MyCircleManagerOnboardingSetupCompleteLayoutBinding by viewBinding(MyCircleManagerOnboardingSetupCompleteLayoutBinding::bind)

    private val flowModel: AmbientOnboardingFlowModel? by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, "AMBIENT_FLOW_MODEL", AmbientOnboardingFlowModel::class.java)
        }
    }

    private val injectorUtils = CareGiverInjectorUtils()

    /**
     * Returns null when there is no flow model, which is why every presenter call in this fragment
     * uses ?.
     */
    override fun createPresenter(): FamilyCircleManagerSetupCompletePresenterImpl? {
        return flowModel?.let { FamilyCircleManagerSetupCompletePresenterImpl(alarmApplication, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.apply {

            sendInviteButton.setOnClickListener {
                presenter?.sendInviteButtonClicked()
            }

            goToDashboardButton.setOnClickListener {
                presenter?.goToDashboardButtonClicked()
            }

        }

        // Reads a participants response the application already holds. When none is cached or it
        // has no current user, the avatar is left as the layout sets it.
        val cachedFamilyCircleResponse = alarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)

        if (cachedFamilyCircleResponse != null && cachedFamilyCircleResponse.currentUser != null) {
            cachedFamilyCircleResponse.currentUser?.let {
                // Loads the photo URL into the avatar image and passes a drawable built from the
                // user's nickname alongside it.
                LoadProfilePhotoUseCase().run(it.profilePhotoUrl,
                        injectorUtils.provideInitialDrawable(alarmApplication.context, it.nickName), viewBinding.userPhotoWithBackground.avatarView.userProfilePhotoImage)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

    override fun handleBackButton(): Boolean = true

    override fun showBackArrow(): Boolean = false

    override fun showBottomNavigationView(): Boolean = false

    override fun goToDashboard() {
        navController.navigateToNextPage(flowModel, this)
    }

    override fun startFragment(targetFragment: AlarmFragment) {
        startNewFragment(targetFragment, true)
    }

    override fun onBoardingComplete(targetFragment: AlarmFragment?) {
        (activity as? MainActivity)?.clearBackStack(true)
        targetFragment?.let { this.startNewFragment(it, true) }
    }

}
