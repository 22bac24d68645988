/*
 * Holds an optional main text, subtext, icon resource and icon color for one single-choice entry,
 * exposes them through the SingleChoiceItem getters and can be sent through a Parcel. An icon of
 * -1 is stored as null, both in init and when read back from a parcel. Reading a parcel needs the
 * same field order that writeToParcel writes. Equality and hash cover all four fields.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.util.SingleChoiceItem

open class BaseSingleChoiceItem(
    private var mainText: String? = null,
    private var subText: String? = null,
    private var displayIcon: Int? = null,
    private var displayIconColor: Int? = null,
) : SingleChoiceItem, Parcelable {
    init {
        // An icon of -1 means no icon.
        if (displayIcon?.equals(-1) == true) displayIcon = null
    }

    fun setMainText(mainText: String?) {
        this.mainText = mainText
    }

    fun setDisplayIcon(displayIcon: Int?) {
        this.displayIcon = displayIcon
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass of this open class never equals a
        // plain BaseSingleChoiceItem, even with the same fields.
        if (javaClass != other?.javaClass) return false

        other as BaseSingleChoiceItem

        if (mainText != other.mainText) return false
        if (subText != other.subText) return false
        if (displayIcon != other.displayIcon) return false
        if (displayIconColor != other.displayIconColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mainText?.hashCode() ?: 0
        result = 31 * result + (subText?.hashCode() ?: 0)
        // A null icon or color adds 0, so an item with icon 0 hashes the same as one with no icon,
        // though equals still tells them apart.
        result = 31 * result + (displayIcon ?: 0)
        result = 31 * result + (displayIconColor ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(mainText)
        parcel.writeString(subText)
        // A null icon is written as -1, the same sentinel init treats as no icon, so it comes back
        // as null when read.
        parcel.writeInt(displayIcon ?: -1)
        // writeValue keeps a null color, unlike the icon, which is why the read side uses
        // readValue instead of readInt.
        parcel.writeValue(displayIconColor)
    }

    override fun getText(): String? = mainText

    override fun getSubtext(): String? = subText

    override fun getIcon(): Int? = displayIcon

    override fun getIconColor(): Int? = displayIconColor

    /**
     * The item is its own value, so a selection hands back this same object.
     */
    override fun getValue(): BaseSingleChoiceItem = this

    companion object CREATOR : Parcelable.Creator<BaseSingleChoiceItem> {
        override fun createFromParcel(parcel: Parcel): BaseSingleChoiceItem {
            return BaseSingleChoiceItem(parcel)
        }

        override fun newArray(size: Int): Array<BaseSingleChoiceItem?> {
            return arrayOfNulls(size)
        }
    }

    // Secondary constructor for parcelable
    constructor(parcel: Parcel?) : this() {
        if (parcel != null) {
            // Reads must keep the order writeToParcel uses: main text, subtext, icon, then icon color.
            mainText = parcel.readString()
            subText = parcel.readString()
            parcel.readInt().let {
                displayIcon = if (it == -1) null else it
            }
            // Using readValue with the Int class loader returns a boxed Int or null, so a color
            // written as null stays null.
            displayIconColor = parcel.readValue(Int::class.java.classLoader) as Int?
        }
    }
}
