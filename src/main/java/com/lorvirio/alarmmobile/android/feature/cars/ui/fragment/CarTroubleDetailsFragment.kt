/*
 * Shows the error codes of one car issue in a list and starts a web search for an error code. The
 * issue travels through the fragment arguments: newInstance stores it under "carIssueItem" and
 * createPresenter reads it back to build the presenter. The fragment implements the
 * CarTroubleDetailsView callbacks: updateTitle, updateErrorCodeList and searchInBrowser. The list
 * adapter lives as long as the fragment. It is attached to each new view in onViewCreated and
 * detached in onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarTroubleDetailsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarTroubleDetailsPresenter
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarTroubleDetailsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.delegates.CarTroubleDetailsAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CarTroubleDetailsFragment :
    AlarmMvpFragment<AlarmNoClient, CarTroubleDetailsView, CarTroubleDetailsPresenter>(
        R.layout.car_trouble_details_fragment,
    ),
    CarTroubleDetailsView {

    override fun createPresenter(): CarTroubleDetailsPresenter {
        // If there are no arguments, or the key holds no CarIssueItem, a default CarIssueItem() is
        // used, so the presenter always receives a non-null item.
        val carIssueItem =
            arguments?.let { BundleCompat.getSerializable(it, "carIssueItem", CarIssueItem::class.java) } ?: CarIssueItem()
        return CarTroubleDetailsPresenterImpl(
            application = alarmApplication,
            carIssueItem = carIssueItem,
        )
    }

    private val carTroubleDetailsFragmentBinding by viewBinding(CarTroubleDetailsFragmentBinding::bind)

    /**
     * Built once per fragment instance, so the same adapter is set on every view the fragment
     * creates.
     */
    private val carTroubleDetailsAdapter by lazy {
        CompositeAdapter.Builder()
            .add(CarTroubleDetailsAdapterDelegate())
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        carTroubleDetailsFragmentBinding.errorRecyclerView.adapter = carTroubleDetailsAdapter
        carTroubleDetailsFragmentBinding.errorRecyclerView.layoutManager =
            LinearLayoutManager(activity)
    }

    override fun hasTitle(): Boolean = true
    override fun getTitleResource() = R.string.menu_cars

    /**
     * The list is passed straight to the adapter; this fragment applies no filtering or sorting.
     */
    override fun updateErrorCodeList(errorCodeList: List<CarErrorCodeItem>) {
        carTroubleDetailsAdapter.submitList(errorCodeList)
    }

    override fun searchInBrowser(intentAction: String, message: String?) {
        try {
            // The message is formatted into the car_error_code_search string and sent as the
            // SearchManager.QUERY extra of an Intent with the caller's action.
            startActivity(
                Intent(intentAction).putExtra(
                    SearchManager.QUERY,
                    getString(R.string.car_error_code_search, message),
                ),
            )
        } catch (ex: ActivityNotFoundException) {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // action; the exception is caught and logged so the fragment keeps running.
            BaseLogger.w(ex, "Failed to find app to search for error code.")
            // The user isn't notified when this happens.
        }
    }

    override fun shouldUpdateForProperties(): Boolean = false
    override fun showHistory(): Boolean = false
    override fun showBackArrow(): Boolean = true

    override fun updateTitle(title: String) {
        // Fall back to the default title when none is given.
        val fragmentTitle = if (title.isEmpty()) {
            // An empty title such as "" shows cars_trouble_conditions; any non-empty title, even "
            // ", is shown unchanged.
            getString(R.string.cars_trouble_conditions)
        } else {
            title
        }

        setActionBarText(fragmentTitle)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter outlives the view, so clearing it here drops the RecyclerView's link to the
        // adapter and lets the destroyed view hierarchy be released.
        carTroubleDetailsFragmentBinding.errorRecyclerView.adapter = null
    }

    override fun handleBackArrow(): Boolean {
        finishFragment()
        return true
    }

    companion object {
        fun newInstance(item: CarIssueItem) =
            CarTroubleDetailsFragment().apply {
                val bundle = Bundle()
                // The key must match the one createPresenter reads; if they differ, the presenter
                // silently gets an empty CarIssueItem.
                bundle.putSerializable("carIssueItem", item)
                arguments = bundle
            }
    }
}
