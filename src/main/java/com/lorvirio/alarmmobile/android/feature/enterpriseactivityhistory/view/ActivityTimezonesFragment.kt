/*
 * Shows a timezone list in a RecyclerView, with Apply and Cancel buttons, and lets its presenter
 * drive the screen through the view callbacks below. onViewCreated builds the adapter and wires
 * the buttons. The presenter then fills the list, toggles the spinner and scrolls. A row tap goes
 * to the presenter first, and then every row is rebound. The adapter is lateinit and assigned only
 * in onViewCreated, so updateTimezonesList or notifyTimezonesListUpdates called before then would
 * throw UninitializedPropertyAccessException.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryTimezoneFragmentBinding
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.ActivityTimezoneAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.ActivityTimezonePresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.ActivityTimezonesPresenter
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.ActivityTimezonesPresenterImpl
import com.lorvirio.alarmmobile.android.util.AndroidStringResourcesProvider
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.model.TitleItemModel
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class ActivityTimezonesFragment : AlarmMvpFragment<EnterpriseActivityHistoryClient, ActivityTimezonesView, ActivityTimezonesPresenter<ActivityTimezonesView>>(
    R.layout.activity_history_timezone_fragment
), ActivityTimezonesView {

    private val viewBinding by viewBinding(ActivityHistoryTimezoneFragmentBinding::bind)

    private lateinit var timezonesAdapter: CompositeAdapter

    private lateinit var addRemoveDelegate: AddRemoveDelegate

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            // This is null when the fragment has no context, and the null is passed on to the
            // delegate unchanged.
            val stringResourcesProvider = context?.let { AndroidStringResourcesProvider(it) }
            val timezoneAdapterDelegate =
                ActivityTimezoneAdapterDelegate(stringResourcesProvider, ::onItemPressed)
            // Kept as a field and also handed to the adapter builder, titled with R.string.alarm.
            addRemoveDelegate =
                AddRemoveDelegate.Builder().setTitle(TitleItemModel(R.string.alarm)).build()
            timezonesAdapter = CompositeAdapter.Builder()
                .add(timezoneAdapterDelegate)
                .useAddRemoveDelegate(addRemoveDelegate)
                .build()

            timezonesRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = timezonesAdapter
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
            activityHistoryTimezonesApplyButton.setOnClickListener {
                // Apply is left entirely to the presenter; the fragment does not close itself
                // here.
                presenter.onApplyButtonClicked()
            }
            activityHistoryTimezonesCancelButton.setOnClickListener {
                // Cancel closes the screen without telling the presenter.
                finishFragment()
            }
        }
    }

    companion object {}

    /**
     * The presenter receives only the application object.
     */
    override fun createPresenter(): ActivityTimezonesPresenter<ActivityTimezonesView> {
        return ActivityTimezonesPresenterImpl(
            alarmApplication
        )
    }

    override fun getTitleResource(): Int {
        return R.string.activity_history_timezone
    }

    public override fun hasTitle() = true

    /**
     * The next three overrides set the screen chrome: no bottom navigation, a back arrow, and no
     * history.
     */
    public override fun showBottomNavigationView(): Boolean {
        return false
    }

    public override fun showBackArrow(): Boolean {
        return true
    }

    public override fun showHistory(): Boolean {
        return false
    }

    override fun showManageQuickFiltersLoadingSpinner(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        viewBinding.timezonesSpinner.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun scrollToPosition(position: Int) {
        viewBinding.timezonesRecyclerView.scrollToPosition(position)
    }

    /**
     * The presenter updates its state first. Then all rows are rebound, not just the pressed one,
     * so every row reflects that state.
     */
    private fun onItemPressed(presentable: ActivityTimezonePresentable) {
        presenter.onItemChanged(presentable)
        notifyTimezonesListUpdates()
    }

    override fun updateTimezonesList(list: List<Any>) {
        // A fresh mutable copy is submitted on each call, so the adapter never holds the caller's
        // list instance.
        timezonesAdapter.submitList(list.toMutableList())
    }

    /**
     * This only calls super. It is declared so ActivityTimezonesView can expose finishFragment to
     * the presenter.
     */
    override fun finishFragment() {
        super.finishFragment()
    }

    fun notifyTimezonesListUpdates() {
        // The range covers every position: with 5 items it rebinds positions 0 to 4.
        timezonesAdapter.notifyItemRangeChanged(0, timezonesAdapter.itemCount)
    }
}
