/*
 * Static integer identifiers for ten view ids, one per field. The fields are not final, so any
 * code could reassign them.
 */
package com.lorvirio.alarmmobile.dailysummary;

public final class R$id {
  public static int animView = 2131362091;

  public static int backgroundView = 2131362349;

  public static int card_view = 2131362898;

  public static int loadingAnimation = 2131364489;

  public static int playStateImage = 2131365338;

  public static int progressBar = 2131365427;

  public static int scrubber_recycler_view = 2131365757;

  public static int thumbNail = 2131366461;

  public static int videoView = 2131366779;

  public static int videoView2 = 2131366780;
}
