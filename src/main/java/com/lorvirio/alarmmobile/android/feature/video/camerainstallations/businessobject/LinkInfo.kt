/*
 * Holds a link's text and URL, read from JSON by a Moshi-generated adapter and parcelled as two
 * strings in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter at compile time. Fields missing from the JSON fall back to the
 * empty-string defaults.
 */
@JsonClass(generateAdapter = true)
data class LinkInfo(
    var lintText: String = "",
    var linkUrl: String = ""
) : Parcelable {

    constructor(source: Parcel) : this(
        lintText = source.readString()!!,
        linkUrl = source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(lintText)
        writeString(linkUrl)
    }

    companion object {
        // CREATOR is required for Parcelable.
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<LinkInfo> {
            override fun createFromParcel(source: Parcel) = LinkInfo(source)
            override fun newArray(size: Int) = arrayOfNulls<LinkInfo>(size)
        }
    }
}
