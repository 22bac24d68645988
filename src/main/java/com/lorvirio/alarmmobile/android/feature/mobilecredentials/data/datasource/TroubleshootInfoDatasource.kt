/*
 * Extends the string data source contract with reading and writing of a boolean communication
 * flag.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

interface TroubleshootInfoDatasource : CredentialsDataSource<String> {
    fun readDidCommunicate(): Boolean
    fun saveDidCommunicate(didCommunicate: Boolean)
}
