package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WelcomeToMyCircleFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.LoadProfilePhotoUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogsFactory
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.WelcomeToMyCirclePresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.WelcomeToMyCirclePresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.WelcomeToMyCircleView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Fragment that shows users as ambient care receiver that they are now part of a circle.
 * Clicking the start sharing button lets the presenter move them on to the setup flow.
 *
 * Users can also skip our onboarding by clicking the skip onboarding button.
 */
class WelcomeToMyCircleFragment :
    AlarmMvpFragment<AlarmClient, WelcomeToMyCircleView, WelcomeToMyCirclePresenter>(R.layout.welcome_to_my_circle_fragment),
    AmbientOnboardingNavView, WelcomeToMyCircleView {

    /**
     * The binding is created with WelcomeToMyCircleFragmentBinding::bind, which needs the inflated
     * view. It is usable only once onViewCreated has run.
     */
    private val welcomeToMyCircleBinding: WelcomeToMyCircleFragmentBinding by viewBinding(
        WelcomeToMyCircleFragmentBinding::bind
    )

    /**
     * This is assigned in the init block, so it is always set before any lifecycle callback or
     * presenter call reaches navigateToOnboarding.
     */
    private lateinit var navController: AmbientOnboardingNavController

    /**
     * A flow model is the object that gets passed to the next screen when we navigate to the next
     * fragment. We initialize the model with a builder.
     */
    private var flowModel: AmbientOnboardingFlowModel =
        AmbientOnboardingFlowModel.Builder(alarmApplication)
            .withPage(AmbientOnboardingPageEnum.WELCOME)
            .build()

    /**
     * the nav controller takes in a flow model and a view, then navigates us to another fragment.
     */
    init {
        navController = AmbientOnboardingNavController()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The participants response is read from the application's cache, not fetched here. If
        // nothing is cached, or it has no currentUser, the name and photo keep whatever the layout
        // shows.
        val getFamilyCircleResponse =
            alarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
        val circleResponse = getFamilyCircleResponse?.currentUser
        //There's a chance the AmbientCareReceiverItem returned by the API is null.
        // In that case, this fragment should display name as:
        // "You've been added to ${careManagerNickName}'s Circle"
        // with generic images for profileUrl.
        // You can leverage the presenter for this.
        if (circleResponse != null) {
            updateName(circleResponse)
        }
        // The click only notifies the presenter. Any navigation comes back through
        // navigateToOnboarding or showOnboardingNotPossibleDialog.
        welcomeToMyCircleBinding.startSharingButton.setOnClickListener {
            presenter.startSharingClicked()
        }
        welcomeToMyCircleBinding.skipOnboardingButton.setOnClickListener {
            // clears the back stack
            alarmActivity.clearBackStack(true)
        }
    }

    override fun showBackArrow() = false

    override fun handleBackButton() = true

    override fun showBottomNavigationView() = false

    override fun createPresenter(): WelcomeToMyCirclePresenter =
        WelcomeToMyCirclePresenterImpl(alarmApplication)

    /**
     * This is the AmbientOnboardingNavView entry point. The next onboarding fragment is pushed
     * through here, with true passed to startNewFragment.
     */
    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    /**
     * updates the layout with the new name and the profilePhoto Url.
     *
     * @param circleResponse the [AmbientCareReceiverItem] represent the response from Ambient API
     */
    private fun updateName(circleResponse: AmbientCareReceiverItem) {
        // The same nickName feeds both the label and the drawable given to the photo loader, so
        // the two always match.
        welcomeToMyCircleBinding.userName.text = circleResponse.nickName
        val loadProfilePhotoUseCase = LoadProfilePhotoUseCase()
        loadProfilePhotoUseCase.run(
            circleResponse.profilePhotoUrl,
            AmbientInjectorUtils().provideInitialDrawable(
                viewContext,
                circleResponse.nickName
            ),
            welcomeToMyCircleBinding.userProfilePhotoImage
        )
    }

    /**
     * navigates to the next onboarding page using the nav controller.
     */
    override fun navigateToOnboarding() {
        // flowModel is built for the WELCOME page, so the controller always advances from the
        // welcome step.
        navController.navigateToNextPage(flowModel, this)
    }

    /**
     * This delegates to the activity's loading bar, so it covers the whole activity, not just this
     * fragment.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            alarmActivity.showLoadingBar()
        } else {
            alarmActivity.hideLoadingBar()
        }
    }

    override fun showOnboardingNotPossibleDialog() {
        // The back stack is cleared before the dialog is shown, matching the skip button's
        // behaviour.
        alarmActivity.clearBackStack(true)
        showFragmentDialog(
            FamilyCircleDialogsFactory()
                .getDialog(FamilyCircleDialogTypeEnum.ONBOARDING_NOT_POSSIBLE, this)
        )
    }
}
