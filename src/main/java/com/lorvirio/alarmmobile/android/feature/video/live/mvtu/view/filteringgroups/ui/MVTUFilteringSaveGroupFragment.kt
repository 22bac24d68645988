/*
 * Shows a bottom sheet where the user saves the selected cameras into an existing camera group or
 * opens a further sheet to create a new one. Both lists arrive as fragment arguments. A lazily
 * built GroupsManager holds the selection logic and calls back through IGroupsManagerListener to
 * draw the list, button alphas, warning text, loading bar and scroll position. The manager is
 * registered as delegate once the view exists and unregistered when it is destroyed, and its state
 * travels in the fragment's saved bundle.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.util.DisplayMetrics
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.MvtuFilteringGroupsGroupsViewBinding
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.FilteringGroupAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.GroupsManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.listener.IGroupsManagerListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.base.StackableBottomSheetDialogFragment
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoFilterNewGroupAction
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoFilterUpdateGroupAction
import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MVTUFilteringSaveGroupFragment : StackableBottomSheetDialogFragment(), IGroupsManagerListener {

    companion object {
        /**
         * The two keys written here must match the ones the lazy properties below read back.
         */
        fun newInstance(groupsList: ArrayList<FilterCameraGroup>, selectedCameras: ArrayList<CameraId>): MVTUFilteringSaveGroupFragment {
            val fragment: MVTUFilteringSaveGroupFragment = MVTUFilteringSaveGroupFragment()
            val bundle = Bundle().apply {
                putParcelableArrayList("MVTU_STEP_2_GROUPS_LIST", groupsList)
                putParcelableArrayList("MVTU_STEP_2_SELECTED_CAMERAS_LIST", selectedCameras)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: MvtuFilteringGroupsGroupsViewBinding? = null

    /**
     * Built on first access and cast from the host activity, so the first access must happen while
     * attached to a MainActivity. A missing groups argument yields an empty list.
     */
    private val groupManager: GroupsManager by lazy {
        val app = (activity as MainActivity).alarmApplication
        val groupsList: ArrayList<FilterCameraGroup> = arguments?.let {
            BundleCompat.getParcelableArrayList(
                it,
                "MVTU_STEP_2_GROUPS_LIST",
                FilterCameraGroup::class.java
            )
        } ?: arrayListOf()
        GroupsManager(app, this, groupsList)
    }

    /**
     * Falls back to an empty list when the argument is absent; the same list is handed to both the
     * update call and the new-group sheet.
     */
    private val selectedCameras: ArrayList<CameraId> by lazy {
            arguments?.let {
                BundleCompat.getParcelableArrayList(
                    it, "MVTU_STEP_2_SELECTED_CAMERAS_LIST", CameraId::class.java
                )
            } ?: arrayListOf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        // The inflater is cloned with a FragmentTheme wrapper, so the inflated views use that
        // theme rather than the dialog's own.
        val viewBinding = MvtuFilteringGroupsGroupsViewBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    requireActivity(),
                    R.style.FragmentTheme
                )
            ), container, false
        )
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on a fresh start; after recreation the manager's state comes back through
        // restoreState in onViewStateRestored instead.
        if (savedInstanceState == null) {
            groupManager.onDataReady()
        }
        initActions()
        setFooterHeight()
        // Registered after the click handlers and footer are set up, so any callbacks find a fully
        // prepared view.
        groupManager.registerAsDelegate()
    }

    private fun initActions() {
        binding?.let {
            it.imgCancel.setOnClickListener { dismiss() }
            it.btnNewGroup.setOnClickListener { showNewGroupActionSheet() }
            it.btnApply.setOnClickListener { saveSelectedGroup() }
        }
    }

    private fun showNewGroupActionSheet() {
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature, VideoFilterNewGroupAction.eventName)
        groupManager.showNewGroupActionSheet()
    }

    /**
     * Called back by the manager. Using childFragmentManager stacks the new-group sheet on top of
     * this one.
     */
    override fun onShowNewGroupActionSheet() {
        MVTUFilteringNewGroupFragment.newInstance(selectedCameras)
            .show(childFragmentManager, "FRAGMENT_FILTERING_GROUPS_STEP_3")
    }

    private fun saveSelectedGroup() {
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature, VideoFilterUpdateGroupAction.eventName)
        // The manager reports completion through onGroupUpdated, which closes the sheet stack.
        groupManager.updateSelectedGroup(selectedCameras)
    }

    /**
     * When the powered-by footer is hidden, its image is cleared and the 8 dimen is used;
     * otherwise it uses the 24 dimen. With no context the height becomes 0.
     */
    private fun setFooterHeight() {
        binding?.footer?.let {
            it.root.layoutParams.height = context?.resources?.getDimension(
                    when (CoreBrandedConfigs.hidePoweredByFooterInApp) {
                        true -> {
                            it.root.setImageDrawable(null)
                            R.dimen.video_dimen_8
                        }
                        else -> R.dimen.video_dimen_24
                    }
                )?.toInt() ?: 0
        }
    }

    /**
     * Unregistering stops the manager calling into a fragment without a view. Nulling binding
     * turns any late callbacks into no-ops through the safe calls.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        groupManager.unregisterFromDelegates()
        binding = null
    }

    override fun onGroupsLoaded(groups: List<FilterCameraGroup>) {
        binding?.groupsRecycler?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            // Each load replaces both the layout manager and the adapter. The adapter reports the
            // tapped row, which is converted to Int for the manager.
            it.adapter = FilteringGroupAdapter(groups) { index ->
                groupManager.onGroupRowClicked(index.toInt())
            }
        }
        // Expanding after the adapter is set lets fit-to-contents size the sheet to the list.
        expandActionSheet()
    }

    override fun onRefresh() {
        // Redraws every row in place, keeping the adapter and scroll position; the row count comes
        // from the manager.
        binding?.groupsRecycler?.adapter?.notifyItemRangeChanged(0, groupManager.getGroupsSize())
    }

    override fun onUpdateButtonAlphaChange(newAlpha: Float) {
        binding?.btnApply?.alpha = newAlpha
    }

    override fun onNewGroupButtonAlphaChange(newAlpha: Float) {
        binding?.btnNewGroup?.alpha = newAlpha
    }

    override fun onUpdateWarningVisibilityChanged(visible: Boolean) {
        binding?.txtDisclaimer?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun expandActionSheet() {
        // Assumes the root's parent is the bottom-sheet container. The non-null cast throws if
        // there is no view yet.
        BottomSheetBehavior.from(binding?.root?.parent as View).apply {
            isFitToContents = true
            isDraggable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Returns 0 when there is no view or layout manager. The library returns NO_POSITION (-1) when
     * no row is fully visible.
     */
    override fun findGroupsScrollPosition(): Int {
        return (binding?.groupsRecycler?.layoutManager as? LinearLayoutManager)
            ?.findFirstCompletelyVisibleItemPosition() ?: 0
    }

    override fun setGroupsScrollPosition(index: Int) {
        (binding?.groupsRecycler?.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(index, 0)
    }

    override fun showLoading(show: Boolean) {
        binding?.loadingBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onGroupUpdated() {
        dismissStack()
    }

    override fun scrollRecyclerWithOffset(offset: Int) {
        binding?.groupsRecycler?.let { recycler ->
            if (recycler.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                val linearSmoothScroller: LinearSmoothScroller =
                    object : LinearSmoothScroller(recycler.context) {
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            // A fixed milliseconds-per-pixel value, so scroll speed does not
                            // depend on screen density.
                            return 0.6f
                        }

                        override fun getVerticalSnapPreference(): Int {
                            // Aligns the target row with the top of the list.
                            return SNAP_TO_START
                        }
                    }
                (recycler.layoutManager as? LinearLayoutManager)?.apply {
                    // Moves relative to the first fully visible row, clamped at 0. Example: first
                    // row 5 and offset -8 give max(-3, 0) = 0; offset 3 gives 8.
                    linearSmoothScroller.targetPosition =
                        Math.max(findFirstCompletelyVisibleItemPosition() + offset, 0)
                    startSmoothScroll(linearSmoothScroller)
                }
            }
        }
    }

    /**
     * Returns -1 when there is no view or layout manager.
     */
    override fun getLastVisibleItemIndex(): Int {
        return (binding?.groupsRecycler?.layoutManager as? LinearLayoutManager)
            ?.findLastVisibleItemPosition() ?: -1
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The manager writes its state into the fragment's bundle, so the restore below can read
        // it back.
        groupManager.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // savedInstanceState is null on a fresh start, and the manager receives it as is.
        groupManager.restoreState(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy property here builds the manager if nothing had accessed it before.
        groupManager.onDestroy()
    }
}
