/*
 * Shows a list of fences for a family member's new login and lets the user confirm or add one. The
 * screen reads a parcelled login model and a profile-state name from its arguments, shows the
 * fence rows in a bordered list adapter, and sends button clicks and returned fence names to the
 * presenter. The presenter drives the screen back through the view interface: it fills the list,
 * enables or disables the button, shows snackbars and moves on to the invite, setup-completed,
 * add-fence or onboarding screens. The profile state decides both the toolbar title and the button
 * label.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.buildBorderedListAdapter
import com.lorvirio.alarmmobile.android.databinding.FamilyMemberAddLoginFenceFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyMemberAddLoginFenceClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.FamilyMemberLoginModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyMemberAddLoginFencePresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyMemberAddLoginFencePresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyMemberAddLoginFenceView
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class FamilyMemberAddLoginFenceFragment :
    AlarmMvpFragment<FamilyMemberAddLoginFenceClient, FamilyMemberAddLoginFenceView, FamilyMemberAddLoginFencePresenter>(
        R.layout.family_member_add_login_fence_fragment
    ),
    FamilyMemberAddLoginFenceView {
    private val familyMemberAddLoginFenceFragmentBinding: FamilyMemberAddLoginFenceFragmentBinding by viewBinding(
        FamilyMemberAddLoginFenceFragmentBinding::bind
    )

    private lateinit var familyFencesAdapter: CompositeAdapter

    /**
     * Both fields stay empty unless the parcelled model is present in onViewCreated; the nickname
     * is formatted into the location hint text.
     */
    private var nickname = ""
    private var imeiNumber = ""

    /**
     * Falls back to ADD_NEW_USER_PROFILE when there are no arguments or no stored name; valueOf
     * throws IllegalArgumentException if the stored string matches no constant.
     */
    private val userProfileState: ProfileStateEnum by lazy {
        val profileStateStr = arguments?.getString(PROFILE_STATE_ENUM_KEY) ?: "ADD_NEW_USER_PROFILE"
        ProfileStateEnum.valueOf(profileStateStr)
    }

    /**
     * Always points at the WELCOME_FROM_CREATE_PROFILE page and is only used when the presenter
     * asks to start the onboarding flow.
     */
    private var flowModel: AmbientOnboardingFlowModel = AmbientOnboardingFlowModel.Builder(alarmApplication)
        .withPage(AmbientOnboardingPageEnum.WELCOME_FROM_CREATE_PROFILE)
        .build()

    companion object {
        private const val FAMILY_LOGIN_MODEL_KEY = "family_login_model_key"
        private const val PROFILE_STATE_ENUM_KEY = "profile_state_enum_key"

        // The enum is stored by its name so userProfileState can rebuild it with valueOf, while
        // the login model travels as a Parcelable.
        fun newInstance(
            loginModel: FamilyMemberLoginModel,
            profileState: ProfileStateEnum
        ): FamilyMemberAddLoginFenceFragment {
            val bundle = Bundle().apply {
                putParcelable(FAMILY_LOGIN_MODEL_KEY, loginModel)
                putString(PROFILE_STATE_ENUM_KEY, profileState.name)
            }
            val retFragment = FamilyMemberAddLoginFenceFragment()
            retFragment.arguments = bundle
            return retFragment
        }
    }

    /**
     * Returns null when the fragment has no arguments or the key is absent; both onViewCreated and
     * createPresenter read the model through here.
     */
    private fun getParcelableFamilyMemberLoginModel(): FamilyMemberLoginModel? {
        val retVal = arguments?.let {
            BundleCompat.getParcelable(
                it,
                FAMILY_LOGIN_MODEL_KEY,
                FamilyMemberLoginModel::class.java
            )
        }
        return retVal
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a null model the nickname stays empty, so the hint text is formatted with an empty
        // name.
        val familyMemberLoginModel: FamilyMemberLoginModel? = getParcelableFamilyMemberLoginModel()
        familyMemberLoginModel?.let {
            this.nickname = it.nickname
            this.imeiNumber = it.imeiNumber
        }

        // Must be assigned before the presenter calls updateFences, because the lateinit field
        // would throw if read earlier.
        familyFencesAdapter = buildBorderedListAdapter(true)

        with(familyMemberAddLoginFenceFragmentBinding) {
            createLoginButton.setOnClickListener {
                presenter.onCreateLoginButtonClicked()
            }

            // For example, SETUP_USER_PROFILE labels the button "next", both ADD_* states label it
            // "create login", and any other state labels it "create profile".
            createLoginButton.text = when (userProfileState) {
                ProfileStateEnum.ADD_NEW_USER_PROFILE,
                ProfileStateEnum.ADD_EXISTING_PROFILE -> {
                    getString(R.string.ambient_create_login)
                }
                ProfileStateEnum.SETUP_USER_PROFILE -> {
                    getString(R.string.ambient_next)
                }
                else -> getString(R.string.ambient_create_profile)
            }

            locationInfoText.text =
                getString(R.string.ambient_select_fence_from_list, nickname)


            with (familyMemberAddLoginFenceFragmentBinding.fencesRecyclerView) {
                layoutManager = LinearLayoutManager(context)
                adapter = familyFencesAdapter
            }
        }

    }

    override fun onStart() {
        // A fence name returned under "ADDED_FENCE_NAME" is handed to the presenter and then
        // cleared, so coming back to this screen later does not report the same fence twice.
        getFragmentResults()?.getString("ADDED_FENCE_NAME")?.let {
            presenter.onNewFenceAdded(it)
            clearFragmentResults()
        }
        super.onStart()
    }

    /**
     * Uses the same state grouping as the button label: both ADD_* states get the new-login title,
     * SETUP_USER_PROFILE gets create-profile, and all others get new-profile.
     */
    override fun getTitleResource() = when (userProfileState) {
        ProfileStateEnum.ADD_NEW_USER_PROFILE,
        ProfileStateEnum.ADD_EXISTING_PROFILE -> {
            R.string.ambient_new_login
        }
        ProfileStateEnum.SETUP_USER_PROFILE -> R.string.ambient_create_profile
        else -> R.string.ambient_new_profile
    }

    /**
     * The presenter gets the same possibly null login model and the profile state the screen uses
     * for its labels.
     */
    override fun createPresenter(): FamilyMemberAddLoginFencePresenter = FamilyMemberAddLoginFencePresenterImpl(
        alarmApplication,
        getParcelableFamilyMemberLoginModel(),
        userProfileState
    )

    /**
     * The target's newInstance takes email, nickname and then id, which is a different order from
     * this method's parameters.
     */
    override fun goToFamilyMemberInviteInfoFragment(
        familyMemberId: Int,
        emailAddress: String,
        nickname: String
    ) {
        val fragment =
            FamilyMemberInviteInfoInfoFragment.newInstance(
                emailAddress,
                nickname,
                familyMemberId
            )
        startNewFragment(fragment, true)
    }

    override fun goToDeviceSetupCompletedFragment() {
        val fragment = AmbientDeviceSetupCompletedFragment()
        startNewFragment(fragment, true)
    }

    override fun showLoadingBar() {
        super.showLoadingBar()
    }

    /**
     * Hands the adapter a new list built from the presenter's rows and then hides the loading bar
     * that showLoadingBar put up.
     */
    override fun updateFences(familyFenceRowList: List<Any>) {
        familyFencesAdapter.submitList(familyFenceRowList.toList())
        hideLoadingBar()
    }

    /**
     * The snackbar text says the chosen fence is not in the install country.
     */
    override fun showLocationErrorDialog() {
        showSnackbar(resources.getString(R.string.ambient_fence_not_in_install_country))
    }

    override fun navigateToAddNewFence(latitude: Double, longitude: Double) {
        val fragment = AddEditFenceFragment.newInstance(latitude, longitude)
        startNewFragment(fragment, true)
    }

    override fun setCreateLoginButtonEnabled(enabled: Boolean) {
        familyMemberAddLoginFenceFragmentBinding.createLoginButton.isEnabled = enabled
    }

    /**
     * The fence was saved but cannot be selected, so its name is put into the snackbar message.
     */
    override fun showInvalidFenceAddedError(fenceName: String) {
        showSnackbar(resources.getString(R.string.ambient_fence_saved_but_cannot_select, fenceName))
    }

    /**
     * The back stack is cleared first so that pressing back from onboarding does not return to
     * this flow; the onboarding fragment receives this screen's own arguments.
     */
    override fun startOnboardingFlow() {
        alarmActivity.clearBackStack(true)
        startNewFragment(flowModel.getFragment(arguments), true)
    }

    override fun hasTitle() = true

    override fun showBackArrow() = true

    override fun showHistory() = false
}
