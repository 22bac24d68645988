/*
 * Carries the identifiers of one doorbell call between components, either as a Parcelable in
 * intent extras or as a Bundle of namespaced keys through toBundle and fromBundle.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.bundleOf

data class DoorbellCallData(
    val callId: String,
    val deviceId: Int,
    val deviceName: String,
    val customerId: Int
) : Parcelable {
    /**
     * Writes the same keys that fromBundle reads, so calling toBundle and then fromBundle returns
     * an equal object, as long as neither int is -1.
     */
    fun toBundle() = bundleOf(
        EXTRA_CALL_ID to callId,
        EXTRA_DEVICE_ID to deviceId,
        EXTRA_DEVICE_NAME to deviceName,
        EXTRA_CUSTOMER_ID to customerId
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the reads in createFromParcel exactly: string, int, string,
     * int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callId)
        parcel.writeInt(deviceId)
        parcel.writeString(deviceName)
        parcel.writeInt(customerId)
    }

    companion object {
        /**
         * Keys carry the qualified class name, for example
         * "com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model.DoorbellCallData.EXTRA_CALL_ID",
         * so they can't collide with other extras in a shared bundle.
         */
        private val EXTRA_CALL_ID = "${DoorbellCallData::class.qualifiedName}.EXTRA_CALL_ID"
        private val EXTRA_DEVICE_ID = "${DoorbellCallData::class.qualifiedName}.EXTRA_DEVICE_ID"
        private val EXTRA_DEVICE_NAME = "${DoorbellCallData::class.qualifiedName}.EXTRA_DEVICE_NAME"
        private val EXTRA_CUSTOMER_ID = "${DoorbellCallData::class.qualifiedName}.EXTRA_CUSTOMER_ID"

        @JvmField
        val CREATOR = object : Parcelable.Creator<DoorbellCallData> {
            // readString()!! throws NullPointerException if a null was written, which
            // writeToParcel cannot do because these fields are non-null.
            override fun createFromParcel(parcel: Parcel) = DoorbellCallData(
                callId = parcel.readString()!!,
                deviceId = parcel.readInt(),
                deviceName = parcel.readString()!!,
                customerId = parcel.readInt()
            )

            override fun newArray(size: Int) = Array<DoorbellCallData?>(size) { null }
        }

        /**
         * Returns null as soon as any key is missing. The ints use -1 as the missing marker, so a
         * real id of -1 is also rejected. For example, if EXTRA_DEVICE_ID is absent, getInt
         * returns -1, takeIf yields null, and the function returns null.
         */
        fun fromBundle(bundle: Bundle): DoorbellCallData? {
            val callId: String = bundle.getString(EXTRA_CALL_ID) ?: return null
            val deviceId: Int = bundle.getInt(EXTRA_DEVICE_ID, -1).takeIf { it != -1 }
                ?: return null
            val deviceName: String = bundle.getString(EXTRA_DEVICE_NAME) ?: return null
            val customerId: Int = bundle.getInt(EXTRA_CUSTOMER_ID, -1).takeIf { it != -1 } ?: return null
            return DoorbellCallData(callId, deviceId, deviceName, customerId)
        }
    }
}
