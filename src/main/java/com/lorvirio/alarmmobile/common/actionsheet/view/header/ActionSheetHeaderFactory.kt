/*
 * Contract for builders of an action sheet page header: one method builds the header view from the
 * model, page binding and adapter, another gives its height.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.header

import android.content.Context
import android.view.View
import com.lorvirio.alarmmobile.common.actionsheet.databinding.BaseActionSheetPageBinding
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter

interface ActionSheetHeaderFactory {

    fun createView(
        actionSheetModel: ActionSheetModel,
        binding: BaseActionSheetPageBinding?,
        compositeAdapter: CompositeAdapter?
    ): View?

    fun getViewHeight(context: Context): Int
}
