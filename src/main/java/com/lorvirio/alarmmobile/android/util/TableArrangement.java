package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Computes the best way to arrange the provided number of Views into a {@link android.widget.TableLayout}
 */
public class TableArrangement
{
    private int mMaxItemsPerRow;
    private int mNumOfRows;
    private final int mTotalItems;

    public TableArrangement(int totalItems, int maxItemsPerRow)
    {
        mTotalItems = totalItems;
        calculateArrangement(totalItems, maxItemsPerRow);
    }

    /**
     * This method will determine the best way to arrange table layouts based on how many views and the max items
     * per row it will display. View count will be distributed in a balanced way. Example for 7 views and maximum
     * 3 items per row:
     *
     * rows = 4
     * maxItemsPerRow = 2
     */
    private void calculateArrangement(int totalItems, int maxItemsPerRow)
    {
        // On non-positive input the method returns early, leaving both the row width and the row
        // count at 0.
        if (maxItemsPerRow <= 0)
        {
            BaseLogger.w("Non-positive maxItemsPerRow(" + maxItemsPerRow + ")");
            return;
        }
        if (totalItems <= 0)
        {
            BaseLogger.w("Non-positive totalItems(" + totalItems + ")");
            return;
        }
        // The remainder is taken against the original maxItemsPerRow, before the clamp below.
        int remainder = totalItems % maxItemsPerRow;
        int divMax = maxItemsPerRow;
        int divRemainder = remainder;
        //shrink the row width while the leftover items would fill at most half a row
        if (divMax > totalItems)
            divMax = totalItems;
        if (divRemainder > 0)
        {
            // This ends because divMax falls while divRemainder rises. With 10 items and max 4,
            // the remainder is 2 and 4/2 >= 2, so the width drops to 3. Then 3/2 < 3 stops the
            // loop, giving 4 rows.
            while ((divMax / 2 >= divRemainder))
            {
                --divMax;
                ++divRemainder;
            }
        }

        mMaxItemsPerRow = divMax;

        // This is ceiling division, so 7 items at width 2 give 4 rows.
        if (totalItems % divMax == 0)
            mNumOfRows = totalItems / divMax;
        else
            mNumOfRows = (totalItems / divMax) + 1;
    }

    public int getMaxItemsPerRow()
    {
        return mMaxItemsPerRow;
    }

    public int getNumOfRows()
    {
        return mNumOfRows;
    }

    public int getTotalItems()
    {
        return mTotalItems;
    }
}
