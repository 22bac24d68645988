/*
 * Data-class heading row with only a string-resource title, constructed with false; copy() fully
 * duplicates it.
 */
package com.lorvirio.alarmmobile.commonui.view.adapter.model

import androidx.annotation.StringRes

data class HeadingItemModel(@StringRes val titleRes: Int) : AddRemoveModel(false) {
    override fun deepCopy(): AddRemoveModel = copy()
}
