package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.results

import android.content.Intent
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Holds the request code, result code and intent of a finished dialog.
 */
@Parcelize
data class DialogResult(val requestCode: Int,
                        val resultCode: Int,
                        val intent: Intent) : Parcelable
