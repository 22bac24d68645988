/*
 * Shows one image, given as a Uri, full screen with a close button and touch gestures for zoom and
 * pan. newInstance stores the Uri in the fragment arguments. onViewCreated reads it back, loads it
 * into the image view with Glide and builds the gesture detectors. Every touch on the root view
 * then reaches onTouch, which passes the event to a double-tap listener and to a scale detector
 * and a gesture detector, both built around that same double-tap listener.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FullScreenImageFragmentLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoGestureListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoScaleListener
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.bumptech.glide.Glide

class FullScreenImageFragment :
    AlarmFragment(R.layout.full_screen_image_fragment_layout), View.OnTouchListener {

    private val binding by viewBinding(FullScreenImageFragmentLayoutBinding::bind)

    /**
     * The same instance is handed to both detector listeners below and also receives every raw
     * event directly in onTouch.
     */
    private lateinit var videoDoubleTapListener: VideoDoubleTapListener
    private lateinit var gestureDetector: GestureDetector
    private lateinit var scaleGestureDetector: ScaleGestureDetector

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touch events for zooming and panning are handled on the root view.
        binding.root.setOnTouchListener(this)
        binding.closeButton.root.setOnClickListener {
            finishFragment()
        }
        // This is a non-null cast, so it throws if the argument is missing; build the fragment
        // only through newInstance.
        val imageUri = arguments?.get(IMAGE_URI) as Uri
        // The load is skipped when the fragment has no context at this point.
        context?.let { Glide.with(it).load(imageUri).into(binding.fullScreenImage) }
        videoDoubleTapListener = VideoDoubleTapListener(binding.fullScreenImage)
        gestureDetector = GestureDetector(requireContext(), VideoGestureListener(binding.fullScreenImage, binding.root, videoDoubleTapListener))
        scaleGestureDetector = ScaleGestureDetector(requireContext(), VideoScaleListener(binding.fullScreenImage, binding.root, videoDoubleTapListener))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        videoDoubleTapListener.onTouchEvent(event)
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Returning true consumes the event, so the root view keeps getting the move and up events
        // of the same gesture.
        return true
    }

    override fun isFullscreen() = true

    override fun allowsSlidingMenu() = false

    override fun showBottomNavigationView() = false

    companion object {
        private const val IMAGE_URI = "IMAGE_URI"

        fun newInstance(imageUri: Uri) = FullScreenImageFragment().apply {
            arguments = Bundle().apply {
                putParcelable(IMAGE_URI, imageUri)
            }
        }
    }
}
