/*
 * Describes a launcher shortcut that opens the doorbell screen for one camera device, adding a
 * device id to the shared fields of BaseShortcutDetails. It can be built from a camera list item,
 * rebuilt from the launching Intent, copied, or restored from a Parcel. The device id uses the key
 * EXTRA_DEVICE_ID in both getExtras and the Intent constructor, and it follows the base fields in
 * the Parcel.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DoorbellShortcutDetails : BaseShortcutDetails, Parcelable {

    /**
     * Defaults to -1, which is also the value when the Intent lacks the extra. Gson serializes it
     * under DoorbellDeviceId.
     */
    @Expose
    @SerializedName("DoorbellDeviceId")
    private var doorbellDeviceId = -1

    constructor() : super()

    constructor(context: Context, type: Int, id: Int, position: Int, shortcutId: String?, cameraListItem: CameraListItem) : this() {
        configureShortcut(type, id, position, shortcutId)

        // Joins the shortcut id and the camera's MAC address with a dash, so id 4 with MAC AA:BB
        // gives "4-AA:BB".
        mId = id.toString() + "-" + cameraListItem.macAddress
        mName = String.format(context.getString(R.string.shortcuts_play), cameraListItem.cameraDescription)
        doorbellDeviceId = cameraListItem.deviceId
    }

    constructor(intent: Intent) : this() {
        // Only the id, type and device id come from the Intent. The other base fields keep
        // whatever the no-argument constructor gave them.
        mId = intent.getStringExtra("SHORTCUT_ID")
        // Doorbell shortcut type
        mType = 8
        doorbellDeviceId = intent.getIntExtra("EXTRA_DEVICE_ID", -1)
    }

    private constructor(shortcutItem: DoorbellShortcutDetails) : this() {
        // Called only by copy(). It copies the base fields first and then the device id.
        configureShortcut(shortcutItem)
        doorbellDeviceId = shortcutItem.doorbellDeviceId
    }

    /**
     * Reads only the base fields, so create() must read the device id straight after.
     */
    private constructor(source: Parcel) : super(source)

    override fun getIconResId(forShortcut: Boolean): Int {
        return if (forShortcut) {
            R.drawable.icn_shortcut_doorbell
        } else {
            R.drawable.icn_feature_doorbell
        }
    }

    override fun copy(): DoorbellShortcutDetails {
        return DoorbellShortcutDetails(this)
    }

    override fun getExtras(): Bundle {
        val extras = super.getExtras()

        extras.putInt("EXTRA_DEVICE_ID", doorbellDeviceId)

        return extras
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The base fields go first, then the device id; write and create must handle the same
        // fields in the same order.
        super.writeToParcel(dest, flags)
        write(this, dest, flags)
    }

    override fun getExtraActivity(): Int {
        // Doorbell screen deeplink activity
        return 10
    }

    override fun isConfigurable(): Boolean {
        return false
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DoorbellShortcutDetails> = Creator()

        fun write(`object`: DoorbellShortcutDetails, dest: Parcel, flags: Int) {
            dest.writeInt(`object`.doorbellDeviceId)
        }

        fun create(source: Parcel): DoorbellShortcutDetails {
            // The base fields are read first, as writeToParcel wrote them.
            val item = DoorbellShortcutDetails(source)

            item.doorbellDeviceId = source.readInt()

            return item
        }
    }

    /**
     * Delegates to create(), so the base-then-device-id read order is defined in one place.
     */
    class Creator : Parcelable.Creator<DoorbellShortcutDetails> {
        override fun createFromParcel(source: Parcel): DoorbellShortcutDetails {
            return DoorbellShortcutDetails.create(source)
        }

        override fun newArray(size: Int): Array<DoorbellShortcutDetails?> {
            return arrayOfNulls(size)
        }
    }
}
