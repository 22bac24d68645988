/*
 * Handles drag, swipe and select/unselect toggling for a list with a selected section before an
 * unselected one, plus optional title, add-item and heading rows. It holds no list of its own: the
 * owner assigns currentList and the lookup hooks, and every change goes out as a new list through
 * itemsChangedCallback. Per-row decisions go to the AddRemoveAdapterDelegate serving that position
 * or view type, and Builder creates instances.
 */
package com.lorvirio.alarmmobile.commonui.view.adapter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.commonui.view.adapter.ItemTouchHelperAdapter
import com.lorvirio.alarmmobile.commonui.view.adapter.model.AddItemModel
import com.lorvirio.alarmmobile.commonui.view.adapter.model.AddRemoveModel
import com.lorvirio.alarmmobile.commonui.view.adapter.model.HeadingItemModel
import com.lorvirio.alarmmobile.commonui.view.adapter.model.TitleItemModel
import com.lorvirio.alarmmobile.commonui.view.holder.NonSwipeAddRemoveItem

class AddRemoveDelegate(
    private val titleItemModel: TitleItemModel?,
    private val selectedHeadingItemModel: HeadingItemModel?,
    private val unselectedHeadingItemModel: HeadingItemModel?,
    private val isSwipeItemEnabled: Boolean,
    private val addItemModel: AddItemModel?
) : ItemTouchHelperAdapter {
    /**
     * All four lateinit members must be assigned before any touch or toggle call, or reading them
     * throws.
     */
    lateinit var getAdapterDelegateFromViewType: (viewType: Int) -> AdapterDelegate<Any, RecyclerView.ViewHolder>
    lateinit var getAdapterDelegateFromPosition: (position: Int) -> AdapterDelegate<Any, RecyclerView.ViewHolder>
    /**
     * Never assigned here, so until the owner replaces it, calls made after itemsChangedCallback
     * still read the old list.
     */
    lateinit var currentList: List<Any>
    lateinit var itemsChangedCallback: (newItems: List<Any>) -> Unit

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        return if (canMove(fromPosition, toPosition)) {
            itemsChangedCallback(moveItem(fromPosition, toPosition))
            true
        } else {
            false
        }
    }

    /**
     * Example: moving [A, B, C] from 0 to 2 gives [B, C] after the removal, then [B, C, A].
     */
    private fun moveItem(fromPosition: Int, toPosition: Int): List<Any> {
        val newList = currentList.toMutableList()
        newList.add(toPosition, newList.removeAt(fromPosition))
        return newList
    }

    /**
     * Rows not served by an AddRemoveAdapterDelegate answer false.
     */
    override fun canDrop(position: Int): Boolean {
        return (getAdapterDelegateFromPosition(position) as? AddRemoveAdapterDelegate)?.canDrop(
            currentList[position]
        ) ?: false
    }

    override fun canDrag(position: Int): Boolean {
        return (getAdapterDelegateFromPosition(position) as? AddRemoveAdapterDelegate)?.canDrag(
            currentList[position]
        ) ?: false
    }

    override fun dragStarted(holder: RecyclerView.ViewHolder?) {
        if (holder != null) {
            (getAdapterDelegateFromViewType(holder.itemViewType) as? AddRemoveAdapterDelegate)?.onItemSelected(
                holder
            )
        }
    }

    override fun dragCancelled(holder: RecyclerView.ViewHolder?) {
        if (holder != null) {
            (getAdapterDelegateFromViewType(holder.itemViewType) as? AddRemoveAdapterDelegate)?.onItemClear(
                holder
            )
        }
    }

    /**
     * Both ends must pass canDrag and canDrop, and they must stay on one side of the last selected
     * index. With that index at 3: 1 to 2 is true xor false, allowed; 1 to 5 is true xor true,
     * refused; 5 to 6 is false xor true, allowed.
     */
    private fun canMove(fromPosition: Int, toPosition: Int): Boolean {
        if (!(canDrag(fromPosition) && canDrop(toPosition))) return false
        val lastSelectedItemIndex = getLastSelectedIndex()
        return (fromPosition <= lastSelectedItemIndex) xor (toPosition > lastSelectedItemIndex)
    }

    override fun isSwipeItemEnabled(holder: RecyclerView.ViewHolder?): Boolean {
        return holder !is NonSwipeAddRemoveItem && isSwipeItemEnabled
    }

    override fun dropped(fromPosition: Int, toPosition: Int) {}

    /**
     * The delegate sees the item before the shortened list is published; rows of other delegates
     * are neither reported nor removed.
     */
    override fun onSwipeToLeftCompleted(position: Int) {
        (getAdapterDelegateFromPosition(position) as? AddRemoveAdapterDelegate)?.let {
            it.onSwipeToLeftItemCompleted(currentList[position])
            itemsChangedCallback(currentList.toMutableList().apply { removeAt(position) })
        }
    }

    override fun onSwipeStarted(holder: RecyclerView.ViewHolder?) {
        if (holder != null) {
            val selectAdapter =
                getAdapterDelegateFromViewType(holder.itemViewType) as? AddRemoveAdapterDelegate
            selectAdapter?.onItemSelected(holder)
        }
    }

    /**
     * Keeps the last index whose AddRemoveAdapterDelegate reports the item selected, and any such
     * row can count. Returns 0 both when nothing is selected and when only index 0 is.
     */
    private fun getLastSelectedIndex(): Int {
        var lastSelectedItemIndex = 0
        currentList.forEachIndexed { index, item ->
            (getAdapterDelegateFromPosition(index) as? AddRemoveAdapterDelegate)?.let {
                if (it.isItemSelected(item)) {
                    lastSelectedItemIndex = index
                }
            }
        }
        return lastSelectedItemIndex
    }

    fun addRemoveItem(addRemoveModel: AddRemoveModel) {
        var lastSelectedIndex = getLastSelectedIndex()
        val indexOfItemInList = currentList.indexOf(addRemoveModel)
        if (indexOfItemInList == -1) return

        // A newly selected item goes right after the last selected one: with the last selected
        // item at 3, it is inserted at 4. When that index is 0, it stays 0.
        if (!addRemoveModel.isSelected && lastSelectedIndex != 0) ++lastSelectedIndex
        val newList = currentList.toMutableList().apply {
            removeAt(indexOfItemInList)
            // The flag is flipped on deepCopy's result, not on the passed model; selected copies
            // are inserted at lastSelectedIndex, and unselected ones are appended.
            val deep = addRemoveModel.deepCopy()
            deep.isSelected = !addRemoveModel.isSelected
            if (deep.isSelected) {
                add(
                    lastSelectedIndex,
                    deep
                )
            } else {
                add(deep)
            }
        }
        // updateHeadings already invokes itemsChangedCallback, so the same list is sent twice.
        itemsChangedCallback(updateHeadings(newList))
    }

    /**
     * Edits the given list in place and returns it. Every row that is not a selected
     * AddRemoveModel counts as unselected, and the selected rows are assumed to come first.
     */
    fun updateHeadings(list: MutableList<Any>): List<Any> {
        removeHeadingsFromList(list)
        var selectedCount: Int = 0
        var unselectedCount: Int = 0
        list.forEach {
            if (it is AddRemoveModel) {
                if (it.isSelected) {
                    selectedCount++
                } else {
                    unselectedCount++
                }
            } else {
                unselectedCount++
            }
        }
        // Example: a stripped [A sel, B sel, C] gives counts 2 and 1 and ends as [Title, Add,
        // SelHeading, A, B, UnselHeading, C].
        addHeadingsToList(list, unselectedCount, selectedCount)
        itemsChangedCallback(list)
        return list
    }

    /**
     * Each configured row is removed once, by equality; null rows are skipped.
     */
    private fun removeHeadingsFromList(newList: MutableList<Any>) {
        selectedHeadingItemModel?.let {
            newList.remove(it)
        }
        unselectedHeadingItemModel?.let {
            newList.remove(it)
        }
        this.titleItemModel?.let { newList.remove(it) }
        this.addItemModel?.let { newList.remove(it) }
    }

    /**
     * The unselected heading goes in first, at selectedCount, before the inserts at the front
     * shift it down.
     */
    private fun addHeadingsToList(
        newList: MutableList<Any>,
        unselectedCount: Int,
        selectedCount: Int
    ) {
        unselectedHeadingItemModel?.let {
            if (unselectedCount > 0) newList.add(selectedCount, it)
        }
        selectedHeadingItemModel?.let {
            if (selectedCount > 0) newList.add(0, it)
        }
        titleItemModel?.let { newList.add(0, it) }
        addItemModel?.let { newList.add(if (titleItemModel == null) 0 else 1, it) }
    }

    /**
     * Unset rows stay null and swipe stays off; setHeadings sets both headings together.
     */
    class Builder {
        private var titleItemModel: TitleItemModel? = null
        private var selectedHeadingItemModel: HeadingItemModel? = null
        private var unselectedHeadingItemModel: HeadingItemModel? = null
        private var isSwipeItemEnabled: Boolean = false
        private var addItemModel: AddItemModel? = null

        fun setTitle(titleItemModel: TitleItemModel): Builder {
            this.titleItemModel = titleItemModel
            return this
        }

        fun setHeadings(
            selectedHeadingItemModel: HeadingItemModel,
            unselectedHeadingItemModel: HeadingItemModel
        ): Builder {
            this.selectedHeadingItemModel = selectedHeadingItemModel
            this.unselectedHeadingItemModel = unselectedHeadingItemModel
            return this
        }

        fun setSwipeItemEnabled(isSwipeItemEnabled: Boolean): Builder {
            this.isSwipeItemEnabled = isSwipeItemEnabled
            return this
        }

        fun addItemModel(model: AddItemModel): Builder {
            this.addItemModel = model
            return this
        }

        fun build() = AddRemoveDelegate(
            titleItemModel,
            selectedHeadingItemModel,
            unselectedHeadingItemModel,
            isSwipeItemEnabled,
            addItemModel
        )
    }
}
