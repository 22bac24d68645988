/*
 * Fills one filtering row from either a camera group or a single camera, using the same name text,
 * two images, container and divider for both. For a group, selection makes the name bold, tints
 * both images accent blue (gray when unselected) and shows the first image only when the group is
 * selected. For a camera, the first image shows a selected or unselected drawable and the second
 * shows a doorbell or video-camera icon. Both paths set the container's visibility and hide the
 * divider from the model's flags.
 */
@file:JvmName("MvtuFilteringGroupsItemRowBindingExtensionsKt")

package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.helper

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MvtuFilteringGroupsItemRowBinding
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraMember
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.setTint

fun MvtuFilteringGroupsItemRowBinding.populateGroup(group: FilterCameraGroup) {

    with(txtItemName) {
        setText(group.groupName)
        applyTypeFaceBasedOnSelection(group.selected)
    }

    applyToAll(imgFirst, imgSecond) { applyTintBasedOnSelection(group.selected) }

    // isInvisible keeps the image's layout space when the group is unselected, unlike the divider
    // below, which is set to gone.
    imgFirst.isInvisible = !group.selected
    container.isVisible = group.visible
    divider.isGone = group.hideDivider
}

fun MvtuFilteringGroupsItemRowBinding.populateCamera(camera: FilterCameraMember) {
    txtItemName.text = camera.cameraName
    imgFirst.applyCameraSelectionBasedOnSelection(camera.selected)
    // The helper returns the same ImageView, so the tint applies to the icon just set; this tint
    // stays gray whether or not the camera is selected.
    imgSecond.applyCameraTypeImageBasedOnType(camera.isDoorbell).apply {
        setTint(CommonUiR.color.gray_80)
    }

    container.isVisible = camera.visible
    divider.isGone = camera.hideDivider
}

private fun ImageView.applyCameraSelectionBasedOnSelection(selected: Boolean) {
    val checkedImageRes = R.drawable.mvtu_filtering_camera_selected
    val uncheckedImageRes = R.drawable.mvtu_filtering_camera_unselected
    setImageResource(if (selected) checkedImageRes else uncheckedImageRes)
}

private fun ImageView.applyCameraTypeImageBasedOnType(isDoorbell: Boolean) =
    apply {
        val doorBellIcon = R.drawable.icn_doorbell
        val videoIcon = R.drawable.icn_video_camera
        setImageResource(if (isDoorbell) doorBellIcon else videoIcon)
    }

private fun ImageView.applyTintBasedOnSelection(selected: Boolean) {
    setTint(if (selected) CommonUiR.color.adc_accent_blue else CommonUiR.color.gray_80)
}

private fun TextView.applyTypeFaceBasedOnSelection(selected: Boolean) {
    setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
}

/**
 * Runs the block with each element as receiver, in argument order. No elements does nothing.
 */
fun <P> applyToAll(vararg receivers: P, method: P.() -> Unit) {
    // Receivers are passed to the block one at a time; with imgFirst and imgSecond, both images
    // get the same tint.
    receivers.forEach {
        method(it)
    }
}
