package com.lorvirio.alarmmobile.common.actionsheet.model

import androidx.annotation.StringRes

class ActionSheetSingleTextModel(
    @StringRes val name: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSheetSingleTextModel) return false

        // name is a string resource id. Equality compares ids, not text, so two ids that resolve
        // to the same text are unequal.
        return name == other.name
    }

    /** hashcode, hashes the name variable that is stored in the ActionSheetSingleTextModel. */

    override fun hashCode(): Int {
        return name.hashCode()
    }

    /** represents the name variable of the Action Sheet single text model as a string. */
    override fun toString(): String {
        return "ActionSheetSingleTextModel(name=$name)"
    }

}
