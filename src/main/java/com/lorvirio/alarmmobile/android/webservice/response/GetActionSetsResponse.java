/*
 * Holds the action sets for the dashboard, plus whether the panel is an EBS communicator. It can
 * be built empty or copied from a widget items response or a dashboard response. Lookup and
 * removal scan the list linearly by action set id, and each assumes the list has been set. One
 * flag, true unless the boolean constructor clears it, decides both whether the response is
 * processed and whether it is cached.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse;
import com.lorvirio.alarmmobile.android.feature.security.util.PanelEbsCommunicatorResponse;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds result data from the Get Action Sets API request.
 */
public class GetActionSetsResponse extends BaseResponse implements DashboardCardResponse, PanelEbsCommunicatorResponse {

    private ArrayList<ActionSet> mActionSets;
    private boolean mIsPanelEbsCommunicator;
    /**
     * This flag is neither compared in equals nor hashed, so two responses that differ only here
     * are equal.
     */
    private boolean shouldProcessResponse = true; // Default to true


    public GetActionSetsResponse() {

    }


    public GetActionSetsResponse(boolean shouldProcessResponse) {
        this.shouldProcessResponse = shouldProcessResponse;
    }


    /**
     * Copies the token status and the action set list reference from the widget response; the
     * communicator flag stays false when the arming state list is empty.
     */
    public GetActionSetsResponse(GetWidgetItemsResponse response) {
        setTokenStatus(response.getTokenStatus());
        setActionSets(response.getActionSetsList());

        // check arm state
        if (!response.getArmingStateList().isEmpty()) {
            // The first element is assumed to be an ArmingStateItem; any other type throws
            // ClassCastException.
            setIsPanelEbsCommunicator(response.getArmingStateList().get(0).isPanelEbsCommunicator());
        }
    }


    /**
     * Does the same copy as the widget constructor and reads the flag from the first arming state
     * item when there is one.
     */
    public GetActionSetsResponse(GetDashboardResponse response) {
        setTokenStatus(response.getTokenStatus());
        setActionSets(response.getActionSets());

        // check arm state
        if (!response.getArmingStateItems().isEmpty()) {
            setIsPanelEbsCommunicator(response.getArmingStateItems().get(0).isPanelEbsCommunicator());
        }
    }


    public void setActionSets(ArrayList<ActionSet> actionSets) {
        mActionSets = actionSets;
    }


    public ArrayList<ActionSet> getActionSets() {
        return mActionSets;
    }


    /**
     * Builds a new list without any set whose id matches and then swaps it in, so callers holding
     * the old list still see the removed entries. For ids [3, 5, 3], removing 3 leaves [5]. A null
     * list throws NullPointerException.
     */
    public void removeActionSet(long actionSetId) {
        ArrayList<ActionSet> newActionSets = new ArrayList<>();
        for (ActionSet action : mActionSets) {
            if (action.getActionSetId() != actionSetId) {
                newActionSets.add(action);
            }
        }

        mActionSets = newActionSets;
    }


    /**
     * Stops at the first match; a null list throws NullPointerException.
     */
    public boolean containsActionSet(long actionSetId) {
        for (ActionSet actionSet : mActionSets) {
            if (actionSet.getActionSetId() == actionSetId) {
                return true;
            }
        }

        return false;
    }


    /**
     * Returns the first set with the id, or null when none matches; a null list throws instead.
     */
    public ActionSet getActionSet(long actionSetId) {
        for (ActionSet actionSet : mActionSets) {
            if (actionSet.getActionSetId() == actionSetId) {
                return actionSet;
            }
        }

        return null;
    }


    @Override
    public boolean isPanelEbsCommunicator() {
        return mIsPanelEbsCommunicator;
    }


    public void setIsPanelEbsCommunicator(boolean panelEbsCommunicator) {
        mIsPanelEbsCommunicator = panelEbsCommunicator;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetActionSetsResponse that = (GetActionSetsResponse) o;
        return mIsPanelEbsCommunicator == that.mIsPanelEbsCommunicator
                && Objects.equals(mActionSets, that.mActionSets);
    }


    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(mActionSets, mIsPanelEbsCommunicator);
    }

    /**
     * Implementation of DashboardCardResponse interface
     * Has Dashboard card data.
     *
     * @return true if has Dashboard card data (i.e. has Action Sets); else false
     */
    @Override
    public boolean hasDashboardCardData() {
        // A null list and an empty list both count as having no card data.
        return mActionSets != null && !mActionSets.isEmpty();
    }


    /**
     * @return true if the response should be processed; else false.
     */
    @Override
    public boolean shouldProcessResponse() {
        return shouldProcessResponse;
    }


    /**
     * @return true if the response should be cached; else false.
     */
    @Override
    public boolean shouldCacheResponse() {
        // Returns the processing flag, so a response built with false is neither processed nor
        // cached.
        return shouldProcessResponse;
    }

}
