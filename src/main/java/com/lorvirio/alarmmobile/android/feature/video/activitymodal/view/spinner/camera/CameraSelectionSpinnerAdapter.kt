/*
 * Spinner adapter for the camera list that also serves as the spinner's item-selection listener.
 * getView and getDropDownView each inflate their layout once, store a holder in the view's tag,
 * and rebind that holder when the view is reused. onItemSelected forwards the chosen camera's
 * identifier and records its position. The dropdown rows read that position to mark the current
 * choice.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.camera

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.lorvirio.alarmmobile.android.databinding.VideoPlayerSpinnerDropdownLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoPlayerSpinnerLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SpinnerCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.BaseSpinnerAdapter

class CameraSelectionSpinnerAdapter(
    context: Context,
    objects: List<SpinnerCamera>,
    private val itemSelectedListener: CameraSelectionItemSelectedListener
) : BaseSpinnerAdapter<SpinnerCamera>(context, objects),
    AdapterView.OnItemSelectedListener {

    /**
     * Changed only in onItemSelected, so dropdown rows built before any selection mark position 0.
     */
    private var selectedIndex: Int = 0

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = VideoPlayerSpinnerDropdownLayoutBinding.inflate(
                LayoutInflater.from(context)
            ).apply {
                root.tag = CameraSelectionDropdownViewHolder(this)
            }.root
        }
        // This cast depends on every recycled view having been inflated here with its holder tag
        // set.
        val holder = view.tag as CameraSelectionDropdownViewHolder
        // A null item is shown as empty text.
        holder.update(getItem(position)?.name ?: "", position, selectedIndex, count)
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = VideoPlayerSpinnerLayoutBinding.inflate(
                LayoutInflater.from(context)
            ).apply {
                root.tag = CameraSelectionViewHolder(this)
            }.root
        }
        val holder = view.tag as CameraSelectionViewHolder
        // Passing count lets the closed view hide its select icon when there is only one camera.
        holder.update(getItem(position)?.name ?: "", count)
        return view
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The listener is called before selectedIndex changes, so any dropdown rebuilt during that
        // call still marks the previous position.
        itemSelectedListener.onCameraItemSelected(getObjects()[position].identifier)
        selectedIndex = position
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // do nothing
    }

}
