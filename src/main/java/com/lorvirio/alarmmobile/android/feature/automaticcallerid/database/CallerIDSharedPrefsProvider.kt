/*
 * Declares reading the caller-ID mappings and storing and reading one saved contact URI.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.database

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping

interface CallerIDSharedPrefsProvider {

    fun storeSavedContactUri(contactUri: String)

    fun getSavedContactUri(): String

    fun getCallerIDMappings(): ArrayList<CallerIDPhoneMapping>
}
