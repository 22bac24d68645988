/*
 * Specializes the control adapter to command check boxes whose listener is a
 * CommandCheckBoxActionHandler, and sets each box's checked state from a map keyed by control
 * index.
 */
package com.lorvirio.alarmmobile.android.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.view.CommandCheckBox;
import com.lorvirio.alarmmobile.android.view.CommandCheckBoxesView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;

public abstract class CheckBoxesAdapter extends BaseControlsAdapter<CommandCheckBoxesView, CommandCheckBox, CommandCheckBoxActionHandler, CommandControlResTuple, BaseResourcesCollection<CommandControlResTuple>> {

    public CheckBoxesAdapter(Context context, CommandCheckBoxesView arrangementView, CommandCheckBoxActionHandler listener) {
        super(context, arrangementView, listener);
    }

    public void setBoxesChecked(SparseBooleanArray checkedMap) {
        for (int i = 0; i < getControls().size(); i++) {
            // Indices missing from checkedMap read as false, so those boxes end up unchecked.
            getControls().get(i).setChecked(checkedMap.get(i));
        }
    }
}
