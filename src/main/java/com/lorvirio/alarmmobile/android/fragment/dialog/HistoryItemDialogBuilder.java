package com.lorvirio.alarmmobile.android.fragment.dialog;

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

/**
 * Builds the dialog that a history item with images opens (HistoryItem calls it for the tapped event).
 */
public interface HistoryItemDialogBuilder {

    void createDialogForImages(EventHistoryItem eventHistoryItem, long correlatedID);
}
