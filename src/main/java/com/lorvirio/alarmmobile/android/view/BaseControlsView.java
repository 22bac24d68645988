/*
 * A base LinearLayout for a row or column of command controls. Subclasses supply the layout
 * params, the orientation and the view created for each control. Both constructors call init,
 * which calls these abstract methods before the subclass constructor body has run, so they must
 * not rely on subclass fields. addControlToView creates one view per control, binds it to the
 * control and adds it.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.adapter.BaseControlsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandControl;

public abstract class BaseControlsView<A extends BaseControlsAdapter,
        C extends CommandControlView,
        K extends CommandControl> extends BoundedLinearLayout  {

    protected enum OrientationEnum {

        Horizontal,
        Vertical
    }

    protected A mAdapter;

    protected abstract LinearLayout.LayoutParams getLayoutParameters();

    protected abstract BaseControlsView.OrientationEnum getLayoutOrientation();

    protected abstract C getCommandControlView(Context context);

    public BaseControlsView(Context context) {
        super(context);

        init();
    }

    public BaseControlsView(Context context, AttributeSet attrs){
        super(context, attrs);

        init();
    }

    protected void setLayoutParameters() {
        setLayoutParams(getLayoutParameters());

        BaseControlsView.OrientationEnum layoutOrientation = getLayoutOrientation();
        int layoutOrientationInt = (layoutOrientation == OrientationEnum.Horizontal) ? HORIZONTAL : VERTICAL;
        this.setOrientation(layoutOrientationInt);
    }

    protected void init() {

        setLayoutParameters();
    }

    /**
     * Only stores the adapter; the existing child views are not rebuilt.
     */
    public void setControlsAdapter(A adapter) {

        mAdapter = adapter;
    }

    /**
     * Counts every child view, not only the ones added through addControlToView.
     */
    public boolean haveAttachedControlsToView() {

        if (this.getChildCount() > 0) {

            return true;
        }

        return false;
    }

    public void addControlToView(K commandControl) {

        C v = getCommandControlView(getContext());
        commandControl.setView(v);
        // The cast to View fails at runtime if the view created for the control is not a View.
        this.addView((View) v);
    }
}
