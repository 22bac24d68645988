/*
 * Binds one doorbell page in a recycler: the constructor wires the start-stream and
 * battery-trouble buttons to the listener once, and each bind refreshes the rest of the card from
 * the item. A bind checks streaming permission first and, without it, only switches the card to
 * its no-permission views. With permission it sets up the recorded-video button, the battery icon
 * when that permission is held, the accessibility text and then the preview image. Two fields
 * shared across binds, the last MAC address and whether a live frame was loaded, let a repeated
 * bind of the same device skip reloading its frame.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DoorbellItemBinding
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraListItemPresentable
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl

class DoorbellPageViewHolder(
    private val viewBinding: DoorbellItemBinding,
    private val doorbellListener: DoorbellListener
) : RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * MAC address of the item last bound to this holder; when a recycled holder gets a different
     * device, the change resets haveShownImage so the new device's frame is loaded.
     */
    private var lastMacAddress = ""
    /**
     * True once a live-frame download has been requested for the current MAC; cleared on a MAC
     * change or when the item has no live frame.
     */
    private var haveShownImage = false

    init {
        // These listeners are set once here because they pass no item data; the recorded-video
        // listener is set per bind because it captures a device id.
        viewBinding.videoCardCameraStartGlyph.setOnClickListener {
            doorbellListener.startDoorbellStreamActivity()
        }

        viewBinding.batteryTroubleConditionButton.setOnClickListener {
            doorbellListener.showTroubleItemActionSheet()
        }
    }

    fun showCameraPreviewDefault(
        cameraItem: CameraListItemPresentable,
        position: Int,
        itemCount: Int,
        optimization: CameraPreviewOptimization?
    ) {
        // Returning here leaves the buttons, accessibility text and image exactly as the previous
        // bind set them.
        if (!doorbellListener.hasStreamingPermission()) {
            showInsufficientStreamingPermissions()
            return
        }

        initRecordedVideoButton(cameraItem)

        if (doorbellListener.hasStateOfChargePermission()) {
            initBatteryTroubleButton(cameraItem.stateOfChargeIcon, cameraItem.stateOfChargeIconColor)
        }

        // Example: bound to MAC A with its frame shown, then rebound to MAC B, the flag resets and
        // B's frame loads; rebinding to A a second time keeps the flag and skips the download.
        if (lastMacAddress != cameraItem.macAddress.orEmpty()) {
            lastMacAddress = cameraItem.macAddress.orEmpty()
            haveShownImage = false
        }

        setAccessibility(cameraItem, position, itemCount)

        // This path clears haveShownImage, so a later bind that has a live frame loads it again.
        if (!cameraItem.hasLiveVideoFrameThumbnailUrl) {
            // No live frame available: show the optimized default preview instead
            val optimizedImageSize = optimization ?: CameraPreviewOptimization(itemView.context)
            // When the adapter passes no optimization, a new one is built for every bind of this
            // kind.
            optimizedImageSize.optimizedRun(itemView.context) { drawable ->
                viewBinding.videoCardCameraFrame.setImageDrawable(drawable)
            }
            haveShownImage = false

            return
        }

        // no-flicker optimization
        if (haveShownImage) return

        // If the flag says a live frame exists but the URL is null, nothing loads and
        // haveShownImage stays false, so the next bind tries again.
        cameraItem.liveVideoFrameThumbnailUrl?.apply {
            val url = UrlBuilderImpl().getLiveVideoFrameUrl(this)
            url.downloadDrawableWith(itemView.context)
                .placeholder(R.drawable.video_card_default_camera_preview_darken)
                .crossFade()
                .darken()
                .into(viewBinding.videoCardCameraFrame)

            // Set as soon as the load is requested, not when the image arrives.
            haveShownImage = true
        }
    }

    private fun initRecordedVideoButton(presentable: CameraListItemPresentable) {
        if (presentable.hasRecordingDevice) {
            showRecordedVideoButton()
            // Reassigned on every bind so a recycled holder opens this item's recordings, not the
            // previous device's.
            viewBinding.videoCameraRecordedButton.setOnClickListener {
                doorbellListener.startRecordedVideoActivity(presentable.deviceId)
            }
        } else {
            hideRecordedVideoButton()
        }
    }

    private fun setAccessibility(presentable: CameraListItemPresentable, position: Int, itemCount: Int) {
        viewBinding.videoCardCameraStartGlyph.contentDescription = itemView.resources.getString(
            R.string.accessibility_doorbell_card_camera_name, presentable.cameraDescription)

        // position + 1 makes the spoken index one-based, e.g. position 0 of 3 items is read as 1
        // of 3.
        itemView.contentDescription = itemView.resources.getString(
            R.string.accessibility_doorbell_card_swipe_to_switch, position + 1, itemCount, presentable.cameraDescription)
    }

    private fun showInsufficientStreamingPermissions() {
        viewBinding.videoCardCameraStartLayout.visibility = View.GONE
        viewBinding.videoNoLiveVideoPermissionsTextView.visibility = View.VISIBLE
        // INVISIBLE keeps the frame's space in the layout, while the start layout is GONE and
        // frees its space.
        viewBinding.videoCardCameraFrame.visibility = View.INVISIBLE
    }

    private fun showRecordedVideoButton() {
        viewBinding.videoCameraRecordedButton.visibility = View.VISIBLE
    }

    private fun hideRecordedVideoButton() {
        viewBinding.videoCameraRecordedButton.visibility = View.GONE
    }

    private fun initBatteryTroubleButton(stateOfChargeIcon: Int, stateOfChargeIconColor: Int) {
        // -1 means no battery icon, so the button is hidden; otherwise the icon resource is shown
        // and the color resource is resolved with no theme and applied as the tint.
        if (stateOfChargeIcon != -1) {
            viewBinding.batteryTroubleConditionButton.apply {
                visibility = View.VISIBLE
                setImageResource(stateOfChargeIcon)
                setImageTintColor(resources.getColor(stateOfChargeIconColor, null))
            }
        } else {
            viewBinding.batteryTroubleConditionButton.visibility = View.GONE
        }
    }


}
