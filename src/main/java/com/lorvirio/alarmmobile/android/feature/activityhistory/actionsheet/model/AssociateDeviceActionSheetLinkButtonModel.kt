/*
 * Describes a link-style button row whose equality and hash are written out by hand over both its
 * text and its listener.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model

import android.view.View

class AssociateDeviceActionSheetLinkButtonModel(
    val buttonText: String,
    var listener: View.OnClickListener?
): AssociateDeviceActionSheetPresentable {
    override fun equals(other: Any?): Boolean =
        other is AssociateDeviceActionSheetLinkButtonModel
                && buttonText == other.buttonText
                && listener == other.listener

    override fun hashCode(): Int {
        var result = buttonText.hashCode()
        // A null listener adds 0, so the text alone decides the hash.
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AssociateDeviceActionSheetLinkButtonModel(buttonText=$buttonText, listener=$listener)"
}
