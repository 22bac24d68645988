package com.lorvirio.alarmmobile.android.view.wrapper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

import com.lorvirio.alarmmobile.android.view.CommandControlView;

public abstract class BaseSingleCommandControlView extends LinearLayout implements CommandControlView
{
	public BaseSingleCommandControlView(Context context)
	{
		super(context);
		// Calls the getLayoutResId and setLayoutParameters overrides before subclass fields are
		// initialized, so they must not rely on them.
		init(context);
	}

	/**
	 * Gets the layout parameter weight.
	 *
	 * @return      The layout weight
	 */
	protected float getLayoutWeight()
	{
		// Default weight, passed to setLayoutParameters during init.
		return 1;
	}

	/**
	 * Sets layout parameters.
	 *
     * @param		weight      The layout weight
	 */
	public abstract void setLayoutParameters(float weight);

	/**
	 *
	 * @return      The layout resource Id associated with the view to which the command control represents.
	 */
	public abstract int getLayoutResId();

	/**
	 *	Sets a click listener on the wrapped view.
     *
     * @param	listener		The click listener
	 */
	public void setActionListener(OnClickListener listener)
	{
		setOnClickListener(listener);
	}

	/**
	 * Sets the Android Talkback Action description to the view.
	 *
	 * @param	descriptionResId    The description string resource Id
	 */
	public abstract void setTalkBackActionDescription(@StringRes int descriptionResId);

	protected View init(Context context)
	{
		// With this as root, the layout is attached here and the returned view is this control
		// itself.
		View thisView = View.inflate(context, getLayoutResId(), this);
		this.setLayoutParameters(getLayoutWeight());
		return thisView;
	}
}
