/*
 * An action for an access control door that adds an integer card reader state to the inherited
 * action data. The parcel constructor and writeToParcel both handle the inherited fields first and
 * this int last, so the two must stay in the same order. serialize wraps the inherited text in an
 * acdi element and adds the state as an attribute.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction
import java.util.Locale

class ActionAccessControlDoor : SimpleAction, Parcelable {

    /**
     * Card reader state, written last to the parcel and emitted as the crs attribute.
     */
    var cardReaderState = 0

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ActionAccessControlDoor> = object : Parcelable.Creator<ActionAccessControlDoor> {
            override fun createFromParcel(source: Parcel): ActionAccessControlDoor {
                return ActionAccessControlDoor(source)
            }

            override fun newArray(size: Int): Array<ActionAccessControlDoor?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor()

    constructor(initialStatus: Int,
                desiredStatusDescription: String?,
                initialCardReaderState: Int) : super(initialStatus, desiredStatusDescription,
            DeviceTypeEnumForActions.ACCESS_CONTROL_DOOR,
            BackendImagesEnum.NOT_SET) {
        this.cardReaderState = initialCardReaderState
    }

    constructor(source: Parcel) : super(source) {
        // Read only after super(source) has consumed the inherited fields, which matches
        // writeToParcel appending this int after them.
        this.cardReaderState = source.readInt()
    }

    // A desired status of 0 still counts as set when the card reader state is 3
    override fun isValueSet(): Boolean {
        // Example: state 3 with desired status 0 returns true, state 1 with status 0 returns
        // false, and any nonzero status returns true.
        return if (cardReaderState == 3 && getDesiredOpenCloseStatus() == 0) {
            true
        } else {
            getDesiredOpenCloseStatus() != 0
        }
    }

    override fun serialize(): String {
        // For state 2 this yields <acdi … crs="2" />, where the inherited text fills the middle;
        // Locale.US fixes the digit format of the number.
        return java.lang.String.format(Locale.US,
                "<acdi %1\$s crs=\"%2\$d\" />",
                super.serialize(), cardReaderState)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(this.cardReaderState)
    }
}
