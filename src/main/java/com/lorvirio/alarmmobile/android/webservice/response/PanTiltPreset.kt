/*
 * Single-choice list item that also carries an enhanced-preset flag, parcelled as one byte after
 * the base item's fields. Property initializers run after the superclass constructor has used the
 * same parcel, so the flag is read after the base item's fields and must be written after them
 * too. Equality and hashing combine the base item's result with the flag.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.fragment.dialog.BaseSingleChoiceItem

class PanTiltPreset(parcel: Parcel? = null) : BaseSingleChoiceItem(parcel), Parcelable {

    /**
     * With no parcel the flag is false; otherwise one byte is consumed, and any nonzero value
     * means true.
     */
    var isEnhancedPreset: Boolean = (parcel?.readByte() ?: 0.toByte()) != 0.toByte()

    override fun getIconColor(): Int? = null

    override fun getValue() = this

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Written after super's fields so that it lines up with the read in the property
        // initializer.
        dest.writeByte(if (isEnhancedPreset) 1.toByte() else 0.toByte())
    }

    /**
     * An empty string stands in when the base text is null.
     */
    override fun toString() = text ?: ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means an instance of a subclass never equals a PanTiltPreset.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as PanTiltPreset

        if (isEnhancedPreset != other.isEnhancedPreset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isEnhancedPreset.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PanTiltPreset> {
            // Delegates to the parcel constructor, so the read order stays tied to writeToParcel.
            override fun createFromParcel(source: Parcel) = PanTiltPreset(source)

            override fun newArray(size: Int) = arrayOfNulls<PanTiltPreset>(size)
        }
    }
}
