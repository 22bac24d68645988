/*
 * Holds integer resource IDs for the barcode screens' text, such as camera permission rationales,
 * button content descriptions, scanning status and failure messages. Each value is passed to a
 * resource lookup to get the text.
 */
package com.lorvirio.alarmmobile.barcode;

public final class R$string {
  public static int barcode_camera_permission_rationale = 2131952763;

  public static int barcode_okay_button = 2131952764;

  public static int barcode_scanner_close_button_content_description = 2131952765;

  public static int barcode_scanner_flash_toggle_button_content_description = 2131952766;

  public static int no_available_camera = 2131955047;

  public static int qr_code_camera_permission_rationale = 2131955416;

  public static int request_failed = 2131955453;

  public static int scan_a_barcode = 2131955695;

  public static int scanning_barcode = 2131955698;

  public static int scanning_code = 2131955699;

  public static int scanning_qr = 2131955700;

  public static int unable_to_scan = 2131956210;
}
