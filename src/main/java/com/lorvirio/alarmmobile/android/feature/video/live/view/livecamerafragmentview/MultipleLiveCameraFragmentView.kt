/*
 * Adapts the shared live-camera view to screens showing many cameras. The single-camera pager
 * indicator, snapper, camera spinner and page-snap setup are turned off. A camera is selected by
 * scrolling the recycler and telling the presenter once the scroll ends. The
 * previouslyPlayingCamera flag decides whether a requested position is used or the presenter's
 * last selected single camera is restored.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom
import com.lorvirio.alarmmobile.android.util.OnPageSnappedListener
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Implementation of the MVP LiveCameraFragment view that does not have a single camera specific things (i.e. scroll wheel, camera spinner).
 */
open class MultipleLiveCameraFragmentView(
    viewBindingAdapter: LiveCameraFragmentBindingAdapter,
    multipleLiveVideoPresenter: MultipleLiveVideoPresenter,
    liveCameraFragmentInterfaces: LiveCameraFragmentInterfaces,
    alarmApplication: AlarmApplication,
    private val previouslyPlayingCamera: Boolean
) : LiveCameraFragmentView(
    viewBindingAdapter = viewBindingAdapter,
    multipleLiveVideoPresenter = multipleLiveVideoPresenter,
    liveCameraFragmentInterfaces = liveCameraFragmentInterfaces,
    config = MultipleLiveCameraFragmentConfig().liveCameraFragmentConfig,
    alarmApplication = alarmApplication
) {

    /**
     * Runs the base setup before doRefreshCalled, so that call sees a fully created view.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        doRefreshCalled()
    }

    override fun addPagerIndicator() {
        // /intentionally left blank
    }

    override fun attachSnapper() {
        // /intentionally left blank
    }

    /**
     * With the flag false, position 2 selects row 2 with origin UPDATE. With the flag true, the
     * position is ignored and the presenter's last selected single-camera position is used
     * instead; nothing happens if that is NO_POSITION.
     */
    override fun scrollRecyclerToPosition(position: Int) {
        if (previouslyPlayingCamera) {
            selectCameraInRecyclerView()
        } else {
            selectCameraInRecyclerView(position, CameraSelectionOriginatedFrom.UPDATE)
        }
    }

    override fun shouldDisplayCameraNameOverlay(): Boolean {
        return true
    }

    private fun selectCameraInRecyclerView(recyclerPosition: Int, cameraSelectionFrom: CameraSelectionOriginatedFrom) {
        // Drops the previous listener first, so onPageSnappedListener holds only this selection's
        // listener.
        clearPageSnappedListener()

        onPageSnappedListener = object : OnPageSnappedListener(liveCameraFragmentInterfaces.mvpHandler) {
            override fun onPageSwipeStarted() { /* no-op for multiple */ }

            // Unregisters itself, then reports the position captured when the selection was made,
            // not the page the scroll landed on.
            override fun onPageSwipeEnded() {
                onPageSnappedListener?.let { recyclerView.removeOnScrollListener(it) }
                presenter.onPageSwipeEnded(
                    this@MultipleLiveCameraFragmentView,
                    recyclerPosition,
                    cameraSelectionFrom
                )
            }

            override fun onPageSnapped(page: View, position: Int) { /* no-op for multiple */ }
        }

        // The listener is attached and its callback scheduled before scrolling, so the scroll
        // below is observed.
        onPageSnappedListener?.let {
            recyclerView.addOnScrollListener(it)
            it.scheduleOnPageSnappedCallback(recyclerView)
        }
        recyclerView.scrollToPosition(recyclerPosition)
    }

    override fun showProgressBar() {
        super.showProgressBar()
        viewBindingAdapter.videoLiveProgressBar?.visibility = View.VISIBLE
        viewBindingAdapter.noCamerasView?.visibility = View.GONE
    }

    /**
     * The empty-state text becomes visible every time loading ends and is hidden only while the
     * bar shows.
     */
    override fun dismissProgressBar() {
        super.dismissProgressBar()
        viewBindingAdapter.videoLiveProgressBar?.visibility = View.GONE
        viewBindingAdapter.noCamerasView?.visibility = View.VISIBLE
    }

    override fun initCameraSpinner() {
        // /intentionally left blank
    }

    override fun selectCameraInRecyclerView() {
        val newIndex = presenter.lastSelectedSingleCameraPosition
        // NO_POSITION (-1) means no single camera was chosen, so no scroll or presenter call is
        // made.
        if (newIndex != RecyclerView.NO_POSITION) {
            selectCameraInRecyclerView(newIndex, CameraSelectionOriginatedFrom.SVR_SD_SCREEN)
        }
    }

    override fun setCameraSpinnerBackground() {
        // /intentionally left blank
    }

    override fun viewSupportsTwoWayAudio(): Boolean {
        return false
    }

    override fun initOnPageSnappedListener() {
        // /intentionally left blank
    }
}
