/*
 * Draggable row showing one scene's icon and name; the base constructor resolves container and
 * drag_handle first, then this constructor finds the icon and name views.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;

public class SceneDraggableViewHolder extends AlarmBaseDraggableItemViewHolder {
    public ImageView mSceneIcon;
    public TextView mSceneName;

    public SceneDraggableViewHolder(View itemView) {
        super(itemView);

        mSceneIcon = itemView.findViewById(R.id.scene_image);
        mSceneName = itemView.findViewById(R.id.scene_name);
    }

    @Override
    protected int getContainerResourceId() {
        // Constant ids keep these overrides valid when the base constructor calls them, before
        // this class's fields exist.
        return R.id.container;
    }

    @Override
    protected int getDragHandleResourceId() {
        return R.id.drag_handle;
    }
}
