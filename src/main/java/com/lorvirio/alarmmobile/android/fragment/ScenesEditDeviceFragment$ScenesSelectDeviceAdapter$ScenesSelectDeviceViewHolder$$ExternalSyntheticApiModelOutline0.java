/*
 * Declares an empty final class in the fragment package, with no fields or methods.
 */
package com.lorvirio.alarmmobile.android.fragment;

public final class ScenesEditDeviceFragment$ScenesSelectDeviceAdapter$ScenesSelectDeviceViewHolder$$ExternalSyntheticApiModelOutline0 {
}
