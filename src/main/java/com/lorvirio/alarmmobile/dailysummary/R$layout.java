/*
 * Static integer identifiers for three layout resources, one per field.
 */
package com.lorvirio.alarmmobile.dailysummary;

public final class R$layout {
  public static int dsplayer_view = 2131558964;

  public static int scrubber_card_layout = 2131559497;

  public static int scrubber_view = 2131559498;
}
