/*
 * Contract for the shades client: sending open/close commands for one or more shades and
 * requesting the shades list with cache options.
 */
package com.lorvirio.alarmmobile.android.feature.shades.client;

import android.os.Bundle;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.uberpolling.model.SingleShadeCommand;

import java.util.ArrayList;

public interface ShadesClient extends AlarmClient {
    /**
     * Open/close Shades commands
     */
	void doOpenCloseShades(ArrayList<SingleShadeCommand> shadeCommands, String comingFrom);
	void getShadesList(Bundle inBundle, boolean useCache, boolean usePinnedCache);
}
