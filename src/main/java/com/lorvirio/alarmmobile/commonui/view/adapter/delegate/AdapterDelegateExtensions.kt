package com.lorvirio.alarmmobile.commonui.view.adapter.delegate

import android.util.SparseArray

import androidx.recyclerview.widget.RecyclerView

/**
 * Gets a mapping from model class to its associated [AdapterDelegate]. This information is used to
 * transition between the view and data layer where data moves from one format to another.
 * @return a Map representing the mapping.
 */
fun SparseArray<AdapterDelegate<Any, RecyclerView.ViewHolder>>.mapItemToAdapterDelegate(): Map<Class<out Any>, AdapterDelegate<Any, RecyclerView.ViewHolder>> {
    // If two delegates share a model class, the one at the higher index wins.
    val map = mutableMapOf<Class<out Any>, AdapterDelegate<Any, RecyclerView.ViewHolder>>()
    // Delegates are looked up by key, with keys expected to run from 0 to size() - 1
    for (i in 0 until size()) {
        get(i)?.let { map[it.modelClass] = it }
    }
    return map
}

/**
 * Gets a mapping from model class to its View Type. This information is used to
 * get the unique view type that corresponds to that [AdapterDelegate].
 * @return a Map representing the mapping.
 */
fun SparseArray<AdapterDelegate<Any, RecyclerView.ViewHolder>>.mapItemToItemType(): Map<Class<out Any>, Int> {
    val map = mutableMapOf<Class<out Any>, Int>()
    // The view type is the key itself, so a model class maps to the same index that is used to
    // look its delegate up.
    for (i in 0 until size()) {
        get(i)?.let { map[it.modelClass] = i }
    }
    return map
}
