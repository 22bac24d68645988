/*
 * Supplies the light group command buttons to the shared buttons adapter, using cached resources,
 * two control ids and a fixed button type.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.adapter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.lights.util.LightGroupButtonResourcesCache;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;

public class LightGroupButtonsAdapter extends ButtonsAdapter
{
    public LightGroupButtonsAdapter(Context context, CommandButtonsView view,
                                    CommandControlActionListener<CommandButton> buttonActionListener, boolean hasWriteAccess)
    {
        super(context, view, buttonActionListener, hasWriteAccess);
    }

    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context)
    {
        // Resources for the light group buttons, taken from the resource cache.
        return LightGroupButtonResourcesCache.getResources(context);
    }

    @Override
    protected int[] getControlIdsList()
    {
        // Control ids 0 and 1 are the same two values the light presenter's command handler
        // switches on.
        return new int[] {
                0,
                1
        };
    }

    @Override
    protected int buttonTypeFromState(int state)
    {
        // Every state maps to the same button type, so a button's look never changes with state.
        return 4;
    }
}
