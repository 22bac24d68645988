/*
 * Describes a launcher shortcut that opens or closes one gate, adding a gate id and a desired
 * state to the shared open/close device shortcut. The desired state picks the label, the icons and
 * part of the id: 3 means open and any other value means close. Both ints use SHORTCUT_GATE_ID and
 * SHORTCUT_GATE_DESIRED_STATE in getExtras and the Intent constructor. In the Parcel they follow
 * the base fields, and the read order mirrors writeToParcel.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GateShortcutDetails : OpenCloseDeviceShortcutDetails {

    @Expose
    @SerializedName("GateId")
    private var gateId = 0

    @Expose
    @SerializedName("GateState")
    private var gateDesiredState = 0

    // 9 is the gate shortcut type
    constructor(context: Context, id: Int, position: Int, shortcutId: String?, gateItem: GateItem, gateDesiredState: Int) : super(
        9, id, position, shortcutId
    ) {
        // The id includes the desired state, so the open and close shortcuts for one gate get
        // different ids; for example, id 2, gate 7 and state 3 give "2-7-3".
        mId = id.toString() + "-" + gateItem.id + "-" + gateDesiredState

        // 3 is the "open" desired state
        if (gateDesiredState == 3) {
            mName = String.format(context.getString(R.string.shortcuts_open), gateItem.name)
        } else {
            mName = String.format(context.getString(R.string.shortcuts_close), gateItem.name)
        }

        this.gateId = gateItem.id
        this.gateDesiredState = gateDesiredState
    }

    constructor(intent: Intent) : super() {
        mId = intent.getStringExtra("SHORTCUT_ID")
        mType = 9
        // A missing extra leaves -1 in either field. A state of -1 is not 3, so the shortcut then
        // shows the close icons.
        gateId = intent.getIntExtra("SHORTCUT_GATE_ID", -1)
        gateDesiredState = intent.getIntExtra("SHORTCUT_GATE_DESIRED_STATE", -1)
    }

    private constructor(shortcutItem: GateShortcutDetails) : super(shortcutItem) {
        gateId = shortcutItem.gateId
        gateDesiredState = shortcutItem.gateDesiredState
    }

    private constructor(`in`: Parcel) : super(`in`) {
        // Reads the base fields, then the gate id, then the desired state, the same order
        // writeToParcel writes them. Changing only one side would misread the Parcel.
        gateId = `in`.readInt()
        gateDesiredState = `in`.readInt()
    }

    override fun getIconResId(forShortcut: Boolean): Int {
        return if (forShortcut) {
            // The launcher icon and the in-app icon both choose open or close with the same test,
            // state == 3.
            if (gateDesiredState == 3) {
                R.drawable.icn_shortcut_gate_open
            } else {
                R.drawable.icn_shortcut_gate_close
            }
        } else {
            if (gateDesiredState == 3) {
                R.drawable.icn_gate_open_green
            } else {
                R.drawable.icn_gate_closed_red
            }
        }
    }

    override fun copy(): ShortcutDetails {
        return GateShortcutDetails(this)
    }

    override fun getExtras(): Bundle {
        val extras = super.getExtras()

        extras.putInt("SHORTCUT_GATE_ID", gateId)
        extras.putInt("SHORTCUT_GATE_DESIRED_STATE", gateDesiredState)

        return extras
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(gateId)
        out.writeInt(gateDesiredState)
    }

    /**
     * These two overrides expose the gate fields through the open/close device methods of the
     * parent class.
     */
    override fun getOpenCloseDeviceId(): Int {
        return gateId
    }

    override fun getOpenCloseDeviceDesiredState(): Int {
        return gateDesiredState
    }

    override fun getExtraActivity(): Int {
        // Gate control deeplink activity
        return 41
    }

    override fun isConfigurable(): Boolean {
        return false
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GateShortcutDetails> = object : Parcelable.Creator<GateShortcutDetails> {
            override fun createFromParcel(`in`: Parcel): GateShortcutDetails {
                return GateShortcutDetails(`in`)
            }

            override fun newArray(size: Int): Array<GateShortcutDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
