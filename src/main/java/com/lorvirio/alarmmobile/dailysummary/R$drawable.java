/*
 * Holds one static integer identifier for a drawable resource.
 */
package com.lorvirio.alarmmobile.dailysummary;

public final class R$drawable {
  public static int video_placeholder = 2131232366;
}
