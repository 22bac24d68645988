/*
 * Hosts a profile screen for one family-circle member, driven by a presenter that receives the
 * care receiver id from the arguments once the view is created and then calls back into this
 * fragment to fill the screen. Content is built from child fragments: a login-information fragment
 * always, plus an ambient settings fragment when settings are shown, each added only if its tag is
 * not already present. Removing a person goes through a confirmation dialog whose positive result
 * is passed back to the presenter. The presenter key gets a client or participant suffix, so the
 * current user's own profile and other participants' profiles use separate presenters.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FamilyCircleSettingsFragmentLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleSettingsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyCircleSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyCircleSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientRemoveRecipientDialogUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyCircleSettingsView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientSettingsFragment
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.canonicalNameOrEmpty

// Family Circle profile screen: shows the login information of the selected person and,
// for the care receiver's own account, the ambient settings below it.
class FamilyCircleSettingsFragment :
    AlarmMvpFragment<FamilyCircleSettingsClient, FamilyCircleSettingsView, FamilyCircleSettingsPresenter>(
        R.layout.family_circle_settings_fragment_layout,
    ),
    FamilyCircleSettingsView {
    private val familyCircleSettingsFragmentBinding: FamilyCircleSettingsFragmentLayoutBinding by viewBinding(
        FamilyCircleSettingsFragmentLayoutBinding::bind,
    )

    private val fragmentTitleFactory = FragmentTitleFactory()

    /**
     * Falls back to -1 both when there is no arguments bundle and when newInstance got no
     * careReceiverId; getPresenterKey treats -1 the same as the current user's own id.
     */
    private val argumentsCareReceiverId: Int
        get() = arguments?.getInt("CARE_RECEIVER_ID_KEY", -1) ?: -1

    override fun createPresenter(): FamilyCircleSettingsPresenter {
        return FamilyCircleSettingsPresenterImpl(alarmApplication)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter may receive -1 here, meaning no id was supplied.
        presenter.onViewCreated(argumentsCareReceiverId)
        // The same listener is set again by updateRemoveButton and cleared by hideRemoveButton.
        familyCircleSettingsFragmentBinding.removeLogin.setOnClickListener {
            presenter.onRemoveRecipientClicked()
        }
    }

    /**
     * Shows the login information fragment and, when [showSettings] is set, the settings fragment.
     * */
    override fun replaceFragments(userId: Int, showSettings: Boolean) {
        // The key string passed to the child matches the suffix getPresenterKey picks for the same
        // case. Because the tag includes userId, user 7 and user 8 get different tags, while a
        // repeated call for user 7 keeps the existing child.
        replaceFragment(
            AmbientLoginInformationFragment.newInstance(
                userId,
                if (showSettings) "CLIENT_PRESENTER_KEY" else "PARTICIPANT_PRESENTER_KEY",
            ),
            familyCircleSettingsFragmentBinding.ambientProfileSettingsFragmentContainer.id,
            AmbientLoginInformationFragment.canonicalNameOrEmpty() + userId,
        )

        // The settings container is only ever made visible here; this method never hides it.
        if (showSettings) {
            replaceFragment(
                AmbientSettingsFragment(),
                familyCircleSettingsFragmentBinding.ambientSettingsFragmentContainer.id,
                AmbientSettingsFragment.canonicalNameOrEmpty(),
            )
            familyCircleSettingsFragmentBinding.ambientSettingsFragmentContainer.visibility = View.VISIBLE
        }

        // The flag is removed after use, so later calls with the same arguments bundle do not
        // scroll again.
        if (arguments?.getBoolean("SCROLL_TO_BOTTOM") == true) {
            familyCircleSettingsFragmentBinding.root.apply {
                // Posting defers the scroll until after layout, when the first child's height is
                // measured; for example, a content height of 1800 scrolls to y = 1800, the bottom.
                post {
                    smoothScrollTo(0, getChildAt(0).height)
                }
            }

            arguments?.remove("SCROLL_TO_BOTTOM")
        }
    }

    override fun updateLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    /**
     * commitNow runs the transaction synchronously, so a later lookup of the same tag within one
     * replaceFragments call already finds it, and no duplicate is added.
     */
    private fun replaceFragment(
        fragment: AlarmFragment,
        containerId: Int,
        tag: String,
    ) {
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            childFragmentManager
                .beginTransaction()
                .replace(
                    containerId,
                    fragment,
                    tag,
                ).commitNow()
        }
    }

    /**
     * Shows dialog asking users to confirm if they want to remove the recipient
     * */
    override fun showRemoveRecipientDialog(dialogModel: AmbientRemoveRecipientDialogUiModel) {
        // Request code 11 ties this dialog to the branch in onDialogFinished.
        showFragmentDialog(
            AlarmDialogFragmentNew
                .Builder(this, 11)
                .title(getString(dialogModel.titleResId))
                .message(dialogModel.messageResId)
                .positiveButton(R.string.ambient_remove)
                .negativeButton(R.string.ambient_cancel)
                .build(),
        )
    }

    /**
     * Receives the result from the dialog
     * */
    override fun onDialogFinished(
        dialogRequestCode: Int,
        resultCode: Int,
        results: Intent?,
    ) {
        // Only a positive result confirms the removal; a negative or cancelled result for code 11
        // is dropped. Any other request code goes to the superclass.
        if (dialogRequestCode == 11) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                presenter?.onRemoveRecipientConfirmed()
            }
        } else {
            super.onDialogFinished(dialogRequestCode, resultCode, results)
        }
    }

    override fun finishFragment() {
        finishFragment(2)
    }

    /**
     * Shows the button with the given text and sets the click listener again, which undoes
     * hideRemoveButton.
     */
    override fun updateRemoveButton(stringRes: Int) {
        familyCircleSettingsFragmentBinding.removeLogin.let { button ->
            button.text = getString(stringRes)
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                presenter.onRemoveRecipientClicked()
            }
        }
    }

    override fun updateTitle(
        userId: Int,
        recipientEmail: String?,
    ) {
        // Skipped while the fragment has no context, since the title factory resolves strings
        // through getString.
        if (context != null) {
            setActionBarText(fragmentTitleFactory.getTitle(userId, recipientEmail))
        }
    }

    override fun hideRemoveButton() {
        familyCircleSettingsFragmentBinding.removeLogin.let {
            it.visibility = View.GONE
            it.setOnClickListener(null)
        }
    }

    /**
     * Shows the correct title based on the way the [FamilyCircleSettingsFragment] was called
     * up and the [recipientEmail] that was received as an argument
     * */
    inner class FragmentTitleFactory {
        /**
         * userId 1 with an email gives the personalised title, userId 1 without one gives the "my
         * settings" title, and every other userId gives the generic profile title.
         */
        fun getTitle(
            userId: Int,
            recipientEmail: String?,
        ): String =
            if (userId == 1) {
                if (recipientEmail != null) {
                    getString(R.string.family_circle_user_settings, recipientEmail)
                } else {
                    getString(R.string.family_circle_my_settings)
                }
            } else {
                getString(R.string.ambient_profile_settings)
            }
    }

    override fun getPresenterKey(): String {
        val careReceiverId = argumentsCareReceiverId
        // Example: if the cached current user has careReceiverId 42, an argument of 42 or a
        // missing argument (-1) selects the client suffix, while 17 selects the participant
        // suffix. With no cached response the list is [null, -1], so only -1 matches.
        val shouldShowSettings =
            listOf<Int?>(currentUserCareReceiverId, -1)
                .contains(careReceiverId)
        val shouldShowSettingsSuffix =
            if (shouldShowSettings) {
                "CLIENT_PRESENTER_KEY"
            } else {
                "PARTICIPANT_PRESENTER_KEY"
            }

        // Different suffixes give different presenter keys, so client and participant screens do
        // not share presenter instances.
        return super.getPresenterKey() + shouldShowSettingsSuffix
    }

    private val currentUserCareReceiverId: Int?
        get() {
            // Returns null when no participants response is cached or it lacks a current user or
            // id.
            return alarmApplication
                .getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
                ?.currentUser
                ?.careReceiverId
        }

    override fun showBackArrow(): Boolean = true

    override fun usesAndroidPermissionDelegate(): Boolean = true

    override fun usesLoadingBar(): Boolean = true

    companion object {
        fun newInstance(
            careReceiverId: Int? = null,
            careReceiverUserName: String = "",
            careReceiverEmail: String = "",
            shouldScrollToBottom: Boolean = false,
        ): FamilyCircleSettingsFragment =
            FamilyCircleSettingsFragment()
                .apply {
                    arguments =
                        Bundle().apply {
                            // Left out when null, so the fragment reads -1 and is treated as the
                            // current user's screen.
                            if (careReceiverId != null) {
                                putInt("CARE_RECEIVER_ID_KEY", careReceiverId)
                            }
                            putString("username_key", careReceiverUserName)
                            putString("email_key", careReceiverEmail)
                            // Read and then removed by replaceFragments, so the scroll happens at
                            // most once per arguments bundle.
                            putBoolean("SCROLL_TO_BOTTOM", shouldScrollToBottom)
                        }
                }
    }
}
