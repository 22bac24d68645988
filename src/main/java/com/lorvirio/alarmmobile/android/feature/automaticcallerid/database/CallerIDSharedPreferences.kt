/*
 * Stores caller-ID phone mappings as one Gson JSON string in a private preferences file and keeps
 * an in-memory copy. getCallerIDMappings parses the stored string only while that copy is empty,
 * so a stored empty list is reread on every call. getPhoneList builds on the same list, and a
 * saved contact URI is kept under its own key.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.database

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.util.GsonUtils
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.util.GsonWrapper
import com.google.gson.JsonParser

class CallerIDSharedPreferences(context: Context) : BasePreferencesAdapter(context
    .getSharedPreferences("CALLER_ID_PHONE_MAPPINGS_KEY", Context.MODE_PRIVATE)), CallerIDSharedPrefsProvider {

    private companion object {
        const val SAVED_CONTACT_URI = "SAVED_CONTACT_URI"
        const val CALLER_ID_PHONE_MAPPINGS = "CALLER_ID_PHONE_MAPPINGS"
    }

    /**
     * Cache of the last saved or loaded mappings; empty means not yet loaded.
     */
    private var callerIDPhoneMappingsList = arrayListOf<CallerIDPhoneMapping>()

    fun saveCallerIDPhoneMappings(callerIDMappings: List<CallerIDPhoneMapping>?) {
        // A null list is ignored: neither the stored string nor the cache changes.
        if (callerIDMappings != null) {
            putString(CALLER_ID_PHONE_MAPPINGS, GsonWrapper.gson.toJson(callerIDMappings))
            // Copied so that later changes to the caller's list don't alter the cache.
            callerIDPhoneMappingsList = ArrayList(callerIDMappings)
        }
    }

    override fun getCallerIDMappings(): ArrayList<CallerIDPhoneMapping> {
        if (callerIDPhoneMappingsList.isEmpty()) {
            val callerIDMappingsString = getString(CALLER_ID_PHONE_MAPPINGS, "")
            callerIDPhoneMappingsList = GsonUtils.deserializeJsonArray(
                    GsonWrapper.gson,
                    JsonParser(),
                    callerIDMappingsString,
                    CallerIDPhoneMapping::class.java)
        }

        return callerIDPhoneMappingsList
    }

    fun getPhoneList(): MutableList<String> {
        val phoneNumbers = arrayListOf<String>()
        // Returns the non-blank phone numbers in order. For example, numbers "A", " " and "B" give
        // [A, B]. The 0 and 1 cases give the same result as the general case.
        when (getCallerIDMappings().size) {
            0 -> {
                return phoneNumbers
            }
            1 -> {
                return when (callerIDPhoneMappingsList.first().phoneNumber.isNotBlank()) {
                    true -> mutableListOf(callerIDPhoneMappingsList.first().phoneNumber)
                    false -> arrayListOf()
                }
            }
            else -> {
                // map is used only to add to phoneNumbers, and let then returns that list.
                return callerIDPhoneMappingsList.filter { it.phoneNumber.isNotBlank() }
                    .map { phoneNumbers.add(it.phoneNumber) }.let { phoneNumbers }
            }
        }
    }

    override fun storeSavedContactUri(contactUri: String) = putString(SAVED_CONTACT_URI, contactUri)

    override fun getSavedContactUri(): String = getString(SAVED_CONTACT_URI, "")
}
