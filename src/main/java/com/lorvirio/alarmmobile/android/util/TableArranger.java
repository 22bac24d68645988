/*
 * Places views into a TableLayout row by row. A TableArrangement supplies the row count and row
 * width, and a fresh TableRow is inflated per row from the given layout id.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class TableArranger
{
    TableArrangement mTableArrangement;

    public TableArranger(TableArrangement tableArrangement)
    {
        mTableArrangement = tableArrangement;
    }

    public void arrange(Context context, ArrayList<View> viewItems, TableLayout destinationLayout, int tableRowLayoutId)
    {
        // The arrangement must have been built for exactly this many views, or an
        // IllegalStateException is thrown.
        if(mTableArrangement.getTotalItems() != viewItems.size())
        {
            throw new IllegalStateException("Table arranger provided should have the same totalItems number as the size of view items list provided here.");
        }

        int maxItemsInRow = mTableArrangement.getMaxItemsPerRow();
        int numOfRows = mTableArrangement.getNumOfRows();
        LayoutInflater inflater = LayoutInflater.from(context);
        int remainingChildrenToAdd = viewItems.size();
        int index = -1;
        for (int i = 0; i < numOfRows; i++)
        {
            TableRow currentRow = (TableRow) inflater.inflate(tableRowLayoutId, destinationLayout, false);

            for (int j = 0; j < maxItemsInRow; j++)
            {
                // Pre-incrementing from -1 makes the first index 0. Past the last view the row
                // stops early, so 7 views at 2 per row fill rows of 2, 2, 2 and 1.
                if(++index < remainingChildrenToAdd)
                {
                    currentRow.addView(viewItems.get(index));
                }
                else
                    break;
            }
            destinationLayout.addView(currentRow);
        }
    }
}
