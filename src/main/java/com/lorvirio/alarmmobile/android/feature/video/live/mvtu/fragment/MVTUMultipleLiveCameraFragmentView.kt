/*
 * Extends the multiple-camera live view with a second "combo" recycler that plays a top camera
 * through its own VideoViewItemAdapter, next to the main recycler. The main recycler's adapter is
 * a ConcatAdapter of the swipe adapter followed by a reorder footer and a branding footer. The
 * recreate…FooterAdapter methods set the combo mode, and recreateFooter later builds the footers
 * to match it. Visible and bound view queries merge results from both recyclers.
 * initRecyclerViewPager must run before any method that touches comboPlayerAdapter, because that
 * lateinit field is assigned only there.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.fragment

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.adapter.BrandingFooterAdapter
import com.lorvirio.alarmmobile.android.adapter.MVTUComboViewBrandingFooterAdapter
import com.lorvirio.alarmmobile.android.adapter.MVTUReorderCamerasAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.addAdapters
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.removeAdapters
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.clearAndAddAll
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentBindingAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentInterfaces
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.MultipleLiveCameraFragmentView
import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProviderImpl
import com.lorvirio.alarmmobile.android.fragment.VideoViewItemAdapter
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs
import com.lorvirio.alarmmobile.commonui.util.removeTalkBackActionDescription

class MVTUMultipleLiveCameraFragmentView(
        viewBindingAdapter: LiveCameraFragmentBindingAdapter,
        multipleLiveVideoPresenter: MultipleLiveVideoPresenter,
        liveCameraFragmentInterfaces: LiveCameraFragmentInterfaces,
        alarmApplication: AlarmApplication,
        enabled: Boolean
) : MultipleLiveCameraFragmentView(viewBindingAdapter, multipleLiveVideoPresenter, liveCameraFragmentInterfaces, alarmApplication, enabled) {

    /**
     * The one list instance handed to swipeAdapter.submitList; submitSwipeAdapterListIfNeeded
     * edits it in place and sends its own notify calls.
     */
    private val swipeAdapterDataSource = mutableListOf<CameraGroupModel>()

    /**
     * Both footer adapters stay null until the first recreateFooter; while either is null,
     * shouldRecreateConcatAdapter forces a new ConcatAdapter instead of swapping footers.
     */
    private var reorderFooterAdapter: MVTUReorderCamerasAdapter? = null
    private var brandingFooterAdapter: BrandingFooterAdapter? = null
    private lateinit var comboPlayerAdapter: VideoViewItemAdapter
    /**
     * Read only in recreateFooterAdapters, so a mode change takes effect at the next
     * recreateFooter call.
     */
    private var isCombo = false

    /**
     * Captured by each MVTUReorderCamerasAdapter when it is built, so setting it later only
     * reaches footers created afterwards.
     */
    private var reorderListener: (() -> Unit)? = null

    override fun initRecyclerViewPager() {
        super.initRecyclerViewPager()

        comboPlayerAdapter = VideoViewItemAdapter(
            presenter,
            config.recyclerItemLayout,
            alarmApplication,
            liveCameraFragmentInterfaces.delegate.shouldPlaySoundByDefault,
            config.comingFromHomeADT,
            this,
            StatsDependencyProviderImpl(presenter.mobileStreamLogUploadManager, presenter.mobileStreamLogUploadManager as StreamLogManagerListener),
            true
        )

        viewBindingAdapter.comboRecyclerView?.apply {
            adapter = comboPlayerAdapter
            layoutManager = object : LinearLayoutManager(viewContext, config.recyclerOrientation, false) {
                // Horizontal scrolling is blocked while any visible camera is being zoomed
                override fun canScrollHorizontally(): Boolean {
                    return config.canScrollHorizontally && !isZooming()
                }

                private fun isZooming(): Boolean {
                    return visibleViewHolders.any { holder -> holder.isZooming() }
                }
            }
            removeTalkBackActionDescription()
        }
    }

    override fun getVisibleViews(): List<LiveVideoView> {
        // At most one combo view is added: the holder of the combo recycler's first child, if it
        // is a LiveVideoView. For example, 3 normal views plus a laid-out combo child give 4.
        val normalCameras: List<LiveVideoView> = super.getVisibleViews()
        val comboView: LiveVideoView? =
            viewBindingAdapter.comboRecyclerView?.let { recyclerView ->
                if (recyclerView.childCount > 0) {
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(0)) as? LiveVideoView
                } else {
                    null
                }
            }

        return (normalCameras + listOfNotNull(comboView)).toMutableList()
    }

    override fun getViewAtPosition(position: Int, comboView: Boolean): LiveVideoView? {
        // The flag picks the recycler; combo positions are checked against the combo adapter's
        // count, and a holder not yet laid out still yields null.
        if (!comboView) return super.getViewAtPosition(position, false)

        if (comboPlayerAdapter.itemCount > position) {
            return viewBindingAdapter.comboRecyclerView?.findViewHolderForAdapterPosition(position) as? LiveVideoView
        }

        return null
    }

    override fun getBoundViewHolders(): Set<LiveVideoView> {
        val normalCameras: Set<LiveVideoView> = super.getBoundViewHolders()
        val comboView: LiveVideoView? =
            viewBindingAdapter.comboRecyclerView?.let { recyclerView ->
                if (recyclerView.childCount > 0) {
                    // Takes the first entry of the combo adapter's bound holders whenever the
                    // combo recycler has any child; the set union then drops duplicates.
                    comboPlayerAdapter.boundViewHolders.elementAt(0)
                } else {
                    null
                }
            }

        return (normalCameras + comboView).filterNotNull().toMutableSet()
    }

    /**
     * Counts only swipe items; the recycler's ConcatAdapter count would also include the footers.
     */
    fun getSwipeAdapterItemsCount(): Int {
        return swipeAdapter.itemCount
    }

    fun initReorderClickedListener(listener: () -> Unit) {
        reorderListener = listener
    }

    fun onNoCamerasAvailable() {
        swipeAdapterDataSource.clear()
        swipeAdapter.submitList(swipeAdapterDataSource)

        // Empties the top camera, then rebuilds the footers from the current counts.
        comboPlayerAdapter.submitList(listOf())

        recreateFooter()
    }

    fun recreateFooter(recreateConcatAdapter: Boolean = false) {
        val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // Saved before any adapter change and scrolled back to at the end, so rebuilding footers
        // keeps the current page; falls back to 0 when the layout manager isn't linear.
        val firstItemIndex = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0

        if (shouldRecreateConcatAdapter() || recreateConcatAdapter) {
            recreateFooterAdapters()
            recreateConcatAdapter()
        } else {
            // Must run before recreateFooterAdapters, since removal uses the old instances still
            // held in the fields.
            removeFooterAdapters()

            recreateFooterAdapters()

            addFooterAdapters()
        }

        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPosition(firstItemIndex)
    }

    private fun shouldRecreateConcatAdapter() = reorderFooterAdapter == null || brandingFooterAdapter == null

    private fun recreateFooterAdapters() {
        // The reorder footer gets one placeholder item when in combo mode with at least one swipe
        // camera, or otherwise with at least two. For example, itemCount 1 shows it in combo mode
        // but leaves it empty otherwise.
        reorderFooterAdapter = MVTUReorderCamerasAdapter(reorderListener).also { reorderAdapter ->
            if (if (isCombo) swipeAdapter.itemCount > 0 else swipeAdapter.itemCount > 1)
                reorderAdapter.submitList(listOf(0))
        }
        // The combo footer always shows one item and is given the swipe count; the plain footer
        // shows its item only when not on the ADT dashboard.
        brandingFooterAdapter =
            if (isCombo) {
                MVTUComboViewBrandingFooterAdapter(
                    showPoweredByBrandingFooter = !CoreBrandedConfigs.isADTDashboard(),
                    swipeAdapterItemCount = swipeAdapter.itemCount
                ).apply { this.submitList(listOf(0)) }
            } else {
                BrandingFooterAdapter().apply {
                    if (!CoreBrandedConfigs.isADTDashboard()) {
                        this.submitList(listOf(0))
                    }
                }
            }
    }

    private fun removeFooterAdapters() {
        // If the adapter isn't a ConcatAdapter, the safe cast yields null and nothing is removed;
        // the same holds for addFooterAdapters.
        val concatAdapter = recyclerView.adapter as? ConcatAdapter

        concatAdapter?.removeAdapters(
            reorderFooterAdapter,
            brandingFooterAdapter
        )
    }

    private fun addFooterAdapters() {
        val concatAdapter = recyclerView.adapter as? ConcatAdapter

        concatAdapter?.addAdapters(
            reorderFooterAdapter,
            brandingFooterAdapter
        )
    }

    private fun recreateConcatAdapter() {
        // Order fixes the layout: cameras first, then the reorder footer, then branding.
        recyclerView.adapter = ConcatAdapter(
            swipeAdapter, reorderFooterAdapter, brandingFooterAdapter
        )
    }

    fun recreateBrandingFooterAdapter(cameraList: List<CameraGroupModel>) {
        // Only switches to non-combo mode and syncs the swipe list; the footers keep their old
        // kind until recreateFooter is called.
        isCombo = false

        submitSwipeAdapterListIfNeeded(cameraList)
    }

    fun recreateComboViewBrandingFooterAdapter(topCamera: List<CameraGroupModel>, cameraList: List<CameraGroupModel>) {
        isCombo = true

        // The top camera goes to the separate combo recycler; the remaining cameras go to the
        // swipe list.
        comboPlayerAdapter.submitList(topCamera)

        submitSwipeAdapterListIfNeeded(cameraList)
    }

    private fun submitSwipeAdapterListIfNeeded(list: List<CameraGroupModel>) {
        // Changes the data source by at most one item at index 0, inserting list[0] or dropping
        // the front item. For example, sizes 3 vs 4 insert list[0] at 0, then every item is
        // rebound by the range change; equal sizes only rebind.
        if (swipeAdapterDataSource.size < list.size) {
            swipeAdapterDataSource.add(0, list[0])
            swipeAdapter.notifyItemInserted(0)
        } else if (swipeAdapterDataSource.size > list.size) {
            swipeAdapterDataSource.removeAt(0)
            swipeAdapter.notifyItemRemoved(0)
        }

        swipeAdapter.notifyItemRangeChanged(0, swipeAdapter.itemCount)
    }

    override fun notifyDataSetChanged(recyclerCameraGroups: List<CameraGroupModel>, seriesNumberPass: Int) {
        // Resets the snap position and pager indicator before the list is replaced, then tells the
        // presenter with seriesNumberPass once the submitted list is committed.
        this.onPageSnappedListener?.resetPosition()

        this.addPagerIndicator()

        swipeAdapterDataSource.clearAndAddAll(recyclerCameraGroups)

        swipeAdapter.submitList(swipeAdapterDataSource) {
            presenter.onCameraListUpdated(this, seriesNumberPass)
        }
    }

    /**
     * canonicalName is null for local or anonymous classes, which gives an empty tag.
     */
    override fun getListenerTag(): String = MVTULiveMultipleCamerasFragment::class.java.canonicalName ?: ""

    /**
     * Replaces only the combo recycler's content; the swipe list and footers are not touched.
     */
    fun updateComboRecyclerView(topCamera: List<CameraGroupModel>) {
        comboPlayerAdapter.submitList(topCamera)
    }
}
