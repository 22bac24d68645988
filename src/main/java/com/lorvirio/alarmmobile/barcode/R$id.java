/*
 * Holds integer resource IDs for the barcode views, which the binding classes use to find each
 * required child.
 */
package com.lorvirio.alarmmobile.barcode;

public final class R$id {
  public static int barcode_scanner = 2131362373;

  public static int cancel_button = 2131362667;

  public static int flash_toggle_button = 2131363831;

  public static int parsingProgressBar = 2131365212;

  public static int parsingText = 2131365213;

  public static int toolbar = 2131366595;
}
