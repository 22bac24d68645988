package com.lorvirio.alarmmobile.common.actionsheet.listener

import android.content.Context

import androidx.appcompat.widget.SearchView

import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.view.header.ActionSheetSearchBarFilter
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter

class OnSearchBarFilterListener(
    private val actionSheetModel: ActionSheetModel,
    private val compositeAdapter: CompositeAdapter,
    private val searchBarFilter: ActionSheetSearchBarFilter,
    private val context: Context,
): SearchView.OnQueryTextListener {

    /** Filters through list based on input and searchBarFilter
     *  If input is not null, it runs through the filtered list submitted to the adapter.
     *  return type is always false.*/
    override fun onQueryTextChange(query: String?): Boolean {
        // A null query leaves the current list as it is. An empty string still goes through the
        // filter.
        query?.let {
            val filterList = searchBarFilter.filterList(context, query, actionSheetModel)
            compositeAdapter.submitList(filterList)
        }
        // Returning false leaves SearchView free to run its default handling as well.
        return false
    }

    /**
     * No implementation needed at this time.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false
}
