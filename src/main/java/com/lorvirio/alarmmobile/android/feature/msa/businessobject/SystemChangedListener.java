package com.lorvirio.alarmmobile.android.feature.msa.businessobject;

import android.os.Bundle;

/**
 * Told when the selected system (or system group) has been switched, with the extras of the
 * switch, or that the switch failed.
 */
public interface SystemChangedListener {

    void onSystemChanged(Bundle extras);

    void onError();
}
