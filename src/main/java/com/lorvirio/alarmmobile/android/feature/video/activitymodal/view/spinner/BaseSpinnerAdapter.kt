/*
 * ArrayAdapter that keeps its backing list reachable and finds an item's position by equality,
 * returning -1 when the item is absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner

import android.content.Context
import android.widget.ArrayAdapter

open class BaseSpinnerAdapter<T>(
    context: Context,
    private val objects: List<T>
) : ArrayAdapter<T>(context, 0, objects) {

    fun getObjects(): List<T> {
        return objects
    }

    fun findElement(element: Any): Int {
        return objects.indexOf(element as T)
    }

}
