/*
 * Answers read-only queries shaped like an Android contacts directory provider: the directories
 * URI returns one row that describes the directory, and a phone_lookup/<number> URI returns the
 * caller ID of the first stored mapping whose number matches. The mappings come from
 * CallerIDSharedPreferences and are reloaded on each query. onCreate must run first, because it
 * registers both URI patterns on the matcher. An unknown URI gives null from query and an
 * IllegalArgumentException from getType, and insert, update and delete always throw
 * UnsupportedOperationException.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.telephony.PhoneNumberUtils

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences
import com.lorvirio.alarmmobile.core.util.BaseLogger

class CallerIdProvider : ContentProvider() {

    companion object Contract {

        private const val AUTHORITY = "com.lorvirio.alarmmobile.android.safetouch.CallerIdProvider"
        private const val DIRS = "directories"
        private const val PHONE_LOOKUP = "phone_lookup"
        private const val PHONE_LOOKUP_MAPPING_URI_FRAGMENT = "$PHONE_LOOKUP/*"
        /**
         * For that example, pathSegments is ["phone_lookup", "12345"], so index 1 holds the
         * number.
         */
        private const val PHONE_LOOKUP_MAPPING_URI_FRAGMENT_PHONE_NUMBER_POSITION = 1

        // Codes returned by the UriMatcher
        private const val DIRS_MATCH = 1
        private const val PHONE_LOOKUP_MATCH = 2

        internal const val DIRS_MIMIE_TYPE =
            "vnd.android.cursor.dir/vnd.com.alarm.alarmmobile.android.safetouch.automaticcallerid.provider.directories"
        internal const val PHONE_LOOKUP_MIMIE_TYPE =
            "vnd.android.cursor.item/vnd.com.alarm.alarmmobile.android.safetouch.automaticcallerid.provider.phone-lookup"

        private const val DIRS_SHORTCUT_SUPPORT = "shortcutSupport"
        private const val DIRS_EXPORT_SUPPORT = "exportSupport"
        private const val DIRS_ACCOUNT_NAME = "accountName"
        private const val DIRS_ACCOUNT_TYPE = "accountType"
        private const val DIRS_DISPLAY_NAME = "displayName"
        private const val DIRS_TYPE_RESOURCE_ID = "typeResourceId"

        private const val DISPLAY_NAME_SOURCE = "display_name_source"
        private const val DISPLAY_NAME = "display_name"
        private const val ID_KEY = "_id"
        private const val LABEL = "label"
    }

    /**
     * Set in onCreate when a context exists, and replaced again at the start of each query.
     */
    private lateinit var callerIDSharedPrefs: CallerIDSharedPreferences

    /**
     * Holds only the list read by the latest query; no other method reads it.
     */
    private var phoneCallerPairs: ArrayList<CallerIDPhoneMapping> = arrayListOf()

    /**
     * match returns NO_MATCH (-1) for any URI not registered in onCreate, which sends it to the
     * else branches below.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    override fun onCreate(): Boolean {
        // The adapter and the URI patterns are set up only when a context is available.
        context?.apply {
            callerIDSharedPrefs = CallerIDSharedPreferences(this)
            uriMatcher.addURI(AUTHORITY, DIRS, DIRS_MATCH)
            uriMatcher.addURI(AUTHORITY, PHONE_LOOKUP_MAPPING_URI_FRAGMENT, PHONE_LOOKUP_MATCH)
        }
        // Returning true reports the provider as loaded.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        // Reloaded on every query, through a new adapter (one keeps the first non-empty list it
        // reads, and the app saves through its own), so mappings saved since the last lookup are
        // seen without restarting the provider.
        context?.let { callerIDSharedPrefs = CallerIDSharedPreferences(it) }
        phoneCallerPairs = callerIDSharedPrefs.getCallerIDMappings()

        return when (uriMatcher.match(uri)) {
            DIRS_MATCH -> {

                // When the app name cannot be read because there is no context, the result is null
                // instead of a cursor.
                context?.getString(R.string.app_name)?.let {
                    // The cursor's columns are whatever the caller asked for. A row is added only
                    // when a projection was given, and each column is filled by
                    // mapDirectoriesColumn.
                    MatrixCursor(projection).also { cursor ->
                        projection?.let { columns ->
                            cursor.addRow(
                                columns.map { column -> mapDirectoriesColumn(column, it) }
                            )
                        }
                    }
                }
            }

            PHONE_LOOKUP_MATCH -> {
                // The number is taken exactly as it appears in the path and is compared without
                // normalizing it first.
                uri.pathSegments[PHONE_LOOKUP_MAPPING_URI_FRAGMENT_PHONE_NUMBER_POSITION]
                    .let { phone ->
                        MatrixCursor(projection).also { cursor ->
                            val match = phoneCallerPairs.firstOrNull {
                                // PhoneNumberUtils.compare matches loosely and ignores formatting
                                // characters. When several mappings match, the earliest one in the
                                // stored list wins.
                                PhoneNumberUtils.compare(it.phoneNumber, phone)
                            }

                            BaseLogger.pd("CallerIdProvider Phone querying $phone -- $match")
                            // With no match, the result is an empty cursor rather than null, so
                            // the caller sees "no entry" for that number instead of an unsupported
                            // URI.
                            if (match != null && projection != null) {
                                cursor.addRow(
                                    projection.map { column ->
                                        mapPhoneLookupColumn(column, match.callerID)
                                    }
                                )
                            }
                        }
                    }
            }

            else -> null
        }
    }

    /**
     * Reports the directory type for the directories URI and the single-item type for a phone
     * lookup.
     */
    override fun getType(uri: Uri): String = when (uriMatcher.match(uri)) {
        DIRS_MATCH -> DIRS_MIMIE_TYPE
        PHONE_LOOKUP_MATCH -> PHONE_LOOKUP_MIMIE_TYPE
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    /**
     * The provider is read-only, and each write operation throws.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException()

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        throw UnsupportedOperationException()

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = throw UnsupportedOperationException()

    /**
     * Gives the value for one requested directory column: no shortcut support, export to the same
     * account only, and the app name as account name, account type and display name. Any other
     * column name yields null.
     */
    private fun mapDirectoriesColumn(column: String, appName: String): Any? {
        return when (column) {
            DIRS_SHORTCUT_SUPPORT ->
                android.provider.ContactsContract.Directory.SHORTCUT_SUPPORT_NONE

            DIRS_ACCOUNT_NAME,
            DIRS_DISPLAY_NAME,
            DIRS_ACCOUNT_TYPE -> appName

            DIRS_EXPORT_SUPPORT ->
                android.provider.ContactsContract.Directory.EXPORT_SUPPORT_SAME_ACCOUNT_ONLY

            // This column receives the integer resource id, not the resolved string.
            DIRS_TYPE_RESOURCE_ID ->
                R.string.app_name

            else -> null
        }
    }

    /**
     * Gives the value for one requested lookup column. The caller ID becomes the display name, _id
     * is always -1, and the label and name source are the app name. Those two become null if the
     * context is gone, and unknown columns also yield null.
     */
    private fun mapPhoneLookupColumn(column: String, callerId: String): Any? {
        return when (column) {
            DISPLAY_NAME_SOURCE -> context?.getString(R.string.app_name)

            DISPLAY_NAME -> callerId

            ID_KEY -> -1

            LABEL -> context?.getString(R.string.app_name)

            else -> null
        }
    }
}
