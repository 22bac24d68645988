/*
 * Holds the two button labels that HomeDocumentIntroPresenterImpl.setup chooses between by entry
 * point.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter

data class HomeDocumentIntroStrings(
    val getStarted: String,
    val addDocument: String,
)
