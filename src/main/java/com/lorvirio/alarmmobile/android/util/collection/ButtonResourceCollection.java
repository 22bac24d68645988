/*
 * Fixes BaseResourcesCollection's element type to CommandControlResTuple and passes the requested
 * size straight to the base constructor; being abstract, only subclasses are instantiated.
 */
package com.lorvirio.alarmmobile.android.util.collection;

import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;

public abstract class ButtonResourceCollection extends BaseResourcesCollection<CommandControlResTuple> {

    public ButtonResourceCollection(int size) {
        super(size);
    }
}
