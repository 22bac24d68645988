/*
 * Switches each Noonlight card state view between a normal mode and a location-permission error
 * mode. For each binding held in StateBindings, the "ForLocation" method hides the embedded
 * permission error view and routes root and header clicks to the presenter. The matching error
 * method hands the PermissionErrorViewModel and presenter to the error binding's update and calls
 * disableClick on root and header. The header layer is shared by every state, so the last method
 * called decides its click behaviour.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.databinding.NoonlightCardActiveSessionViewBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardActiveStateViewBinding
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonCardLocationServicesBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel
import com.lorvirio.alarmmobile.commonui.util.disableClick
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardActiveCheckInViewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardPermissionErrorViewBinding

/**
 * Both click wiring and click disabling reach the presenter and header through these constructor
 * values.
 */
class NoonlightCardLocationStateUpdateActionsImpl(
    private val stateBindings: StateBindings,
    private val mainHeaderLayer: LinearLayout?,
    private val presenter: NoonlightCardPresenter
) : NoonlightCardLocationStateUpdateActions {
    override fun updateActiveStateViewForLocation() = stateBindings.activeStateViewBinding.run {
        updateActiveCardView(permissionErrorView = permissionErrorView, layout = root)
    }

    override fun updateActiveStateViewForNoLocation(model: PermissionErrorViewModel) =
        stateBindings.activeStateViewBinding.run {
            updateErrorCardView(
                binding = permissionErrorView,
                layout = root,
                model = model
            )
        }

    override fun updateActiveSessionViewForLocation() =
        stateBindings.activeSessionViewBinding.run {
            updateActiveCardView(permissionErrorView = permissionErrorView, layout = root)
        }

    override fun updateActiveSessionViewForNoLocation(model: PermissionErrorViewModel) =
        stateBindings.activeSessionViewBinding.run {
            updateErrorCardView(
                binding = permissionErrorView,
                layout = root,
                model = model
            )
        }

    override fun updateActiveCheckInViewForLocation() = stateBindings.activeCheckInViewBinding.run {
        updateActiveCardView(permissionErrorView = permissionErrorView, layout = root)
    }

    override fun updateActiveCheckInViewForNoLocation(model: PermissionErrorViewModel) =
        stateBindings.activeCheckInViewBinding.run {
            updateErrorCardView(binding = permissionErrorView, layout = root, model = model)
        }

    override fun updateNotUSStateViewForLocation() {
        // Unlike the other "ForLocation" methods, this one only hides the error view and sets no
        // click listeners on root or header.
        stateBindings.notInSupportedCountryStateViewBinding.permissionErrorView.root.visibility = View.GONE
    }

    override fun updateNotUSStateViewForNoLocation(model: PermissionErrorViewModel) =
        stateBindings.notInSupportedCountryStateViewBinding.permissionErrorView.run {
            // Calls the binding's update directly and skips updateErrorCardView, so root and
            // header clicks keep whatever state they last had.
            update(presenter, model)
        }

    override fun updateLocationServicesStateView() =
        stateBindings.locationServicesViewBinding.run {
            updateActiveCardView(permissionErrorView = permissionErrorView, layout = root)
        }

    override fun updateLocationServicesStateErrorView(model: PermissionErrorViewModel) =
        stateBindings.locationServicesViewBinding.run {
            updateErrorCardView(binding = permissionErrorView, layout = root, model = model)
        }

    // UI functions

    private fun updateActiveCardView(
        permissionErrorView: SafetyButtonCardPermissionErrorViewBinding,
        layout: ConstraintLayout
    ) {
        // Hides the error view that updateErrorCardView may have shown earlier for the same state.
        permissionErrorView.root.visibility = View.GONE
        // Setting a new listener replaces the previous one, so root clicks work again after an
        // earlier error-mode call on this state.
        layout.setOnClickListener {
            presenter.onCardRootClicked()
        }
        // The header is shared, so this rewires it for whichever state was updated most recently.
        mainHeaderLayer?.setOnClickListener {
            presenter.onCardHeaderClicked()
        }
    }

    private fun updateErrorCardView(
        binding: SafetyButtonCardPermissionErrorViewBinding,
        layout: ConstraintLayout,
        model: PermissionErrorViewModel
    ) {
        // The shared update extension fills the error view; this same call is used for the
        // not-supported-country state.
        binding.update(presenter, model)
        layout.disableClick()
        // Disabling the shared header means a later error call for any state blocks header clicks
        // for the whole card until a normal-mode call rewires it.
        mainHeaderLayer?.disableClick()
    }
}
