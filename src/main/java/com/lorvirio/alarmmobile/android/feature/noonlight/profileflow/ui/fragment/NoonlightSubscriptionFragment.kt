/*
 * Displays the subscription's seat usage and active profiles, and lets the user disable a profile
 * after confirming. A row's disable tap reaches the presenter through the adapter callback, and
 * the presenter may answer with showConfirmationDialog. The dialog result comes back through
 * onDialogFinished to handleConfirmationDialogResult under the same request code. Pull-to-refresh
 * is enabled by canRefresh and getRefreshableView, and the presenter ends it with stopRefreshing.
 * profileListAdapter is only set in onViewCreated, so updateSubscriptionInfo must not run before
 * then.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSubscriptionFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.NoonlightSubscriptionPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.NoonlightSubscriptionPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.adapter.SubscriptionProfileAdapter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightSubscriptionView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.view.ListDividerNoLineAtLastItemDecorator
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.R as SafetyButtonR
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class NoonlightSubscriptionFragment : AlarmMvpFragment<NoonlightClient, NoonlightSubscriptionView, NoonlightSubscriptionPresenter>(R.layout.noonlight_subscription_fragment), NoonlightSubscriptionView {

    private val binding by viewBinding(NoonlightSubscriptionFragmentBinding::bind)
    /**
     * Assigned in onViewCreated. Calling updateSubscriptionInfo before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var profileListAdapter: SubscriptionProfileAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter hands back the tapped profile, which goes unchanged to the presenter to
        // start the disable flow.
        profileListAdapter = SubscriptionProfileAdapter { profileToDisable ->
            presenter.onItemDisableClicked(profileToDisable)
        }

        with(binding) {
            profilesList.addItemDecoration(ListDividerNoLineAtLastItemDecorator(profilesList.context))
            profilesList.adapter = profileListAdapter
        }
    }

    override fun updateSubscriptionInfo(
        unitsUsed: Int,
        seatsAvailable: Int,
        activeProfileList: List<NoonlightProfileModel>
    ) {
        with(binding) {
            // seatsAvailable chooses the plural form, and unitsUsed and seatsAvailable fill the
            // format arguments in that order. For example, 2 used of 5 selects the form for 5 and
            // formats with (2, 5).
            subscriptionSeats.text = resources.getQuantityString(R.plurals.safety_button_subscription_seats, seatsAvailable, unitsUsed, seatsAvailable)
        }

        // The list is submitted separately from the seat text, so a list update always comes with
        // a fresh seat count.
        profileListAdapter.submitList(activeProfileList)
    }

    override fun toggleLoadingBar(show: Boolean) {
        if (show) showLoadingBar() else hideLoadingBar()
    }

    override fun stopRefreshing() {
        clearRefreshing()
    }

    override fun showConfirmationDialog(requestCode: Int, profileName: String) {
        // The request code goes to the builder so the dialog result comes back tagged with it.
        // This lets the presenter tell this confirmation apart in handleConfirmationDialogResult.
        AlarmDialogFragmentNew.Builder(this, requestCode)
            .positiveButton(R.string.safety_button_subscription_disable)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .title(R.string.safety_button_subscription_disable_dialog_title)
            .message(getString(R.string.safety_button_subscription_disable_dialog_description, profileName))
            .build()
            .also { showFragmentDialog(it) }
    }

    override fun goToDashboard() {
        // Passing true to clearBackStack leaves this screen along with the rest of the back stack.
        alarmActivity.clearBackStack(true)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Intent data is ignored; only the request and result codes reach the presenter.
        presenter.handleConfirmationDialogResult(requestCode, resultCode)
    }

    override fun canRefresh() = true

    override fun getRefreshableView(): SwipeRefreshLayout? = binding.swipeRefreshLayout

    override fun hasTitle() = true

    override fun getTitleResource() = SafetyButtonR.string.safety_button_card_title

    override fun createPresenter() = NoonlightSubscriptionPresenterImpl(alarmApplication)

}
