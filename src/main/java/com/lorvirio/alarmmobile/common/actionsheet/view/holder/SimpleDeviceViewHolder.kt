/*
 * Wraps a SimpleDeviceView as a RecyclerView holder and connects it to a device presentable
 * through DevicePresentableStateAdapter. The constructor makes the view fill the width and adds
 * vertical padding based on orientation. It also implements the marker interface nested in
 * SimpleDividerItemDecoration.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.holder

import android.content.res.Configuration
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter

class SimpleDeviceViewHolder(
    private val simpleDeviceView: SimpleDeviceView
) : RecyclerView.ViewHolder(simpleDeviceView),
    SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {

    companion object {}

    init {
        simpleDeviceView.run {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The padding is 32dp in portrait and 16dp in any other orientation, converted to
            // pixels. It is read once, when the holder is created.
            val dividerPadding = ScreenUtils.dpToPixels(
                if (itemView.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 32f
                else 16f
            )
            setPadding(
                0, dividerPadding, 0,
                dividerPadding
            )
        }
    }

    /**
     * Each bind makes a new adapter for the item and attaches it, then calls updateView so the
     * view shows the item's state at once rather than waiting for a later update.
     */
    fun <S> bind(item: DevicePresentable<S>) {
        DevicePresentableStateAdapter(simpleDeviceView, item).let {
            simpleDeviceView.setAdapter(it)
            it.updateView()
        }
    }
}
