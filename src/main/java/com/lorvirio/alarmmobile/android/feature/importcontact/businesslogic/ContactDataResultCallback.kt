/*
 * Single-method callback that receives a CSContact once resolution finishes.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import com.lorvirio.alarmmobile.android.businessobject.CSContact

interface ContactDataResultCallback {
    fun onComplete(contact: CSContact)
}
