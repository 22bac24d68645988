/*
 * Represents one notification subscription. Moshi's generated adapter reads it from JSON using the
 * capitalised keys in the annotations. The same record moves between Android components as a
 * Parcelable and is written out as a one-line XML element for commands. The state is stored as a
 * raw int and exposed as an enum through notificationState. writeToParcel and Creator must handle
 * the fields in exactly the same order.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.core.util.StringUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Locale

@JsonClass(generateAdapter = true)
data class NotificationSubscription (
    @Json(name="Name") var name: String,
    @Json(name="NotificationDescription") var description: String,
    @Json(name="NotificationType") var notificationType: Int = 0,
    @Json(name="NotificationId") var notificationId: Long = 0L,
    @Json(name="EditUrl") var editUrl: String,
    @Json(name="NotificationState") var notificationStateValue: Int = NotificationStateEnum.UNSET.toInt(),
    @Json(name="IsSubscribed") var isSubscribed: Boolean = false,
    @Json(name="NumRecipients") var numRecipients: Int = 0,
    @Json(name="ReadOnly") var isReadOnly: Boolean = false,
    @Json(name="CanBeDeleted") var canBeDeleted: Boolean = false,
    @Json(name="CanBePaused") var canBePaused: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSubscription> = Creator()

        /**
         * Returns a blank record with empty strings, zero numbers, false flags and the UNSET
         * state.
         */
        fun getEmptyObject(): NotificationSubscription {
            return NotificationSubscription(
                "",
                "",
                0,
                0L,
                "",
                NotificationStateEnum.UNSET.toInt(),
                false,
                0,
                false,
                false,
                false)
        }
    }

    /**
     * The field order here must match createFromParcel. Booleans are written as ints, 1 for true
     * and 0 for false, because readInt() != 0 restores them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(description)
            writeInt(notificationType)
            writeLong(notificationId)
            writeString(editUrl)
            writeInt(notificationStateValue)
            writeInt(if (isSubscribed) 1 else 0)
            writeInt(numRecipients)
            writeInt(if (isReadOnly) 1 else 0)
            writeInt(if (canBeDeleted) 1 else 0)
            writeInt(if (canBePaused) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The getter converts the stored int on each read, and the setter writes the int back. This
     * keeps the JSON, parcel and XML forms, which all use notificationStateValue, in step with the
     * enum.
     */
    var notificationState: NotificationStateEnum
        get() = NotificationStateEnum.fromInt(notificationStateValue)
        set(state) {
            notificationStateValue = state.toInt()
        }

    /**
     * A non-positive id counts as insights or suggested. The default of 0 does, while an id of 42
     * does not.
     */
    fun isInsightsOrSuggested(): Boolean {
        return notificationId <= 0
    }

    fun getCommandXml(): String {
        // Locale.US keeps numbers in ASCII digits. The string fields are URL-encoded, so quotes in
        // a name cannot break the attributes. %b renders the flags as true or false.
        return String.format(Locale.US,
            "<nsi n=\"%s\" d=\"%s\" nt=\"%d\" ni=\"%d\" eu=\"%s\" nst=\"%d\" s=\"%b\" nr=\"%d\" ro=\"%b\" cbd=\"%b\" cbp=\"%b\"/>",
            StringUtils.urlEncode(name),
            StringUtils.urlEncode(description),
            notificationType,
            notificationId,
            StringUtils.urlEncode(editUrl),
            notificationStateValue,
            isSubscribed,
            numRecipients,
            isReadOnly,
            canBeDeleted,
            canBePaused
        )
    }

    class Creator : Parcelable.Creator<NotificationSubscription> {
        override fun createFromParcel(parcel: Parcel): NotificationSubscription {
            return NotificationSubscription(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<NotificationSubscription?> {
            // The framework uses this to allocate an array that it then fills.
            return arrayOfNulls(size)
        }
    }
}
