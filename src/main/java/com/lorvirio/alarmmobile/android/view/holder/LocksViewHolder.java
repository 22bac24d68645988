/*
 * Holder for a lock's card in scene editing; the base constructor inflates locks_buttons_layout
 * into the content stub and finds its root by locks_buttons_layout.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources;

public class LocksViewHolder extends ScenesViewHolder
{
	public LocksViewHolder(LinearLayout view, SceneActionButtonResources scenesActionButtonResources)
	{
		super(view, scenesActionButtonResources);
	}

	@Override
	protected int getLayoutResource()
	{
		return R.layout.locks_buttons_layout;
	}

	@Override
	protected int getInflateId()
	{
		return R.id.locks_buttons_layout;
	}
}
