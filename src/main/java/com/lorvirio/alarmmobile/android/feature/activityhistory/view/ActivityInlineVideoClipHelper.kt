/*
 * Plays one saved video clip inline inside a timeline RecyclerView item by adding a playback
 * fragment to that item's clip container, and takes it down when another clip starts, when stop is
 * called, or when the item scrolls out of view. initialize must run first to supply the
 * RecyclerView and FragmentManager; while either is null, the matching listener calls and fragment
 * transactions do nothing. The helper remembers the binding and adapter position of the current
 * clip, registers the scroll listener on play, and removes it when that tracked position is
 * stopped.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment

class ActivityInlineVideoClipHelper {

    private var inlineVideoClipViewBinding: TimelineSingleEventContentBinding? = null
    private var inlineVideoClipAdapterItemPosition: Int? = null
    private var timelineRecyclerView: RecyclerView? = null
    private var fragmentManager: FragmentManager? = null

    private val timelineRecyclerViewScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The visible range is built only for a LinearLayoutManager; for any other manager it
            // is null and scrolling never stops the clip. For example, first 3 and last 7 give
            // 3..7, so a tracked position of 9 stops playback, and a null position also counts as
            // not visible.
            val visibleItemPositions = (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                it.findFirstVisibleItemPosition()..it.findLastVisibleItemPosition()
            }

            // Stop the inline clip once its item is no longer visible
            if (visibleItemPositions != null && inlineVideoClipAdapterItemPosition !in visibleItemPositions) {
                stopPlayingInlineVideoClip()
            }
        }
    }

    /**
     * Replaces the list's layout manager with a LinearLayoutManager, which is what the scroll
     * listener's cast depends on.
     */
    fun initialize(timelineRecyclerView: RecyclerView?, fragManager: FragmentManager, context: Context) {
        this.timelineRecyclerView = timelineRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
        }

        this.fragmentManager = fragManager
    }

    /**
     * Drops the view and manager references, so later play and stop calls skip their fragment
     * transactions until initialize is called again.
     */
    fun destroy() {
        timelineRecyclerView = null
        fragmentManager = null
    }

    fun playInlineVideoClip(
        eventHistoryItem: EventHistoryItemContract,
        inlineVideoClipViewBinding: TimelineSingleEventContentBinding?,
        inlineVideoClipAdapterItemPosition: Int?,
        clipPosition: Int?
    ) {
        // Stopping first means at most one clip is tracked: the previous item gets its thumbnail
        // back and its fragment removed.
        stopPlayingInlineVideoClip()

        // Each play gives the container a fresh id, and the stop method later looks the fragment
        // up by that same container id.
        val clipId = View.generateViewId()

        // With a null binding, no container is stored or given the new id.
        inlineVideoClipViewBinding?.let {
            this.inlineVideoClipViewBinding = it
            it.timelineSingleEventClipContainer.id = clipId
        }

        this.inlineVideoClipAdapterItemPosition = inlineVideoClipAdapterItemPosition

        timelineRecyclerView?.addOnScrollListener(timelineRecyclerViewScrollListener)

        val fragment: Fragment = SavedClipExoPlaybackFragment.newInstance(
            arrayListOf(eventHistoryItem.correlatedId.toString()),
            true,
            ActivityAnalyticsFeature.featureName,
            true,
            clipPosition ?: 0,
        )

        fragmentManager?.beginTransaction()?.add(clipId, fragment)?.commit()
    }

    fun stopPlayingInlineVideoClip() {
        stopPlayingInlineVideoClip(inlineVideoClipViewBinding, inlineVideoClipAdapterItemPosition)
    }

    /**
     * Hides the clip and removes its fragment for the given binding, but clears the stored state
     * only for values matching the tracked ones. For example, if position 4 is tracked and 2 is
     * passed, the scroll listener stays and 4 remains tracked.
     */
    fun stopPlayingInlineVideoClip(
        inlineVideoClipViewBinding: TimelineSingleEventContentBinding?,
        inlineVideoClipAdapterItemPosition: Int?
    ) {
        inlineVideoClipViewBinding?.let {
            it.timelineSingleEventThumbnail.timelineEventThumbnail.visibility = View.VISIBLE
            it.timelineSingleEventClipContainer.visibility = View.GONE

            (fragmentManager?.findFragmentById(it.timelineSingleEventClipContainer.id))?.let { fragment ->
                fragmentManager?.beginTransaction()?.remove(fragment)?.commit()
            }
        }

        if (this.inlineVideoClipAdapterItemPosition != null &&
            this.inlineVideoClipAdapterItemPosition == inlineVideoClipAdapterItemPosition
        ) {
            timelineRecyclerView?.removeOnScrollListener(timelineRecyclerViewScrollListener)
            this.inlineVideoClipAdapterItemPosition = null
        }

        // The binding is matched by reference identity, while the position above is compared by
        // value.
        if (this.inlineVideoClipViewBinding != null && this.inlineVideoClipViewBinding === inlineVideoClipViewBinding) {
            this.inlineVideoClipViewBinding = null
        }
    }
}
