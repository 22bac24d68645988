/*
 * Holds the key/value items parsed from a barcode and keeps that list non-null.
 */
package com.lorvirio.alarmmobile.barcode.response;

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The key/value pairs the server parsed out of a scanned barcode.
 */
public class ParseBarcodeScanResponse
{
    private List<ParseBarcodeScanItem> mBarcodeScanList = new ArrayList<>();

    public List<ParseBarcodeScanItem> getBarcodeScanList()
    {
        return mBarcodeScanList;
    }

    public void setBarcodeScanList(List<ParseBarcodeScanItem> barcodeScanList)
    {
        // A null argument is replaced by a new empty list, so the getter never returns null; a
        // non-null list is kept as given, not copied.
        mBarcodeScanList = barcodeScanList != null ? barcodeScanList : new ArrayList<>();
    }
}
