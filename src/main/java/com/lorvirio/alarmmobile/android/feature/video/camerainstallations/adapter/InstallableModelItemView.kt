/*
 * Display data for one selectable camera card in the install list.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

data class InstallableModelItemView(
    val id: String,
    val modelName: String,
    val macAddress: String,
    val imageUrl: String,
    val canInstall: Boolean
)
