/*
 * Builds contacts-app intents that prefill a name and work phone numbers from caller ID mappings.
 * Each public builder creates the intent for a new contact or an existing one. addIntentExtraData
 * then adds the name, one phone data row per mapping and a flag that ends the editor after saving.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.helper

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.provider.ContactsContract
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping

object CSSaveContactHelper {

    /**
     * Insert-or-edit lets the contacts app add the data to a new contact or to one the user picks.
     */
    fun createNewContactIntent(callerIDMappings: ArrayList<CallerIDPhoneMapping>, defaultCallerName: String): Intent {
        return Intent(Intent.ACTION_INSERT_OR_EDIT).apply {
            type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
            addIntentExtraData(this, callerIDMappings, defaultCallerName)
        }
    }

    /**
     * The cursor must already be on a contact row that has LOOKUP_KEY and _ID columns. The lookup
     * URI built from both opens that contact in the editor.
     */
    fun createEditContactIntent(cursor: Cursor, callerIDMappings: java.util.ArrayList<CallerIDPhoneMapping>, defaultCallerName: String): Intent {
        val lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))

        val uri = ContactsContract.Contacts.getLookupUri(
            cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID)),
            lookupKey
        )
        return Intent(Intent.ACTION_EDIT).apply {
            setDataAndType(uri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
            addIntentExtraData(this, callerIDMappings, defaultCallerName)
        }
    }

    private fun addIntentExtraData(
        intent: Intent,
        phoneMappings: java.util.ArrayList<CallerIDPhoneMapping>,
        defaultContactName: String,
    ) {
        val contactData = ArrayList<ContentValues>()

        // first() throws on an empty list, so callers must pass at least one mapping. A blank
        // callerID on the first mapping falls back to defaultContactName.
        if (phoneMappings.first().callerID.isNotEmpty()) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, phoneMappings.first().callerID)
        } else {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, defaultContactName)
        }

        // Each number becomes its own work phone data row, so two mappings yield two numbers on
        // the contact.
        getPhoneList(phoneMappings).forEach {
            ContentValues().apply {
                put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                put(ContactsContract.CommonDataKinds.Phone.NUMBER, it)
            }.let(contactData::add)
        }
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData)
        intent.putExtra("finishActivityOnSaveCompleted", true)
    }

    private fun getPhoneList(phoneMappings: ArrayList<CallerIDPhoneMapping>): List<String> {
        // Every branch gives the mappings' phone numbers in their original order, duplicates
        // included. An empty input gives no phone rows.
        return when (phoneMappings.size) {
            0 -> ArrayList()
            1 -> mutableListOf(phoneMappings.first().phoneNumber)
            else -> ArrayList<String>().also {
                phoneMappings.forEach { mapping ->
                    it.add(mapping.phoneNumber)
                }
            }
        }
    }
}
