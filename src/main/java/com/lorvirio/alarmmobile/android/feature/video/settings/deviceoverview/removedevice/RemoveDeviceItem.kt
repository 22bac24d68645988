package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice

/**
 * Class representing the remove device warning action sheet item.
 */
object RemoveDeviceItem
