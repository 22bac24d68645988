/*
 * Static integer identifiers for three colour resources, one per field.
 */
package com.lorvirio.alarmmobile.dailysummary;

public final class R$color {
  public static int defaultPlayPauseIconColor = 2131099968;

  public static int default_black = 2131099969;

  public static int playhead_blue = 2131100872;
}
