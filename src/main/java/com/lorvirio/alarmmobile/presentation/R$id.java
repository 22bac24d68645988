/*
 * Holds integer view identifiers that the binding classes pass to ViewBindings.findChildViewById;
 * when a lookup fails, the binding's exception names the identifier it could not find.
 */
package com.lorvirio.alarmmobile.presentation;

public final class R$id {
    public static int adt_dialog_close_button_layout = 2131361991;

    public static int device_dialog_header = 2131363334;

    public static int device_dialog_header_glyph = 2131363335;

    public static int device_dialog_header_layout = 2131363336;

    public static int device_dialog_title = 2131363337;

    public static int dialog_body_message = 2131363400;

    public static int dialog_fragment_container = 2131363403;

    public static int forever_skip_checkbox = 2131363858;
}
