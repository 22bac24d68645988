/*
 * Specializes ButtonsAdapter for garage controls by supplying garage button resources and the list
 * of control IDs. All constructor arguments, including the canWrite flag, go straight to the base
 * adapter.
 */
package com.lorvirio.alarmmobile.android.feature.garage.adapters;

import android.content.Context;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageButtonResourcesCollection;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;

public class GarageButtonsAdapter extends ButtonsAdapter {

    public GarageButtonsAdapter(Context context, CommandButtonsView view, CommandControlActionListener<CommandButton> commandCommandControlActionListener, boolean canWrite) {
        super(context, view, commandCommandControlActionListener, canWrite);
    }

    /**
     * Builds a new resources collection from the given context on every call.
     */
    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context) {
        return new GarageButtonResourcesCollection(context);
    }

    /**
     * Returns a new two-element array holding IDs 0 and 1 on every call, so a caller can change it
     * without affecting later calls.
     */
    @Override
    protected int[] getControlIdsList() {
        return new int[] {0, 1};
    }
}
