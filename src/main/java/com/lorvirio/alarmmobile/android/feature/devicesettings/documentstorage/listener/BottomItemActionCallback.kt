/*
 * Callback for four bottom-item actions; only the maintenance-records action carries a target
 * document id.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener

interface BottomItemActionCallback {
    fun onSetReminderClicked()
    fun onUpdateClicked()
    fun onDeleteClicked()
    fun onViewMaintenanceRecordsClicked(targetDocumentId: String)
}
