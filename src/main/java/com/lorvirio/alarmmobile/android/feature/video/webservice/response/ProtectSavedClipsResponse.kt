/*
 * A command reply carrying one SavedClipsFound flag, read from JSON by a Moshi-generated adapter
 * and passed between Android components as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProtectSavedClipsResponse(
        @Json(name = "SavedClipsFound")
        val mSavedClipsFound: Boolean = false
) : BaseCommandResponse(), Parcelable{

    /**-----------------------------------
     * Parcelable
     * ------------------------------------*/
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the flag is parceled, as 1 or 0. createFromParcel must read back the same single
        // int in the same order.
        dest.writeInt(if (mSavedClipsFound) 1 else 0)
    }

    class Creator : Parcelable.Creator<ProtectSavedClipsResponse> {
        override fun createFromParcel(inElement: Parcel): ProtectSavedClipsResponse {
            // Any nonzero int reads as true, so the 1 or 0 from writeToParcel round-trips.
            return ProtectSavedClipsResponse(inElement.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ProtectSavedClipsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProtectSavedClipsResponse> = Creator()
    }
}
