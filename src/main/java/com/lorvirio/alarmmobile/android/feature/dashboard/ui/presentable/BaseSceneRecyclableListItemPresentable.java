/*
 * Holds what every scene list item shares: the action set it runs, the click behavior, and whether
 * an empty scene may still be executed. Subclasses supply the icon glyph and the color.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;

import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.util.Behavior;

/**
 * A base presentable for all scene presentables.
 */

public abstract class BaseSceneRecyclableListItemPresentable implements RecyclableListItemPresentable {
    private final Behavior mOnClickBehavior;
    /**
     * This field is protected and not final, so subclasses may replace the action set after
     * construction.
     */
    protected ActionSet mActionSet;
    /**
     * This field is package-private, and code outside the package reads it through
     * getShouldAllowEmptySceneExecution.
     */
    boolean shouldAllowEmptySceneExecution;

    public BaseSceneRecyclableListItemPresentable(final ActionSet actionSet, final Behavior onClickBehavior,
                                                  boolean shouldAllowEmptySceneExecution) {
        mActionSet = actionSet;
        mOnClickBehavior = onClickBehavior;
        this.shouldAllowEmptySceneExecution = shouldAllowEmptySceneExecution;
    }

    public Behavior getOnClickBehavior() {
        return mOnClickBehavior;
    }

    public abstract int getSceneImageId();

    public abstract int getSceneColor(Context context);

    public ActionSet getActionSet() {
        return mActionSet;
    }

    public boolean getShouldAllowEmptySceneExecution() {
        return shouldAllowEmptySceneExecution;
    }
}
