/*
 * Turns a contact picked from the system contacts provider into a CSContact and hands it back on
 * the main thread. resolveContacts reads the picked contact's _ID, then runs three lookups keyed
 * by that id: the structured name, the phone rows and the email rows. Each lookup writes into the
 * same CSContact before a final clean-up call. All queries run synchronously on the calling
 * thread, and only the callback is posted to the main looper.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import android.content.ContentResolver
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import androidx.core.os.HandlerCompat
import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.businessobject.CSContactPhoneNumber

/**
 * pickedContactUri is parsed on each resolveContacts call and must point at rows that expose the
 * Contacts _ID column.
 */
class ContactResolver(
    private val contentResolver: ContentResolver,
    private val resources: Resources,
    private val pickedContactUri: String
) {

    /**
     * Posting through this handler puts onComplete on the main thread, whichever thread called
     * resolveContacts.
     */
    private val uiHandler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())

    /**
     * Every provider query blocks the calling thread. When no row matches, the callback still
     * fires with the untouched empty contact. If any query or the !! below throws, the exception
     * escapes after the finally block and no callback is posted.
     */
    fun resolveContacts(resultCallback: ContactDataResultCallback) {
        val resolvedContact = CSContact.initializeEmptyContact()
        // Querying the picked contact to retrieve its id
        val projection = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)
        val contactsCursor = contentResolver.query(Uri.parse(pickedContactUri), projection, null, null, null)

        try {
            if (contactsCursor != null && contactsCursor.moveToFirst()) {
                // Only the id is used here. DISPLAY_NAME is projected, but the name actually comes
                // from the Data table in getContactName. A null _ID makes !! throw.
                val contactId = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))!!
                getContactName(resolvedContact, contactId)
                getContactPhones(resolvedContact, contactId)
                getContactEmails(resolvedContact, contactId)

                // Runs only when a contact row was found, after the name, phones and emails have
                // all been set.
                resolvedContact.cleanUpCustomerBeforeSaving()
            }
        } finally {
            // Ensure cursor is closed when done
            contactsCursor?.close()
        }

        // fire call back method with the content resolved from the content resolver
        uiHandler.post {
            resultCallback.onComplete(resolvedContact)
        }
    }

    private fun getContactName(resolvedContact: CSContact, contactId: String) {
        val nameSelection = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.CONTACT_ID + " = ?"
        val nameSelectionArgs = arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contactId)

        // ContactsContract.Data.CONTENT_URI referencing the table containing all the data for all the raw contacts
        val nameCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, nameSelection, nameSelectionArgs, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)

        // Only the first row counts. Rows are sorted ascending by GIVEN_NAME, so when several name
        // rows exist for the contact, the lowest-sorting given name wins.
        if (nameCursor != null && nameCursor.moveToFirst()) {
            val firstName = nameCursor.getString(nameCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
            val lastName = nameCursor.getString(nameCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))
            val displayName = nameCursor.getString(nameCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME))
            setFirstAndLastName(resolvedContact, firstName, lastName, displayName)
        }
        nameCursor?.close()
    }

    /**
     * Falls back to the display name only when both parts are null or empty, and in that case
     * lastName is left as it was. For example, given null, family "" and display "Ray" set
     * firstName to "Ray". Given "Ana" with family null sets firstName "Ana" and lastName "".
     */
    private fun setFirstAndLastName(resolvedContact: CSContact, firstName: String?, lastName: String?, displayName: String?) {
        if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
            resolvedContact.firstName = displayName.takeUnless { it.isNullOrEmpty() }.orEmpty()
        } else {
            resolvedContact.firstName = firstName.takeUnless { it.isNullOrEmpty() }.orEmpty()
            resolvedContact.lastName = lastName.takeUnless { it.isNullOrEmpty() }.orEmpty()
        }
    }

    private fun getContactPhones(resolvedContact: CSContact, contactId: String) {
        // Querying the table ContactsContract.CommonDataKinds.Phone to retrieve all phones for the given contact
        val phonesCursor = getCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, contactId)

        if (phonesCursor != null) {
            val phonesList = arrayListOf<CSContactPhoneNumber>()
            // moveToNext starts from before the first row, so it visits every row. An empty cursor
            // skips the loop and yields an empty list.
            while (phonesCursor.moveToNext()) {
                val phoneNumber = phonesCursor.getString(phonesCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val phoneType = phonesCursor.getInt(phonesCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE))
                // LABEL supplies the text for custom types, while built-in types get their
                // localized label from resources.
                val phoneTypeLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                    resources,
                    phoneType,
                    phonesCursor.getString(phonesCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.LABEL))
                ) as String
                // Rows without a number are dropped after their label is computed. For example,
                // rows "555-0100" and "" yield one entry.
                if (!phoneNumber.isNullOrEmpty()) {
                    phonesList += CSContactPhoneNumber().apply {
                        this.phoneNumber = phoneNumber
                        this.phoneNumberType = phoneType
                        this.phoneNumberTypeLabel = phoneTypeLabel
                    }
                }
            }

            phonesCursor.close()
            // phoneNumbers is replaced only when the query returned a cursor. A null cursor leaves
            // the existing value.
            resolvedContact.phoneNumbers = phonesList
        }
    }

    private fun getContactEmails(resolvedContact: CSContact, contactId: String) {
        // Querying the table ContactsContract.CommonDataKinds.Email to retrieve all Emails for the given contact
        val emailsCursor = getCursor(ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.CONTACT_ID, contactId)

        if (emailsCursor != null) {
            val emailsList = arrayListOf<ContactEmail>()
            while (emailsCursor.moveToNext()) {
                val emailAddress = emailsCursor.getString(emailsCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS))
                val emailType = emailsCursor.getInt(emailsCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.TYPE))
                val emailTypeLabel = ContactsContract.CommonDataKinds.Email.getTypeLabel(
                    resources,
                    emailType,
                    emailsCursor.getString(emailsCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.LABEL))
                ) as String
                // Uses the same filter as phones: null or empty addresses are skipped, and the
                // type and label are carried into ContactEmail.
                if (!emailAddress.isNullOrEmpty()) {
                    emailsList += ContactEmail(emailAddress, emailType, emailTypeLabel)
                }
            }
            emailsCursor.close()
            // Like phones, a null cursor leaves contactEmails unchanged.
            resolvedContact.contactEmails = emailsList
        }
    }

    /**
     * Selects all columns where columnName equals filterValue, in the provider's default order.
     * The id is passed as a bound argument rather than in the SQL text.
     */
    private fun getCursor(uri: Uri, columnName: String, filterValue: String): Cursor? =
        contentResolver.query(uri,null,columnName + " = ?",arrayOf(filterValue),null)
}
