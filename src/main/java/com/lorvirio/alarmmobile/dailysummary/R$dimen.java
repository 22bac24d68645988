/*
 * Holds one static integer identifier for a dimension resource.
 */
package com.lorvirio.alarmmobile.dailysummary;

public final class R$dimen {
  public static int defaultPlayPauseIconDimen = 2131165571;
}
