/*
 * Declares an empty final class in this package that has no members.
 */
package com.lorvirio.alarmmobile.android.feature.security.adapter;

public final /* synthetic */ class CardSecurityOverlayAdapter$$ExternalSyntheticBackport0 {
}
