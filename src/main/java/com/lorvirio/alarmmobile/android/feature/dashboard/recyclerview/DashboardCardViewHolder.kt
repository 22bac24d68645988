/*
 * Wraps an AlarmCardLayout in a RecyclerView holder and forwards binding, dialog and permission
 * results, and attach and detach events to it.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.results.DialogResult
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.results.PermissionResult
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout

class DashboardCardViewHolder(private val view: AlarmCardLayout<*>) : RecyclerView.ViewHolder(view) {

    /**
     * The adapter delegate binds with no model, so binding only triggers a layout refresh.
     */
    fun bind() {
        view.doRefresh()
    }

    fun deliverDialogResult(dialogResult: DialogResult) {
        view.onDialogFinished(dialogResult.requestCode, dialogResult.resultCode, dialogResult.intent)
    }

    fun deliverPermissionResult(permissionResult: PermissionResult) {
        view.onNestedRequestPermissionsResult(permissionResult.requestCode, permissionResult.permissions, permissionResult.grantResults)
    }

    /**
     * The adapter delegate calls this after its superclass attach step; detach mirrors it.
     */
    fun onAttachedToWindow() {
        view.onViewHolderAttachedToWindow()
    }

    fun onDetachedFromWindow() {
        view.onViewHolderDetachedFromWindow()
    }
}
