/*
 * Shows a caregiver the feeling events of one care receiver as a vertical RecyclerView list,
 * acting as the MVP view for a presenter built from this fragment's arguments. newInstance stores
 * the care receiver id in the arguments, and createPresenter reads it back and hands it to the
 * presenter. showLoading, updateScreenHeaderText and updateFeelingHistoryScreen are the view
 * callbacks. The last one turns the raw events into adapter rows through
 * AmbientFeelingHistoryScreenUtil and redraws the list. The adapter is created only in
 * onCreateView, so updateFeelingHistoryScreen must not run before the view exists.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverFeelingHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverFeelingHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverFeelingHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientFeelingHistoryItemDecoration
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientFeelingHistoryRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverFeelingHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientFeelingHistoryScreenUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientCareGiverFeelingHistoryFragment :
    AlarmMvpFragment<AmbientCareGiverDetailInfoClient, AmbientCareGiverFeelingHistoryView, AmbientCareGiverFeelingHistoryPresenter>(),
    AmbientCareGiverFeelingHistoryView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no destroyed view
     * hierarchy while it sits on the back stack.
     */
    private var ambientCaregiverFeelingHistoryFragmentBinding: AmbientCareGiverFeelingHistoryFragmentBinding? =
        null
    /**
     * lateinit, assigned only inside the let block of onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ambientFeelingHistoryRecyclerAdapter: AmbientFeelingHistoryRecyclerAdapter
    private var feelingHistoryScreenUtil = AmbientFeelingHistoryScreenUtil()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        ambientCaregiverFeelingHistoryFragmentBinding =
            AmbientCareGiverFeelingHistoryFragmentBinding.inflate(inflater, container, false)

        // Runs only when both the binding and its recycler view are non-null; otherwise no adapter
        // is assigned.
        ambientCaregiverFeelingHistoryFragmentBinding?.feelingHistoryRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Adds an 8 dp gap between rows, converted to pixels because the decoration works in
            // pixels.
            recyclerView.addItemDecoration(
                AmbientFeelingHistoryItemDecoration(
                    spaceHeight = ScreenUtils.dpToPixels(8f)
                )
            )
            ambientFeelingHistoryRecyclerAdapter = AmbientFeelingHistoryRecyclerAdapter()
            recyclerView.adapter = ambientFeelingHistoryRecyclerAdapter
        }

        return ambientCaregiverFeelingHistoryFragmentBinding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ambientCaregiverFeelingHistoryFragmentBinding = null
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.family_circle_my_feelings
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun createPresenter(): AmbientCareGiverFeelingHistoryPresenter {
        // Falls back to -1 only when there is no arguments bundle at all. If the bundle exists but
        // lacks the key, Bundle.getInt returns 0 instead.
        val careReceiverId = arguments?.getInt(CARE_RECEIVER_ID_KEY) ?: -1
        return AmbientCareGiverFeelingHistoryPresenterImpl(
            application = alarmApplication,
            msaManager = MultiSystemAccessManager(),
            requestProcessor = RequestProcessor(),
            careReceiverId = careReceiverId
        )
    }

    override fun showLoading() {
        showLoadingBar()
    }

    override fun updateScreenHeaderText(careReceiverNickname: String) {
        alarmActivity.setActionBarText(
            getString(R.string.family_circle_user_feelings, careReceiverNickname)
        )
    }

    /**
     * lastEventTime goes to the helper as installedOnTime. The current UTC time is used as the end
     * of the range, so the rows are recomputed against "now" on every update.
     */
    override fun updateFeelingHistoryScreen(
        feelingEvents: List<FeelingEvent>,
        lastEventTime: Long
    ) {
        // Hides the spinner started by showLoading before the rows are replaced.
        hideLoadingBar()
        ambientFeelingHistoryRecyclerAdapter.setItems(
            feelingHistoryScreenUtil.getFeelingHistoryAdapterItems(
                feelingEvents = feelingEvents,
                to = BaseDateUtils.getCurrentTimeUtc().time,
                installedOnTime = lastEventTime
            )
        )
        // Signals that the whole data set changed, so every visible row is rebound with the new
        // items.
        ambientFeelingHistoryRecyclerAdapter.notifyDataSetChanged()
    }

    companion object {
        private const val CARE_RECEIVER_ID_KEY = "care_receiver_id_key"

        /**
         * Only the int id travels in the arguments, so it survives fragment recreation and is read
         * back in createPresenter.
         */
        fun newInstance(
            careReceiverId: Int
        ): AmbientCareGiverFeelingHistoryFragment {
            return AmbientCareGiverFeelingHistoryFragment().apply {
                arguments = Bundle().apply {
                    putInt(CARE_RECEIVER_ID_KEY, careReceiverId)
                }
            }
        }
    }
}
