/*
 * Declares an empty class that has no members or behavior.
 */
package com.lorvirio.alarmmobile.android.activity

public final /* synthetic */ class MainActivityExternalSyntheticApiModelOutline0 {
}
