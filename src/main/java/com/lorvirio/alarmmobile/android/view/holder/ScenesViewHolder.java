/*
 * Base holder for scene-editing device cards. Construction finds the shared header and name label,
 * inflates the subclass's content layout through a ViewStub, then fills button, glyph and text
 * view arrays from the id lists in the given SceneActionButtonResources.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources;

public abstract class ScenesViewHolder extends RecyclerView.ViewHolder
{
	public TextView mmDeviceName;
	/**
	 * mmButtons, mmButtonGlyphs and mmButtonTexts stay null when their id list is empty; otherwise
	 * entry i is the view for the i-th id of that list.
	 */
	public View[] mmButtons;
	public ImageView[] mmButtonGlyphs;
	public TextView[] mmButtonTexts;
	public View mmContentLayout;
	public ViewStub mmContentStub;

	public LinearLayout mmHeader;

	public ScenesViewHolder(LinearLayout view, SceneActionButtonResources scenesActionButtonResources)
	{
		super(view);

		mmHeader = (LinearLayout) view.findViewById(R.id.scenes_card_header_background_layout);
		mmDeviceName = (TextView) view.findViewById(R.id.scenes_card_text);

		mmContentStub = (ViewStub) view.findViewById(R.id.scenes_content_stub);
		// Both abstract getters run here, during super construction, so subclass overrides see no
		// subclass fields and must return constants.
		mmContentStub.setLayoutResource(getLayoutResource());
		mmContentStub.setInflatedId(getInflateId());
		mmContentStub.inflate();
		// inflate() replaces the stub in its parent with the new layout, whose root takes the
		// inflated id, so the content is found by that id; the stub cannot be inflated again.
		mmContentLayout = view.findViewById(getInflateId());

		int[] buttonResourceIds = scenesActionButtonResources.getButtonResourceIds();

		if (buttonResourceIds.length > 0)
		{
			mmButtons = new View[buttonResourceIds.length];

			for (int i = 0; i < buttonResourceIds.length; i++)
			{
				mmButtons[i] = view.findViewById(buttonResourceIds[i]);
			}
		}

		int[] buttonGlyphResourceIds = scenesActionButtonResources.getButtonGlyphResourcesIds();
		if (buttonGlyphResourceIds.length > 0)
		{
			mmButtonGlyphs = new ImageView[buttonGlyphResourceIds.length];

			for (int i = 0; i < buttonGlyphResourceIds.length; i++)
			{
				mmButtonGlyphs[i] = (ImageView) view.findViewById(buttonGlyphResourceIds[i]);
			}
		}

		int[] buttonTextResourceIds = scenesActionButtonResources.getButtonTextResourcesIds();
		if (buttonTextResourceIds.length > 0)
		{
			mmButtonTexts = new TextView[buttonTextResourceIds.length];

			for (int i = 0; i < buttonTextResourceIds.length; i++)
			{
				mmButtonTexts[i] = (TextView) view.findViewById(buttonTextResourceIds[i]);
			}
		}
	}

	protected abstract int getLayoutResource();

	protected abstract int getInflateId();
}
