/*
 * Adds no members, so implementers only need to be Parcelable.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Parcelable

interface SingleChoiceItemWithSubtext : Parcelable
