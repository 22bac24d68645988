package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

/**
 * Accessibility of the feature menu list: the list is announced as a collection of its menu rows
 * only, so dividers (type 1), section headers and the footer are not counted as items.
 */
class FeatureMenuAccessibilityDelegate(
    recyclerView: RecyclerView,
    private val featureMenuAdapterDelegate: FeatureMenuAdapterDelegate
) : RecyclerViewAccessibilityDelegate(recyclerView) {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val menuRowCount = (0 until featureMenuAdapterDelegate.getItemCountFeatureMenu()).count {
            when (featureMenuAdapterDelegate.getItemViewTypeFeatureMenu(it)) {
                1, MenuTheme.MENU_ITEM_SECTION_HEADER, MenuTheme.MENU_ITEM_FOOTER -> false
                else -> true
            }
        }
        info.setCollectionInfo(
            AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(menuRowCount, 1, false)
        )
    }
}
