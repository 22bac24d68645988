/*
 * Immutable bundle of a write-permission flag, three optional behaviors, a resources collection
 * and display options.
 */
package com.lorvirio.alarmmobile.commonui.presentable

import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.util.Behavior

data class PresentableParams(
    val hasWritePermission: Boolean,
    val onClickBehavior: Behavior<*>? = null,
    val onLongClickBehavior: Behavior<*>? = null,
    val onDialogFinishedBehavior: Behavior<*>? = null,
    val resources: BaseResourcesCollection<*>?,
    val isChecked: Boolean = false,
    val greeting: String? = null,
    val isEditable: Boolean = false
) {
    /**
     * Passes seven positional arguments, so isEditable keeps its default false and the behaviors,
     * isChecked and greeting are null or false.
     */
    constructor(hasWritePermission: Boolean, resourcesCollection: BaseResourcesCollection<*>?) :
        this(hasWritePermission, null, null, null, resourcesCollection, false, null)
}
