/*
 * Adds a talk button to the camera card lazily. The button layout is inflated into the root layout
 * the first time it is asked to show, and later calls slide it in or out and fade its icon.
 * Touches on the button report press and release to onPushToTalk along with the button container.
 * The label depends on the two-way audio type, and microphone-state updates can change the label
 * and swap the icon for a progress bar. Every view is read through the nullable binding, so calls
 * made before inflation do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.VideoCardTwaButtonBinding
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.commonui.R as CUIR

class LazyCardTalkButton(
    adapter: LiveCameraFragmentBindingAdapter,
    private val delegate: LiveCameraFragmentViewDelegate,
    private val onPushToTalk: (pushed: Boolean, container: View) -> Unit
) {

    /**
     * The inflated button is added to this root and placed below topNeighborId.
     */
    private val container = adapter.root
    private val topNeighborId = R.id.general_video_overlay
    /**
     * Lazy because talkButtonContainer is null until inflation; showTalkButton checks the
     * container first, so the helper is created only once the binding exists.
     */
    private val talkButtonSlideAnimationHelper by lazy {
        SlideUpDownAnimationHelper(talkButtonContainer, delegate.lifecycleOwner)
    }

    /**
     * Stays null until the first request to show the button; every view accessor below returns
     * null before then.
     */
    private var videoCardTwaButtonBinding: VideoCardTwaButtonBinding? = null
    private val talkButtonContainer get() = videoCardTwaButtonBinding?.externalTwaButtonWrapper
    private val talkButtonIcon get() = videoCardTwaButtonBinding?.videoCardTwaButtonIcon
    private val talkButtonText get() = videoCardTwaButtonBinding?.videoCardTwaButtonText
    private val talkButtonProgressBar get() = videoCardTwaButtonBinding?.videoCardProgressBar

    /**
     * Both fade animations are loaded once, on first use, and their duration is set to 400 ms.
     */
    private val pttFadeInAnimation by lazy {
        AnimationUtils.loadAnimation(container.context, CUIR.anim.fade_in).apply {
            duration = 400L
        }
    }
    private val pttFadeOutAnimation by lazy {
        AnimationUtils.loadAnimation(container.context, CUIR.anim.fade_out).apply {
            duration = 400L
        }
    }


    /**
     * Acts only on a change of state: showing runs while the slide helper is not expanded, and
     * hiding runs while it is expanded. Repeated calls with the same flag therefore do nothing.
     */
    fun showTalkButton(showButton: Boolean, type: TwoWayAudioType?) {
        if (showButton && videoCardTwaButtonBinding == null) {
            inflatePushToTalkView()
            setTouchListener()
        }
        // This is still null when showButton is false and the button was never shown, which makes
        // the call a no-op.
        if (talkButtonContainer != null && talkButtonIcon != null) {
            if (showButton && !talkButtonSlideAnimationHelper.isExpanded) {
                setTalkButtonResources(type)
                talkButtonSlideAnimationHelper.performAnimation(6f)
                talkButtonIcon?.startAnimation(pttFadeInAnimation)
            } else if (!showButton && talkButtonSlideAnimationHelper.isExpanded) {
                talkButtonSlideAnimationHelper.performAnimation(6f)
                talkButtonIcon?.startAnimation(pttFadeOutAnimation)
            }
        }
    }

    private fun inflatePushToTalkView() {
        // attachToParent is false so the view can be added below with explicit ConstraintLayout
        // params.
        val inflatedBinding = VideoCardTwaButtonBinding.inflate(
            LayoutInflater.from(container.context),
            container,
            false
        )

        container.addView(
            inflatedBinding.root,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = topNeighborId
            }
        )

        // The layout is cloned after addView so the new child is included; the top link to the
        // overlay is then set again and applied to the whole root.
        val set = ConstraintSet()
        set.clone(container)
        set.connect(
            inflatedBinding.root.id,
            ConstraintSet.TOP,
            topNeighborId,
            ConstraintSet.BOTTOM
        )
        set.applyTo(container)
        videoCardTwaButtonBinding = inflatedBinding
    }

    private fun setTouchListener() {
        talkButtonContainer?.apply {
            // A press sends true and a release or cancel sends false, then calls performClick.
            // Returning true consumes every event, including moves.
            setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> onPushToTalk(
                        true,
                        this
                    )
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        onPushToTalk(
                            false,
                            this
                        )
                        v.performClick()
                    }
                }
                true
            }
        }
    }

    /**
     * The mic icon is set for any type. The label and content description change only for
     * push-to-talk and full duplex, so other types or null keep the previous text.
     */
    private fun setTalkButtonResources(type: TwoWayAudioType?) {
        talkButtonIcon?.setImageResource(GlyphConstants.MIC)
        when (type) {
            TwoWayAudioType.PUSH_TO_TALK -> {
                talkButtonText?.setText(R.string.hold_to_talk)
                talkButtonContainer?.contentDescription =
                    container.context.resources.getString(R.string.hold_to_talk)
            }
            TwoWayAudioType.FULL_DUPLEX -> {
                talkButtonText?.setText(R.string.tap_to_talk)
                talkButtonContainer?.contentDescription =
                    container.context.resources.getString(R.string.tap_to_talk)
            }
            else -> {
            } // show nothing for other types
        }
    }

    /**
     * The label and its content description come from the state's string resource. Any running
     * icon animation is cleared first. While loading, the progress bar takes the icon's place;
     * otherwise the icon is shown again.
     */
    fun updateOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState: OpenEyeStreamPttButtonState) {
        talkButtonText?.setText(openEyeStreamPttButtonState.micActionRes)
        talkButtonContainer?.contentDescription =
            container.context.resources.getString(openEyeStreamPttButtonState.micActionRes)
        talkButtonIcon?.clearAnimation()
        if (openEyeStreamPttButtonState.isLoading) {
            talkButtonProgressBar?.visibility = View.VISIBLE
            talkButtonIcon?.visibility = View.INVISIBLE
        } else {
            talkButtonProgressBar?.visibility = View.INVISIBLE
            talkButtonIcon?.visibility = View.VISIBLE
        }
    }

    /**
     * Only hides the container; the inflated binding and the slide helper's state are kept.
     */
    fun onPause() {
        talkButtonContainer?.visibility = View.GONE
    }
}
