/*
 * Receives the adapter position of a tapped photo row.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

interface PhotoSettingItemCallback {
    fun onItemClicked(position: Int)
}
