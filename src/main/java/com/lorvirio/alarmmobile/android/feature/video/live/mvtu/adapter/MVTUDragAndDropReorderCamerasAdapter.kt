/*
 * Backs a RecyclerView in which the user reorders cameras by dragging. A long press on a cell's
 * preview hands that cell's holder to the drag listener. Each reported move shifts the item within
 * cameras and widens dragAffectedRange to cover both positions. onRefresh then rebinds only that
 * span, or every item if no move was recorded, and clears the span for the next drag.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.MvtuReorderCameraCellBinding
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder.MVTUReorderCameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.initCameraName
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.initThumbnail
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.setSelection
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.reorder.MVTUReorderAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.reorder.MVTUReorderOnStartDragListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.reorder.MVTUReorderViewHolder

import kotlin.ranges.IntRange

class MVTUDragAndDropReorderCamerasAdapter(private val mDragStartListener: MVTUReorderOnStartDragListener,
                                           val cameras: MutableList<MVTUReorderCameraMemberModel> = mutableListOf()) :
        RecyclerView.Adapter<MVTUDragAndDropReorderCamerasAdapter.CameraHolder>(), MVTUReorderAdapter {
    /**
     * Smallest span that covers every position moved since the last onRefresh; null when nothing
     * has moved.
     */
    private var dragAffectedRange: IntRange? = null

    /**
     * Replaces the contents in place without notifying, so a later refresh or notify call is
     * needed to redraw.
     */
    fun setCamerasList(camerasList: List<MVTUReorderCameraMemberModel>) {
        cameras.clear()
        cameras.addAll(camerasList)
    }

    private fun populateAffectedRange(fromPosition: Int, toPosition: Int) {
        // Example: moving 2→4 gives 2..4, and a following move 4→1 widens it to 1..4.
        dragAffectedRange = dragAffectedRange.getLargestRange(IntRange(Math.min(fromPosition, toPosition), Math.max(fromPosition, toPosition)))
    }

    private fun IntRange?.getLargestRange(newRange: IntRange): IntRange {
        return when {
            this != null -> IntRange(Math.min(first, newRange.first), Math.max(last, newRange.last))
            else -> newRange
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraHolder {
        val binding = MvtuReorderCameraCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CameraHolder(binding)
    }

    override fun onBindViewHolder(holder: CameraHolder, position: Int) {
        holder.bind(cameras[position])
        holder.binding.videoPreview.setOnLongClickListener { _ ->
            mDragStartListener.onDragStarted(holder)
            // Returning false leaves the long click unconsumed.
            false
        }
    }

    override fun getItemCount(): Int {
        return cameras.size
    }

    override fun onChangedPosition(fromPosition: Int, toPosition: Int): Boolean {
        // Remove then insert: [A,B,C,D] moving 0→2 becomes [B,C,A,D], and every item in between
        // shifts by one.
        val member = cameras.removeAt(fromPosition)
        cameras.add(toPosition, member)
        notifyItemMoved(fromPosition, toPosition)
        populateAffectedRange(fromPosition, toPosition)
        return true
    }

    override fun onCancel(position: Int) {
        //No-op
    }

    override fun onRefresh() {
        dragAffectedRange?.let { range ->
            notifyItemRangeChanged(range.first, range.last - range.first + 1, Unit)
            dragAffectedRange = null
        } ?: notifyItemRangeChanged(0, cameras.size, Unit)
    }

    class CameraHolder(val binding: MvtuReorderCameraCellBinding) : RecyclerView.ViewHolder(binding.root), MVTUReorderViewHolder {

        fun bind(camera: MVTUReorderCameraMemberModel): Any? {
            binding.initCameraName(camera.description.orEmpty())
            // Returns whatever initThumbnail returns for the thumbnail load.
            return binding.initThumbnail(camera.thumbnailUrl, itemView.context)
        }

        override fun onSelected() {
            binding.setSelection(true, itemView.context)
        }

        override fun onClearedSelection() {
            binding.setSelection(false, itemView.context)
        }
    }
}
