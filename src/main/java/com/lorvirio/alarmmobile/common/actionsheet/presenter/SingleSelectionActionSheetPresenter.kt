/*
 * Base presenter for an action sheet where the user picks one item from a list. Subclasses supply
 * the items, the buttons and a per-item adapter delegate. The base wraps that delegate in a
 * SelectableItemAdapterDelegate whose callback, setSelectedItem, stores the tapped index and
 * pushes rebuilt models to the attached view. When the result intent is prepared, the chosen index
 * and, if it is Parcelable, the item itself are written as extras.
 */
package com.lorvirio.alarmmobile.common.actionsheet.presenter

import android.content.Intent
import android.os.Parcelable

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.SelectableItem
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.SelectableItemAdapterDelegate
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

abstract class SingleSelectionActionSheetPresenter<T : Any, VH, C: AlarmClient>(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AbstractActionSheetPresenter<C>(alarmApplication, msaManager, requestProcessor)
        where VH : RecyclerView.ViewHolder, VH : SelectableItemViewHolder {

    abstract fun getItems(): List<T>

    abstract fun getActionSheetButtonModels(): List<ActionSheetButtonModel>

    abstract fun getSelectableItemAdapterDelegate(): AdapterDelegate<T, VH>

    /**
     * Position in getItems() of the chosen item; it starts at 0, so the first item shows as
     * selected before any tap.
     */
    private var selectedItemIdx = 0

    open fun getActionSheetItemLayout(): ActionSheetModel.ItemLayout = ActionSheetModel.ItemLayout.List

    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(SelectableItemAdapterDelegate(getSelectableItemAdapterDelegate(), ::setSelectedItem))
    }

    final override fun getInitialPageIndex(): Int {
        return 0
    }

    /**
     * Always a single page, which is why getInitialPageIndex is fixed at 0. Example: items [a, b,
     * c] with selectedItemIdx 1 give SelectableItem(a, false), SelectableItem(b, true),
     * SelectableItem(c, false).
     */
    final override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                getItems().mapIndexed { index, item -> SelectableItem(item, index == selectedItemIdx) },
                getActionSheetButtonModels(),
                getActionSheetItemLayout()
            )
        )
    }

    /**
     * The index extra is always written, while SELECTED_ITEM is added only when the list is
     * non-empty and the chosen item is Parcelable.
     */
    override fun prepareIntent(intent: Intent, pageIndex: Int?) {
        super.prepareIntent(intent, pageIndex)
        intent.putExtra(SELECTED_ITEM_IDX, selectedItemIdx)
        getSelectedItem(selectedItemIdx)?.let { parcelable ->
            intent.putExtra(SELECTED_ITEM, parcelable)
        }
    }

    /**
     * Returns null for an empty list or for an item that is not Parcelable, so callers can skip
     * the extra.
     */
    private fun getSelectedItem(idx: Int): Parcelable? {
        val items = getItems()
        if (items.isEmpty()) {
            return null
        }
        val selectedItem = items[idx]
        return if (selectedItem is Parcelable) {
            selectedItem
        } else {
            null
        }
    }

    /**
     * Runs from the adapter delegate on a tap; the whole model list is rebuilt, so the previously
     * chosen item loses its selected flag in the same refresh.
     */
    protected fun setSelectedItem(idx: Int) {
        selectedItemIdx = idx
        view?.refresh(getActionSheetModels())
    }

    companion object {
        const val SELECTED_ITEM_IDX = "selectedItemIdx"
        const val SELECTED_ITEM = "selectedItem"
    }
}
