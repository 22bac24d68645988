/*
 * Base for trouble items built on the device. Each subclass supplies the fragment to open, and
 * callers may attach an intent and a content description.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.businessobject

import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

abstract class LocalTroubleItem : TroubleItem() {
    abstract fun getFragmentToLaunch(): AlarmFragment?

    var intent: Intent? = null
    var contentDescription: String? = null
}
