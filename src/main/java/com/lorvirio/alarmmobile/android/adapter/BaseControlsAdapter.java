/*
 * Builds a fixed set of command controls from resource tuples, hands them to a controls view, and
 * then switches their enabled and visible states from maps keyed by control index. The constructor
 * must fetch the resource collection first, because buildControlViews calls getControls, which
 * lazily creates every control from getControlIdsList and mResources. Subclasses choose the ids,
 * the resource collection and how each control is made. Those abstract methods run inside this
 * constructor, before any subclass field is assigned. Index i in each SparseBooleanArray means the
 * i-th id in getControlIdsList and the i-th created control.
 */
package com.lorvirio.alarmmobile.android.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import com.lorvirio.alarmmobile.android.businessobject.CommandControl;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.view.BaseControlsView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.collection.ResTuple;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseControlsAdapter<V extends BaseControlsView, C extends CommandControl, L extends CommandControlActionListener, T extends ResTuple, R extends BaseResourcesCollection<T>> {
    private final V mControlsView;
    private List<C> mControlsList;
    private final R mResources;
    protected L mListener;

    public BaseControlsAdapter(Context context, V controlsView, L listener) {
        mResources = getResourcesCollection(context);
        mControlsView = controlsView;
        // The view gets this adapter before any control exists; the controls are attached
        // afterwards by buildControlViews.
        mControlsView.setControlsAdapter(this);
        mListener = listener;
        buildControlViews();
    }

    protected abstract int[] getControlIdsList();

    /**
     * Enabled controls share the width: one alone gets weight 0.5, and n of them get 1/n each,
     * about 0.333 for three; with none enabled, no weight changes.
     */
    protected void hideDisabledControls() {
        List<CommandControl> enabledControls = new ArrayList<>();
        for (CommandControl control : getControls()) {
            if (control.isEnabled()) {
                enabledControls.add(control);
                control.setVisibility(View.VISIBLE);
            } else {
                control.setVisibility(View.GONE);
            }
        }

        if (enabledControls.size() == 1) {
            enabledControls.get(0).setLayoutWeight(0.5f);
        } else if (enabledControls.size() > 1){
            int size = enabledControls.size();
            for (CommandControl enabledControl : enabledControls) {
                enabledControl.setLayoutWeight(1f / size);
            }
        }
    }

    /**
     * Indices missing from the map read as false, so any control not listed is hidden; the loop
     * runs over the id count, which matches the control count because one control is built per id.
     */
    public void showHideControls(SparseBooleanArray showHiddenMap) {
        for (int i = 0; i < getControlIdsList().length; i++) {
            boolean show = showHiddenMap.get(i);
            getControls().get(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private List<C> buildControls() {
        List<C> controls = new ArrayList<>();
        int[] controlIds = getControlIdsList();

        for (int id : controlIds) {
            T resTuple = mResources.getResTuple(id);
            // Each control starts with an equal weight, for example 0.25 when four ids are listed.
            C control = createIndividualControl(resTuple, id, 1f / controlIds.length);
            controls.add(control);
        }

        return controls;
    }

    private SparseBooleanArray buildMapWithState(boolean state) {
        SparseBooleanArray controlsState = new SparseBooleanArray();
        for (int i = 0; i < getControlIdsList().length; i++) {
            controlsState.put(i, state);
        }
        return controlsState;
    }

    private void buildControlViews() {
        List<C> controls = getControls();
        // When the view already reports attached controls, nothing is added and no listener is set
        // on these controls.
        if (!mControlsView.haveAttachedControlsToView()) {
            for (C control : controls) {
                mControlsView.addControlToView(control);
                control.setCommandControlActionListener(mListener);
            }
        }
    }

    /**
     * Indices missing from the map read as false and disable that control; hideDisabledControls
     * then recomputes visibility and weights from the new enabled flags.
     */
    public void enableDisableControls(SparseBooleanArray buttonEnabledMap, boolean hideDisabled) {
        for (int i = 0; i < getControls().size(); i++) {
            boolean enable = buttonEnabledMap.get(i);
            getControls().get(i).setEnabled(enable);
        }

        if (hideDisabled) {
            hideDisabledControls();
        }
    }

    protected void enableAllControls() {
        SparseBooleanArray enableAllMap = buildMapWithState(true);
        enableDisableControls(enableAllMap, false);
    }

    protected void disableAllControls() {
        // An empty map makes every lookup return false, so this disables all controls without
        // filling a map.
        SparseBooleanArray disableAllMap = new SparseBooleanArray();
        enableDisableControls(disableAllMap, false);
    }

    /**
     * Built on the first call and reused afterwards, so enable, visibility and listener changes
     * all act on the same instances.
     */
    public List<C> getControls() {
        if (mControlsList == null) {
            mControlsList = buildControls();
        }
        return mControlsList;
    }

    /**
     * Searches linearly by each control's own position value rather than its list index, and
     * returns null when none matches.
     */
    public C getControlByPosition(int position) {
        for (C control : getControls() ) {
            if (control.getControlPosition() == position) {
                return control;
            }
        }
        return null;
    }

    protected abstract C createIndividualControl(T resTuple, int id, float weight);

    protected abstract R getResourcesCollection(Context context);

    public V getView() {
        return mControlsView;
    }
}
