/*
 * Lets the user pick an existing eligible login for a care receiver or go on to create a new one,
 * with the presenter deciding what to show. onCreateView inflates the binding and attaches an
 * adapter that reports selections to the presenter. The presenter calls back with showLoading,
 * then either showEligibleLoginsView, which diff-updates the list, or showCreateNewLoginView.
 * enableNextButton and showCreateNewLoginView reuse one action button, and both send clicks to the
 * presenter, which ends in one of the two navigateToAddRecipientFragment overloads. The binding is
 * cleared in onDestroyView, so the view updates after that are skipped through safe calls; the
 * adapter calls are not.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientSelectLoginFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleEligibleParticipantLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientSelectLoginListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientSelectLoginPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientSelectLoginPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientExistingLoginsRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback.AmbientExistingLoginsDiffCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientSelectLoginView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.EligibleFamilyCircleParticipantLoginItem
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientSelectLoginFragment : AlarmMvpFragment<FamilyCircleEligibleParticipantLoginsClient,
        AmbientSelectLoginView, AmbientSelectLoginPresenter>(), AmbientSelectLoginView {

    /**
     * Nullable so onDestroyView can drop it; every access goes through safe calls.
     */
    private var viewBinding: AmbientSelectLoginFragmentBinding? = null
    /**
     * Created in onCreateView and never cleared; presenter callbacks that touch it before then
     * throw.
     */
    private lateinit var existingLoginsRecyclerViewAdapter: AmbientExistingLoginsRecyclerAdapter

    override fun createPresenter(): AmbientSelectLoginPresenter = AmbientSelectLoginPresenterImpl(alarmApplication)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = AmbientSelectLoginFragmentBinding.inflate(LayoutInflater.from(context), container, false)
        viewBinding?.existingLoginsRecyclerView?.let { ambientLoginsRecyclerView ->
            ambientLoginsRecyclerView.layoutManager = LinearLayoutManager(ambientLoginsRecyclerView.context)
            // The presenter must already exist here and must implement AmbientSelectLoginListener,
            // or the cast throws.
            existingLoginsRecyclerViewAdapter = AmbientExistingLoginsRecyclerAdapter(presenter as AmbientSelectLoginListener)
            ambientLoginsRecyclerView.adapter = existingLoginsRecyclerViewAdapter
            ambientLoginsRecyclerView.addItemDecoration(
                DividerItemDecoration(ambientLoginsRecyclerView.context, DividerItemDecoration.VERTICAL)
            )
        }
        // The binding was just assigned, so this returns the inflated root.
        return viewBinding?.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the cancel button and its listener are set again each time the
        // fragment returns to view; tapping it closes this screen.
        showToolBarCancelButtonWithTitle(true)
        toolBarCancelButton.setOnClickListener {
            finishFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the destroyed view hierarchy; a new one is inflated if the view is created again.
        viewBinding = null
    }

    override fun getTitleResource() = R.string.ambient_select_login

    override fun showEligibleLoginsView(
        eligibleCareReceiverLoginItems: List<EligibleFamilyCircleParticipantLoginItem>,
        selectedLoginName: String?
    ) {
        hideLoadingBar()
        // Hides the no-eligible-logins message in case an earlier showCreateNewLoginView displayed
        // it.
        viewBinding?.noEligibleLoginsErrorMessage?.isVisible = false
        // The selected name is set before the updates are sent, so rows rebound by the diff show
        // the current selection.
        existingLoginsRecyclerViewAdapter.setSelectedLoginName(selectedLoginName)
        // The old list is read before the adapter's items are replaced; swapping first would diff
        // the new list against itself and send no updates.
        val loginDiffResult = DiffUtil.calculateDiff(AmbientExistingLoginsDiffCallback(
            existingLoginsRecyclerViewAdapter.items, eligibleCareReceiverLoginItems))
        existingLoginsRecyclerViewAdapter.items = eligibleCareReceiverLoginItems
        loginDiffResult.dispatchUpdatesTo(existingLoginsRecyclerViewAdapter)
    }

    override fun showCreateNewLoginView() {
        hideLoadingBar()
        viewBinding?.let { binding ->
            binding.noEligibleLoginsErrorMessage.isVisible = true
            // Turns the shared action button into a create button at full opacity; its click goes
            // to the presenter, which chooses the navigation.
            binding.actionButton.apply {
                alpha = 1.0f
                isClickable = true
                text = getString(R.string.ambient_create_new_login)
                setOnClickListener { presenter.onActionButtonClicked() }
            }
        }
    }

    override fun showLoading() {
        showLoadingBar()
    }

    /**
     * For an existing login, the id and email go to the add-login screen in ADD_EXISTING_PROFILE
     * mode.
     */
    override fun navigateToAddRecipientFragment(loginId: String, loginEmail: String) {
        startNewFragment(
            AmbientCareGiverAddLoginInfoFragment.newInstance(loginId, loginEmail,
                ProfileStateEnum.ADD_EXISTING_PROFILE),
            true
        )
    }

    /**
     * With no existing login chosen, the add-login screen opens in ADD_NEW_USER_PROFILE mode
     * without login data.
     */
    override fun navigateToAddRecipientFragment() {
        startNewFragment(
            AmbientCareGiverAddLoginInfoFragment.newInstance(ProfileStateEnum.ADD_NEW_USER_PROFILE),
            true
        )
    }

    /**
     * Only moves the highlight in the adapter; the list contents stay the same.
     */
    override fun updateSelectedLogin(loginName: String?) {
        existingLoginsRecyclerViewAdapter.updateSelectedLogin(loginName)
    }

    override fun enableNextButton() {
        // Same button as the create path, now labelled Next; whichever method ran last sets the
        // label.
        viewBinding?.actionButton?.apply {
            alpha = 1.0f
            isClickable = true
            text = getString(R.string.ambient_next)
            setOnClickListener { presenter.onActionButtonClicked() }
        }
    }

    /**
     * Titled screen with no history entry; the toolbar cancel button is set up in onStart.
     */
    override fun hasTitle() = true
    override fun showHistory() = false
}
