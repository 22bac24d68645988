/*
 * Reuses the scene button holder for garage doors, supplying the garage button layout and the view
 * id through the two hooks and taking everything else from ScenesViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.view.holder;

import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources;
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder;

public class GarageViewHolder extends ScenesViewHolder
{
    public GarageViewHolder(LinearLayout view, SceneActionButtonResources buttonResources)
    {
        // The button resources go straight to the base holder.
        super(view, buttonResources);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.garage_buttons_layout;
    }

    @Override
    protected int getInflateId()
    {
        return R.id.garage_doors_buttons_layout;
    }
}
