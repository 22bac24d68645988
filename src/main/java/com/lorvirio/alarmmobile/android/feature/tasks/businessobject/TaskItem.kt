/*
 * Holds one task's priority, completion state, display text, feature and web view target, and
 * moves it between Android components as a Parcelable. writeToParcel and createFromParcel must use
 * the same field order: two booleans as ints, three strings, then the two enum names. isSupported
 * decides whether the task can be acted on, and equals and hashCode both use all seven fields.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class TaskItem(
    var isHighPriority: Boolean = false,
    var isCompleted: Boolean = false,
    var buttonLabel: String = "",
    var messageHeader: String = "",
    var messageDescription: String = "",
    var feature: FeatureEnum = FeatureEnum.UNKNOWN,
    var webView: WebViewItemEnum = WebViewItemEnum.NOT_SET
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TaskItem> {
        /**
         * Reads values in the order writeToParcel wrote them, treating any nonzero int as true; a
         * null string fails the !! check, and valueOf throws on an enum name this build lacks.
         */
        override fun createFromParcel(parcel: Parcel): TaskItem {
            return TaskItem(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                FeatureEnum.valueOf(parcel.readString()!!),
                WebViewItemEnum.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TaskItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Checks run in order and the first match returns true: a natively supported feature, one of
     * three listed features, or any web view other than NOT_SET.
     */
    fun isSupported(): Boolean {
        return when {
            feature.nativelySupported -> true
            feature == FeatureEnum.REVIEW_USER_CODES_AND_LOGINS -> true
            feature == FeatureEnum.VERIFY_LOGIN_SECURITY -> true
            feature == FeatureEnum.REVIEW_VIDEO_AND_RECORDING_RULES -> true
            webView != WebViewItemEnum.NOT_SET -> true
            else -> false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isHighPriority) 1 else 0)
        dest.writeInt(if (isCompleted) 1 else 0)
        dest.writeString(buttonLabel)
        dest.writeString(messageHeader)
        dest.writeString(messageDescription)
        // Enums are written by name rather than ordinal, so the reader rebuilds them with valueOf.
        dest.writeString(feature.name)
        dest.writeString(webView.name)

    }

    /**
     * All fields are mutable, so changing one after the item is placed in a hash set or map
     * changes its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskItem) return false

        if (isHighPriority != other.isHighPriority) return false
        if (isCompleted != other.isCompleted) return false
        if (buttonLabel != other.buttonLabel) return false
        if (messageHeader != other.messageHeader) return false
        if (messageDescription != other.messageDescription) return false
        if (feature != other.feature) return false
        if (webView != other.webView) return false

        return true
    }

    /**
     * Folds the same seven fields as equals with a multiplier of 31, so equal items have equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = isHighPriority.hashCode()
        result = 31 * result + isCompleted.hashCode()
        result = 31 * result + buttonLabel.hashCode()
        result = 31 * result + messageHeader.hashCode()
        result = 31 * result + messageDescription.hashCode()
        result = 31 * result + feature.hashCode()
        result = 31 * result + webView.hashCode()
        return result
    }

    override fun toString(): String {
        return "TaskItem(isHighPriority=$isHighPriority, isCompleted=$isCompleted, buttonLabel=$buttonLabel, messageHeader=$messageHeader, messageDescription=$messageDescription, feature=$feature, webView=$webView)"
    }


}
