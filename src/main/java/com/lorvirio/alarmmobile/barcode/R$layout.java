/*
 * Holds resource IDs for the two layouts that the binding classes inflate.
 */
package com.lorvirio.alarmmobile.barcode;

public final class R$layout {
  public static int activity_barcode_scan = 2131558444;

  public static int barcode_toolbar_capture_activity = 2131558607;
}
