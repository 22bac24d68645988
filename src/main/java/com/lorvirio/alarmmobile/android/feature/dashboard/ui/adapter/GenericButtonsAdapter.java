/*
 * Adapts the shared ButtonsAdapter to generic command buttons by supplying the generic resource
 * collection, a fixed set of control ids and one button type. Construction and listener wiring
 * stay in the parent.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.GenericButtonResourcesCollection;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;

public class GenericButtonsAdapter extends ButtonsAdapter {
    public GenericButtonsAdapter(Context context, CommandButtonsView commandButtonsView,
                                 CommandControlActionListener<CommandButton> commandControlActionListener,
                                 boolean isActionEnabled) {
        super(context, commandButtonsView, commandControlActionListener, isActionEnabled);
    }

    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context) {
        return new GenericButtonResourcesCollection(context);
    }

    /**
     * Always the same two ids, 0 and 1, whatever the context.
     */
    @Override
    protected int[] getControlIdsList() {
        return new int[]{
                0,
                1
        };
    }

    /**
     * The state argument is ignored, so every state yields button type 4.
     */
    @Override
    protected int buttonTypeFromState(int state) {
       return 4;
    }
}
