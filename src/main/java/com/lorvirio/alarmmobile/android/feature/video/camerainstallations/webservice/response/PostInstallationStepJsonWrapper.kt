/*
 * Holds one post-installation step received from the web service and lets it travel between
 * Android components as a Parcelable. Moshi matches the fields by the JSON names in the
 * annotations. Every field except the step type falls back to an empty string or an enum's value
 * when absent. The Creator and writeToParcel must move the eleven fields in the same order with
 * the same read or write calls, because a Parcel carries no field names.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepButtonActionEnum
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostInstallationStepJsonWrapper(
    @Json(name = "PostInstallationStepType")
    val postInstallationStepType: Int,

    @Json(name = "ImageLocation")
    val imageLocation: String = "",

    @Json(name = "Text")
    val text: String = "",

    @Json(name = "TextSecondary")
    val secondaryText: String = "",

    @Json(name = "Title")
    val title: String = "",

    @Json(name = "LinkText")
    val linkText: String = "",

    @Json(name = "WebViewItem")
    val webViewItem: Int = WebViewItemEnum.NOT_SET.value,

    @Json(name = "ButtonTitle")
    val buttonTitle: String = "",

    @Json(name = "InstructionsHeader")
    val instructionsHeader: String = "",

    @Json(name = "Instructions")
    val instructions: String = "",

    @Json(name = "ButtonAction")
    val buttonAction: Int = PostInstallationStepButtonActionEnum.NONE.value
) : Parcelable {

    /**
     * Rebuilds the object by reading fields in exactly the order writeToParcel wrote them. The !!
     * on each readString means a null String in the parcel fails here with a NullPointerException.
     */
    class Creator : Parcelable.Creator<PostInstallationStepJsonWrapper> {
        override fun createFromParcel(parcel: Parcel) =
            PostInstallationStepJsonWrapper(
                postInstallationStepType = parcel.readInt(),
                imageLocation = parcel.readString()!!,
                text = parcel.readString()!!,
                secondaryText = parcel.readString()!!,
                title = parcel.readString()!!,
                linkText = parcel.readString()!!,
                webViewItem = parcel.readInt(),
                buttonTitle = parcel.readString()!!,
                instructionsHeader = parcel.readString()!!,
                instructions = parcel.readString()!!,
                buttonAction = parcel.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<PostInstallationStepJsonWrapper>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostInstallationStepJsonWrapper> = Creator()
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Three ints and eight strings in constructor order; any change here needs the same change
        // in Creator.createFromParcel.
        with(dest) {
            writeInt(postInstallationStepType)
            writeString(imageLocation)
            writeString(text)
            writeString(secondaryText)
            writeString(title)
            writeString(linkText)
            writeInt(webViewItem)
            writeString(buttonTitle)
            writeString(instructionsHeader)
            writeString(instructions)
            writeInt(buttonAction)
        }
    }
}
