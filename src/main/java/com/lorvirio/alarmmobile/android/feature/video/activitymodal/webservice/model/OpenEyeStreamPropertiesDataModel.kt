/*
 * Holds the endpoints, channel, stream name, proxy token values and two redistribution flags for a
 * stream. It is read from JSON through its Moshi adapter and passed between Android components as
 * a Parcelable. toOpenEyeStreamProperties copies every field into LocalOespStreamProperties.
 * writeToParcel and Creator.createFromParcel must keep the same field order and encoding, because
 * a Parcel carries values by position and not by name.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.LocalOespStreamProperties
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The two flags default to false, so JSON without them still parses, though the adapter then has
 * to build the object through the defaults constructor.
 */
@JsonClass(generateAdapter = true)
data class OpenEyeStreamPropertiesDataModel(

    @Json(name = "VpnEndpoint")
    val vpnEndpoint: String,

    @Json(name = "DirectEndpoint")
    val directEndpoint: String,

    @Json(name = "Channel")
    val channel: String,

    @Json(name = "StreamName")
    val streamName: String,

    @Json(name = "ProxyTokenKey")
    val proxyTokenKey: String,

    @Json(name = "ProxyTokenValue")
    val proxyTokenValue: String,

    @Json(name = "ProxyTokenExpirationTimeUtc")
    val proxyTokenExpirationTimeUtc: String,

    @Json(name = "ShouldRedistributeSvrFrames")
    val shouldRedistributeSvrFrames: Boolean = false,

    @Json(name = "ShouldRedistributeSdCardFrames")
    val shouldRedistributeSdCardFrames: Boolean = false
) : Parcelable {

    /**
     * Arguments are passed by position, so reordering the parameters of either class without
     * updating this call would swap same-typed string values without any error.
     */
    fun toOpenEyeStreamProperties(): LocalOespStreamProperties {
        return LocalOespStreamProperties(
            vpnEndpoint,
            directEndpoint,
            channel,
            streamName,
            proxyTokenKey,
            proxyTokenValue,
            proxyTokenExpirationTimeUtc,
            shouldRedistributeSvrFrames,
            shouldRedistributeSdCardFrames
        )
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vpnEndpoint)
        dest.writeString(directEndpoint)
        dest.writeString(channel)
        dest.writeString(streamName)
        dest.writeString(proxyTokenKey)
        dest.writeString(proxyTokenValue)
        dest.writeString(proxyTokenExpirationTimeUtc)
        // Booleans are written as the ints 1 or 0, and createFromParcel reads any nonzero int back
        // as true.
        dest.writeInt(if (shouldRedistributeSvrFrames) 1 else 0)
        dest.writeInt(if (shouldRedistributeSdCardFrames) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenEyeStreamPropertiesDataModel> = Creator()
    }

    class Creator : Parcelable.Creator<OpenEyeStreamPropertiesDataModel> {
        /**
         * Each !! throws if the Parcel holds a null string at that position. writeToParcel writes
         * only the non-null string properties, so a Parcel it filled reads back without that
         * error.
         */
        override fun createFromParcel(source: Parcel): OpenEyeStreamPropertiesDataModel =
            OpenEyeStreamPropertiesDataModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0
            )

        override fun newArray(size: Int): Array<OpenEyeStreamPropertiesDataModel?> = arrayOfNulls(size)
    }
}
