package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lorvirio.alarmmobile.android.databinding.MvtuFilteringGroupsViewBinding

/**
 * Sets the view's layout height in pixels and lays it out again.
 */
internal fun View.resizeHeight(height: Int) {
    layoutParams?.let {
        it.height = height
        layoutParams = it
    }
}

/**
 * Height of the filtering groups sheet without its two lists and the extra space below them: the
 * titles, search bar, buttons and footer, measured at the screen width.
 */
internal fun Context.measureFilteringGroupsViewHeight(): Int {
    val binding = MvtuFilteringGroupsViewBinding.inflate(LayoutInflater.from(this), null, false)
    binding.groupsRecycler.visibility = View.GONE
    binding.camerasRecycler.visibility = View.GONE
    binding.extraSpace?.visibility = View.GONE
    binding.root.measure(
        View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    return binding.root.measuredHeight
}
