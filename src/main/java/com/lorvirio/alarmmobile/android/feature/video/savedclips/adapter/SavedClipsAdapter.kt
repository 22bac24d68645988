/*
 * Shows one mixed RecyclerView list of header rows, AI search summaries, an empty AI search result
 * row, saved video clips and snapshots. getItemViewType maps each item's subtype to a layout
 * resource id. onCreateViewHolder uses that id as the view type to inflate the matching binding
 * and holder, and onBindViewHolder casts the item at each position to the subtype its holder
 * expects. Clip and snapshot holders get their click and checkbox listeners once, when created.
 * Those listeners look up the item by the holder's current adapter position at click time, so a
 * recycled holder reports the item it shows now.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.GallerySnapshotItemBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipAiSearchSummaryItemBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipEmptyAiSearchResultsBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipHeaderItemBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipItemMvpBinding
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.setContentDescription
import com.lorvirio.alarmmobile.android.feature.video.savedclips.viewholder.BaseSavedClipViewHolder
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilder
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * selectedCustomerId, urlBuilder and hasStoriesPermission are not read by the adapter itself; they
 * are only handed to the clip and snapshot holders it creates.
 */
class SavedClipsAdapter(
    private val savedClipListener: SavedClipListener,
    private val snapshotListener: SnapshotListener,
    private val selectedCustomerId: Int,
    private val urlBuilder: UrlBuilder,
    private val hasStoriesPermission: Boolean,
) : ListAdapter<BaseItemPresentable, BaseSavedClipViewHolder>(
    DiffUtilSavedClip(),
) {

    /**
     * Layout ids double as view types, so each id returned here must have a branch in
     * onCreateViewHolder. Any subtype not listed falls to the clip layout, and onBindViewHolder
     * then casts it to SavedClipVideoItemPresentable, so only clip items should reach the else
     * branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is BaseItemPresentable.SavedClipHeaderItemPresentable -> R.layout.video_saved_clip_header_item
            is BaseItemPresentable.EmptyAiSearchResultsItemPresentable -> R.layout.video_saved_clip_empty_ai_search_results
            is BaseItemPresentable.SnapshotItemPresentable -> R.layout.gallery_snapshot_item
            is BaseItemPresentable.AiSearchSummary -> R.layout.video_saved_clip_ai_search_summary_item
            else -> R.layout.video_saved_clip_item_mvp
        }
    }

    /**
     * DiffUtil calls areItemsTheSame first, and equal ids mean the same row. Only for such pairs
     * does it call areContentsTheSame, and a false result there makes the row rebind in place
     * rather than be removed and re-added.
     */
    class DiffUtilSavedClip : DiffUtil.ItemCallback<BaseItemPresentable>() {
        override fun areItemsTheSame(oldItem: BaseItemPresentable, newItem: BaseItemPresentable): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BaseItemPresentable, newItem: BaseItemPresentable): Boolean {
            return oldItem.areContentsTheSame(newItem)
        }
    }

    /**
     * Each branch inflates with attachToRoot false because RecyclerView attaches the item view
     * itself. A view type without a branch throws here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSavedClipViewHolder {
        when(viewType){
            R.layout.video_saved_clip_header_item -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = VideoSavedClipHeaderItemBinding.inflate(inflater, parent, false)
                return BaseSavedClipViewHolder.SavedClipHeaderViewHolder(binding)
            }
            R.layout.video_saved_clip_empty_ai_search_results -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = VideoSavedClipEmptyAiSearchResultsBinding.inflate(inflater, parent, false)
                return BaseSavedClipViewHolder.EmptyAiSearchResultsViewHolder(binding)
            }
            // Listeners are attached at creation rather than in bind, so rebinding a recycled
            // holder never registers them twice.
            R.layout.video_saved_clip_item_mvp -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding  = VideoSavedClipItemMvpBinding.inflate(inflater, parent, false)
                return BaseSavedClipViewHolder.SavedClipViewHolder(
                    binding,
                    selectedCustomerId,
                    savedClipListener,
                    urlBuilder,
                    hasStoriesPermission,
                ).also { holder: BaseSavedClipViewHolder.SavedClipViewHolder ->
                    setUpListeners(holder)
                }
            }
            R.layout.gallery_snapshot_item -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = GallerySnapshotItemBinding.inflate(inflater, parent, false)
                return BaseSavedClipViewHolder.SnapshotViewHolder(
                    binding,
                    selectedCustomerId,
                    urlBuilder,
                    snapshotListener,
                ).also { holder: BaseSavedClipViewHolder.SnapshotViewHolder ->
                    setUpListeners(holder)
                }
            }
            R.layout.video_saved_clip_ai_search_summary_item -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = VideoSavedClipAiSearchSummaryItemBinding.inflate(inflater, parent, false)
                return BaseSavedClipViewHolder.AiSearchSummaryViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid ViewType Provided")
        }
    }

    /**
     * Both listeners resolve the item when they fire, not when they are set. A click on a holder
     * that is being removed finds no item and does nothing.
     */
    private fun setUpListeners(holder: BaseSavedClipViewHolder.SavedClipViewHolder) {
        holder.itemView.setOnClickListener {
            getCurrentSavedClipItem(holder)?.let { item ->
                savedClipListener.onItemClicked(item)
            }
        }

        // This fires on every change to the checked state, not only on taps. After the listener is
        // told, the content description is rebuilt from itemDetails so accessibility text follows
        // the new state.
        holder.binding.videoSavedClipCheckbox.setOnCheckedChangeListener { _, isChecked ->
            getCurrentSavedClipItem(holder)?.let { item ->
                savedClipListener.onCheckBoxClicked(item, isChecked)
                holder.binding.setContentDescription(item.itemDetails)
            }
        }
    }

    private fun setUpListeners(holder: BaseSavedClipViewHolder.SnapshotViewHolder) {
        holder.itemView.setOnClickListener {
            getCurrentSnapshotItem(holder)?.let { item ->
                snapshotListener.onItemClicked(item)
            }
        }

        // Snapshots toggle through a click on the surrounding holder view, not a checked-change
        // listener. The new state is computed before the box changes: an unchecked box sends true
        // to the listener, and is then set to checked.
        holder.binding.checkboxHolder.setOnClickListener {
            getCurrentSnapshotItem(holder)?.let { item ->
                val checkbox = holder.binding.galleryCheckbox
                snapshotListener.onCheckBoxClicked(item, !checkbox.isChecked)
                checkbox.isChecked = !checkbox.isChecked
                holder.binding.setContentDescription(item.itemDetails)
            }
        }
    }

    /**
     * The safe cast returns null if the row at this position is not a clip, so the callback is
     * skipped.
     */
    private fun getCurrentSavedClipItem(holder: BaseSavedClipViewHolder.SavedClipViewHolder) =
        getCurrentViewHolderItem(holder) as? BaseItemPresentable.SavedClipVideoItemPresentable

    private fun getCurrentSnapshotItem(holder: BaseSavedClipViewHolder.SnapshotViewHolder) =
        getCurrentViewHolderItem(holder) as? BaseItemPresentable.SnapshotItemPresentable

    /**
     * bindingAdapterPosition is NO_POSITION while the holder is being removed or its position is
     * not yet known; null is returned then instead of reading a wrong or out-of-range item.
     */
    private fun getCurrentViewHolderItem(holder: BaseSavedClipViewHolder): BaseItemPresentable? {
        return if(holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            getItem(holder.bindingAdapterPosition)
        }
        else null
    }

    /**
     * Each cast assumes getItemViewType picked this holder's layout for the item at the same
     * position, which keeps the item and holder types paired.
     */
    override fun onBindViewHolder(holder: BaseSavedClipViewHolder, position: Int) {
        when(holder) {
            is BaseSavedClipViewHolder.SavedClipHeaderViewHolder -> holder.bind((getItem(position) as BaseItemPresentable.SavedClipHeaderItemPresentable))
            is BaseSavedClipViewHolder.EmptyAiSearchResultsViewHolder -> holder.bind(getItem(position) as BaseItemPresentable.EmptyAiSearchResultsItemPresentable)
            is BaseSavedClipViewHolder.SavedClipViewHolder -> holder.bind(
                (getItem(
                    position,
                ) as BaseItemPresentable.SavedClipVideoItemPresentable)
            )
            is BaseSavedClipViewHolder.SnapshotViewHolder -> holder.bind((getItem(position) as BaseItemPresentable.SnapshotItemPresentable))
            is BaseSavedClipViewHolder.AiSearchSummaryViewHolder -> holder.bind((getItem(position) as BaseItemPresentable.AiSearchSummary))
        }
    }

    /**
     * The adapter itself calls only onItemClicked and onCheckBoxClicked; the listener is also
     * passed to SavedClipViewHolder.
     */
    interface SavedClipListener {
        fun onItemClicked(item: BaseItemPresentable.SavedClipVideoItemPresentable)
        fun onCheckBoxClicked(item: BaseItemPresentable.SavedClipVideoItemPresentable, isChecked: Boolean)
        fun generateThumbnailUrlForNestSavedClip(savedClipModel: BaseItemPresentable.SavedClipVideoItemPresentable, imageWidth: Int)
        fun cacheSavedClipThumbnail(presentable: BaseItemPresentable.BaseGalleryItemPresentable, imageUrl: ImageUrl, imageWidth: Int)
    }

    /**
     * The adapter calls onItemClicked and onCheckBoxClicked; the same listener is also passed to
     * SnapshotViewHolder.
     */
    interface SnapshotListener {
        fun onItemClicked(item: BaseItemPresentable.SnapshotItemPresentable)
        fun onCheckBoxClicked(item: BaseItemPresentable.SnapshotItemPresentable, isChecked: Boolean)
        fun cacheSnapshotThumbnail(presentable: BaseItemPresentable.BaseGalleryItemPresentable, imageUrl: ImageUrl, imageWidth: Int)
    }
}
