/*
 * Turns a horizontal RecyclerView into a pager that snaps page by page, with an optional
 * play/pause control that steps through the images by itself. initViewPager has to run before
 * paging works: it installs the layout manager, the adapter and the item count, and before it runs
 * enableSwiping does nothing and numberOfItems is 0. currentPage is shared by the timed runnable,
 * setCurrentFrame and the snap helper callback; the runnable and snap changes are reported to the
 * AutoPagingListener through onFrameChanged. playPauseStatus goes from INITIAL to PLAYING in
 * startAutoPager, toggles between PLAYING and PAUSED on taps, and returns to INITIAL through
 * clearTimer or stopAutoPager. Swiping is switched off whenever playback starts and back on when a
 * tap pauses it.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AutoPagingViewPagerOverlayBinding
import com.lorvirio.alarmmobile.android.feature.video.view.LinePagerDecoration
import com.lorvirio.alarmmobile.android.feature.video.view.VideoFeedPagingSelector
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.ViewUtils
import com.lorvirio.alarmmobile.commonui.util.removeTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.view.TintableImageView

class AutoPagingViewPagerOverlay : FrameLayout, ImagesListenablePageSnapHelper.TargetSnapPositionListener {

    private lateinit var viewPager: RecyclerView
    private lateinit var playPauseImageView: TintableImageView
    private lateinit var playPauseFrameLayout: FrameLayout

    private var autoPagingListener: AutoPagingListener? = null

    /**
     * Null until initViewPager runs; kept so that enableSwiping can switch horizontal scrolling on
     * and off.
     */
    private var prefetchedLayoutManager: PrefetchedLinearLayoutManager? = null

    /**
     * Zero-based index of the shown page; setting it directly from outside does not scroll the
     * pager.
     */
    var currentPage: Int = 0
    /**
     * Adapter item count read once in initViewPager; later changes to the adapter's data do not
     * update it.
     */
    private var numberOfItems: Int = 0

    var playPauseStatus: Status = Status.INITIAL
        private set

    enum class Status {
        INITIAL, PLAYING, PAUSED
    }

    /**
     * Bound to the main looper, so the runnable moves the pager on the UI thread.
     */
    private val handler = Handler(context.mainLooper)

    /**
     * Each run advances one page and then re-posts itself 500 ms later, so while PLAYING the image
     * changes twice a second until the handler's callbacks are removed.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            infiniteLoopForward()
            handler.postDelayed(this, 500)
        }
    }

    interface AutoPagingListener {
        fun onFrameChanged(frame: Int)
        fun onPlayPauseClick()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Hides both the glyph and its tap area, so play/pause can no longer be tapped.
     */
    fun disablePlayPause() {
        playPauseImageView.visibility = View.GONE
        playPauseFrameLayout.visibility = View.GONE
    }

    /**
     * Makes the tap area visible while the glyph stays invisible until a tap shows it through
     * playPauseOnClick.
     */
    fun enablePlayPause() {
        playPauseImageView.visibility = View.INVISIBLE
        playPauseFrameLayout.visibility = View.VISIBLE
    }

    private fun init(context: Context) {
        autoPagingListener = null
        val binding = AutoPagingViewPagerOverlayBinding.inflate(LayoutInflater.from(context), this, true)
        viewPager = binding.imagePager
        playPauseImageView = binding.imageViewerPlayPauseGlyph
        playPauseImageView.visibility = View.INVISIBLE
        playPauseFrameLayout = binding.playPause
        // The snap helper gets this view as its listener, so every fling updates currentPage
        // through onTargetSnapPosition.
        val snapHelper = ImagesListenablePageSnapHelper(this)
        snapHelper.attachToRecyclerView(viewPager)
    }

    /**
     * Called by the snap helper with the chosen target before the snap scroll finishes, so the
     * page index, listener and accessibility text are already updated while the scroll is still
     * moving.
     */
    override fun onTargetSnapPosition(currentPage: Int) {
        this.currentPage = currentPage
        autoPagingListener?.onFrameChanged(currentPage)
        setContentDescription()
    }

    /**
     * Wraps around at the end: with 4 items, page 3 goes to 0 and any other page goes up by one.
     * scrollToPosition jumps without animation.
     */
    fun infiniteLoopForward() {
        // if it's the last item - restore
        if (currentPage == numberOfItems - 1) {
            currentPage = 0
        } else {
            currentPage++
        }
        viewPager.scrollToPosition(currentPage)
        autoPagingListener?.onFrameChanged(currentPage)
    }

    /**
     * Jumping to a frame first pauses a running loop, which also fires onPlayPauseClick, then
     * scrolls there; onFrameChanged is not called on this path.
     */
    fun setCurrentFrame(currentPage: Int) {
        if (playPauseStatus == Status.PLAYING) {
            playPauseOnClick()
        }
        this.currentPage = currentPage
        viewPager.scrollToPosition(this.currentPage)
    }

    /**
     * Taps change the status only when there are more than two images, and a tap in INITIAL leaves
     * it unchanged; onPlayPauseClick reaches the listener in every case.
     */
    fun playPauseOnClick() {
        if (shouldAutoPage()) {
            if (playPauseStatus == Status.PLAYING) {
                playPauseStatus = Status.PAUSED
                playPauseImageView.setImageResource(CommonUiR.drawable.icn_pause)
                // Pausing removes the pending runnable and hands swiping back to the user.
                handler.removeCallbacks(runnable)
                enableSwiping(true)
            } else if (playPauseStatus == Status.PAUSED) {
                playPauseStatus = Status.PLAYING
                playPauseImageView.setImageResource(CommonUiR.drawable.icn_play)
                // Resuming posts the runnable after 1 ms, so the first step comes almost at once,
                // and swiping is locked while playing.
                handler.postDelayed(runnable, 1)
                enableSwiping(false)
            }

            // Runs after either branch and also when the status was INITIAL, so every tap on a
            // pager with more than two images shows the glyph.
            ViewUtils.show(playPauseImageView, 900, 0)
        }

        if (autoPagingListener != null) {
            autoPagingListener!!.onPlayPauseClick()
        }
    }

    fun setAutoPagingListener(autoPagingListener: AutoPagingListener?) {
        this.autoPagingListener = autoPagingListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the listener on detach stops frame and tap callbacks from reaching the owner.
        autoPagingListener = null
    }

    private fun enableSwiping(value: Boolean) {
        if (prefetchedLayoutManager != null) {//may be null before initViewPager
            prefetchedLayoutManager!!.setCanScrollHorizontally(value)
        }
    }

    /**
     * The layout manager is stored before the adapter is set so enableSwiping can reach it; the
     * item count is read from the adapter here, and the pager is hidden when it is empty. The
     * click listener is only set here, so the control does not react before this call.
     */
    fun initViewPager(
        adapter: RecyclerView.Adapter<ImageRecyclerViewHolder>,
        shouldAddPagingLine: Boolean,
        shouldStartAutoPaging: Boolean
    ) {

        val layoutManager = PrefetchedLinearLayoutManager(
            viewPager.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        prefetchedLayoutManager = layoutManager
        viewPager.layoutManager = layoutManager
        viewPager.adapter = adapter
        numberOfItems = adapter.itemCount
        viewPager.visibility = if (numberOfItems > 0) View.VISIBLE else View.GONE
        if (shouldAddPagingLine) {
            val selector = VideoFeedPagingSelector(viewPager.context)
            viewPager.addItemDecoration(
                LinePagerDecoration(
                    selector.activeColor,
                    selector.inactiveColor
                )
            )
        }

        setContentDescription()
        viewPager.removeTalkBackActionDescription()

        playPauseFrameLayout.setOnClickListener { playPauseOnClick() }

        if (shouldStartAutoPaging) {
            startAutoPager()
        }
    }

    /**
     * Only acts while PLAYING; PAUSED and INITIAL are left untouched.
     * removeCallbacksAndMessages(null) clears everything posted on this handler.
     */
    private fun clearTimer() {
        if (playPauseStatus == Status.PLAYING) {
            playPauseStatus = Status.INITIAL
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Auto paging needs at least three images; with one or two, neither startAutoPager nor a tap
     * changes the status.
     */
    private fun shouldAutoPage(): Boolean {
        return numberOfItems > 2
    }

    fun startAutoPager() {
        // Resetting a running loop to INITIAL first lets the check below restart it with exactly
        // one posted runnable; a PAUSED pager stays paused.
        clearTimer()
        if (shouldAutoPage() && playPauseStatus == Status.INITIAL) {
            playPauseStatus = Status.PLAYING
            handler.postDelayed(runnable, 1)
            enableSwiping(false)
        }
    }

    fun stopAutoPager() {
        // A user's pause is kept; only a playing or INITIAL pager is reset to INITIAL so a later
        // startAutoPager can resume it.
        if (shouldAutoPage() && playPauseStatus != Status.PAUSED) {
            playPauseStatus = Status.INITIAL
            handler.removeCallbacksAndMessages(null)
        }
    }

    private fun setContentDescription() {
        // For page index 2 of 5 items the string receives 3 and 5; a single image, or none, uses
        // the fixed one-of-one text.
        viewPager.contentDescription = if (numberOfItems > 1)
            resources.getString(R.string.accessibility_swipe_to_switch_image,
                currentPage + 1, numberOfItems)
        else
            resources.getString(R.string.accessibility_image_one_of_one)
    }

    companion object {}

    /**
     * Lays out one extra screen width beyond the viewport, so the neighbouring image is bound
     * before it scrolls in.
     */
    private class PrefetchedLinearLayoutManager(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) :
        LinearLayoutManager(context, orientation, reverseLayout) {
        /**
         * Starts true, so horizontal scrolling stays on until setCanScrollHorizontally(false) is
         * called.
         */
        private var horizontalScrollEnabled = true

        private val extraLayoutSpace: Int
        override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
            return extraLayoutSpace
        }

        override fun canScrollHorizontally(): Boolean {
            // When the flag is false the manager reports no horizontal scrolling, which blocks
            // user drags and flings while auto paging runs.
            return super.canScrollHorizontally() &&
                    horizontalScrollEnabled
        }

        fun setCanScrollHorizontally(value: Boolean) {
            horizontalScrollEnabled = value
        }

        init {
            extraLayoutSpace = context.resources.displayMetrics.widthPixels
        }
    }
}
