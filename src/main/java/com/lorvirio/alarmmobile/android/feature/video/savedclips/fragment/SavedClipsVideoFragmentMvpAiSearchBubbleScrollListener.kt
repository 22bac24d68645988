/*
 * Forwards each vertical scroll delta, together with the AI search bubble container's height, to
 * the presenter. When scrolling stops, it sends the height and the absolute offset so the
 * presenter can settle the bubble. A null presenter skips both calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import androidx.recyclerview.widget.RecyclerView

/**
 * Notifies the presenter based on scroll data for ai search bubble animations
 */
internal class SavedClipsVideoFragmentMvpAiSearchBubbleScrollListener(
    private val mvp: SavedClipsVideoFragmentMvp
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // dx is ignored; the height is read on each event, so it follows layout changes.
        mvp.presenter?.onAiSearchBubbleScrolled(dy, mvp.viewBinding.savedClipsAiSearchBubbleContainer.height.toFloat())
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // This is the total offset from the top of the list, not a delta like dy.
            val verticalOffset = recyclerView.computeVerticalScrollOffset()
            mvp.presenter?.onAiSearchBubbleScrollStopped(
                mvp.viewBinding.savedClipsAiSearchBubbleContainer.height.toFloat(),
                verticalOffset
            )
        }
    }
}
