package com.lorvirio.alarmmobile.android.feature.lights.adapters;

import android.content.Context;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.lights.util.LightButtonResourcesCollection;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;

/**
 * Encapsulates the logic required to place state specific buttons onto a light's card.
 *
 * Encapsulates a {@link CommandButtonsView} and manipulates it to match the expected state
 * of the light.
 */
public class LightButtonsAdapter extends ButtonsAdapter {
    /**
     * Creates a new {@link LightButtonsAdapter} tied to the provided {@link CommandButtonsView} and
     * {@link CommandControlActionListener} which handles events for the given buttons.
     *
     */
    public LightButtonsAdapter(final Context context, final CommandButtonsView commandButtonsView,
                               final CommandControlActionListener<CommandButton> clickActionListener) {
        super(context, commandButtonsView, clickActionListener);
    }

    /**
     * A new collection is built from the given context on every call.
     */
    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context) {
        return new LightButtonResourcesCollection(context);
    }

    @Override
    protected int[] getControlIdsList() {
        return new int[] {1, 0};
    }

    /**
     * Maps a light state to the button type shown for it, or -1 for states without a button.
     */
    @Override
    protected int buttonTypeFromState(int state) {
        // Worked mapping: state 0 gives button 4, state 2 gives 0, and state 3 gives 2. State 1
        // and any other value fall to -1.
        switch (state) {
            case 0:
                return 4;
            case 2:
                return 0;
            case 3:
                return 2;
            default:
                return -1;
        }
    }
}
