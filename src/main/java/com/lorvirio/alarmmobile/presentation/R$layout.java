/*
 * Holds integer layout identifiers; two binding classes inflate layouts through these constants.
 */
package com.lorvirio.alarmmobile.presentation;

public final class R$layout {
    public static int adt_dialog_close_button = 2131558477;

    public static int device_dialog_header = 2131558907;

    public static int google_play_services_resolve_dialog = 2131559023;

    public static int home_view_base_dialog_fragment = 2131559034;
}
