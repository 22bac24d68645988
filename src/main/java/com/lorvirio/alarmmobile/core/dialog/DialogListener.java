package com.lorvirio.alarmmobile.core.dialog;

import android.content.Intent;

/**
 * Receives the result of a dialog. A dialog keeps only the listener's tag, and finds the
 * listener again by it when the result is sent, so the listener may be recreated meanwhile.
 */
public interface DialogListener {
    void onDialogFinished(int requestCode, int resultCode, Intent data);

    String getListenerTag();
}
