/*
 * Shows a dialog that lists water issues in a recycler view and has a close button. newInstance
 * packs the basic dialog arguments, a maximum height limit and the issue list under the "ISSUES"
 * key. onCreate reads that list back and hands it to the presenter. The layout comes from a view
 * binding created in getCustomView and cleared in onDestroyView. Taps on items do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.BundleCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WaterIssuesDialogFragmentBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.BaseRecyclableItemsDialogFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterIssuesRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterIssuesPresenter
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterIssuesPresenterImpl
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import java.util.ArrayList

class WaterIssuesDialogFragment :
    BaseRecyclableItemsDialogFragment<AlarmNoClient,
            BaseRecyclableItemsDialogView<WaterIssuesPresenter, WaterIssuePresentable>,
            WaterIssuesPresenter,
            WaterIssuesRecyclableItemsAdapter,
            WaterIssuePresentable>(), OnRecyclerViewClickListener<WaterIssuePresentable> {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null arguments bundle or a missing "ISSUES" entry both yield an empty list, so the
        // presenter never receives null. The key must match the one newInstance writes.
        presenter.issues = (
            arguments?.let {
                BundleCompat.getParcelableArrayList(
                    it,
                    "ISSUES",
                    WaterIssuePresentable::class.java
                )
            } ?: emptyList()
        )
    }

    override fun createPresenter(): WaterIssuesPresenter {
        return WaterIssuesPresenterImpl(alarmApplication, MultiSystemAccessManager())
    }

    override fun getTitleStringResId(): Int {
        return 0
    }

    override fun getCustomView(arguments: Bundle): View? {
        // The binding is inflated without a parent. Both base fields are assigned before
        // configureCustomView is called, so that call already has this layout's root and recycler
        // view.
        binding =
            WaterIssuesDialogFragmentBinding.inflate(LayoutInflater.from(activity))
        mFragmentView = binding!!.getRoot().getRootView()
        mRecyclerView = binding!!.recyclerView
        configureCustomView(arguments)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding means the fragment keeps no reference to a destroyed view.
        // getCustomView creates a new one, and its !! uses come right after that assignment.
        binding = null
    }

    override fun onItemClicked(item: WaterIssuePresentable?) {
        // no op
    }

    override fun getRecyclerViewAdapter(): WaterIssuesRecyclableItemsAdapter {
        // This fragment is passed as the click listener, so item taps reach onItemClicked, which
        // ignores them.
        return WaterIssuesRecyclableItemsAdapter(this)
    }

    override fun shouldAddItemDecoration(): Boolean {
        return false
    }

    override fun initButtons(
        savedInstanceState: Bundle?, builder: MaterialDialog.Builder?
    ) {
        // Adds the close label before delegating to the base class. With a null builder, only the
        // base call runs.
        builder?.negativeText(R.string.close)
        super.initButtons(savedInstanceState, builder)
    }

    private var binding: WaterIssuesDialogFragmentBinding? = null

    companion object {
        fun newInstance(
            targetFragment: String, requestCode: Int,
            viewMetricLocation: String, issues: List<WaterIssuePresentable>
        ): WaterIssuesDialogFragment {
            val fragment = WaterIssuesDialogFragment()

            val dialogArguments = BaseRecyclableItemsDialogFragment.buildBasicDialogArguments(
                targetFragment,
                requestCode,
                viewMetricLocation
            )
            // Adds a height limit of 70 alongside the basic dialog arguments.
            dialogArguments.putInt(
                "limit_max_height",
                70
            )
            // The list is copied into an ArrayList because Bundle stores parcelable lists only as
            // ArrayList. onCreate reads it back under the same key.
            dialogArguments.putParcelableArrayList(
                "ISSUES",
                ArrayList(issues)
            )
            fragment.setArguments(dialogArguments)
            return fragment
        }
    }
}
