/*
 * Shows the care receiver's fences so one can be picked as the primary location, with the
 * presenter driving the list. onViewCreated picks the instruction text from the cached family
 * circle participant, sets up the list and sends places-link clicks to the presenter. The
 * presenter then calls back: showLoading, then updateFences builds the adapter,
 * disableFencesRecyclerView locks the list while a selection change runs, and updatePrimaryFence
 * diffs the new list in. updateFences must come before updatePrimaryFence, because the latter
 * reads the lateinit locationAdapter. goToPlaces opens the places screen in whichever navigation
 * style is active.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientPrimaryLocationLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientLocationSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.OnFenceItemTouchListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPrimaryLocationPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPrimaryLocationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientLocationRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback.AmbientFenceInfoDiffCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPrimaryLocationView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesFragment
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientPrimaryLocationFragment :
    AlarmMvpFragment<AmbientCareGiverFencesClient, AmbientPrimaryLocationView, AmbientPrimaryLocationPresenter>(R.layout.ambient_primary_location_layout), AmbientPrimaryLocationView {

    companion object {
        private const val CARE_RECEIVER_ID_KEY = "care_receiver_id_key"

        /**
         * The id travels in the arguments so that both onViewCreated and createPresenter can read
         * it back.
         */
        fun newInstance(careReceiverId: Int): AmbientPrimaryLocationFragment {
            return AmbientPrimaryLocationFragment().apply {
                arguments = Bundle().apply {
                    putInt(CARE_RECEIVER_ID_KEY, careReceiverId)
                }
            }
        }
    }

    /**
     * Bound lazily to the layout given to the superclass constructor.
     */
    private val viewBinding by viewBinding(AmbientPrimaryLocationLayoutBinding::bind)
    /**
     * Assigned only in updateFences; updatePrimaryFence throws if it runs first.
     */
    private lateinit var locationAdapter: AmbientLocationRecyclerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // null only without arguments; a bundle that lacks the key gives 0, which then fails the
        // cache lookup.
        val careReceiverId = arguments?.getInt(CARE_RECEIVER_ID_KEY)
        val careReceiverItem = if (careReceiverId != null) {
            val familyCircleCache = alarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
            familyCircleCache?.findUserByCareReceiverId(careReceiverId)
        } else {
            null
        }

        if (careReceiverItem != null && careReceiverItem.isClient) {
            // Updating Ambient Select Primary Location Instruction text when client is the care receiver (Self care)
            viewBinding.selectInstructionText.text =
                getString(R.string.ambient_select_primary_location_instruction_for_my_profile)
        } else {
            // Updating Ambient Select Primary Location Instruction text when client is the care giver
            viewBinding.selectInstructionText.text = getString(R.string.ambient_select_primary_location_instruction,
                careReceiverItem?.nickName.orEmpty())
        }

        viewBinding.fencesRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addOnItemTouchListener(OnFenceItemTouchListener())
        }

        viewBinding.goToPlacesLink.setOnClickListener {
            // The click only informs the presenter; the actual navigation comes back through
            // goToPlaces.
            presenter.goToPlacesLinkClicked()
        }
    }

    override fun showLoading() {
        showLoadingBar()
    }

    override fun updateFences(ambientFences: List<AmbientFenceInfo>, success: Boolean) {
        hideLoadingBar()
        // A fresh adapter replaces any earlier one. The presenter must implement
        // AmbientLocationSelectedListener or this cast throws. With success false, the rows are
        // still shown, but the list is disabled.
        locationAdapter = AmbientLocationRecyclerAdapter(ambientFences, presenter as AmbientLocationSelectedListener, success)
        viewBinding.fencesRecyclerView.adapter = locationAdapter
        viewBinding.fencesRecyclerView.isEnabled = success
        // Clears any progress left over from disableFencesRecyclerView.
        viewBinding.selectionChangeProgressBar.isVisible = false
    }

    override fun updatePrimaryFence(ambientFences: List<AmbientFenceInfo>) {
        // The diff is taken against the adapter's current list before that list is replaced; the
        // updates are sent only after the new list is in place, so rebinding rows read the new
        // data.
        val fenceDiffResult = DiffUtil.calculateDiff(AmbientFenceInfoDiffCallback(locationAdapter.fences, ambientFences))
        locationAdapter.fences = ambientFences
        fenceDiffResult.dispatchUpdatesTo(locationAdapter)

        // Undoes disableFencesRecyclerView once the new primary selection has arrived.
        viewBinding.fencesRecyclerView.isEnabled = true
        viewBinding.selectionChangeProgressBar.isVisible = false
    }

    override fun goToPlaces() {
        val placesFragment = PlacesFragment()

        // With bottom navigation, the places screen is pushed onto the More tab's back stack;
        // otherwise it is started as a new fragment.
        if (BottomNavUtils.isBottomNavActive()) {
            backStackController?.attachFragmentToBackstack(placesFragment, R.id.nav_more)
        } else {
            startNewFragment(placesFragment, true)
        }
    }

    /**
     * Locks the list and shows progress until updatePrimaryFence or updateFences releases it.
     */
    override fun disableFencesRecyclerView() {
        viewBinding.fencesRecyclerView.isEnabled = false
        viewBinding.selectionChangeProgressBar.isVisible = true
    }

    override fun getTitleResource() = R.string.ambient_primary_location

    override fun createPresenter(): AmbientPrimaryLocationPresenterImpl {
        // Falls back to -1 only when there are no arguments; the presenter receives the id as is.
        val careReceiverId = arguments?.getInt(CARE_RECEIVER_ID_KEY) ?: -1
        return AmbientPrimaryLocationPresenterImpl(alarmApplication, careReceiverId = careReceiverId)
    }

    /**
     * Titled screen with a back arrow and no history entry.
     */
    override fun hasTitle() = true
    override fun showBackArrow() = true
    override fun showHistory() = false
}
