/*
 * Scene-editing card holder for access control doors: the shared base constructor inflates the
 * door buttons layout into the card's content stub, and these two overrides supply that layout and
 * its root id.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources;

public class AccessControlDoorViewHolder extends ScenesViewHolder
{
	public AccessControlDoorViewHolder(LinearLayout view, SceneActionButtonResources scenesActionButtonResources)
	{
		super(view, scenesActionButtonResources);
	}

	@Override
	protected int getLayoutResource()
	{
		return R.layout.scenes_edit_access_control_doors_layout;
	}

	@Override
	protected int getInflateId()
	{
		return R.id.access_control_door_buttons_layout;
	}
}
